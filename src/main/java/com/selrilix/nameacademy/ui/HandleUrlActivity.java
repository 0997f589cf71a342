package com.selrilix.nameacademy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class HandleUrlActivity extends BaseActivity {

    final String kakaoTalkPackage = "com.kakao.talk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        if(intent != null) {
            String action = intent.getAction();

            if (Intent.ACTION_VIEW.equals(action)) {
                String uri = intent.getDataString();

                if(uri.startsWith("jaemok://")) {
                    String cmdTemp = uri.substring("jaemok://".length());
                    int slashIndex = cmdTemp.indexOf("/");
                    String command = slashIndex < 0 ? cmdTemp : cmdTemp.substring(0, slashIndex);
                    String params = slashIndex < 0 ? "" : cmdTemp.substring(command.length() + 1);
                    String[] resultParam = params.split(Pattern.quote(";"));

                    if (command != null && command.length() > 0) {
                        if (command.equals("kakao")) {
                            String textTemp = resultParam[0];
                            String imageTemp = resultParam.length > 1 ? resultParam[1] : "";
                            String textString = textTemp;
                            String imageString = imageTemp;

                            try {
                                // Parameters come URL-encoded in the link, and URLDecoder also
                                // turns '+' into a space; if the charset is rejected, the raw
                                // values set just above remain.
                                textString = URLDecoder.decode(textTemp, "UTF8");
                                imageString = URLDecoder.decode(imageTemp, "UTF8");
                            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                unsupportedEncodingException.printStackTrace();
                            }

                            // HTML line breaks in either spelling become real newlines, since the
                            // shared text is plain.
                            textString = textString.replaceAll(Pattern.quote("<br />"), "\n");
                            textString = textString.replaceAll(Pattern.quote("<br/>"), "\n");

                            if(!imageString.isEmpty() && !imageString.startsWith("http://") && !imageString.startsWith("https://"))
                                imageString = "http://" + imageString;

                            try {
                                final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
                                final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

                                // Blank text is left out; the app button is always added, and the
                                // 320x256 image whenever one is given.
                                if (!TextUtils.isEmpty(textString.trim())) {
                                    kakaoTalkLinkMessageBuilder.addText(textString);
                                }
                                kakaoTalkLinkMessageBuilder.addAppButton(getString(R.string.share_kakao_go));
                                if (!imageString.isEmpty()) {
                                    kakaoTalkLinkMessageBuilder.addImage(imageString, 320, 256);
                                }
                                kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 게시판 화면으로 이동
                        else if (command.equals("board")) {
                            // Only the "notice" board is handled; other board names fall through
                            // to finish without opening anything.
                            if (resultParam.length != 0) {
                                if (resultParam[0].equals("notice") == true) {
                                    Intent openIntent = new Intent(this, NoticeActivity.class);
                                    startActivity(openIntent);
                                }
                            }
                        }
                    }
                }
            }
        }

        // finish runs on every path, including non-VIEW intents and unknown commands, so this
        // activity does not remain open after handling a link.
        finish();
    }
}
