/*
 * Shows a bottom sheet listing the user's works with their ranks in a competition zone, plus an
 * icon for the chosen time range. Callers chain setData and setTimeType, either before the view
 * exists or while it is showing. The values are stored in fields first, and onViewCreated applies
 * them when it builds the views. Later calls push the new values straight into the views while
 * isActive() is true. Tapping a row can open WorkActivity for that work.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.MyWorkAreaRankAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAreaRankListDialog extends BaseDialogFragment {

    /**
     * Owned copy of the rank rows; the adapter is always given this list, so rows supplied before
     * the view exists are still shown when it is built.
     */
    private final List<CompetitionZoneSongRank> mData = new ArrayList<>();
    /**
     * Raw time-range key; it is applied to mIvTimeType in onViewCreated and again on each later
     * setTimeType call while the dialog is active.
     */
    private String mTimeType;
    private ImageView mIvTimeType;
    private MyWorkAreaRankAdapter mMyAreaRankAdapter;


    /**
     * Replaces the rows with a copy of data; a null argument leaves the list empty. Returns this
     * so calls can be chained on one line.
     */
    public MyWorkAreaRankListDialog setData(List<CompetitionZoneSongRank> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        // Before the view is created the adapter is null, so the rows just wait in mData until
        // onViewCreated hands them over.
        if (isActive() && mMyAreaRankAdapter != null) {
            mMyAreaRankAdapter.setData(mData);
        }

        return this;
    }

    public MyWorkAreaRankListDialog setTimeType(String timeType) {
        mTimeType = timeType;

        if (isActive() && mIvTimeType != null) {

            // The key is passed through TextUtil.string before matching. Six keys map to
            // time-range icons, and any other value, such as "quarter", shows the plain oval
            // drawable.
            switch (TextUtil.string(mTimeType)) {
                case "yesterday":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastday_1);
                    break;
                case "week":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_week_1);
                    break;
                case "month":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_month_1);
                    break;
                case "day":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_day_1);
                    break;
                case "last_month":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastmonth_1);
                    break;
                case "last_week":
                    mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastweek_1);
                    break;
                default:
                    mIvTimeType.setImageResource(R.drawable.oval_ededed);
            }
        }
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        // Full width, and 80% of the display height from DeviceDisplay; on a 2000 px tall screen
        // this gives (int)(2000 * 0.8f) = 1600 px.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceDisplay.instance.getHeight() * 0.8f));
        dialog.setDimAmount(0.1f, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_work_area_rank_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());

        mIvTimeType = view.findViewById(R.id.iv_time_type);
        // The same key-to-icon mapping as setTimeType. It is repeated here because a time type set
        // before the view existed could not be drawn then.
        switch (TextUtil.string(mTimeType)) {
            case "yesterday":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastday_1);
                break;
            case "week":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_week_1);
                break;
            case "month":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_month_1);
                break;
            case "day":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_day_1);
                break;
            case "last_month":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastmonth_1);
                break;
            case "last_week":
                mIvTimeType.setImageResource(R.mipmap.btn_area_rank_lastweek_1);
                break;
            default:
                mIvTimeType.setImageResource(R.drawable.oval_ededed);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The order matters: the click handler, layout manager and data are set up before the
        // adapter is attached to the RecyclerView.
        mMyAreaRankAdapter = new MyWorkAreaRankAdapter();
        mMyAreaRankAdapter.setOnItemClickListener(this::onItemClick);
        mMyAreaRankAdapter.setLinearLayoutManager();
        mMyAreaRankAdapter.setData(mData);
        mMyAreaRankAdapter.attachToRecyclerView(recyclerView);
    }

    /**
     * Only the event code 1273818 opens WorkActivity with the row's work id; every other event
     * code is ignored.
     */
    private void onItemClick(int event, CompetitionZoneSongRank item, int position) {
        // item click event
        if (event == 1273818) {
            WorkActivity.start(getContext(), item.getId());
        }
    }
}
