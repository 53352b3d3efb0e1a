/*
 * Classic refresh footer whose state texts come from the app's string resources, with setters to
 * recolour its title text.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class HappyClassicsFooter extends ClassicsFooter {

    static {
        // Runs once when the class loads, before any instance exists. These fields are static, so
        // the new texts are shared with the base class rather than set per footer.
        REFRESH_FOOTER_PULLING = TextUtil.getString(R.string.smart_refresh_footer_pulling);
        REFRESH_FOOTER_RELEASE = TextUtil.getString(R.string.smart_refresh_footer_release);
        REFRESH_FOOTER_LOADING = TextUtil.getString(R.string.smart_refresh_footer_loading);
        REFRESH_FOOTER_REFRESHING = TextUtil.getString(R.string.smart_refresh_footer_refreshing);
        REFRESH_FOOTER_FINISH = TextUtil.getString(R.string.smart_refresh_footer_finish);
        REFRESH_FOOTER_FAILED = TextUtil.getString(R.string.smart_refresh_footer_failed);
        REFRESH_FOOTER_NOTHING = TextUtil.getString(R.string.smart_refresh_footer_nothing);
    }

    public HappyClassicsFooter(Context context) {
        this(context, null);
    }

    public HappyClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * mTitleText is the base class's title view; only it is recoloured.
     */
    public void setTextColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        mTitleText.setTextColor(colors);
    }
}
