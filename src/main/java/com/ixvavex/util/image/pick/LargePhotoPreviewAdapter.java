/*
 * Binds a list of image Uris to large preview items, inflating item_photo_picker_preview_large and
 * loading each Uri into its image view with Glide.
 */
package com.ixvavex.util.image.pick;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.wigets.LayoutInflater2;

class LargePhotoPreviewAdapter extends BaseArrayAdapter<Uri> {

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_photo_picker_preview_large, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, Uri item) {
        ImageView iv = holder.findImageById(R.id.image);
        // Glide loads asynchronously, so a recycled view simply gets the newer request for its
        // current item.
        Glide.with(context).load(item).into(iv);
    }

    public int dataSize() {
        // Counts the Uris held in the inherited mData list.
        return mData.size();
    }
}
