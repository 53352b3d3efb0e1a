/*
 * Supplies a pager with one GalleryFragment per image, each built from that image's path. The
 * constructor copies the given list into the adapter's own list, so later changes to the caller's
 * list don't change the page count.
 */
package com.torvinor.bauhinia.gallery.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torvinor.bauhinia.gallery.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends FragmentPagerAdapter {
    private final List<GalleryImage> mPhotos = new ArrayList<>();

    public GalleryAdapter(FragmentManager fm, List<GalleryImage> galleryImages) {
        super(fm);
        if (galleryImages != null) {
            mPhotos.addAll(galleryImages);
        }
    }

    @Override
    public Fragment getItem(int position) {
        GalleryImage galleryImage = mPhotos.get(position);
        // A null entry gives a fragment with a null path, which loads nothing.
        String path = galleryImage != null ? galleryImage.path : null;
        return GalleryFragment.newInstance(path);
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }
}
