/*
 * Shows gallery pictures in a full-screen black pager. start posts the list and the starting page
 * as a sticky EventBus event, then launches the activity without any Intent extras. onCreate reads
 * that event, removes it and hands the list to a GalleryAdapter. The event must therefore be
 * posted before the activity is created.
 */
package com.torvinor.bauhinia.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvinor.bauhinia.activity.BaseActivity;
import com.torvinor.bauhinia.event.GalleryImageEventSticky;
import com.torvinor.bauhinia.gallery.GalleryImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Full-screen pager over pictures, opened at a chosen page. Like GalleryGridUI it gets the list
 * through a sticky EventBus event.
 */
public class GalleryUI extends BaseActivity {

    public static void start(Context context, ArrayList<GalleryImage> galleryImages, int position, boolean isEnterFromGrid) {
        EventBus.getDefault().postSticky(new GalleryImageEventSticky("GalleryUI", galleryImages, position, isEnterFromGrid));
        Intent intent = new Intent(context, GalleryUI.class);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<GalleryImage> galleryImages, int position) {
        start(context, galleryImages, position, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewPager pager = new ViewPager(this);
        // A fragment-backed pager adapter attaches its page fragments to the pager by its view id,
        // so a code-built pager needs a generated one.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);

        Object sticky = EventBus.getDefault().getStickyEvent(GalleryImageEventSticky.class);
        if (sticky instanceof GalleryImageEventSticky) {
            GalleryImageEventSticky event = (GalleryImageEventSticky) sticky;
            // Removing the event consumes it, so a later launch without a new start call will not
            // reuse the old list.
            EventBus.getDefault().removeStickyEvent(sticky);
            pager.setAdapter(new GalleryAdapter(getSupportFragmentManager(), event.getGalleryImages()));
            // false jumps straight to the chosen page without the scroll animation.
            pager.setCurrentItem(event.getPosition(), false);
        }
    }
}
