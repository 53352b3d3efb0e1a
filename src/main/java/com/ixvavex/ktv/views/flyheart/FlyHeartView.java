/*
 * A layout that launches animated hearts: each startFly call builds a HeartView from a randomly
 * chosen preloaded heart image, optionally tints it, and hands it to a PathAnimator that animates
 * it within this layout. The drawables are loaded from drawableIds at construction and again
 * whenever the id list changes. The animator's config is built from the HeartLayout styled
 * attributes plus sizes derived from a 35sp base. setAnimalTime rebuilds that animator before
 * applying the new duration.
 */
package com.ixvavex.ktv.views.flyheart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvavex.R;

import java.io.InputStream;
import java.util.Random;

public class FlyHeartView extends RelativeLayout {
	private static String TAG = "FlyHeartView";
	private final int defoutWidth = 35;
	private final int animLength = 300;
	private int defStyleAttr = 0;
	/**
	 * Only reaches the animator through setAnimalTime, which writes it into the config after
	 * rebuilding it.
	 */
	private int animalTime = 1500;
	private int imgColor = 0;
	public int[] drawableIds = { R.drawable.heart0, R.drawable.heart1,
			R.drawable.heart2, R.drawable.heart3, R.drawable.heart4,
			R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,
			R.drawable.heart8 };
	private AbstractPathAnimator mAnimator;
	private int pointx;
	private int initX;
	private Bitmap [] mHearts;
	private BitmapDrawable[]mHeartsDrawable;
	private int textHight;
	private static Drawable[] sDrawables;
	private Random mRandom = new Random();
	private ViewGroup parent;
	private Context mContext;
	private int dHeight;
	private int dWidth;
	AttributeSet mAttributeSet;

	/**
	 * This constructor sets up the drawables and the animator from default attributes.
	 */
	public FlyHeartView(Context context) {
		this(context, null);
	}

	public FlyHeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The animator receives this layout as the container for each heart it starts.
		parent = this;
		mContext = context;
		mAttributeSet = attrs;
		initHeartDrawable();
		init(attrs, defStyleAttr);
	}

	public FlyHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		parent = this;
		mContext = context;
		mAttributeSet = attrs;
		initHeartDrawable();
		init(attrs, defStyleAttr);
	}

	private static int sp2px(Context context, float sp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Rounds to the nearest pixel, e.g. 35sp at scaledDensity 2.0 gives 70.5, truncated to 70.
		return (int) (sp * scale + 0.5f);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.HeartLayout, defStyleAttr, 0);
		dHeight = sp2px(mContext, defoutWidth);
		dWidth = sp2px(mContext, defoutWidth);
		// With scaledDensity 2.0: dHeight = 70, plus sp2px(20) = 40, gives 35 + 40 = 75.
		textHight = dHeight / 2 + sp2px(getContext(), 20f);
		pointx = dWidth;
		initX = sp2px(mContext, defoutWidth);
		// shift the horizontal offset 10px towards zero while it lies within [-initX, initX]
		if (pointx <= initX && pointx >= 0) {
			// pointx starts equal to initX, so with a non-negative density this branch is taken,
			// e.g. 70 becomes 60.
			pointx -= 10;
		} else if (pointx >= -initX && pointx <= 0) {
			pointx += 10;
		} else {
			// Values outside both ranges are reset to initX.
			pointx = initX;
		}
		AbstractPathAnimator.Config config = AbstractPathAnimator.Config
				.fromTypeArray(a, initX, textHight, pointx, dWidth, dHeight);
		mAnimator = new PathAnimator(config);

		// The config has already read what it needs from the TypedArray, so it can be returned to
		// the system here.
		a.recycle();

	}
	
    @Override
	public void clearAnimation()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            // Each child's animation is cleared first, so the removal below drops hearts
            // mid-flight instead of leaving their animations running.
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }
	
	public void resourceLoad() {
		  int size = drawableIds.length;
		  mHearts = new Bitmap[size];
		  mHeartsDrawable = new BitmapDrawable[size];

		  try {
		    for (int i = 0; i < drawableIds.length; i++) {
		      BitmapFactory.Options opt = new BitmapFactory.Options();
		      opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		      // 降低图片内存
		      opt.inPurgeable = true;
		      opt.inInputShareable = true;
		      InputStream is = getResources().openRawResource(drawableIds[i]);
		      mHearts[i] = BitmapFactory.decodeStream(is, null, opt);
		      // Closed per image so that one stream per heart is not left open.
		      is.close();
		      mHeartsDrawable[i] = new BitmapDrawable(getResources() ,mHearts[i]);
		    }
		  } catch (Exception e) {
		    e.printStackTrace();
		  }
		}

	private void initHeartDrawable() {
		int len = drawableIds.length;
		sDrawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			sDrawables[i] = getResources().getDrawable(drawableIds[i]);
		}
		resourceLoad();
	}

	public void startFly() {
		HeartView heart = new HeartView(getContext());
		// The index stays in range because mHeartsDrawable was sized from drawableIds in
		// resourceLoad.
		heart.setDrawable(mHeartsDrawable[mRandom.nextInt(getDrawableIds().length)]);
		// Zero means no tint; the heart keeps its own image colours.
		if (imgColor != 0) {
			heart.setColor(getImgColor());
		}
		mAnimator.start(heart, parent);
	}

	public int getImgColor() {
		return imgColor;
	}

	public void setImgColor(int imgColor) {
		this.imgColor = imgColor;
	}

	public int[] getDrawableIds() {
		return drawableIds;
	}

	public void setDrawableIds(int[] drawableIds) {
		this.drawableIds = drawableIds;
		// Reloads both drawable arrays so startFly's random index matches the new list length.
		initHeartDrawable();
	}

	public int getAnimalTime() {
		return animalTime;
	}

	public void setAnimalTime(int animalTime) {
		this.animalTime = animalTime;
		// Rebuilds the animator from the stored attributes, then gives it the new time.
		init(mAttributeSet, defStyleAttr);
		// This must come after init, because init replaces mAnimator with a config built only from
		// the attributes.
		mAnimator.mConfig.animDuration = animalTime;
	}

}
