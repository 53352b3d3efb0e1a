package com.easemob.easeui.widget.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ixvavex.BaseApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons that message text may contain, by code. The animated set is niuniudapo_1 to
 * niuniudapo_14, written "[niuniudapo_N]" in text.
 */
public class EmoticonManager {
    private static final Pattern CODE = Pattern.compile("\\[[^\\]]+\\]");
    private static final int GIF_COUNT = 14;

    public static final EmoticonManager instance = new EmoticonManager();

    public static EmoticonManager getInstance() {
        return instance;
    }

    private Map<String, Emoticon> mEmoticons;

    private EmoticonManager() {
    }

    private synchronized Map<String, Emoticon> emoticons() {
        if (mEmoticons == null) {
            mEmoticons = new LinkedHashMap<>();
            Context context = BaseApp.getContext();
            for (int i = 1; i <= GIF_COUNT; i++) {
                String name = "niuniudapo_" + i;
                String code = "[" + name + "]";
                mEmoticons.put(code, new Emoticon(context, code, name, Emoticon.TYPE_GIF));
            }
        }
        return mEmoticons;
    }

    /**
     * The emoticon whose code is exactly text, or null.
     */
    public Emoticon getEmoticon(String text) {
        if (text == null) {
            return null;
        }
        return emoticons().get(text);
    }

    /**
     * The name behind a code, or null when code is no emoticon.
     */
    public String getEmoticonString(String code) {
        Emoticon emoticon = getEmoticon(code);
        return emoticon != null ? emoticon.getName() : null;
    }

    /**
     * Shows text in the view with every emoticon code drawn as its picture, at the text's size.
     */
    public void setSpanEmoticonTxt(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int size = Math.round(textView.getTextSize() * 1.3f);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Emoticon emoticon = getEmoticon(matcher.group());
            if (emoticon == null) {
                continue;
            }
            Bitmap bitmap = emoticon.getBitmap();
            if (bitmap == null) {
                continue;
            }
            Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
