/*
 * Parses a video list response into a SegmentGroup. Each video inside videos is read by
 * VideoXmlParser2.parseVideo into the segments array, and total_count becomes segmentCount.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoListXmlParser extends XmlResponseParser
{
    private static final String TAG = VideoListXmlParser.class.getName();
    
    @Override
    protected ParseResult parseItem(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        return parseVideoList(xpp);
    }

    protected SegmentGroup parseVideoList(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        xpp.require(XmlPullParser.START_TAG, null, null);

        SegmentGroup videoList = new SegmentGroup();
        ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
        
        while (xpp.nextTag() != XmlPullParser.END_TAG) { 
            
            String name = xpp.getName();
            if ("videos".equals(name))
            {
                // The inner loop covers the children of videos. parseVideo returns on the video's
                // end tag, so the next nextTag moves to the following sibling.
                while (xpp.nextTag() != XmlPullParser.END_TAG) 
                {
                    if ("video".equals(xpp.getName())) {
                        VideoInfo video = VideoXmlParser2.parseVideo(xpp);
                        videos.add(video);
                    }else skipElement(xpp);
                }
                
            }
            else if ("total_count".equals(name)) {
                // segmentCount comes from total_count, not from how many videos were parsed, so
                // the two can differ.
                videoList.segmentCount = parseInt(xpp.nextText());
            }
            else skipElement(xpp);
        }
        
        // Unlike the helper arrays in VideoXmlParser2, segments is never null: no videos gives a
        // zero-length array.
        videoList.segments = videos.toArray(new VideoInfo[videos.size()]);
        return videoList;
    }
}
