/*
 * Builds a styled nickname for a TextView: the nick is direction-wrapped and colored, then
 * optionally followed by a space and a VIP medal image sized to the text. obtainVipNick returns
 * the styled text, while setVipNick puts it straight on the view. Every overload funnels into one
 * of the two five-argument versions, which share the same building steps. A missing VipInfoEntry
 * counts as level 0, and overloads without a color use a fixed default.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.utils.CenterAlignImageSpan;

public final class NickUtil {

    private NickUtil() {

    }

    /**
     * Text color for any nick whose VIP level is above 0; it takes precedence over the caller's
     * color.
     */
    @ColorInt
    private static final int VIP_TEXT_COLOR = Color.parseColor("#E91C28");

    /**
     * Returns an empty string for a null or empty nick. The view is optional: it only supplies the
     * context and the text size used to scale the medal.
     */
    public static CharSequence obtainVipNick(TextView v, String nick, int vipLevel, @ColorInt int color, boolean hideVipMedal) {
        if (nick == null || nick.length() == 0) {
            return "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // unicodeWrap adds directional marks around the nick, treating it as left-to-right text,
        // so the nick's direction does not spill into the medal appended after it.
        SpannableString s = new SpannableString(BidiFormatter.getInstance().unicodeWrap(nick, TextDirectionHeuristics.LTR));
        if (vipLevel > 0) {
            s.setSpan(new ForegroundColorSpan(VIP_TEXT_COLOR), 0, s.length(), 34);
        } else if (color != 0) {
            // A color of 0 means no span at all, so the nick keeps the TextView's own text color.
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 34);
        }
        ssb.append(s);

        if (!hideVipMedal && vipLevel > 0) {
            // Without a view, the application context loads the medal, and the medal keeps its
            // intrinsic size.
            Context context = v != null ? v.getContext() : AppApplication.getContext();
            Drawable d = ContextCompat.getDrawable(context, ResUtil.getVipMedalRes(vipLevel));
            if (d != null) {
                int w, h;

                if (v != null) {
                    // The medal height is 1.3 times the text size, rounded, plus 1, and the width
                    // keeps the drawable's aspect ratio. For a 40px text size and a 60x30
                    // drawable, h = 52 + 1 = 53 and w = 53 * 60 / 30 = 106.
                    int charH = Math.round(v.getTextSize() * 1.3f) + 1;
                    h = charH;
                    w = charH * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                } else {
                    h = d.getIntrinsicHeight();
                    w = d.getIntrinsicWidth();
                }
                d.setBounds(0, 0, w, h);
                // The single character only reserves a slot for the image span, which draws the
                // medal over it. The space appended before it separates the medal from the nick.
                SpannableString ss = new SpannableString("-");
                CenterAlignImageSpan drawableSpan = new CenterAlignImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(drawableSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(ss);
            }
        }
        return ssb;
    }

    /**
     * Same building steps as obtainVipNick, but the result is applied to the view: a null view
     * does nothing, an empty nick clears the text, and the view supplies the context and text
     * size.
     */
    public static void setVipNick(TextView v, String nick, int vipLevel, @ColorInt int color, boolean hideVipMedal) {
        if (v == null) {
            return;
        }
        if (nick == null || nick.length() == 0) {
            v.setText(null);
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString s = new SpannableString(BidiFormatter.getInstance().unicodeWrap(nick, TextDirectionHeuristics.LTR));
        if (vipLevel > 0) {
            s.setSpan(new ForegroundColorSpan(VIP_TEXT_COLOR), 0, s.length(), 34);
        } else if (color != 0) {
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 34);
        }
        ssb.append(s);

        if (!hideVipMedal && vipLevel > 0) {
            Drawable d = ContextCompat.getDrawable(v.getContext(), ResUtil.getVipMedalRes(vipLevel));
            if (d != null) {
                int w, h;

                int charH = Math.round(v.getTextSize() * 1.3f) + 1;
                h = charH;
                w = charH * d.getIntrinsicWidth() / d.getIntrinsicHeight();

                d.setBounds(0, 0, w, h);
                SpannableString ss = new SpannableString("-");
                CenterAlignImageSpan drawableSpan = new CenterAlignImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(drawableSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(ss);
            }
        }
        v.setText(ssb);
    }


    public static CharSequence obtainVipNick(TextView v, String nick, VipInfoEntry vipInfo, @ColorInt int color, boolean hideVipMedal) {
        // A null VipInfoEntry counts as level 0, which keeps the caller's color and shows no
        // medal.
        return obtainVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, color, hideVipMedal);
    }

    public static void setVipNick(TextView v, String nick, VipInfoEntry vipInfo, @ColorInt int color, boolean hideVipMedal) {
        setVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, color, hideVipMedal);
    }

    public static CharSequence obtainVipNick(TextView v, String nick, int vipLevel, boolean hideVipMedal) {
        return obtainVipNick(v, nick, vipLevel, Color.parseColor("#333333"), hideVipMedal);
    }

    public static void setVipNick(TextView v, String nick, int vipLevel, boolean hideVipMedal) {
        setVipNick(v, nick, vipLevel, Color.parseColor("#333333"), hideVipMedal);
    }

    public static CharSequence obtainVipNick(TextView v, String nick, int vipLevel) {
        return obtainVipNick(v, nick, vipLevel, Color.parseColor("#333333"), false);
    }

    public static void setVipNick(TextView v, String nick, int vipLevel) {
        setVipNick(v, nick, vipLevel, Color.parseColor("#333333"), false);
    }

    public static CharSequence obtainVipNick(TextView v, String nick, VipInfoEntry vipInfo) {
        return obtainVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, Color.parseColor("#333333"), false);
    }

    public static void setVipNick(TextView v, String nick, VipInfoEntry vipInfo) {
        setVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, Color.parseColor("#333333"), false);
    }

    public static CharSequence obtainVipNick(TextView v, String nick, VipInfoEntry vipInfo, @ColorInt int color) {
        return obtainVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, color, false);
    }

    public static void setVipNick(TextView v, String nick, VipInfoEntry vipInfo, @ColorInt int color) {
        setVipNick(v, nick, vipInfo != null ? vipInfo.getVipLevel() : 0, color, false);
    }


    /**
     * A null UserInfo returns an empty string; otherwise the nick and level come from the
     * UserInfo, with the default color and the medal shown.
     */
    public static CharSequence obtainVipNick(TextView v, UserInfo info) {
        if (info == null) {
            return "";
        }
        return obtainVipNick(v, info.getNick(), info.getVipLevel(), Color.parseColor("#333333"), false);
    }

    /**
     * A null UserInfo leaves the view's current text unchanged, unlike a null nick, which clears
     * it.
     */
    public static void setVipNick(TextView v, UserInfo info) {
        if (info == null) {
            return;
        }
        setVipNick(v, info.getNick(), info.getVipLevel(), Color.parseColor("#333333"), false);
    }


}
