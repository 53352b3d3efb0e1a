/*
 * Wraps a row view for RecyclerView and gives adapters helpers for setting text, hints, images,
 * visibility, click listeners, padding and size on child views, each doing nothing when the child
 * is absent. Child lookups go through findViewById, which caches found views by id, so all helpers
 * share one cache per holder. Circle and rounded drawables are cached per holder by their
 * parameters. setLayout records both the requested size and the size applied after margins.
 * setLayoutWidth and setLayoutHeight reuse the recorded request for the other dimension, so their
 * result depends on the last earlier setLayout call.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.utils.CastUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class BaseHolder2 extends RecyclerView.ViewHolder {

    /**
     * Keyed by size and color, plus corner radius for round ones; returned drawables are shared,
     * so changing one changes every view using it.
     */
    private final ArrayMap<String, Drawable> mCircleDrawableMap = new ArrayMap<>();
    private final ArrayMap<String, Drawable> mRoundDrawableMap = new ArrayMap<>();



    private final Context mContext;
    /**
     * Child views by id, filled by findViewById.
     */
    private final SparseArray<View> mSparseArray;

    /**
     * Size last applied to the layout params, used to skip setLayoutParams when nothing changed.
     */
    private int mWidth = -981;
    private int mHeight = -981;
    // Sizes last passed to setLayout, before margins are removed.
    private int mRequestWidth = -981;
    private int mRequestHeight = -981;


    public BaseHolder2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mSparseArray = new SparseArray<>();
    }

    public BaseHolder2(int resId, ViewGroup viewGroup) {
        this(LayoutInflater2.from(viewGroup.getContext()).inflate(resId, viewGroup, false));
    }

    /**
     * Returns this so it can be chained when the holder is created.
     */
    public BaseHolder2 setMinHeight(int minHeight) {
        itemView.setMinimumHeight(minHeight);
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A found view is stored so later calls skip the tree search. A missing view is stored as
     * null, which SparseArray.get cannot tell from no entry, so it is searched for again on each
     * call.
     */
    public <T extends View> T findViewById(int id) {
        View view = mSparseArray.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mSparseArray.put(id, view);
        }
        return CastUtil.cast(view);
    }


    /**
     * false means GONE, not INVISIBLE, so the view also gives up its space.
     */
    public <T extends View> T findViewById(int id, boolean visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return (T) view;
    }

    public <T extends View> T findViewById(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * text is tried as a string resource id; if the lookup throws, the number itself is shown, so
     * setText(id, 42) with no such resource shows "42".
     */
    public void setText(int id, int text) {
        TextView textView = findViewById(id);
        if (textView == null) return;
        try {
            textView.setText(getContext().getString(text));
        } catch (Exception e) {
            textView.setText(String.valueOf(text));
        }
    }



    public void setHint(int id, CharSequence hint) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setHint(hint);
        }
    }

    public void setHint(int id, int hint) {
        TextView textView = findViewById(id);
        if (textView == null) return;
        try {
            textView.setHint(getContext().getString(hint));
        } catch (Exception e) {
            textView.setHint(String.valueOf(hint));
        }
    }

    public ImageView findImageById(int id) {
        return findViewById(id);
    }

    public ImageView findImageById(int id, boolean visibility) {
        return findViewById(id, visibility);
    }

    public ImageView findImageById(int id, int visibility) {
        return findViewById(id, visibility);
    }

    public void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int id, boolean visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setImageResource(int id, int drawableId){
        ImageView imageView = findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }


    public Drawable getCircleDrawable(int size) {
        // Same as getCircleDrawable(size, color) with a fixed default color.
        return getCircleDrawable(size, Color.parseColor("#EDEDED"));
    }


    public Drawable getCircleDrawable(int size, int color) {
        // The key is size and color joined by an underscore, for example "48_" followed by the
        // color's int value. A size of 0 or less leaves the oval without an intrinsic size, so it
        // takes whatever bounds it is given.
        final String key = size + "_" + color;
        Drawable drawable = mCircleDrawableMap.get(key);
        if (drawable == null) {
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setShape(GradientDrawable.OVAL);
            if(size > 0){
                colorDrawable.setSize(size, size);
            }
            colorDrawable.setColor(color);
            drawable = colorDrawable;
            mCircleDrawableMap.put(key, drawable);
        }
        return drawable;
    }

    public Drawable getRoundDrawable(int size, int color, float cornerRadius) {
        // Corner radius is part of the key, so each size, color and radius combination is built
        // once per holder.
        final String key = size + "_" + color + "_" + cornerRadius;
        Drawable drawable = mRoundDrawableMap.get(key);
        if (drawable == null) {
            GradientDrawable roundDrawable = new GradientDrawable();
            roundDrawable.setShape(GradientDrawable.RECTANGLE);
            if(size > 0){
                roundDrawable.setSize(size, size);
            }
            roundDrawable.setCornerRadius(cornerRadius);
            roundDrawable.setColor(color);
            drawable = roundDrawable;
            mRoundDrawableMap.put(key, drawable);
        }
        return drawable;
    }

    public int getColor(int color){
        // color is a color resource id resolved against the holder's context.
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * The size given is the outer size including margins. For example, width 300 with 10 + 10
     * margins sets 280. MATCH_PARENT is kept as it is; any other negative result becomes
     * WRAP_CONTENT. itemView must already have layout params.
     */
    public void setLayout(int width, int height){
        // Set when either dimension changed, so unchanged sizes do not call setLayoutParams again
        // and request another layout.
        boolean isBind = false;
        // The request is stored before margins are removed, so setLayoutWidth and setLayoutHeight
        // subtract margins from the original value rather than from an already reduced one.
        mRequestWidth = width;
        mRequestHeight = height;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        // Only MarginLayoutParams have margins to subtract; other params get the sizes unchanged.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if(width != ViewGroup.LayoutParams.MATCH_PARENT){
                // Width subtracts the start and end margins; height subtracts the top and bottom
                // margins.
                width -= (marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd());
                if(width < 0){
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            if(height != ViewGroup.LayoutParams.MATCH_PARENT){
                height -= (marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
                if(height < 0 ){
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        if(mWidth != width){
            isBind = true;
            layoutParams.width = width;
            mWidth = width;
        }
        if(mHeight != height){
            isBind = true;
            layoutParams.height = height;
            mHeight = height;
        }

        if(isBind){
            itemView.setLayoutParams(layoutParams);
        }
    }

    public void setLayout(int layout){
        setLayout(layout,  layout);
    }

    public void setLayoutWidth(int width){
        // Example: after setLayout(300, 200) with 10 px margins on every side, the params are 280
        // x 180; setLayoutWidth(400) calls setLayout(400, 200), so the width becomes 380 and the
        // height stays 180.
        setLayout(width, mRequestHeight);
    }

    public void setLayoutHeight(int height){
        setLayout(mRequestWidth, height);
    }


    public <T extends BaseAdapter2> void setOnItemClickListener(final T adapter,
                                                                final BaseAdapter2.OnAdapterItemClickListener<T> onItemClickListener,
                                                                final int position) {
        // position is captured at bind time, so the listener reports it until the row is bound
        // again; a null listener removes the click listener.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(adapter, v, position));
        } else {
            itemView.setOnClickListener(null);
        }
    }

    public <T extends BaseAdapter2> void setOnItemChildClickListener(View view, final T adapter,
                                                                     final BaseAdapter2.OnAdapterItemClickListener<T> onItemClickListener,
                                                                     final int position) {
        // A null view, such as an id that findViewById did not find, is ignored.
        if (view == null) {
            return;
        }
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> onItemClickListener.onItemClick(adapter, v, position));
        } else {
            view.setOnClickListener(null);
        }
    }

    public <T extends BaseAdapter2> void setOnItemChildClickListener(int id, final T adapter,
                                                                     final BaseAdapter2.OnAdapterItemClickListener<T> onItemClickListener,
                                                                     final int position) {
        setOnItemChildClickListener(findViewById(id), adapter, onItemClickListener, position);
    }

    public void setPadding(int left, int top, int right, int bottom){
        itemView.setPadding(left, top, right, bottom);
    }

    public void setPaddingLeft(int left){
        // Each single-side setter keeps the other three paddings; these use left and right, not
        // start and end.
        itemView.setPadding(left, itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    public void setPaddingTop(int top){
        itemView.setPadding(itemView.getPaddingLeft(), top,
                itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    public void setPaddingRight(int right){
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                right, itemView.getPaddingBottom());
    }

    public void setPaddingBottom(int bottom){
        itemView.setPadding(itemView.getPaddingLeft(),  itemView.getPaddingTop(),
                itemView.getPaddingRight(), bottom);
    }

}
