// Stand-in for the Kakao SDK's link message builder: the parts become lines of one text.
package com.kakao.kakaolink;

public class KakaoTalkLinkMessageBuilder {
    private final StringBuilder text = new StringBuilder();

    KakaoTalkLinkMessageBuilder() {
    }

    public KakaoTalkLinkMessageBuilder addText(String value) {
        return line(value);
    }

    /**
     * Width and height are dropped here and only the URL becomes a line; the SDK sends the image
     * with its size.
     */
    public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) {
        return line(url);
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String label) {
        return line(label);
    }

    String build() {
        return text.toString();
    }

    private KakaoTalkLinkMessageBuilder line(String value) {
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(value);
        return this;
    }
}
