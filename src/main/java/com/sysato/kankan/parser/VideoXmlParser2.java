/*
 * Parses a video description from pull-parser XML into a VideoInfo. parseItem goes through
 * parseVideoResult, which finds the video child. parseVideo then reads that element's attributes
 * and child elements, and hands lists of people, play addresses, tags, episodes and lost episodes
 * to private helpers. Each reader is entered on a start tag, which require checks, and its loop
 * stops at that element's end tag, so callers such as VideoListXmlParser can resume with nextTag.
 * The list helpers return null rather than an empty array when no matching child is found.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ActorInfo;
import com.sysato.kankan.model.AdInfo;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.ParcelItem;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.PeopleInfo;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoXmlParser2 extends XmlResponseParser
{
    private static final String TAG = VideoXmlParser2.class.getName();
    /**
     * Collects PeopleInfo entries from the children of a directors, actors or writers element. tag
     * names the child to accept, such as director, and other children are skipped. For example,
     * <actors><actor id="4" name="A"/></actors> with tag actor gives one entry with id 4 and name
     * A, and the result is null if no actor child appears.
     */
    private static PeopleInfo[] parsePersons(XmlPullParser xpp, String tag) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        ArrayList<PeopleInfo> peopleList = new ArrayList<PeopleInfo>();
        while (xpp.nextTag() != XmlPullParser.END_TAG) { 
            
            if (tag.equals(xpp.getName())) 
            {
                PeopleInfo people = new PeopleInfo();
                
                // Attributes are read while the parser still sits on the child's start tag, before
                // skipElement moves past it. Unknown attribute names are ignored.
                final int ac = xpp.getAttributeCount();
                for (int i=0; i<ac; ++i) 
                {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    if ("id".equals(attribute)) people.id = parseInt(value);
                    else if ("name".equals(attribute)) people.name = value;
                    else if ("weibo_id".equals(attribute)) people.weiboId = value;
                }
                
                peopleList.add(people);
                skipElement(xpp);
                
            }else {
                skipElement(xpp);
            }
        }
        
        PeopleInfo[] personsarray = null;
        // Only a non-empty list is converted, so no matches give null, which callers store
        // directly into VideoInfo fields.
        if (peopleList.size() != 0) personsarray = peopleList.toArray(new PeopleInfo[peopleList.size()]);
        return personsarray;
    }

    /**
     * Package-private, and called by VideoListXmlParser for each video element as well as by
     * parseVideoResult. Attributes are read first: type sets both the raw videoType and the
     * category that VideoInfo.parseCategory derives from it, and id sets videoId.
     */
    static VideoInfo parseVideo(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        
        VideoInfo videoInfo = new VideoInfo();
        
        final int ac = xpp.getAttributeCount();
        for (int i=0; i<ac; ++i)
        {
            String attribute = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            if ("type".equals(attribute)) 
            {
                videoInfo.videoType = value;
                videoInfo.category = VideoInfo.parseCategory(value);
            }else if ("id".equals(attribute)) videoInfo.videoId = parseInt(value);
        }
        
        while (xpp.nextTag() != XmlPullParser.END_TAG)
        {
            String name = xpp.getName();
            // A child id element overrides the id attribute, because children are read after
            // attributes. Likewise, whichever comes later of episodes_count and the episodes count
            // attribute wins. Text children use nextText, while play_addresses, tags, directors,
            // actors, writers, lost_episodes and episodes hand the parser to a helper that returns
            // on that child's end tag.
            if ("id".equals(name))
            {
                videoInfo.videoId = parseInt(xpp.nextText());
            }
            else if ("title".equals(name)) videoInfo.title = xpp.nextText();
            else if ("image".equals(name)) videoInfo.imageUrl = xpp.nextText();
            else if ("douban_comment_url".equals(name)) videoInfo.doubanCommentUrl = xpp.nextText();
            else if ("cartoon_picture_url".equals(name)) videoInfo.cartoonPictureUrl = xpp.nextText();
            else if ("description".equals(name)) videoInfo.description = xpp.nextText();
            else if ("pubdate".equals(name)) videoInfo.publicDate = xpp.nextText();
            else if ("year".equals(name)) videoInfo.year = xpp.nextText();
            else if ("play_count".equals(name)) videoInfo.playCount = parseInt(xpp.nextText());
            else if ("avg_score".equals(name)) videoInfo.averageScore = parseFloat(xpp.nextText());
            else if ("score_count".equals(name)) videoInfo.scoreCount = parseInt(xpp.nextText());
            else if ("duration".equals(name)) videoInfo.duration = parseInt(xpp.nextText());
            else if ("tv_plots_count".equals(name)) videoInfo.tvPlotsCount = parseInt(xpp.nextText());
            else if ("play_addresses".equals(name)) videoInfo.playAddresses = parsePlayAddresses(xpp);
            else if ("language".equals(name)) videoInfo.language = xpp.nextText();
            else if ("area".equals(name)) videoInfo.region = xpp.nextText();
            else if ("tags".equals(name)) videoInfo.tags = parseTags(xpp);
            else if ("directors".equals(name)) videoInfo.directors = parsePersons(xpp, "director");
            else if ("actors".equals(name)) videoInfo.actors = parsePersons(xpp, "actor");
            else if ("writers".equals(name)) videoInfo.writers = parsePersons(xpp, "writer");
            else if ("episodes_count".equals(name)) videoInfo.episodeCount = parseInt(xpp.nextText());
            else if ("lost_episodes".equals(name)) videoInfo.lostEpisodes = parseLostEpisodes(xpp);
            else if ("episodes".equals(name)) 
            {
                // The count attribute has to be read here, on the episodes start tag, before
                // parseEpisodes advances the parser into its children.
                final int acc = xpp.getAttributeCount();
                for (int i=0; i<acc; ++i)
                {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    if ("count".equals(attribute)) videoInfo.episodeCount = parseInt(value);
                }
                videoInfo.episodes = parseEpisodes(xpp);
            }
            else if ("ad".equals(name)) 
            {
                // A fresh AdInfo is created for each ad element, so a repeated ad replaces the
                // earlier one. Its own loop ends on the ad's end tag.
                videoInfo.ad = new AdInfo();
                while (xpp.nextTag() != XmlPullParser.END_TAG)
                {
                    // This reassigns the outer name variable, which the outer loop sets again from
                    // getName before it is next tested.
                    name = xpp.getName();
                    if ("name".equals(name)) videoInfo.ad.name = xpp.nextText();
                    else if ("url".equals(name)) videoInfo.ad.url = xpp.nextText();
                    else if ("image".equals(name)) videoInfo.ad.imageUrl = xpp.nextText();
                    else if ("description".equals(name)) videoInfo.ad.description = xpp.nextText();
                    else skipElement(xpp);
                }
            }
            else if ("is_pccw_exclusive".equals(name)) videoInfo.isPccwExclusive = parseBoolean(xpp.nextText());
            else skipElement(xpp);
        }
        
        // Fields whose elements are absent keep the VideoInfo defaults.
        return videoInfo;
    }

    /**
     * Collects ParcelItem play addresses from address children, taking type, name and url from
     * attributes only; any content inside an address is skipped. Returns null when no address
     * child appears.
     */
    private static ParcelItem[] parsePlayAddresses(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        ArrayList<ParcelItem> playID = new ArrayList<ParcelItem>();
        while (xpp.nextTag() != XmlPullParser.END_TAG) { 
            if ("address".equals(xpp.getName())) {
                ParcelItem address = new ParcelItem();
                final int ac = xpp.getAttributeCount();
                for (int i=0; i<ac; ++i) {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    if ("type".equals(attribute)) address.type = value;
                    else if ("name".equals(attribute)) address.name = value;
                    else if ("url".equals(attribute)) address.url = value;
                }
                
                playID.add(address);
                skipElement(xpp);
                
            }else skipElement(xpp);
        }
        
        ParcelItem[] playIdArray = null;
        if (playID.size() != 0) playIdArray = playID.toArray(new ParcelItem[playID.size()]);
        return playIdArray;
    }

    /**
     * Builds the tags list as ActorInfo objects holding the id and name attributes of each tag
     * child. Other children are skipped, and no matching child gives null.
     */
    private static ActorInfo[] parseTags(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        ArrayList<ActorInfo> tagList = new ArrayList<ActorInfo>();
        while (xpp.nextTag() != XmlPullParser.END_TAG) 
        { 
            if ("tag".equals(xpp.getName())) 
            {
                ActorInfo tag = new ActorInfo();
                final int ac = xpp.getAttributeCount();
                for (int i=0; i<ac; ++i)
                {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    
                    if ("id".equals(attribute)) tag.id = parseInt(value);
                    else if ("name".equals(attribute)) tag.name = value;
                }
                
                tagList.add(tag);
                skipElement(xpp);
                
            } else {
                skipElement(xpp);
            }
        }
        
        ActorInfo[] tagArray = null;
        if (tagList.size() != 0) tagArray = tagList.toArray(new ActorInfo[tagList.size()]);
        return tagArray;
    }

    /**
     * Reads each episode child into an EpisodeInfo. Unlike the attribute-only helpers, an episode
     * has nested elements, so its inner loop reads them and ends on the episode's end tag, which
     * is why no skipElement follows.
     */
    private static EpisodeInfo[] parseEpisodes(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        ArrayList<EpisodeInfo> episodeList = new ArrayList<EpisodeInfo>();
        while (xpp.nextTag() != XmlPullParser.END_TAG) 
        {
            if ("episode".equals(xpp.getName()))
            {
                EpisodeInfo episode = new EpisodeInfo();
                final int ac = xpp.getAttributeCount();
                for (int i=0; i<ac; ++i) 
                {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    if ("id".equals(attribute)) episode.id = parseInt(value);
                }
                
                while (xpp.nextTag() != XmlPullParser.END_TAG)
                {
                    String name = xpp.getName();
                    // A child id element overrides an id attribute read above.
                    if ("id".equals(name)) episode.id = parseInt(xpp.nextText());
                    else if ("title".equals(name)) episode.title = xpp.nextText();
                    else if ("image".equals(name)) episode.coverUrl = xpp.nextText();
                    else if ("description".equals(name)) episode.description = xpp.nextText();
                    else if ("weight".equals(name)) episode.weight = parseInt(xpp.nextText());
                    else skipElement(xpp);
                }
                
                episodeList.add(episode);
                
            }else skipElement(xpp);
        }
        
        EpisodeInfo[] episodeArray = null;
        if (episodeList.size() != 0) episodeArray = episodeList.toArray(new EpisodeInfo[episodeList.size()]);
        return episodeArray;
    }

    /**
     * Gathers the id attribute of each episode child under lost_episodes into an int array, in
     * document order. An episode without an id adds nothing.
     */
    private static int[] parseLostEpisodes(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        ArrayList<Integer> lostEpisodes = new ArrayList<Integer>();
        while (xpp.nextTag() != XmlPullParser.END_TAG)
        { 
            if ("episode".equals(xpp.getName())) 
            {
                final int ac = xpp.getAttributeCount();
                for (int i=0; i<ac; ++i) 
                {
                    String attribute = xpp.getAttributeName(i);
                    String value = xpp.getAttributeValue(i);
                    if ("id".equals(attribute)) lostEpisodes.add(parseInt(value));
                }
                skipElement(xpp);
                
            }else skipElement(xpp);
        }
        
        int[] lostEpisodeArray = null;
        if (lostEpisodes.size() != 0)
        {
            lostEpisodeArray = new int[lostEpisodes.size()];
            // Copies by index, so order is kept even though the loop runs backward: ids 3 then 7
            // give [3, 7]. Each Integer is unboxed into the array.
            for (int i=lostEpisodes.size()-1; i>=0; --i)
            {
                lostEpisodeArray[i] = lostEpisodes.get(i);
            }
        }
        return lostEpisodeArray;
    }
    
    
    /**
     * parseVideoResult expects the parser on the start tag of the element that wraps the video.
     */
    @Override
    protected ParseResult parseItem(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        return parseVideoResult(xpp);
    }

    protected VideoInfo parseVideoResult(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);
        
        // Stays null if no video child appears, and with several video children the last one
        // parsed is returned.
        VideoInfo videoInfo = null;
        while (xpp.nextTag() != XmlPullParser.END_TAG)
        {
            if ("video".equals(xpp.getName())) videoInfo = parseVideo(xpp);
            else skipElement(xpp);
        }
        return videoInfo;
    }
}
