/*
 * Shows a dialog with a description text and a button that depends on the user's VIP level, plus a
 * clock showing the current server time. Levels above 1 get a hidden OK button. Lower levels get a
 * visible button that opens the VIP centre web page and then closes the dialog. The description
 * and the last server-time sync live in static fields shared by every instance: newInstance or
 * setAutoReceiveDes and setServerTimeMillis write them, and onViewCreated reads them. The clock is
 * refreshed every second by a task that posts itself again, and it stays hidden until a sync has
 * been recorded.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AutoReceiveBoxDescDialog extends BaseDialogFragment {

    /**
     * Shared by every instance. It is replaced only by a non-empty value, so passing null or ""
     * keeps the previous description.
     */
    private static String sAutoReceiveDes;
    /**
     * Written together with sLocalTimeMillis in setServerTimeMillis; a value of 0 means no sync
     * has happened yet.
     */
    private static long sServerTimeMillis;
    private static long sLocalTimeMillis;

    public static AutoReceiveBoxDescDialog newInstance(String autoReceiveDes) {
        Bundle args = new Bundle();
        args.putString("des", autoReceiveDes);
        // The view reads this static copy, not the "des" argument stored in the bundle.
        setAutoReceiveDes(autoReceiveDes);
        AutoReceiveBoxDescDialog fragment = new AutoReceiveBoxDescDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(context, savedInstanceState);
        // Outside touches are ignored, so the dialog closes only through the close button or the
        // VIP/OK button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_auto_receive_box_des, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvDes = view.findViewById(R.id.tv_des);
        Button btnVip = view.findViewById(R.id.button);
        TextView tvCurrentTime = view.findViewById(R.id.tv_current_time);

        tvDes.setText(sAutoReceiveDes);

        // For example, level 2 takes the first branch and gets a hidden OK button; level 0 or 1
        // gets the open-VIP button.
        int vipLevel = MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel();
        if (vipLevel > 1) {
            btnVip.setText(R.string.ok_ok);
            btnVip.setVisibility(View.GONE);
            btnVip.setBackgroundResource(R.drawable.bg_box_button_1);
            btnVip.setOnClickListener(v -> dismiss());
        } else {
            btnVip.setText(R.string.vip_tip_open_hint);
            btnVip.setVisibility(View.VISIBLE);
            btnVip.setBackgroundResource(R.drawable.bg_box_button_2);
            btnVip.setOnClickListener(v -> {
                ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                dismiss();
            });
        }

        findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        long serverTimeMillis = getServerTimeMillis();
        tvCurrentTime.setText(TextUtil.getString(R.string.current_server_time, sdf.format(serverTimeMillis)));
        // While getServerTimeMillis returns 0 (never synced), the label stays hidden.
        tvCurrentTime.setVisibility(serverTimeMillis > 0 ? View.VISIBLE : View.GONE);
        setTime(sdf, tvCurrentTime);
    }

    // Refreshes the displayed server time once per second.
    private void setTime(SimpleDateFormat sdf, TextView tvCurrentTime) {
        postDelayed(() -> {
            long serverTimeMillis = getServerTimeMillis();
            tvCurrentTime.setText(TextUtil.getString(R.string.current_server_time, sdf.format(serverTimeMillis)));
            tvCurrentTime.setVisibility(serverTimeMillis > 0 ? View.VISIBLE : View.GONE);
            // Each run schedules the next one, so the label keeps ticking once a second after the
            // first post.
            setTime(sdf, tvCurrentTime);
        }, 1000);
    }

    public static void setServerTimeMillis(long time) {
        sServerTimeMillis = time;
        // Records the local clock at the moment of sync, so later reads can add the elapsed local
        // time to the server value.
        sLocalTimeMillis = System.currentTimeMillis();
    }

    // Server time extrapolated from the last sync using the local clock; 0 if never synced.
    public static long getServerTimeMillis() {
        // Example: a sync stores server 36,000,000 at local 5,000; at local 8,000 this returns
        // 8,000 - 5,000 + 36,000,000 = 36,003,000, i.e. three seconds later.
        return sServerTimeMillis == 0 ? 0 : System.currentTimeMillis() - sLocalTimeMillis + sServerTimeMillis;
    }

    public static void setAutoReceiveDes(String autoReceiveDes) {
        if (TextUtil.isNotEmpty(autoReceiveDes)) {
            sAutoReceiveDes = autoReceiveDes;
        }
    }
}
