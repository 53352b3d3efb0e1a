/*
 * Builds each banner page by inflating the banner_item_simple card unattached to the container and
 * handing its imageView and the item to the inherited loadImage; the root it returns is the page.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.databinding.BannerItemSimpleBinding;
import com.ixvavex.model.BannerInfo;

/**
 * {@link SimpleImageBanner} whose pages are cards (layout banner_item_simple) holding the picture.
 */
public class SimpleImageBanner2 extends SimpleImageBanner {

    public SimpleImageBanner2(Context context) {
        super(context);
    }

    public SimpleImageBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(ViewGroup container, BannerInfo item) {
        // Passing false for attachToRoot leaves adding the card to the caller, which receives it
        // as the return value.
        BannerItemSimpleBinding binding = BannerItemSimpleBinding.inflate(LayoutInflater.from(getContext()),
                container, false);
        loadImage(binding.imageView, item);
        return binding.getRoot();
    }
}
