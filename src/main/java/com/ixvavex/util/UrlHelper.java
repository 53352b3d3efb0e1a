package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Finds web addresses in message text and turns them into link spans.
 */
public final class UrlHelper {

    private static final int LINK_COLOR = Color.parseColor("#3D8BFF");

    private UrlHelper() {
    }

    /**
     * Adds, for every web address in the text, its range (x start, y exclusive end) to
     * {@code positions} and its text to {@code urls}, in order.
     */
    public static void addWebPosition(String text, List<Point> positions, List<String> urls) {
        if (text == null) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            positions.add(new Point(matcher.start(), matcher.end()));
            urls.add(matcher.group());
        }
    }

    /**
     * @param clickable whether a tap opens the address (the app's own links inside the app, other
     *                  ones in the in-app browser); otherwise the address is only coloured
     * @return the address as link-styled text
     */
    public static SpannableString getUrlClick(final String url, boolean clickable) {
        SpannableString text = new SpannableString(url == null ? "" : url);
        if (clickable) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Activity activity = findActivity(widget.getContext());
                    if (activity != null) {
                        WebUtil.parseUrlStart(activity, url);
                    } else {
                        ActivityUtil.startWebActivity(WebUtil.wrapUrl(url));
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(true);
                }
            }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            text.setSpan(new ForegroundColorSpan(LINK_COLOR), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
