/*
 * Shows a report form for one red envelope, with a reason picked from a radio group and up to four
 * images shown in four fixed slots, and then submits the report. onViewCreated wires the slots and
 * buttons and starts mImagePaths as an empty list. initAddImageButton redraws every slot from that
 * list after each pick or delete. onImageClick turns a slot's resource name into its index and,
 * from that index, either opens the picker or offers deletion. onCommitClick shows a loading
 * dialog, sends the envelope number and the reason type, and decides from the result code whether
 * to close.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.CastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 举报红包弹窗
 *
 */
public class RedEnvelopesReportDialog extends BaseDialogFragment {

    /**
     * Matches the four image slots, so the picker's limit is the number of free slots.
     */
    private static final int MAX_IMAGE = 4;
    private List<ImageView> mImageViews;
    private RadioGroup mRadioGroup;
    private String mRedEnvelopeNo;
    private List<String> mImagePaths;
    /**
     * Null means onCreateDialog uses 0.65. The value is read only when the dialog is created.
     */
    private Float mDimAmount;

    public static RedEnvelopesReportDialog newInstance(String redEnvelopeNo) {
        Bundle args = new Bundle();
        args.putString("red_envelope_no", redEnvelopeNo);
        RedEnvelopesReportDialog fragment = new RedEnvelopesReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public RedEnvelopesReportDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        float dimAmount = 0.65f;
        if (mDimAmount != null) {
            dimAmount = mDimAmount;
        }
        return new BaseDialog(context)
                .setContentViewBackground(Color.WHITE, 6)
                .setDimAmount(dimAmount, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_envelopes_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivImage1 = view.findViewById(R.id.iv_image_1);
        ImageView ivImage2 = view.findViewById(R.id.iv_image_2);
        ImageView ivImage3 = view.findViewById(R.id.iv_image_3);
        ImageView ivImage4 = view.findViewById(R.id.iv_image_4);
        ivImage1.setOnClickListener(this::onImageClick);
        ivImage2.setOnClickListener(this::onImageClick);
        ivImage3.setOnClickListener(this::onImageClick);
        ivImage4.setOnClickListener(this::onImageClick);
        mRadioGroup = view.findViewById(R.id.radio_group);
        view.findViewById(R.id.btn_negative).setOnClickListener((view1) -> dismiss());
        view.findViewById(R.id.btn_positive).setOnClickListener(this::onCommitClick);

        // Falls back to "0" when no arguments were given.
        mRedEnvelopeNo = getArguments() != null ? getArguments().getString("red_envelope_no") : "0";
        mImagePaths = new ArrayList<>();
        // This order matches iv_image_1 to iv_image_4, so list index equals slot number minus one,
        // which onImageClick depends on.
        mImageViews = Arrays.asList(ivImage1, ivImage2, ivImage3, ivImage4);
        initAddImageButton();
    }

    private void initAddImageButton() {
        // The first n slots show the n picked images, center-cropped with rounded corners.
        for (int i = 0; i < Math.min(mImageViews.size(), mImagePaths.size()); i++) {
            String imagePath = mImagePaths.get(i);
            ImageView imageView = mImageViews.get(i);
            Glide.with(mContext)
                    .load(imagePath)
                    .bitmapTransform(new CenterCrop(requireContext()), new GlideRoundTransform(mContext, 3))
                    .into(imageView);
        }

        int imagePathSize = mImagePaths.size();
        // Only when fewer than four images are picked does the next free slot show the add button;
        // with 2 images, slot index 2 shows it.
        if (imagePathSize < mImageViews.size()) {
            mImageViews.get(imagePathSize).setImageResource(R.drawable.ic_add_button);
        }
        // Slots after the add button are blanked, so an image left from before a deletion does not
        // remain; with 2 images, only slot index 3 is cleared.
        for (int i = imagePathSize + 1; i < mImageViews.size(); i++) {
            mImageViews.get(i).setImageDrawable(new ColorDrawable());
        }
    }

    private void onImageClick(View view) {
        // The slot index comes from the view's resource entry name: "iv_image_3" becomes "3", and
        // 3 minus 1 gives 2.
        int position = CastUtil.parseInt(getResources().getResourceEntryName(view.getId()).replace("iv_image_", "")) - 1;
        // Only the add-button slot opens the picker, capped at the space left; with 1 image
        // picked, at most 3 more can be chosen.
        if (position == mImagePaths.size()) {
            new PhotoPicker()
                    .setMax(MAX_IMAGE - mImagePaths.size())
                    .setOnPickCallback((images) -> {
                        mImagePaths.addAll(images);
                        initAddImageButton();
                    })
                    .start(this);
        } else if (position < mImagePaths.size()) {
            BottomMenuDialog.newInstance(new int[]{R.string.delete})
                    .setLightStatus(false)
                    .setOnMenuClickListener((dialog, id, which) -> {
                        dialog.dismiss();
                        // Removes by index, so later paths shift down one place, and the redraw
                        // shows them one slot earlier.
                        mImagePaths.remove(position);
                        initAddImageButton();
                    })
                    .show(this);
        }
    }

    private void onCommitClick(View view) {
        LoadingDialog d = new LoadingDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setTitle(null)
                .setDimAmount(0f, true)
                .show(this);
        int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
        // The reason type is parsed from the checked radio button's entry name; for example,
        // "cb_2" gives 2.
        String reason = getResources().getResourceEntryName(checkedRadioButtonId).replace("cb_", "");
        int reasonType = CastUtil.parseInt(reason);
        SongDataMgr3.with(this)
                .redEnvelopeReportEnvelope(mRedEnvelopeNo, reasonType)
                .call(res -> {
                    // The loading dialog closes on every result before any branch runs.
                    d.dismiss();
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.report_success);
                        dismiss();
                    } else if (res.getCode() == 215501) {  // 已经举报过该红包
                        TipHelper.showShort(R.string.red_envelope_reported);
                        dismiss();
                    } else if (res.getCode() == 215504) {
                        TipHelper.showShort(res.getToast());
                        dismiss();
                    } else if (res.getCode() == 215502) {
                        TipHelper.showShort(res.getToast());
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }


}
