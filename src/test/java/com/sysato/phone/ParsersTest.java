/*
 * Feeds fixed JSON and XML answers through one parser of each kind and checks the models they
 * build. JSON text goes through JsonResponseParser.createParser into parseJson, and XML through
 * XmlResponseParser.createPullParser into parseXml. Each result is cast to the model type that
 * parser returns. The cases cover a success envelope with a data list, an error envelope, a plain
 * status answer, a video list with unknown nested tags, and an error root that must raise an
 * exception.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sysato.kankan.api2.exception.UnexpectedTokenException;
import com.sysato.kankan.model.IsFeedsPublicModel;
import com.sysato.kankan.model.ItemListResponse;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.parser.JsonResponseParser;
import com.sysato.kankan.parser.StatusResponseParser;
import com.sysato.kankan.parser.VideoDeleteListParser;
import com.sysato.kankan.parser.VideoListXmlParser;
import com.sysato.kankan.parser.XmlResponseParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4: one parser of each family on an answer in the format it reads, and the error answers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * getBytes uses the platform default charset, which does not matter here because every test
     * text is plain ASCII.
     */
    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void jsonEnvelopeReadsTheDataListAndTheErrorAnswer() throws Exception {
        // The "extra" object holding an array comes before "data", so the parser must skip a
        // nested structure it does not map and still reach the list and the top-level timestamp.
        ItemListResponse merged = (ItemListResponse) new VideoDeleteListParser().parseJson(JsonResponseParser.createParser(in(
                "{\"status\":\"success\",\"extra\":{\"a\":[1,2]},\"data\":[{\"video_id\":3,\"is_deleted\":0,\"updated_at\":1700000000},"
                + "{\"video_id\":5,\"is_deleted\":1,\"updated_at\":1700000500}],\"timestamp\":1700000900}")));
        assertTrue(merged.isSuccess());
        assertEquals(2, merged.tracks.length);
        // Checking index 1 against the second JSON entry shows the array order is kept.
        assertEquals(5, merged.tracks[1].videoId);
        assertEquals(1, merged.tracks[1].isDeleted);
        assertEquals(1700000500L, merged.tracks[1].updatedAt);
        assertEquals(1700000900L, merged.time);

        // Here "data" is null, so the parser must accept a missing list and still fill message and
        // error_code.
        ItemListResponse refused = (ItemListResponse) new VideoDeleteListParser().parseJson(JsonResponseParser.createParser(in(
                "{\"status\":\"error\",\"message\":\"not logged in\",\"error_code\":-1,\"data\":null}")));
        assertFalse(refused.isSuccess());
        assertEquals("not logged in", refused.message);
        assertEquals(-1, refused.code);
    }

    @Test
    public void plainJsonReadsItsOwnFields() throws Exception {
        IsFeedsPublicModel model = (IsFeedsPublicModel) new StatusResponseParser().parseJson(JsonResponseParser.createParser(in(
                "{\"status\":\"success\",\"message\":\"ok\",\"data\":1,\"timestamp\":42}")));
        assertTrue(model.isSuccess());
        // In this answer the scalar "data" value 1 becomes isPublic instead of a list.
        assertEquals(1, model.isPublic);
        assertEquals(42L, model.timestamp);
    }

    @Test
    public void xmlReadsTheVideosAndRefusesAnErrorRoot() throws Exception {
        // The first video holds an unknown element with its own child, and skipping it must
        // consume the whole subtree or the second video would be lost.
        SegmentGroup list = (SegmentGroup) new VideoListXmlParser().parseXml(XmlResponseParser.createPullParser(in(
                "<?xml version=\"1.0\"?><result><total_count>9</total_count><videos>"
                + "<video type=\"tv\" id=\"3\"><title>Night Market</title><episodes_count>4</episodes_count><unknown><x>1</x></unknown></video>"
                + "<video type=\"movie\" id=\"1\"><title>Harbor Lights</title><avg_score>8.5</avg_score></video></videos></result>")));
        // total_count is taken as given, 9, even though only two videos are listed.
        assertEquals(9, list.segmentCount);
        assertEquals(2, list.segments.length);
        assertEquals(3, list.segments[0].videoId);
        // type and id are read from attributes of the video element, while title and counts come
        // from child elements.
        assertEquals("tv", list.segments[0].videoType);
        assertEquals(4, list.segments[0].episodeCount);
        assertEquals(8.5f, list.segments[1].averageScore, 0.001f);

        try {
            // An error root must throw UnexpectedTokenException carrying the element's text as its
            // message. The fail() call catches the case where nothing is thrown.
            new VideoListXmlParser().parseXml(XmlResponseParser.createPullParser(in("<error>no such video</error>")));
            fail();
        } catch (UnexpectedTokenException e) {
            assertEquals("no such video", e.getMessage());
        }
    }
}
