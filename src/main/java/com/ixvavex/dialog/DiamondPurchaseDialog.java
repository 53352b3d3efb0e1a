/*
 * Shows a promotional diamond-purchase image from a DiamondPurchaseEntry passed in the arguments,
 * with a close icon and an optional animated button. The entry is read in onViewCreated and the
 * views are wired there, but initData only runs from onStart, so the images and button visibility
 * are refreshed each time the fragment starts. The entry's show type decides whether the button
 * appears, and onClick reads it as the shared showType field to choose which view opens the
 * recharge page. Dismissal is forwarded to a listener registered through setOnDismissListener.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.ixvavex.R;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.mode_v.DiamondPurchaseEntry;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.TextUtil;

import java.util.UUID;

public class DiamondPurchaseDialog extends AppCompatDialogFragment implements View.OnClickListener{

    private ImageView mIvImg;
    private ImageView mIvBtn;

    public static final String DIAMOND_PURCHASE_ENTRY = "DiamondPurchaseEntry";

    /**
     * Null when no arguments were set; initData and onClick both check for null before using it.
     */
    private DiamondPurchaseEntry entry;

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Parsed from the entry in initData; 1 means the separate button is shown and is the only
     * clickable purchase target.
     */
    private int showType;

    public static DiamondPurchaseDialog newInstance(DiamondPurchaseEntry entry){
        DiamondPurchaseDialog fragment = new DiamondPurchaseDialog();
        Bundle args = new Bundle();
        args.putParcelable(DIAMOND_PURCHASE_ENTRY, entry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed so the layout's image fills the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diamond_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entry = getArguments() !=null ? (DiamondPurchaseEntry) getArguments().getParcelable(DIAMOND_PURCHASE_ENTRY) : null;
        initViews(view);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    private void initViews(View view){
        mIvImg = view.findViewById(R.id.iv_img);
        mIvImg.setOnClickListener(this);
        mIvBtn = view.findViewById(R.id.iv_btn);
        mIvBtn.setOnClickListener(this);
    }

    private void initData(){
        if(null != entry){
            // An empty show type, as TextUtil.isEmpty judges it, counts as 0, which hides the
            // button.
            int type = TextUtil.isEmpty(entry.getShowType()) ? 0 : Integer.parseInt(entry.getShowType());
            showType = type;
            mIvBtn.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
            // A new random signature on each load makes Glide's cache key unique, so the icon is
            // fetched again on every start instead of reusing a cached result.
            Glide.with(getActivity())
                    .load(entry.getIcon())
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mIvImg);

            // The button image is only loaded when showType is 1, and it gets the breathe
            // animation when it is shown.
            if(mIvBtn.getVisibility() == View.VISIBLE){
                Glide.with(getActivity())
                        .load(entry.getIconBtn())
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .animate(R.anim.anim_breathe)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(mIvBtn);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        if(getDialog() != null && getDialog().getWindow() != null){
            // The window background is made transparent before the data loads, so only the
            // layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        initData();
    }

    public void show(FragmentManager manager, String tag) {
        // The fragment is added without a back stack entry, and commitAllowingStateLoss lets this
        // run even after the host has saved its state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public DiamondPurchaseDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mOnDismissListener != null) {
            // The listener receives the fragment's own dialog rather than the dialog argument.
            mOnDismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_img:
                // With showType 1 the image does nothing; otherwise control falls through to the
                // button case, so tapping the image opens the recharge page.
                if(showType == 1) return;
            case R.id.iv_btn:
                // The web page opens only when a recharge URL is present, reusing the entry icon
                // as the banner image.
                if(entry!=null && !TextUtil.isEmpty(entry.getRecharge_url())){
                    ActivityUtil.startBannerWebActivity(new BannerInfo(entry.getIcon(), entry.getRecharge_url(), "歡樂語音儲值優惠", ""));
                }
                break;
        }
    }
}
