/*
 * Reads an update description from XML into an AdSettings object. parseItem hands the current
 * element to parseVersionInfo. That method walks the child elements and fills the version code,
 * version name, download URL, md5, release notes and the force-update and force-notify flags,
 * skipping any other child.
 */
package com.sysato.kankan.parser;

import com.sysato.kankan.model.AdSettings;
import com.sysato.kankan.model.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoXmlParser extends XmlResponseParser
{
    private static final String TAG = UpdateInfoXmlParser.class.getName();

    @Override
    protected ParseResult parseItem(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        return parseVersionInfo(xpp);
    }

    protected AdSettings parseVersionInfo(XmlPullParser xpp) throws IOException, XmlPullParserException
    {
        // Must be called on the parent's start tag. Each nextTag then lands on a child start tag,
        // and the loop ends at the parent's end tag.
        xpp.require(XmlPullParser.START_TAG, null, null);
        
        AdSettings versionInfo = new AdSettings();
        while (xpp.nextTag() != XmlPullParser.END_TAG)
        {
            String name = xpp.getName();
             if ("versioncode".equals(name))
            {
                // nextText reads a text-only child and leaves the parser on its end tag, which the
                // next nextTag steps past. Children missing from the XML keep the AdSettings
                // defaults.
                versionInfo.versionCode = parseInt(xpp.nextText());
        
            }else if ("version".equals(name))
            {
                versionInfo.versionName = xpp.nextText();
        
            }else if ("downurl".equals(name))
            {
                versionInfo.downloadUrl = xpp.nextText();
        
            }else if ("md5".equals(name))
            {
                versionInfo.md5 = xpp.nextText();
             
            }else if ("whatisnew".equals(name))
            {
                versionInfo.description = xpp.nextText();
             
            }else if ("forceupdate".equals(name))
            {
                versionInfo.forceUpdate = parseBoolean(xpp.nextText());
            }
            else if ("forcenotify".equals(name))
            {
                versionInfo.forceNotify = parseBoolean(xpp.nextText());
            }
            else {
                skipElement(xpp);
            }
        }
        return versionInfo;
    }

}
