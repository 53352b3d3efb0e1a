/*
 * Fills a three-column thumbnail grid, loading each image path with Glide, center-cropped. Cells
 * are recycled through a ViewHolder kept in the view's tag. New cells get a fixed height derived
 * from the screen width. Reused cells are reset to a placeholder before the next load.
 */
package com.torvinor.bauhinia.gallery.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvinor.bauhinia.gallery.GalleryImage;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class GalleryGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<GalleryImage> imagesList;
    private final int screenWidth;

    public GalleryGridAdapter(Context context, List<GalleryImage> imagesList, int screenWidth) {
        this.context = context;
        this.imagesList = imagesList;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public GalleryImage getItem(int position) {
        return imagesList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryImage item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gallery_activity_gallery_grid_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.child_image);
            setConvertViewSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Resetting to the placeholder stops a recycled cell from showing its previous image
            // while the new one loads.
            viewHolder.imageView.setImageResource(R.drawable.gallery_picture_place_holder);
        }
        viewHolder.imageView.setTag(item.path);
        // Strings containing ":/", such as URLs or content URIs, go to Glide as-is. Anything else
        // is treated as a local file path.
        if (item.path .contains(":/")) {
            Glide.with(context).load(item.path).centerCrop().into(viewHolder.imageView);
        } else {
            Glide.with(context).load(new File(item.path)).centerCrop().into(viewHolder.imageView);
        }
        return convertView;
    }

    private void setConvertViewSize(View convertView) {
        // Height is a third of the screen width minus 8 px, so a 1080 px screen gives 360 - 8 =
        // 352 px. The width follows the column through MATCH_PARENT.
        int gridChildImageViewWidth = screenWidth / 3;
        int horizontalSpacing = 8;
        int gridChildImageViewHeight = gridChildImageViewWidth - horizontalSpacing;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridChildImageViewHeight);
        convertView.setLayoutParams(layoutParams);
    }

    public static class ViewHolder {
        public ImageView imageView;
    }
}
