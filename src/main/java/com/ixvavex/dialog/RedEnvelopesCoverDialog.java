/*
 * Shows the user's red envelope covers as a grid in a rounded bottom sheet and reports the chosen
 * cover to a caller-supplied callback. The cover passed to newInstance travels through the
 * fragment arguments and is read back in onViewCreated. There it is used to mark the current item
 * once the asynchronously loaded list arrives. Each pick goes through onCheckedChanged, which
 * blocks covers whose VIP or noble level is above the user's and opens a prompt leading to the
 * matching upgrade page.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.RedEnvelopesCoverAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RedEnvelopesCover;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;

public class RedEnvelopesCoverDialog extends BaseDialogFragment {

    /**
     * Stores the cover under the same key that onViewCreated reads. A null cover is allowed and
     * just means nothing is preselected.
     */
    public static RedEnvelopesCoverDialog newInstance(RedEnvelopesCover data) {
        Bundle args = new Bundle();
        args.putSerializable("red_envelopes_cover", data);

        RedEnvelopesCoverDialog fragment = new RedEnvelopesCoverDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional listener for accepted picks. When it is null, picks still pass the level checks but
     * nobody is notified.
     */
    private Action1<RedEnvelopesCover> mCall;

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public RedEnvelopesCoverDialog setCheckedCall(Action1<RedEnvelopesCover> call) {
        mCall = call;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog d = new BaseBottomSheetDialog(context, false);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        float radius = ResUtil.dimenDp(10);
        // Radii come in x/y pairs starting at top-left and going clockwise. Only the top two
        // corners are rounded, which suits a sheet anchored to the bottom edge.
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        d.setContentViewBackground(shape);

        // The height is 65% of the screen height but never less than the screen width. For
        // 1920x1080 that is max(1248, 1080) = 1248; a squat 1000x1080 screen gives max(650, 1080)
        // = 1080.
        int h = CastUtil.parseInt(DeviceDisplay.instance.getHeight() * 0.65f);
        d.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(h, DeviceDisplay.instance.getWidth()));
        d.setDimAmount(0.5f, false);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_envelopes_cover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // May be null; it is only used to preselect an item after the list loads.
        RedEnvelopesCover cover = (RedEnvelopesCover) new BundleGet(getArguments()).getSerializable("red_envelopes_cover");
        RecyclerView rv = root.findViewById(R.id.recycler_view);

        root.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        RedEnvelopesCoverAdapter adapter = new RedEnvelopesCoverAdapter();
        adapter.setItemSupportsChangeAnimations(false);
        adapter.setGridLayoutManager(2, 1, false);
        adapter.attachToRecyclerView(rv);
        adapter.setOnCheckedChangeListener(this::onCheckedChanged);

        // The list is fetched asynchronously. Preselection happens inside the callback because
        // setCurrentById needs the items to be present.
        SongDataMgr3.with(this)
                .getUserCoverList()
                .into(RedEnvelopesCover.class, (res, list, code) -> {
                    if (res.isSuccessful()) {
                        adapter.setData(list);
                        if (cover != null) {
                            adapter.setCurrentById(cover.getId());
                        }
                    } else {
                        // On failure the grid stays empty and only the server's toast text is
                        // shown.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Gate for the adapter's selection changes. Returns false, after showing an upgrade prompt,
     * when the user's level is too low, and true once the callback has been told.
     */
    private boolean onCheckedChanged(RedEnvelopesCoverAdapter adapter, int position) {
        // The non-null variant lets the level comparisons below run without a null check.
        UserInfo user = MiniUserMgr.get().getNonNullUser(getLastUserId());
        RedEnvelopesCover cover = adapter.getItem(position);
        // A level of 0 means no requirement. For example, a cover needing VIP 3 is refused for a
        // VIP 2 user.
        if (cover.getVipLevel() > 0 && user.getVipLevel() < cover.getVipLevel()) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.change_cover_err)
                    .setMessage(R.string.change_cover_err_vip)
                    .setMessageTextSize(15)
                    .setMessageTextColor(Color.parseColor("#333333"))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.become_vip, v -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return false;
        }

        // Only reached when the VIP check passes, so a cover with both requirements needs both
        // levels, and the VIP prompt wins.
        if (cover.getNobleLevel() > 0 && user.getNobleLevel() < cover.getNobleLevel()) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.change_cover_err)
                    .setMessage(R.string.change_cover_err_noble)
                    .setMessageTextSize(15)
                    .setMessageTextColor(Color.parseColor("#333333"))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.become_noble, v -> ActivityUtil.startWebActivity(R.string.noble_center_des, HURL.$.NOBLE_CORE))
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return false;
        }

        if (mCall != null) {
            mCall.onAction(cover);
        }
        return true;
    }
}
