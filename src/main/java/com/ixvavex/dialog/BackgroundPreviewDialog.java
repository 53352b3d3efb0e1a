/*
 * Previews a room or chat background in a dialog showing the name, the description and an image
 * loaded by path. The two factories build the same arguments, except that chat also sets is_chat;
 * this flag changes the card's corner radius and hides the default cover image. Tapping anywhere
 * on the root view closes the dialog.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.widget.HappyAnimView;

public class BackgroundPreviewDialog extends BaseDialogFragment {

    public static BackgroundPreviewDialog room(String name, String desc, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("desc", desc);
        bundle.putString("image", url);
        BackgroundPreviewDialog dialog = new BackgroundPreviewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static BackgroundPreviewDialog chat(String name, String desc, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("desc", desc);
        bundle.putString("image", url);
        // room() leaves this key out, so the room style applies whenever the flag reads as false.
        bundle.putBoolean("is_chat", true);
        BackgroundPreviewDialog dialog = new BackgroundPreviewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_background_preview, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The whole root view is the close target.
        root.setOnClickListener(v -> dismiss());
        BundleGet bundleGet = new BundleGet(getArguments());
        boolean isChat = bundleGet.getBoolean("is_chat");
        CardView cardView = root.findViewById(R.id.cv_cover_parent);
        HappyAnimView coverView = root.findViewById(R.id.av_cover);
        ImageView basicCover = root.findViewById(R.id.iv_def);
        TextView tvName = root.findViewById(R.id.tv_name);
        TextView tvDesc = root.findViewById(R.id.tv_desc);
        tvName.setText(bundleGet.getString("name"));
        tvDesc.setText(bundleGet.getString("desc"));
        // setRadius takes pixels: chat uses an 8dp value converted to pixels, and room uses 1px.
        cardView.setRadius(isChat ? ResUtil.dimenDpInt(8) : 1f);
        // INVISIBLE hides the default image but keeps its space in the layout.
        basicCover.setVisibility(isChat ? View.INVISIBLE : View.VISIBLE);
        coverView.setResourcesPath(bundleGet.getString("image"));
    }
}
