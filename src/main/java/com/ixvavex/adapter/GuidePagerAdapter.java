/*
 * Shows a swipeable guide, one full-screen image per drawable, with an open button that leaves the
 * guide. instantiateItem inflates each page once and keeps it in mCaches by position, so
 * onPageScrolled can later find that page's button and show it only on the last page. For that to
 * happen, the adapter must also be registered as the pager's page change listener. Tapping the
 * button runs onClick, which records that the first install is complete, starts MainActivity and
 * finishes the hosting activity.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.utils.ActivityUtils;

/**
 * description：guide Pager adapter
 */
public class GuidePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener ,View.OnClickListener{
    private Drawable[] drawables;
    /**
     * Page views by position. They are kept after destroyItem, so a page swiped back into range
     * reuses its view.
     */
    private SparseArray<View> mCaches;

    public GuidePagerAdapter(Drawable[] drawables){
        this.drawables = drawables;
        mCaches = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return drawables == null ? 0 : drawables.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mCaches.get(position);
        if (view == null) {
            // Inflated without a parent; ViewPager gives the view its own layout params when
            // addView runs below.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide, null);
            mCaches.put(position, view);
        }
        ImageView imageView =(ImageView)view.findViewById(R.id.img_container);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawables[position]);
        View img_open = view.findViewById(R.id.img_open);
        // Every page's button goes to the same onClick, which does not check which page it came
        // from.
        img_open.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * position is the leftmost visible page. The open button shows only while that is the last
     * page, so with 4 drawables it shows when position is 3.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(position == drawables.length -1 ){
            mCaches.get(position).findViewById(R.id.img_open).setVisibility(View.VISIBLE);
        }else {
            mCaches.get(position).findViewById(R.id.img_open).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        Configure.ins().savefirstInstallCompelete();
        ActivityManager.startActivity(MainActivity.class);
        Activity activity = ActivityUtils.getActivityFromView(v);
        if(activity != null){
            activity.finish();
        }
    }
}
