package com.cyledex.hdvideo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaUrlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import standin.videoinfo.VideoInfoServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeParserTest {
    private VideoInfoServer server;

    @Before
    public void startServer() throws Exception {
        server = new VideoInfoServer();
        System.setProperty("hdvideo.videoinfo.host", server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("hdvideo.videoinfo.host");
        server.close();
    }

    private static MediaUrlParser parser() {
        return (MediaUrlParser) ServiceLocator.getInstance().getService("HDVIDEO_PARSE_URL_SERVICE");
    }

    private static File file(String name, byte[] data) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void watchAddressParsesIntoTitleAndOneStreamPerFile() throws Exception {
        byte[] mp4 = {1, 2, 3, 4};
        server.addVideo("abc123", "A cat video", 42,
                Arrays.asList(file("abc123.mp4", mp4), file("abc123.3gp", new byte[] {9})));

        ParseResult result = parser().parseUrl("http://m.youtube.com/watch?v=abc123", null);

        assertEquals("abc123", result.getVideoId());
        assertEquals("A cat video", result.getFilename());
        assertEquals(42, result.getDuration());
        assertEquals(2, result.getVideoInfoCount());
        VideoInfo first = result.getVideoInfos().get(0);
        assertEquals(18, first.getItag());
        assertEquals("video/mp4", first.getType());
        assertEquals(17, result.getVideoInfos().get(1).getItag());
    }

    @Test
    public void otherSitesAndAddressesWithoutAnIdGiveNothing() {
        assertNull(parser().parseUrl("http://example.org/watch?v=abc", null));
        assertNull(parser().parseUrl("http://m.youtube.com/results?q=cats", null));
    }

    @Test
    public void anUnknownVideoKeepsTheDefaultsAndNoStreams() {
        ParseResult result = parser().parseUrl("http://m.youtube.com/watch?v=missing", null);
        assertEquals("https://i.ytimg.com/vi/missing/default.jpg", result.getThumbnailUrl());
        assertEquals("", result.getFilename());
        assertEquals(0, result.getVideoInfoCount());
    }
}
