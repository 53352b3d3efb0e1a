/*
 * Shows three medal entries (intimacy value, highlight and certificate wall), each made of a
 * container, an image button and a text label, all looked up once after inflating the layout.
 * Callers hide or show each container, write formatted counts into the labels and attach click
 * listeners to the buttons. The highlight button's icon can also be loaded from a URL through
 * Glide. isSetupIntimacyValue lets callers check whether the intimacy label has been filled yet.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class UserInfoMedalView extends LinearLayout {

    /**
     * All nine references are final and assigned only in the three-argument constructor, which the
     * other two constructors delegate to.
     */
    private final ViewGroup mLayoutIntimacyValue, mLayoutHighlight, mLayoutCertificateWall;
    private final ImageButton mIbIntimacyValue, mIbHighlight, mIbCertificateWall;
    private final TextView mTvIntimacyValue, mTvHighlightValue, mTvCertificateWallValue;
    public UserInfoMedalView(Context context) {
        this(context, null);
    }

    public UserInfoMedalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoMedalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout becomes this view's child and the findViewById calls
        // below search it directly.
        LayoutInflater2.from(context).inflate(R.layout.view_user_info_medal, this, true);
        mLayoutIntimacyValue = findViewById(R.id.layout_uimv_intimacy_value);
        mLayoutHighlight = findViewById(R.id.layout_uimv_highlight);
        mLayoutCertificateWall = findViewById(R.id.layout_uimv_certificate_wall);
        mIbIntimacyValue = findViewById(R.id.ib_uimv_intimacy_value);
        mIbHighlight = findViewById(R.id.ib_uimv_highlight);
        mIbCertificateWall = findViewById(R.id.ib_uimv_certificate_wall);
        mTvIntimacyValue = findViewById(R.id.tv_uimv_intimacy_value);
        mTvHighlightValue = findViewById(R.id.tv_uimv_highlight_value);
        mTvCertificateWallValue = findViewById(R.id.tv_uimv_certificate_wall_value);
    }

    public void setHideIntimacyValue(boolean b){
        // GONE rather than INVISIBLE, so a hidden entry gives up its space in the row.
        mLayoutIntimacyValue.setVisibility(b?GONE:VISIBLE);
    }

    public void setHideHighlight(boolean b){
        mLayoutHighlight.setVisibility(b?GONE:VISIBLE);
    }

    public void setHideCertificateWall(boolean b){
        mLayoutCertificateWall.setVisibility(b?GONE:VISIBLE);
    }

    public void setIntimacyValue(long intimacyValue){
        // The long is turned into display text by TextUtil.numToString first, and that text is
        // then put into the string resource.
        mTvIntimacyValue.setText(TextUtil.getString(R.string.intimacy_value_s, TextUtil.numToString(intimacyValue)));
    }

    public void setHighlightValue(int highlightValue){
        mTvHighlightValue.setText(TextUtil.getString(R.string.total_s_1, highlightValue));
    }

    public void setCertificateWallValue(int certificateWallValue){
        mTvCertificateWallValue.setText(TextUtil.getString(R.string.total_s_2, certificateWallValue));
    }

    public void setIntimacyClick(View.OnClickListener listener){
        mIbIntimacyValue.setOnClickListener(listener);
    }

    public void setHighlightClick(View.OnClickListener listener){
        mIbHighlight.setOnClickListener(listener);
    }

    public void setCertificateWallClick(View.OnClickListener listener){
        mIbCertificateWall.setOnClickListener(listener);
    }



    /**
     * Glide refuses requests tied to an Activity that is already destroyed, so a finishing or
     * destroyed Activity is swapped for the application context; any other context is used as it
     * is.
     */
    private RequestManager getGlide(){
        Context context = getContext();
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                context = AppApplication.getContext();
            }
        }

        return Glide.with(context);
    }

    public void setHighlightIcon(String url) {
        // A null or empty URL leaves the button's current image untouched; the highlight mipmap
        // serves as both placeholder and error image.
        if (TextUtil.isNotEmpty(url)) {
            getGlide().load(url).placeholder(R.mipmap.ic_highlight).error(R.mipmap.ic_highlight).into(mIbHighlight);
        }
    }
    public boolean isSetupIntimacyValue() {
        // Returns true once the label holds at least one character, for example after
        // setIntimacyValue has run.
        return mTvIntimacyValue.length() > 0;
    }
}
