/*
 * Builds a VideoInfo from one XML video element, reading its id and type both from attributes and
 * from child elements; a value read later overwrites an earlier one. parseVideoDetail dispatches
 * on each child's tag name: text children are read with nextText, and list children go to static
 * helpers for play addresses, tags, people, episodes and lost episode ids. Each helper expects the
 * parser on its list element's start tag and consumes that element fully. When nothing matched, a
 * helper returns null rather than an empty array. Unknown children are skipped with all their
 * content, so each loop step starts on a sibling tag.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ActorInfo;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.ParcelItem;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.PeopleInfo;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoDetailParser extends XmlResponseParser {
    private static final String TAG = VideoDetailParser.class.getName();

    /**
     * Collects one PeopleInfo per child named tagName, from its id, name and weibo_id attributes,
     * then skips that child's content. For <actors><actor id="3" name="A"/><extra/></actors> and
     * tagName "actor", it returns one entry with id 3. An unreadable id becomes 0, and a list with
     * no matching child returns null.
     */
    private static PeopleInfo[] parsePeople(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        ArrayList<PeopleInfo> chapters = new ArrayList<PeopleInfo>();
        while (parser.nextTag() != 3) {
            if (tagName.equals(parser.getName())) {
                PeopleInfo people = new PeopleInfo();
                int attrCount = parser.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String attrName = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("id".equals(attrName)) {
                        people.id = parseInt(value);
                    } else if ("name".equals(attrName)) {
                        people.name = value;
                    } else if ("weibo_id".equals(attrName)) {
                        people.weiboId = value;
                    }
                }
                chapters.add(people);
                // The parser still stands on the child's start tag after its attributes are read;
                // skipElement moves it to that child's end tag so nextTag finds the next sibling.
                skipElement(parser);
            } else {
                skipElement(parser);
            }
        }
        PeopleInfo[] resultPeople = null;
        if (chapters.size() != 0) {
            resultPeople = new PeopleInfo[chapters.size()];
            chapters.toArray(resultPeople);
        }
        return resultPeople;
    }

    /**
     * Reads each address child's type, name and url attributes into a ParcelItem and ignores other
     * children; returns null when no address child exists.
     */
    private static ParcelItem[] parseAddresses(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        ArrayList<ParcelItem> chapters = new ArrayList<ParcelItem>();
        while (parser.nextTag() != 3) {
            if ("address".equals(parser.getName())) {
                ParcelItem p = new ParcelItem();
                int attrCount = parser.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String attrName = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("type".equals(attrName)) {
                        p.type = value;
                    } else if ("name".equals(attrName)) {
                        p.name = value;
                    } else if ("url".equals(attrName)) {
                        p.url = value;
                    }
                }
                chapters.add(p);
                skipElement(parser);
            } else {
                skipElement(parser);
            }
        }
        ParcelItem[] parcels = null;
        if (chapters.size() != 0) {
            parcels = new ParcelItem[chapters.size()];
            chapters.toArray(parcels);
        }
        return parcels;
    }

    /**
     * Turns tag children into ActorInfo entries holding id and name. An unreadable id becomes 0,
     * and a list without tag children gives null.
     */
    private static ActorInfo[] parseTags(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        ArrayList<ActorInfo> chapters = new ArrayList<ActorInfo>();
        while (parser.nextTag() != 3) {
            if ("tag".equals(parser.getName())) {
                ActorInfo a = new ActorInfo();
                int attrCount = parser.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String attrName = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("id".equals(attrName)) {
                        a.id = parseInt(value);
                    } else if ("name".equals(attrName)) {
                        a.name = value;
                    }
                }
                chapters.add(a);
                skipElement(parser);
            } else {
                skipElement(parser);
            }
        }
        ActorInfo[] actors = null;
        if (chapters.size() != 0) {
            actors = new ActorInfo[chapters.size()];
            chapters.toArray(actors);
        }
        return actors;
    }

    /**
     * Reads each episode from its id attribute, then from its child elements. A child id comes
     * after the attribute, so it overwrites it: <episode id="5"><id>6</id></episode> ends with id
     * 6.
     */
    private static EpisodeInfo[] parseEpisodes(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        ArrayList<EpisodeInfo> seriesList = new ArrayList<EpisodeInfo>();
        while (parser.nextTag() != 3) {
            String tag = parser.getName();
            if ("episode".equals(tag)) {
                EpisodeInfo e = new EpisodeInfo();
                int attrCount = parser.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String attrName = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("id".equals(attrName)) {
                        e.id = parseInt(value);
                    }
                }
                // This inner loop consumes the episode up to its own end tag, so no skipElement is
                // needed before moving to the next sibling.
                while (parser.nextTag() != 3) {
                    String localName = parser.getName();
                    if ("id".equals(localName)) {
                        e.id = parseInt(parser.nextText());
                    } else if ("title".equals(localName)) {
                        e.title = parser.nextText();
                    } else if ("image".equals(localName)) {
                        e.coverUrl = parser.nextText();
                    } else if ("description".equals(localName)) {
                        e.description = parser.nextText();
                    } else if ("weight".equals(localName)) {
                        // weight, like id, becomes 0 when its text is not an integer.
                        e.weight = parseInt(parser.nextText());
                    } else {
                        skipElement(parser);
                    }
                }
                seriesList.add(e);
            } else {
                skipElement(parser);
            }
        }
        EpisodeInfo[] episodes = null;
        if (seriesList.size() != 0) {
            episodes = new EpisodeInfo[seriesList.size()];
            seriesList.toArray(episodes);
        }
        return episodes;
    }

    /**
     * Gathers the id attribute of each episode child into an int array in document order, so ids 4
     * and 9 give [4, 9]. An unreadable id is stored as 0, and a list without episodes returns
     * null.
     */
    private static int[] parseLostEpisodes(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(2, null, null);
        ArrayList<Integer> ids = new ArrayList<Integer>();
        while (parser.nextTag() != 3) {
            if ("episode".equals(parser.getName())) {
                int attrCount = parser.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String attrName = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("id".equals(attrName)) {
                        ids.add(Integer.valueOf(parseInt(value)));
                    }
                }
                skipElement(parser);
            } else {
                skipElement(parser);
            }
        }
        int[] result = null;
        if (ids.size() != 0) {
            result = new int[ids.size()];
            // Each value goes to the same index it had in the list, so filling from the end still
            // keeps document order.
            for (int i = ids.size() - 1; i >= 0; i--) {
                result[i] = ((Integer) ids.get(i)).intValue();
            }
        }
        return result;
    }

    @Override
    protected ParseResult parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseVideoDetail(parser);
    }

    protected VideoInfo parseVideoDetail(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The parser must be on the video element's start tag; its attributes are read first
        // because moving to a child makes them unavailable.
        parser.require(2, null, null);
        VideoInfo info = new VideoInfo();
        int i = parser.getAttributeCount();
        for (int j = 0; j < i; j++) {
            String attrName = parser.getAttributeName(j);
            String value = parser.getAttributeValue(j);
            if ("type".equals(attrName)) {
                info.videoType = value;
                // videoType keeps the raw value while category holds what VideoInfo.parseCategory
                // derives from it; a later type child replaces both.
                info.category = VideoInfo.parseCategory(value);
            } else if ("id".equals(attrName)) {
                info.videoId = parseInt(value);
            }
        }
        while (parser.nextTag() != 3) {
            String tag = parser.getName();
            if ("type".equals(tag)) {
                String value = parser.nextText();
                info.videoType = value;
                info.category = VideoInfo.parseCategory(value);
            } else if ("id".equals(tag)) {
                info.videoId = parseInt(parser.nextText());
            } else if ("title".equals(tag)) {
                info.title = parser.nextText();
            } else if ("image".equals(tag)) {
                info.imageUrl = parser.nextText();
            } else if ("douban_comment_url".equals(tag)) {
                info.doubanCommentUrl = parser.nextText();
            } else if ("description".equals(tag)) {
                info.description = parser.nextText();
            } else if ("pubdate".equals(tag)) {
                info.publicDate = parser.nextText();
            } else if ("year".equals(tag)) {
                info.year = parser.nextText();
            } else if ("play_count".equals(tag)) {
                // Unreadable numbers here become 0, or 0.0 for avg_score, instead of failing the
                // parse.
                info.playCount = parseInt(parser.nextText());
            } else if ("avg_score".equals(tag)) {
                info.averageScore = parseFloat(parser.nextText());
            } else if ("score_count".equals(tag)) {
                info.scoreCount = parseInt(parser.nextText());
            } else if ("duration".equals(tag)) {
                info.duration = parseInt(parser.nextText());
            } else if ("play_addresses".equals(tag)) {
                // The list helpers return null for an empty list, so these fields can be null even
                // when their element is present.
                info.playAddresses = parseAddresses(parser);
            } else if ("language".equals(tag)) {
                info.language = parser.nextText();
            } else if ("area".equals(tag)) {
                info.region = parser.nextText();
            } else if ("tags".equals(tag)) {
                info.tags = parseTags(parser);
            } else if ("directors".equals(tag)) {
                info.directors = parsePeople(parser, "director");
            } else if ("actors".equals(tag)) {
                info.actors = parsePeople(parser, "actor");
            } else if ("writers".equals(tag)) {
                info.writers = parsePeople(parser, "writer");
            } else if ("episodes_count".equals(tag)) {
                // Whichever of episodes_count or the count attribute of episodes comes later in
                // the document decides episodeCount.
                info.episodeCount = parseInt(parser.nextText());
            } else if ("lost_episodes".equals(tag)) {
                info.lostEpisodes = parseLostEpisodes(parser);
            } else if ("episodes".equals(tag)) {
                // The "count" attribute of <episodes> overrides the episode count
                int attrCount = parser.getAttributeCount();
                for (int k = 0; k < attrCount; k++) {
                    String attrName = parser.getAttributeName(k);
                    String value = parser.getAttributeValue(k);
                    if ("count".equals(attrName)) {
                        info.episodeCount = parseInt(value);
                    }
                }
                // The count attribute is read before this call because parseEpisodes moves past
                // the episodes start tag.
                info.episodes = parseEpisodes(parser);
            } else {
                skipElement(parser);
            }
        }
        return info;
    }
}
