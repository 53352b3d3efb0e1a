/*
 * Renders a user's nickname in a color chosen from VIP and noble levels, with optional noble
 * medal, noble level and VIP medal images, all built into one spannable text. A Nick value carries
 * the levels and display options; attachToView fills in a default color from the target view and
 * then calls setNick. When the noble effect is on, the paint gets a red-yellow-red gradient whose
 * matrix onDraw shifts each frame, posting another redraw every 100 ms. Otherwise the paint gets a
 * flat shader of the chosen color. clear turns the effect off and empties the text.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CenterAlignImageSpan;

public class NickTextView extends AppCompatTextView {
    private static final int VIP_NICK_COLOR = Color.parseColor("#E91C28");
    private static final int DEF_NICK_COLOR = Color.parseColor("#333333");
    /**
     * Created only when the effect turns on and reused across frames; onDraw moves the gradient by
     * updating this matrix in place.
     */
    private LinearGradient mTextColorLinearGradient;
    private Matrix mGradientMatrix;
    /**
     * Pixel width of the plain nickname under the current paint; it sets the gradient band (one
     * eighth) and the step and range of the sweep.
     */
    private int mNickTextWidth;
    private int mTranslate = 0;
    /**
     * Tracks whether the sweep is active, so setNick rebuilds the gradient only when this state
     * flips.
     */
    private boolean mShowNobleEffect;

    public NickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NickTextView(Context context) {
        this(context, null);
    }

    /**
     * Steps run in order: text, color, noble images, color span, VIP medal, shader, then setText.
     * A null nick throws here.
     */
    public void setNick(Nick nick) {
        SpannableStringBuilder ssb;
        if (nick.mNickname == null) {
            ssb = new SpannableStringBuilder();
        } else {
            ssb = new SpannableStringBuilder(nick.mNickname);
        }
        int textColor;
        // A VIP level above zero, or a visible noble level of 2 or more, forces red; otherwise the
        // Nick's own color, then fixed gray, is used. Example: vip 0, noble 1, not hidden falls
        // through to the default color.
        if (nick.mVipLevel > 0 || (!nick.mHideNobleEffects && nick.mNobleLevel > 1)) {
            textColor = VIP_NICK_COLOR;
        } else if (nick.mDefTextColor == null) {
            textColor = DEF_NICK_COLOR;
        } else {
            textColor = nick.mDefTextColor;
        }
        if (!nick.mHideNobleEffects && nick.mShowNobleMedal && nick.mNobleLevel > 0) {
            // Noble images are sized by height to 1.25 times the text size, so 16 px text gives 20
            // px images.
            ssb.append(SpanUtil.getNobleMedal(nick.mNobleLevel, Math.round(getTextSize() * 1.25f), SpanUtil.Span.UNIT_HEIGHT));
        }
        if (!nick.mHideNobleEffects && nick.mShowNobleLevel && nick.mNobleLevel > 0) {
            ssb.append(SpanUtil.getNobleLevel(nick.mNobleLevel, Math.round(getTextSize() * 1.25f), SpanUtil.Span.UNIT_HEIGHT));
        }
        // The span covers all text built so far, and with an inclusive end it also stretches over
        // text appended later, such as the VIP medal.
        ssb.setSpan(new ForegroundColorSpan(textColor), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!nick.mHideVipTag && nick.mVipLevel > 0) {
            final Drawable drawable = ContextCompat.getDrawable(getContext(), ResUtil.getVipMedalRes(nick.mVipLevel));
            if (drawable != null) {
                // Height is text size times 1.18, rounded, plus one; width keeps the drawable's
                // aspect ratio. Example: 20 px text gives height 25, and a 60x30 drawable gets
                // width 50.
                final float intrinsicHeight = Math.round(getTextSize() * 1.18f) + 1;
                drawable.setBounds(0, 1, CastUtil.parseInt(drawable.getIntrinsicWidth() * intrinsicHeight / (drawable.getIntrinsicHeight() * 1.0f)), CastUtil.parseInt(intrinsicHeight));
                // The image span replaces the '-', so the leading space separates the medal from
                // the name.
                SpannableString medal = new SpannableString(" -");
                medal.setSpan(new CenterAlignImageSpan(drawable, 1), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(medal);
            }
        }
        // The sweep needs noble level 2 or more and is never applied while noble effects are
        // hidden.
        final boolean showNobleEffect = nick.mNobleLevel > 1;
        if (nick.mHideNobleEffects) {
            getPaint().setShader(getColorShader(textColor));
            mShowNobleEffect = false;
        } else if (this.mShowNobleEffect != showNobleEffect) {
            if (showNobleEffect) {
                // Only the name is measured, not the appended images, so the sweep range follows
                // the name alone.
                mNickTextWidth = (int) getPaint().measureText(nick.mNickname == null ? "" : nick.mNickname);
                // The band spans the first eighth of the width; CLAMP repeats the edge colors, so
                // text outside the band stays red.
                mTextColorLinearGradient = new LinearGradient(
                        0,
                        0,
                        mNickTextWidth / 8.0F,
                        0,
                        new int[]{
                                VIP_NICK_COLOR,
                                Color.parseColor("#FFFF00"),
                                VIP_NICK_COLOR
                        },
                        null,
                        Shader.TileMode.CLAMP);
                mGradientMatrix = new Matrix();
                mTextColorLinearGradient.setLocalMatrix(mGradientMatrix);
                getPaint().setShader(mTextColorLinearGradient);
            } else {
                getPaint().setShader(getColorShader(textColor));
            }
            mShowNobleEffect = showNobleEffect;
        } else if (this.mShowNobleEffect) {
            mNickTextWidth = (int) getPaint().measureText(nick.mNickname == null ? "" : nick.mNickname);
        } else {
            getPaint().setShader(getColorShader(textColor));
        }
        // If setText throws, the builder is emptied and the view keeps its earlier text.
        try {
            setText(ssb);
        } catch (Exception e) {
            ssb.clear();
        }
    }

    /**
     * If drawing throws, the animation step and the redraw post are skipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            return;
        }
        if (mShowNobleEffect && mGradientMatrix != null) {
            // Each frame moves the gradient right by a tenth of the width and wraps back to minus
            // half the width once past 1.5 widths. Example: width 200 steps 20 px and jumps from
            // 320 to -100.
            mTranslate += mNickTextWidth / 10;
            if (mTranslate > 1.5 * mNickTextWidth) {
                mTranslate = -mNickTextWidth / 2;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            if (mTextColorLinearGradient != null) {
                mTextColorLinearGradient.setLocalMatrix(mGradientMatrix);
            }
            // Reposting from onDraw keeps the loop going until mShowNobleEffect turns false.
            postInvalidateDelayed(100);
        }
    }

    /**
     * Turning off the flag stops onDraw from reposting; when a gradient was made, the paint gets a
     * flat shader in the hint or text color.
     */
    public void clear() {
        if (mShowNobleEffect) {
            mShowNobleEffect = false;
            if (mGradientMatrix != null) {
                getPaint().setShader(getDefShader());
                getPaint().getShader().setLocalMatrix(null);
            }
        }
        setText(null);
    }

    /**
     * Uses the hint color when a non-empty hint is set, otherwise the text color.
     */
    private Shader getDefShader() {
        int defaultColor;
        if (getHint() != null && getHint().length() > 0) {
            defaultColor = getHintTextColors().getDefaultColor();
        } else {
            defaultColor = getTextColors().getDefaultColor();
        }
        // A zero-length gradient of three equal colors paints one flat color while still replacing
        // any previous shader.
        return new LinearGradient(
                0, 0, 0, 0, new int[]{defaultColor, defaultColor, defaultColor}, null, Shader.TileMode.CLAMP);
    }

    private Shader getColorShader(int color) {
        return new LinearGradient(
                0, 0, 0, 0, new int[]{color, color, color}, null, Shader.TileMode.CLAMP);
    }

    /**
     * Levels, name and hide flag are fixed at construction; the other options are set by chained
     * calls before attachToView.
     */
    public static class Nick {
        private final int mVipLevel;
        private final int mNobleLevel;
        private final String mNickname;
        private Integer mDefTextColor;
        private final boolean mHideNobleEffects;
        private boolean mShowNobleMedal;
        private boolean mShowNobleLevel;
        private boolean mHideVipTag;

        /**
         * Noble effects are hidden by default with this constructor.
         */
        public Nick(int vipLevel, int nobleLevel, String nickname) {
            this.mVipLevel = vipLevel;
            this.mNobleLevel = nobleLevel;
            this.mNickname = nickname;
            this.mHideNobleEffects = true;
        }

        public Nick(int vipLevel, int nobleLevel, String nickname, boolean hideNobleEffects) {
            this.mVipLevel = vipLevel;
            this.mNobleLevel = nobleLevel;
            this.mNickname = nickname;
            this.mHideNobleEffects = hideNobleEffects;
        }

        public Nick(@NonNull UserInfo userInfo) {
            final VipInfoEntry vipInfoEntry = userInfo.getVipInfoEntry();
            // The VIP level counts only when the entry exists and reports VIP; otherwise it is
            // zero.
            this.mVipLevel = vipInfoEntry != null && vipInfoEntry.isVip() ? vipInfoEntry.getVipLevel() : 0;
            this.mNobleLevel = userInfo.getNobleLevel();
            this.mNickname = userInfo.getNick();
            this.mHideNobleEffects = userInfo.isHiddenNoble();
        }

        public Nick(int userId) {
            this(MiniUserMgr.get().getNonNullUser(userId));
        }

        public Nick hideVipTag() {
            this.mHideVipTag = true;
            return this;
        }

        public Nick setDefTextColor(int color) {
            this.mDefTextColor = color;
            return this;
        }

        public Nick showNobleMedal(boolean showNobleMedal) {
            this.mShowNobleMedal = showNobleMedal;
            return this;
        }


        public Nick showNobleLevel(boolean showNobleLevel) {
            this.mShowNobleLevel = showNobleLevel;
            return this;
        }

        /**
         * Does nothing for a null view; a color set earlier through setDefTextColor wins over the
         * view's current text color.
         */
        public void attachToView(@Nullable NickTextView textView) {
            if (textView != null) {
                if (mDefTextColor == null) {
                    mDefTextColor = textView.getTextColors().getDefaultColor();
                }
                textView.setNick(this);
            }
        }

    }
}
