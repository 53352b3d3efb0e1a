/*
 * Provides a red-envelope overlay that inflates its own layout, starts hidden, and wires the
 * report, look-lucky, open and close buttons. updateRedEnvelopesInfo fills it in: it picks cached
 * cover images or defaults, queuing downloads for missing files, and then chooses the text and
 * visible buttons from the error code. Tapping open spins the button and hands it to
 * OpenRedEnvelopesListener, and stopOpenAnim resets the spin. Close notifies the listener and
 * shrinks the view away. The last envelope with a non-empty packetId is kept in info for the
 * report and look-lucky actions.
 */
package com.ixvavex.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.R;
import com.ixvavex.activity.RedEnvelopesGetActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.RedEnvelopesReportDialog;
import com.ixvavex.downloader.FileDownloader;
import com.ixvavex.model.RedEnvelopeCover;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo2;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.io.File;

public class RedEnvelopesView extends RelativeLayout implements View.OnClickListener {

	private final ImageView mIvBackground;
	private ImageView iv_open;
	private TextView tv_look_lucky;
	private AvatarView avatar;
	private TextView tv_name;
	private TextView tv_content;
	/**
	 * The layout's original size in pixels. Failure results change it to 18 or 20 sp, and a
	 * successful update restores it.
	 */
	private final float mDefaultContentTextSize;
	/**
	 * Created afresh on each open tap as an endlessly repeating spin; only stopOpenAnim cancels
	 * it.
	 */
	private ObjectAnimator animator;
	/**
	 * Replaced only by updates whose packetId is non-empty.
	 */
	private RedEnvelopesInfo info;
	/**
	 * While this is null, an open tap still spins the button but nobody is notified, and close
	 * does nothing at all.
	 */
	private OpenRedEnvelopesListener mOpenListener;


	public interface Type {
		int NORMAL = 0;
		int OPENED = 1;
	}
	
	public RedEnvelopesView(Context context) {
		this(context, null);
	}

	public RedEnvelopesView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RedEnvelopesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The layout is attached to this view, and the overlay stays GONE until a caller shows it.
		LayoutInflater2.from(context).inflate(R.layout.view_red_envelopes, this, true);
		setVisibility(GONE);
		setOnClickListener(this);

		View ibtn_report = findViewById(R.id.ibtn_report);
		ibtn_report.setOnClickListener(v -> {
			// Reporting does nothing until an envelope has been stored.
			if (info != null) RedEnvelopesReportDialog.newInstance(info.packetId).setDimAmount(0.3f).show(context);
		});
		tv_look_lucky = findViewById(R.id.tv_look_lucky);
		tv_look_lucky.setOnClickListener(this);
		iv_open = findViewById(R.id.iv_open);
		iv_open.setOnClickListener(this);
		// This replaces the listener set above with a no-op. Taps on the overlay itself are
		// consumed and do not reach the views beneath it.
		setOnClickListener(v -> {});
		findViewById(R.id.ibtn_close).setOnClickListener(this);

		mIvBackground = findViewById(R.id.iv_background);

