/*
 * Stacks a fixed 56dp square picture over a small white name, vertically and centred. A single
 * GradientDrawable with a 2dp white stroke and a transparent fill is built once and serves as the
 * picture's background while checked. init fills in the picture and name from resource ids, and
 * setChecked swaps the frame in or out.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.model.VideoEffectInfo;

/**
 * Filter choice: the effect's sample picture with its name under it, framed while checked.
 */
public class VideoEffectView extends LinearLayout {

    private final ImageView mImage;
    private final TextView mName;
    private final GradientDrawable mFrame = new GradientDrawable();

    public VideoEffectView(Context context) {
        this(context, null);
    }

    public VideoEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // dp truncates toward zero, so sizes can be a fraction of a pixel smaller than the exact
        // conversion.
        int size = dp(56);
        int padding = dp(4);
        setPadding(padding, padding, padding, padding);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int frame = dp(2);
        // Padding equal to the stroke width keeps the picture inside the frame drawn as its
        // background, so the picture does not cover the border.
        mImage.setPadding(frame, frame, frame, frame);
        addView(mImage, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mName.setTextColor(Color.WHITE);
        mName.setGravity(Gravity.CENTER);
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mFrame.setStroke(frame, Color.WHITE);
        mFrame.setColor(Color.TRANSPARENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the effect's picture and name.
     */
    public void init(VideoEffectInfo info) {
        mImage.setImageResource(info.getResEffectDemoImage());
        mName.setText(info.getResEffectName());
    }

    public void setChecked(boolean checked) {
        // The frame is used as the picture's background, so clearing it to null removes the border
        // completely.
        mImage.setBackground(checked ? mFrame : null);
        // Also sets the selected state on this view and its children, for any state-based
        // drawables they use.
        setSelected(checked);
    }
}
