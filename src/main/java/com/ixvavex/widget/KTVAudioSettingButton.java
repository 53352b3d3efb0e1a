/*
 * A round image above a text label, with a check-mark overlay, set from XML attributes and
 * changeable later through setters. The constructor reads the three attributes, inflates the
 * layout into itself and looks up the three child views. It then applies the values through the
 * same public setters that callers use, so XML and code give the same result. The checked state
 * lives only in the check-mark view's visibility.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.wigets.LayoutInflater2;

public class KTVAudioSettingButton extends FrameLayout {

    private final ImageView mIvAudioSettingImage;
    private final ImageView mIvAudioSettingChecked;
    private final TextView mTvAudioSettingButton;

    public KTVAudioSettingButton(@NonNull Context context) {
        this(context, null);
    }

    public KTVAudioSettingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTVAudioSettingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults hold if attribute reading throws: transparent image, null text, unchecked.
        TypedArray typedArray = null;
        int imageResId = R.color.transparent;
        String text = null;
        boolean isChecked = false;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.KTVAudioSettingButton);
            // Attribute indices: 2 = image, 1 = text, 0 = checked
            int resourceId = typedArray.getResourceId(2, R.color.transparent);
            String string = typedArray.getString(1);
            isChecked = typedArray.getBoolean(0, false);
            // Values are copied into the outer variables only after all three reads succeed, so a
            // failure midway leaves every default in place rather than a mix.
            imageResId = resourceId;
            text = string;
        } catch (Exception e) {
            // Fall back to the default image and text
        } finally {
            if (typedArray != null) {
                // TypedArray became closeable in API 31 (S); older releases release it with
                // recycle().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    typedArray.close();
                } else {
                    typedArray.recycle();
                }
            }
        }
        // Attaching to this view makes the layout's views its children, which the findViewById
        // lookups below need; this must also run before the setters, which use those fields.
        LayoutInflater2.from(context).inflate(R.layout.view_audio_setting_button, this, true);
        mIvAudioSettingImage = findViewById(R.id.iv_audio_setting_image);
        mIvAudioSettingChecked = findViewById(R.id.iv_audio_setting_checked);
        mTvAudioSettingButton = findViewById(R.id.tv_audio_setting_button);
        setDrawableTop(imageResId);
        setText(text);
        setChecked(isChecked);
    }

    public void setDrawableTop(@DrawableRes int resId) {
        // Loads asynchronously with a circle-crop transform; the grey oval shows while loading and
        // if the load fails.
        Glide.with(getContext())
                .load(resId)
                .transform(new GlideCircleCropTransform(getContext()))
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .into(mIvAudioSettingImage);
    }

    public void setDrawableTop(Drawable drawable) {
        // Cancels any pending Glide load so it cannot later replace the drawable set here.
        Glide.clear(mIvAudioSettingImage);
        mIvAudioSettingImage.setImageDrawable(drawable);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the check mark's space, so toggling does not shift the
        // layout.
        mIvAudioSettingChecked.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    public boolean isChecked() {
        return mIvAudioSettingChecked.getVisibility() == VISIBLE;
    }

    public void setText(String text) {
        mTvAudioSettingButton.setText(text);
    }

    public void setText(@StringRes int resId) {
        mTvAudioSettingButton.setText(resId);
    }
}
