/*
 * Shows a grid of gallery thumbnails and opens the full-screen viewer for the tapped image. The
 * image list and starting position travel through a sticky EventBus event rather than the Intent.
 * start posts the event, onCreate reads it and passes it to onEventSticky to build the grid, and
 * then the event is removed.
 */
package com.torvinor.bauhinia.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.torvinor.bauhinia.activity.BaseActivity;
import com.torvinor.bauhinia.event.GalleryImageEventSticky;
import com.torvinor.bauhinia.gallery.GalleryImage;
import com.torvinor.imkit.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GalleryGridUI extends BaseActivity {

    private ArrayList<GalleryImage> imagesList;
    private int initialPosition = 0;

    public static void start(Context context, ArrayList<GalleryImage> galleryImages, int position) {
        // The event is posted before the activity is launched, so it is already waiting when
        // onCreate looks it up.
        EventBus.getDefault().postSticky(new GalleryImageEventSticky("GalleryGridUI", galleryImages, position));
        Intent intent = new Intent(context, GalleryGridUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_activity_gallery_grid);

        Object galleryImageEventSticky = EventBus.getDefault().getStickyEvent(GalleryImageEventSticky.class);
        if (galleryImageEventSticky instanceof GalleryImageEventSticky) {
            onEventSticky((GalleryImageEventSticky) galleryImageEventSticky);
            // Removing the event keeps a later launch from reusing this list. If no event is
            // present, initView never runs and the grid stays empty.
            EventBus.getDefault().removeStickyEvent(galleryImageEventSticky);
        }

    }

    public void onEventSticky(GalleryImageEventSticky event) {
        this.imagesList = event.getGalleryImages();
        this.initialPosition = event.getPosition();
        initView();
    }

    //初始化主界面
    private void initView() {
        GridView childGridView = (GridView) findViewById(R.id.child_grid);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        childGridView.setAdapter(new GalleryGridAdapter(GalleryGridUI.this, imagesList, screenWidth));
        // Scrolls the grid so the cell at the passed position is in view.
        childGridView.setSelection(initialPosition);
        childGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Passes the whole list with the tapped position, so the viewer can page through every
            // image from there.
            GalleryUI.start(this, imagesList, position, true);
        });
    }

}
