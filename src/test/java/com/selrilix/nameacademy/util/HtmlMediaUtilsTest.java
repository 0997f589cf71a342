/*
 * Pins down what HtmlMediaUtils is expected to do. It takes a MIME type from the extension at the
 * end of a URL's path, and it finds a YouTube video id in watch, mobile, short and embed links. It
 * also builds HTML pages for a video and for thumbnails. The last test checks that a page escapes
 * its source URL and contains no '#' or '%'.
 */
package com.selrilix.nameacademy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlMediaUtilsTest {

    @Test
    public void mimeTypeComesFromThePathExtension() {
        // Upper-case extensions count, and the query after the path is ignored, so photo.JPG?w=1
        // gives image/jpeg.
        assertEquals("image/jpeg", HtmlMediaUtils.getMimeType("http://h/a/photo.JPG?w=1"));
        // Only the last path segment's extension counts: the dot in the folder a.b and the
        // fragment are both ignored.
        assertEquals("image/gif", HtmlMediaUtils.getMimeType("http://h/a.b/x.gif#frag"));
        assertEquals("video/mp4", HtmlMediaUtils.getMimeType("http://h/v.mp4"));
        assertEquals("video/ogg", HtmlMediaUtils.getMimeType("v.ogg"));
        // The last segment has no extension, so the result is null even though the host contains
        // ".com".
        assertNull(HtmlMediaUtils.getMimeType("http://h.com/upload/12345"));
        // An extension outside the image and video types gives null.
        assertNull(HtmlMediaUtils.getMimeType("http://h/doc.pdf"));
        // A null URL is expected to give null rather than throw.
        assertNull(HtmlMediaUtils.getMimeType(null));
    }

    @Test
    public void youtubeIdIsFoundInEveryLinkForm() {
        assertEquals("dQw4w9WgXcQ", HtmlMediaUtils.getYoutubeVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // v= need not be the first query parameter, and parameters after it (t=3) are not part of
        // the id.
        assertEquals("dQw4w9WgXcQ", HtmlMediaUtils.getYoutubeVideoId("https://m.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&t=3"));
        assertEquals("dQw4w9WgXcQ", HtmlMediaUtils.getYoutubeVideoId("https://youtu.be/dQw4w9WgXcQ?t=10"));
        assertEquals("dQw4w9WgXcQ", HtmlMediaUtils.getYoutubeVideoId("youtube.com/embed/dQw4w9WgXcQ"));
        // An 11-character path segment is not enough: a link on another host gives null.
        assertNull(HtmlMediaUtils.getYoutubeVideoId("https://vimeo.com/12345678901"));
        // A YouTube-shaped id is not guessed from an ordinary file link.
        assertNull(HtmlMediaUtils.getYoutubeVideoId("https://h/photo.jpg"));
    }

    @Test
    public void pagesCarryTheSourceAndNothingLoadDataWouldCut() {
        String html = HtmlMediaUtils.getVideoHtml("http://h/v.mp4?a=1&b=2", "video/mp4");
        // The & between query parameters is expected as &amp; inside the src attribute, followed
        // directly by the type attribute.
        assertTrue(html.contains("src=\"http://h/v.mp4?a=1&amp;b=2\" type=\"video/mp4\""));
        // The thumbnail page is expected to point at the id's folder and the given file name.
        assertTrue(HtmlMediaUtils.getYoutubeThumbnailHtml("dQw4w9WgXcQ", "1.jpg").contains("/vi/dQw4w9WgXcQ/1.jpg"));
        for (String page : new String[]{html, HtmlMediaUtils.getYoutubeVideoHtml("dQw4w9WgXcQ"),
                HtmlMediaUtils.getVideoThumbnailHtml("http://h/v.webm", "video/webm")}) {
            // Every page is checked for '#' and '%', characters that WebView.loadData treats
            // specially. The page itself is the failure message, so a failure prints it.
            assertFalse(page, page.contains("#") || page.contains("%"));
        }
    }
}
