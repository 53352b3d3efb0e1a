/*
 * Shows a bottom-sheet picker of areas grouped under named headings, where the groups are loaded
 * from the network. Builder packs the mode, the preselected area, the hint and the status-bar flag
 * into the arguments, and onViewCreated reads them back. After the fetch, the response is parsed
 * into an ordered map of group name to areas, and each group becomes a title plus a flex-wrapped
 * RecyclerView inside one scrolling layout. Selection is shared through mCurrentArea and by
 * clearing every adapter before one row is marked. In confirm mode the OK button finishes the
 * choice; in single-choice mode a tap closes the dialog after 450 ms.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.Area2;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AreaListDialog extends BaseDialogFragment {
    public static final int MODE_CONFIRM_CHOICE = 0;//最后点击确定键时才确认选择
    public static final int MODE_SINGLE_CHOICE = 1;//选中某项时，就关闭对话框
    /**
     * Read from the "mode" argument in onViewCreated; it decides whether the OK button shows and
     * whether a tap closes the dialog.
     */
    private int mMode;
    /**
     * Starts from the "current_area" argument and is replaced on each new tap; matching uses
     * indexOf and ObjUtil.equals, so it relies on Area2 equality, not identity.
     */
    private Area2 mCurrentArea;
    /**
     * One adapter per group, kept so that a tap in one group can clear the mark in all the others.
     */
    private final List<AreaAdapter> mAreaAdapters = new ArrayList<>();
    private ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    private Action2<AreaListDialog, Area2> mOKClickListener;
    /**
     * Template only: onOKClick copies it into a fresh builder each time and adds its own positive
     * button.
     */
    private AlertDialog3.Builder mOKAlertDialogBuilder;

    public AreaListDialog setOnOKClickListener(Action2<AreaListDialog, Area2> onOKClickListener) {
        mOKClickListener = onOKClickListener;
        return this;
    }

    public AreaListDialog setOnOKClickAlert(AlertDialog3.Builder clickAlert) {
        mOKAlertDialogBuilder = clickAlert;
        return this;
    }

    private boolean isLightStatusBar() {
        // With no arguments, or no such key, the flag is false.
        return getArguments() != null && getArguments().getBoolean("is_light_status_bar");
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, isLightStatusBar());
        // Same 12 value in each of the four corner slots.
        dialog.setContentViewBackground(Color.WHITE, new int[]{12, 12, 12, 12});
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_list, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        // A missing "mode" falls back to confirm mode, which shows the OK button.
        mMode = bundleGet.getInt("mode", MODE_CONFIRM_CHOICE);
        mCurrentArea = bundleGet.getParcelable("current_area");
        String hintTxt = bundleGet.getString("hint");
        Button btnOK = root.findViewById(R.id.btn_ok);
        btnOK.setVisibility(mMode == MODE_CONFIRM_CHOICE ? View.VISIBLE : View.GONE);
        btnOK.setOnClickListener(this::onOKClick);
        mConsecutiveScrollerLayout = root.findViewById(R.id.consecutive_scroller_layout);
        // subscribeIO turns the response into an ordered map, and observable then rebuilds the
        // whole list from that map.
        SongDataMgr3.with(this).getCompetitionZoneLists().subscribe(new SongDataMgr3.Observable<LinkedHashMap<String, List<Area2>>>() {
            @SuppressWarnings("all")
            @Override
            public LinkedHashMap<String, List<Area2>> subscribeIO(HttpRes res) {
                // The LinkedHashMap keeps the server's group order. A repeated group name replaces
                // the earlier list but keeps its first position. A failed response yields an empty
                // map, so only the trailing Space gets added.
                LinkedHashMap<String, List<Area2>> data = new LinkedHashMap<>();
                if (res.isSuccessful()) {
                    JSONArrayParser array = res.getJSONArrayParser();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObjectParser obj = array.getJSONObject(i);
                        String name = obj.getString("name");
                        List<Area2> lists = obj.getList("competition_zone_list", Area2.class);
                        data.put(name, lists);
                    }
                }
                return data;
            }

            @Override
            public void observable(HttpRes res, LinkedHashMap<String, List<Area2>> data) {
                // Clearing adapters and views first means a second delivery replaces the list
                // instead of adding to it.
                mAreaAdapters.clear();
                mConsecutiveScrollerLayout.removeAllViews();
                // Titles get 20dp padding on both sides; each grid gets 20dp on the left and 3dp
                // on the right.
                int right = ResUtil.dimenDpInt(3);
                int left = ResUtil.dimenDpInt(20);
                boolean showTip = false;
                boolean foundCurrent = false;
                for (String keyName : data.keySet()) {
                    List<Area2> area2s = data.get(keyName);
                    TextView title = new AppCompatTextView(mContext);
                    // The hint goes only on the first group's title, and only if it is not empty.
                    // For example, group "A" with hint "tip" shows "A  tip", with "tip" colored
                    // and at 0.75 size.
                    if (!showTip && !TextUtil.isEmpty(hintTxt)) {
                        showTip = true;
                        SpannableStringBuilder str = new SpannableStringBuilder(keyName);
                        SpannableString tip = new SpannableString(hintTxt);
                        tip.setSpan(new ForegroundColorSpan(Color.parseColor("#EA1717")), 0, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tip.setSpan(new RelativeSizeSpan(0.75f), 0, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.append("  ").append(tip);
                        title.setText(str);
                    } else {
                        title.setText(keyName);
                    }
                    title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    title.setPadding(left, 0, left, 0);
                    title.setTextColor(Color.parseColor("#333333"));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(16));
                    title.setMinimumHeight(ResUtil.dimenDpInt(50));
                    mConsecutiveScrollerLayout.addView(title);
                    RecyclerView adapterView = new RecyclerView(mContext);
                    adapterView.setPadding(left, 0, right, 0);
                    mConsecutiveScrollerLayout.addView(adapterView);
                    // A null group list gives an empty adapter, because setData copies only
                    // non-empty lists.
                    AreaAdapter areaAdapter = new AreaAdapter(area2s);
                    // A row tap goes to onItemClick with this group's adapter and the tapped
                    // position.
                    areaAdapter.setOnItemClickListener((a, itemView, pos) -> onItemClick(a, itemView, pos));
                    areaAdapter.setLayoutManager(new FlexboxLayoutManager(getContext()));
                    areaAdapter.attachToRecyclerView(adapterView);
                    mAreaAdapters.add(areaAdapter);
                    // The mark is applied in the first group that contains the current area only;
                    // foundCurrent stops later groups from marking a duplicate.
                    if (area2s != null && !foundCurrent && mCurrentArea != null) {
                        int pos = area2s.indexOf(mCurrentArea);
                        if (pos >= 0) {
                            areaAdapter.setCurrent(pos);
                            foundCurrent = true;
                        }
                    }
                }
                // A 10dp spacer is added after the last group.
                Space space = new Space(mContext);
                space.setMinimumHeight(ResUtil.dimenDpInt(10));
                mConsecutiveScrollerLayout.addView(space);
            }
        });
    }

    private void onItemClick(AreaAdapter parent, View view, int position) {
        // Tapping the area that is already current changes nothing. In single-choice mode it still
        // schedules the close, so reopening and tapping the same area confirms it.
        Area2 area2 = parent.getItem(position);
        if (ObjUtil.equals(area2, mCurrentArea)) {
            if (mMode == MODE_SINGLE_CHOICE) {
                postDelayed(() -> onOKClick(view), 450);
            }
            return;
        }
        // Every group is cleared before the tapped row is marked, so at most one row is selected
        // across all groups.
        for (AreaAdapter current : mAreaAdapters) {
            current.clearCurrent();
        }
        parent.setCurrent(position);
        mCurrentArea = area2;
        //选中某个item，延时关掉
        if (mMode == MODE_SINGLE_CHOICE) {
            postDelayed(() -> onOKClick(view), 450);
        }
    }

    private void onOKClick(View view) {
        // The checks run in order: no selection shows a tip and keeps the dialog open; no listener
        // just closes it; an alert template adds a confirmation step.
        if (mCurrentArea == null) {
            TipHelper.showShort(R.string.please_select_area_rank);
            return;
        }
        if (mOKClickListener == null) {
            dismiss();
            return;
        }
        if (mOKAlertDialogBuilder != null) {
            // The listener runs and the dialog closes only from the alert's positive button;
            // leaving the alert any other way keeps the picker open.
            AlertDialog3.Builder builder = new AlertDialog3.Builder(isLightStatusBar(), mOKAlertDialogBuilder);
            builder.setPositiveButton(v -> {
                        mOKClickListener.onAction(this, mCurrentArea);
                        dismiss();
                    })
                    .show(this);
            return;
        }
        mOKClickListener.onAction(this, mCurrentArea);
        dismiss();
    }

    /**
     * Holds one group's areas and the index of its marked row, refreshing only the rows whose mark
     * changes.
     */
    private static class AreaAdapter extends BaseAdapter2 {

        /**
         * The adapter's own copy, so later changes to the caller's list do not affect it.
         */
        private final List<Area2> mData = new ArrayList<>();
        /**
         * -1 means no row in this group is marked.
         */
        private int mCurrent = -1;
        private Action3<AreaAdapter, View, Integer> mOnItemClickListener;

        public AreaAdapter(List<Area2> data) {
            setData(data);
        }

        public void setData(List<Area2> data) {
            mData.clear();
            if (CollectionUtil.isNotEmpty(data)) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(Action3<AreaAdapter, View, Integer> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_select_area, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            Area2 area2 = mData.get(position);
            TextView tvArea = holder.findViewById(R.id.tv_area_txt);
            tvArea.setText(area2.getName());
            // The selected state is taken from mCurrent on every bind, so a row is repainted when
            // notifyItemChanged reaches it.
            tvArea.setSelected(mCurrent == position);
            tvArea.setOnClickListener(v -> mOnItemClickListener.onAction(this, v, position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public void setCurrent(int current) {
            // Only in-range indexes are refreshed. For example, changing from 2 to 5 refreshes
            // rows 2 and 5, while changing from -1 to 3 refreshes only row 3.
            if (mCurrent != current) {
                int old = mCurrent;
                mCurrent = current;
                if (old >= 0 && old < mData.size()) {
                    notifyItemChanged(old);
                }
                if (current >= 0 && current < mData.size()) {
                    notifyItemChanged(current);
                }
            }
        }

        public void clearCurrent() {
            setCurrent(-1);
        }

        public Area2 getItem(int position) {
            return mData.get(position);
        }
    }

    public static class Builder {
        private final Bundle mArgs = new Bundle();

        public Builder(boolean isLightStatusBar) {
            mArgs.putBoolean("is_light_status_bar", isLightStatusBar);
            // The default hint comes from a string resource; setHint can replace it, and an empty
            // hint hides the tip.
            mArgs.putString("hint", TextUtil.getString(R.string.select_area_rank_tip));
        }

        public Builder() {
            // The no-argument form uses a light status bar.
            this(true);
        }

        public Builder setCurrent(Area2 area2) {
            mArgs.putParcelable("current_area", area2);
            return this;
        }

        public Builder setMode(int mode) {
            mArgs.putInt("mode", mode);
            return this;
        }

        public Builder setHint(String hintTxt) {
            mArgs.putString("hint", hintTxt);
            return this;
        }

        public AreaListDialog create() {
            AreaListDialog dialog = new AreaListDialog();
            dialog.setArguments(mArgs);
            return dialog;
        }
    }

}
