/*
 * Shows a full-width action sheet for a web page URL that is passed in the arguments. Copy and
 * Facebook share are handled here. Refresh and share-to-friend are passed to a listener set by the
 * host, which tells them apart by the view id. Every tap on any of the five buttons dismisses the
 * dialog, including cancel, which has no other action.
 */
package com.ixvavex.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.R;
import com.ixvavex.util.ShareUtils;

public class WebActionDialogFragment extends NormalDialogFragment implements View.OnClickListener {
    private String url;
    private View.OnClickListener listener;
    public static WebActionDialogFragment newInstance(String url) {
        WebActionDialogFragment fragment = new WebActionDialogFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be built by newInstance, since the URL is read only from the
        // arguments.
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.web_action_layout, container, false);

        DisplayMetrics elem = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(elem);
        root.setMinimumWidth(elem.widthPixels);

        root.findViewById(R.id.btn_refresh).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_share_fb).setOnClickListener(this);
        root.findViewById(R.id.btn_copy).setOnClickListener(this);
        root.findViewById(R.id.btn_share_friend).setOnClickListener(this);

        return root;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any id not listed, such as btn_cancel, falls through to dismiss() with no other action.
        switch (v.getId()) {
            case R.id.btn_copy:
                ShareUtils.copyToPasteBoard(url, true);
                break ;
            case R.id.btn_refresh:
                // Refresh and share-to-friend both go to the same external listener, so it must
                // switch on v.getId(); with no listener set, these taps only close the dialog.
                if (listener != null)
                    listener.onClick(v);
                break ;
            case R.id.btn_share_fb:
                shareToFacebook(url);
                break ;
            case R.id.btn_share_friend:
                if (listener != null)
                    listener.onClick(v);
                break ;
        }
        // Dismisses after every click, so a refresh or share request always also closes the sheet.
        dismiss();
    }

    /**
     * Uses the app name as the quote (the SDK has no link title any more) and link as the URL. getActivity() must be non-null, so call
     * this only while the fragment is attached.
     */
    public void shareToFacebook(String link) {
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setQuote(getResources().getString(R.string.app_name))
                .setContentUrl(Uri.parse(link))
                .build();
        ShareDialog.show(getActivity(), shareContent);
    }

}
