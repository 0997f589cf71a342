package com.selrilix.nameacademy.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells a media URL's kind and builds the small pages that play it, or show its first frame, in a
 * WebView. The pages go through WebView.loadData without base64, so they hold no '#' or '%'.
 */
public class HtmlMediaUtils {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([A-Za-z0-9_-]{11})(?:[?&#/].*)?$");

    /**
     * From the extension of the URL's path, case-insensitive; null for any other or none.
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url.split("[?#]", 2)[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return null;
        }
        switch (path.substring(dot + 1).toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "bmp":
                return "image/bmp";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "webm":
                return "video/webm";
            case "ogg":
            case "ogv":
                return "video/ogg";
            default:
                return null;
        }
    }

    /**
     * The 11-character id of a youtu.be, watch, embed or shorts link; null for any other URL.
     */
    public static String getYoutubeVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }

    public static String getYoutubeVideoHtml(String videoId) {
        return page("<iframe style=\"width:100vw;height:100vh;border:0\" allowfullscreen src=\"https://www.youtube.com/embed/"
                + attr(videoId) + "?playsinline=1\"></iframe>");
    }

    /**
     * imageName is one of YouTube's still names, e.g. "0.jpg" or "1.jpg".
     */
    public static String getYoutubeThumbnailHtml(String videoId, String imageName) {
        return page("<img style=\"width:100vw;height:100vh;object-fit:cover\" src=\"https://img.youtube.com/vi/"
                + attr(videoId) + "/" + attr(imageName) + "\">");
    }

    public static String getVideoHtml(String url, String mimeType) {
        return page("<video style=\"width:100vw;height:100vh\" controls autoplay loop playsinline><source src=\""
                + attr(url) + "\" type=\"" + attr(mimeType) + "\"></video>");
    }

    /**
     * A still video: no controls, only its metadata and first frame are loaded.
     */
    public static String getVideoThumbnailHtml(String url, String mimeType) {
        return page("<video style=\"width:100vw;height:100vh\" preload=\"metadata\" muted playsinline><source src=\""
                + attr(url) + "\" type=\"" + attr(mimeType) + "\"></video>");
    }

    private static String attr(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("%", "&percnt;").replace("#", "&num;");
    }

    private static String page(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0;padding:0;background:black;\">" + body + "</body></html>";
    }
}
