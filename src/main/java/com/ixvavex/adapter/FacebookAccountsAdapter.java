/*
 * Copies the given accounts into its own list and builds one page per account from an inflated
 * binding. The ViewPager adds and removes pages through instantiateItem and destroyItem, and the
 * page's root view also serves as the key object. mCurrent is changed only by setCurrent, not by
 * swiping, and setCurrent scrolls the pager only after attachToViewPager has stored it.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.databinding.ItemFacebookAccountBinding;
import com.ixvavex.model.FBUser;
import com.ixvavex.util.GlideCircleCropTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the Facebook accounts used on this device before, one account per page with avatar,
 * nickname and id; the account used last is marked.
 */
public class FacebookAccountsAdapter extends PagerAdapter {

    private final List<FBUser> mData = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrent;

    public FacebookAccountsAdapter(List<FBUser> data) {
        // A null list gives a pager with no pages. The elements are copied, so later changes to
        // the caller's list do not change the pages.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void attachToViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.setAdapter(this);
    }

    /**
     * Makes the account at the position the current one and shows its page.
     */
    public void setCurrent(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mCurrent = position;
        // The check skips an animated scroll when the pager already shows that page.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * @return the current account, or null when there is none
     */
    public FBUser getCurrent() {
        // mCurrent starts at 0, so with an empty list this returns null. Otherwise it is the first
        // account until setCurrent is called.
        return mCurrent < mData.size() ? mData.get(mCurrent) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the whole match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // The view is inflated without attaching it to the container, because it is added
        // explicitly just before it is returned.
        ItemFacebookAccountBinding binding = ItemFacebookAccountBinding.inflate(LayoutInflater.from(context), container, false);
        FBUser user = mData.get(position);
        Glide.with(context).load(user.getAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(binding.ivAvatar);
        binding.tvNick.setText(user.getNickname());
        binding.tvId.setText("ID: " + user.getUserId());
        // The "last used" label shows only for the account flagged as the last login.
        binding.tvLastUse.setVisibility(user.isLastLogin() ? View.VISIBLE : View.GONE);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
