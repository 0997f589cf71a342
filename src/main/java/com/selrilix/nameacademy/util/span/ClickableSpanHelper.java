package com.selrilix.nameacademy.util.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the "[word]" parts of a text into links. The TextView showing the result needs a
 * LinkMovementMethod for the taps to arrive.
 */
public class ClickableSpanHelper {

    private static final Pattern PART = Pattern.compile("\\[([^\\[\\]]+)\\]");

    public interface OnPartClickListener {
        void onClick(CharSequence word);
    }

    /**
     * Each "[word]" gets the colour (e.g. "#FE4578") and the Typeface style (0 plain, 1 bold); a tap
     * hands the word without its brackets to listener. Text without brackets comes back plain.
     */
    public CharSequence addClickablePart(String text, OnPartClickListener listener, int style, String color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        final int partColor = Color.parseColor(color);
        Matcher matcher = PART.matcher(spannable);
        while (matcher.find()) {
            final String word = matcher.group(1);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(word);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(partColor);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(style), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