		avatar = findViewById(R.id.avatar);
		tv_name = findViewById(R.id.tv_name);
		tv_content = findViewById(R.id.tv_content);
		mDefaultContentTextSize = tv_content.getTextSize();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 查看手气
		if (id == R.id.tv_look_lucky) {
				// 判断是否有网
				if (!NetworkUtils.hasNetwork(v.getContext())) {
					TipHelper.showShort(R.string.network_unavailable);
					return;
				}
				// Builds a RedEnvelopesInfo2 from the stored envelope, with -1 and null for the
				// remaining arguments of the detail screen.
				if (info != null) {
					RedEnvelopesInfo2 info2 = new RedEnvelopesInfo2();
					info2.owner = new RedEnvelopesInfo2.OwnerInfo();
					info2.owner.userId = info.uid;
					info2.owner.nickname = info.username;
					info2.mess = info.mess;
					info2.totalCoin = info.coin;
					info2.totalQty = info.totalQty;
					info2.packetId = info.packetId;
					RedEnvelopesGetActivity.startREGetActivity(getContext(), info2, -1, null);
				}
		// 打开红包
		} else if (id == R.id.iv_open) {
				// 判断是否有网
				if (!NetworkUtils.hasNetwork(v.getContext())) {
					TipHelper.showShort(R.string.network_unavailable);
					return;
				}
				// Spins the tapped view on its Y axis from 0 to 360 degrees every 1000 ms,
				// forever. Disabling the view blocks repeat taps until stopOpenAnim re-enables it.
				animator = ObjectAnimator.ofFloat(v, "rotationY",0f, 360f).setDuration(1000);
				animator.setInterpolator(new LinearInterpolator());
				animator.setRepeatCount(ObjectAnimator.INFINITE);
				animator.setRepeatMode(ObjectAnimator.RESTART);
				animator.start();
				v.setEnabled(false);
				if (mOpenListener != null) {
					mOpenListener.open(v);
				}
		// 关闭
		} else if (id == R.id.ibtn_close) {
				if (mOpenListener != null) {
					mOpenListener.close();
					// The shrink animation runs only when the view is currently shown.
					if (getVisibility() == VISIBLE) {
						setViewGone();
					}
				}
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * Stops any spin, then shrinks the view to 20% over 300 ms. On end or cancel it hides the view
	 * and restores scale 1, so it reappears at full size next time.
	 */
	private void setViewGone() {
		stopOpenAnim();
		ViewCompat.animate(this).scaleX(0.2f).scaleY(0.2f).setDuration(300).setListener(new SimpleCompatAnimListener(){
            @Override
            public void onAnimationEnd(View view) {
            	setVisibility(GONE);
            	ViewCompat.setScaleX(view, 1f);
            	ViewCompat.setScaleY(view, 1f);
            }
            
            @Override
            public void onAnimationCancel(View view) {
				setVisibility(GONE);
            	ViewCompat.setScaleX(view, 1f);
            	ViewCompat.setScaleY(view, 1f);
            }
        }).start();
	}

    public void updateRedEnvelopesInfo(int error, RedEnvelopesInfo info) {

		// The rest of the method uses the parameter even when it was not stored here.
		if (TextUtil.isNotEmpty(info.packetId)) this.info = info;

		// Cover files live under the app's files directory and are named by the MD5 of the image
		// URL plus that URL's suffix.
		if (info.coverId > 0) {
			RedEnvelopeCover redEnvelopeCover = AppConfig.instance.getNobleRedEnvelopeCover(info.coverId);
			File file = new File(AppApplication.getContext().getFilesDir(),
					"red_envelopes_cover/" + MD5Tools.md5Decode32(redEnvelopeCover.getCover()) + FileUtil.getSuffix(redEnvelopeCover.getCover()));
			File file1 = new File(AppApplication.getContext().getFilesDir(),
					"red_envelopes_open/" + MD5Tools.md5Decode32(redEnvelopeCover.getOpenIcon()) + FileUtil.getSuffix(redEnvelopeCover.getOpenIcon()));
			// Only when both images are cached are they loaded, with default images on error. The
			// mutated default background goes in first so that setting its filter does not change
			// other users of that drawable.
			if (file.exists() && file1.exists()) {
				Drawable background = ContextCompat.getDrawable(getContext(), R.mipmap.bg_def_red_envelope_cover);
				if (background != null) {
					Drawable mutateBg = background.mutate();
					PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
					mutateBg.setColorFilter(filter);
					mIvBackground.setImageDrawable(mutateBg);
				}
				Glide.with(getContext())
						.load(file)
						.error(R.mipmap.bg_def_red_envelope_cover)
						.dontAnimate()
						.into(mIvBackground);
				Glide.with(getContext())
						.load(file1)
						.error(R.mipmap.ic_def_red_envelopes_open)
						.dontAnimate()
						.into(iv_open);
			} else {
				// Missing files are queued for download while defaults are shown. Cached copies
				// are picked up by a later update.
				if (!file.exists()) {
					new FileDownloader(redEnvelopeCover.getCover(), file).enqueue(false);
				}
				if (!file1.exists()) {
					new FileDownloader(redEnvelopeCover.getOpenIcon(), file1).enqueue(false);
				}
				Glide.with(getContext())
						.load(Integer.valueOf(R.mipmap.bg_def_red_envelope_cover))
						.dontAnimate()
						.into(mIvBackground);
				Glide.with(getContext())
						.load(Integer.valueOf(R.mipmap.ic_def_red_envelopes_open))
						.dontAnimate()
						.into(iv_open);
			}

		} else {
			Glide.with(getContext())
					.load(Integer.valueOf(R.mipmap.bg_def_red_envelope_cover))
					.dontAnimate()
					.into(mIvBackground);
			Glide.with(getContext())
					.load(Integer.valueOf(R.mipmap.ic_def_red_envelopes_open))
					.dontAnimate()
					.into(iv_open);
		}

        // Error 0 is the success path: it shows the sender, the message (or a default prompt) and
        // the open button.
        if (error == 0) {
        	avatar.loadAvatar(info.uid);
        	tv_name.setText(info.username);
        	tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultContentTextSize);
        	tv_content.setText(TextUtil.isEmpty(info.mess) ? getContext().getResources().getString(R.string.ktv_talk_to_what) : info.mess);
        	iv_open.setVisibility(View.VISIBLE);
            // Type 2 envelopes hide the look-lucky link.
            if (info.type == 2) {
                tv_look_lucky.setVisibility(View.GONE);
            } else {
                tv_look_lucky.setVisibility(View.VISIBLE);
            }
        } else {
        	// For an envelope that was already opened, only the text and open button change. The
        	// avatar and name keep what a previous update set.
        	if (error == StatusCodeUtils.OPEN_RED_ENVELOPES_OPENED) {//已领取过了
        		tv_content.setText(getContext().getResources().getString(R.string.red_envelopes_opened));
        		iv_open.setVisibility(View.GONE);
        	} else {
        		avatar.loadAvatar(info.uid);
            	tv_name.setText(info.username);
            	String content;
            	// 0元红包领取失败文字提示
            	if (info.coin == 0) {
            		content = getContext().getResources().getString(R.string.get_red_envelopes_faiture);
            		tv_content.setTextSize(18);
            	} else {
            		content = getContext().getResources().getString(R.string.red_envelopes_your_get, info.coin);
            		tv_content.setTextSize(20);
            	}
            	tv_content.setText(content);
        		
            	iv_open.setVisibility(View.GONE);
        	}
        }
    }

	public void setOpenRedEnvelopesListener(OpenRedEnvelopesListener listener) {
        this.mOpenListener = listener;
    }
	
	/**
	 * 停止打开红包的动画
	 */
	public void stopOpenAnim() {
		// Cancels the spin, resets the rotation to 0 and re-enables the button, so another open
		// tap works. setViewGone also calls this before hiding.
		if (iv_open != null) {
			if (animator != null && animator.isRunning()) {
				animator.cancel();
			}
			iv_open.clearAnimation();
			ViewCompat.setRotationY(iv_open, 0f);
			iv_open.setEnabled(true);
		}
    }
	
}
