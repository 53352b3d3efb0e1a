/*
 * A floating gift notice row showing the gift image, the count ("xN") and a line made of sender,
 * message and receiver. refresh binds new data, cancels running animations and resets translation
 * and scale. It then either slides the row in from the left, when nothing was bound before, or
 * pulses the count, when it replaces an existing gift. clearBind unbinds the data and hides the
 * row, so the next refresh slides in again.
 */
package com.ixvavex.component;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.KtvGiftInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.Util;

public class GiftTipItemView extends LinearLayout implements View.OnClickListener, ITipItemView {


    private TextView tv_count;
    private ImageView img_gift;
    private TextView tv_content;
    private View body;
    /**
     * Gift image edge in pixels (30 dp), used to size the Glide request.
     */
    private int imgSize;
    /**
     * Null means nothing is bound. refresh uses this to choose between the slide-in and the count
     * pulse.
     */
    private KtvGiftInfo info;
    /**
     * Both animators are kept so the next refresh can cancel them before starting new ones.
     */
    private ObjectAnimator slideAnimator;
    private ObjectAnimator countAnimator;

    public GiftTipItemView(Context context) {
        super(context);
        init();
    }

    public GiftTipItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_gift_tip_item, this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        img_gift = (ImageView) findViewById(R.id.img_gift);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Lets any clickable spans in the content line respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        body = findViewById(R.id.ll_content_body);
        // mutate() keeps this alpha change (100 out of 255) from affecting other users of the same
        // background drawable.
        body.getBackground().mutate().setAlpha(100);
        imgSize = Util.dip2px(getContext(), 30);
    }

    @Override
    public void refresh(KtvGiftInfo info) {
        //清除动画
        final boolean isFirstShow;
        // Stops running animations and resets translation and count scale so every refresh starts
        // from rest.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (countAnimator != null) {
            countAnimator.cancel();
        }
        ViewCompat.setScaleX(tv_count, 1.0f);
        ViewCompat.setScaleY(tv_count, 1.0f);
        tv_count.clearAnimation();
        clearAnimation();
        img_gift.clearAnimation();
        body.clearAnimation();
        //复位X
        ViewCompat.setTranslationX(this, 0);
        // With null input, refresh only resets animation state and leaves binding and visibility
        // untouched.
        if(info!=null){
            if(this.info==null){
                isFirstShow = true;
            }else{
                isFirstShow = false;
            }
            LogUtils.e("Chat","IsFirstShow : "+isFirstShow);
            this.info = info;
            tv_count.setText(" x" + info.count);
            Glide.with(AppApplication.getContext()).load(info.giftUrl)
                    .placeholder(R.drawable.shape_retangle_img_loading_bg)
                    .error(R.drawable.shape_retangle_img_loading_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(imgSize, imgSize)
                    .dontAnimate()
                    .into(img_gift);
            if (!TextUtils.isEmpty(info.giftUrl)) {
                LogUtils.e("Chat", "Gift ---------------> " + info.giftUrl);
            }
            // Null here keeps the previous text in tv_content.
            SpannableStringBuilder content = prepareNewContent(info.uid,info.nick,info.content,info.targetName);
            if(content!=null){
                tv_content.setText(content);
            }
            setVisibility(VISIBLE);
            if(isFirstShow){
                // Keyframes run −width → 0 → −40 → 0 px over 500 ms linearly: the row slides in
                // from the left, dips 40 px back and settles. If the view has not been laid out
                // yet, getWidth() is 0 and the slide collapses to the small dip.
                ViewCompat.setTranslationX(this,-getWidth());
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(this,"translationX",-getWidth(),0,-40,0);
                animatorX.setInterpolator(new LinearInterpolator());
                animatorX.setDuration(500);
                animatorX.start();
                slideAnimator = animatorX;
            }else{
                // Seven evenly spaced scale keyframes over 400 ms, peaking at 2.0× at the midpoint
                // and ending back at 1.0.
                float[] values = new float[]{1.0f,1.2f,1.6f,2.0f,1.6f,1.2f,1.0f};
                PropertyValuesHolder pvhX =
                        PropertyValuesHolder.ofFloat("scaleX", values);

                PropertyValuesHolder pvhY =
                        PropertyValuesHolder.ofFloat("scaleY", values);

                countAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_count,pvhX,pvhY).setDuration(400);
                countAnimator.start();
            }

        }
    }

    /**
     * Builds "nick  content target" with the nick in blue. An empty nick falls back to the uid,
     * which is never empty, so only an empty content returns null.
     */
    public SpannableStringBuilder prepareNewContent(int uid, String nick, String content, String targetName) {
        if (TextUtils.isEmpty(nick)) {
            nick = String.valueOf(uid);
        }
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(content)) {

            // Names of six or more characters keep six and gain "...". For example, "abcdefg"
            // becomes "abcdef...".
            if (nick.length() >= 6) {
                nick = nick.substring(0, 6) + "...";
            }
            if (targetName.length() >= 6) {
                targetName = targetName.substring(0, 6) + "...";
            }
            String text = nick + "  " + content + " " + targetName;


            SpannableStringBuilder builder = com.ixvavex.im.utils.TextUtils.getInstance().replaceFaceIfContain(text, true);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0D8ACD"));

            // The colour span covers nick.length() characters after truncation, e.g. 9 for
            // "abcdef...".
            int noticeLength = nick.length();
            builder.setSpan(colorSpan, 0, noticeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return null;
    }

    @Override
    public void clearBind() {
        // Clearing info makes the next refresh count as a first show. INVISIBLE keeps the row's
        // layout space.
        info = null;
        //立即隐藏
        setVisibility(INVISIBLE);
    }

    @Override
    public KtvGiftInfo getBindData() {
        return info;
    }

    @Override
    public void onClick(View v) {

    }
}
