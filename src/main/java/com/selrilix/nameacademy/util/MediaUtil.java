package com.selrilix.nameacademy.util;

/**
 * The lock screen's name for HtmlMediaUtils.
 */
public class MediaUtil {

    public static String getMimeType(String url) {
        return HtmlMediaUtils.getMimeType(url);
    }

    public static String getYoutubeVideoId(String url) {
        return HtmlMediaUtils.getYoutubeVideoId(url);
    }

    public static String getYoutubeVideoHtml(String videoId) {
        return HtmlMediaUtils.getYoutubeVideoHtml(videoId);
    }

    public static String getVideoHtml(String url, String mimeType) {
        return HtmlMediaUtils.getVideoHtml(url, mimeType);
    }
}
