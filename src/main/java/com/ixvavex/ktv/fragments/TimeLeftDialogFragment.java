/*
 * Shows a centered countdown dialog that starts from the "second" argument, or 10 if it is absent,
 * and ticks once a second. When the count runs out, the dialog dismisses itself and calls the
 * OnTimeOverListener with false; pressing confirm_to_sing_tv dismisses it and calls the listener
 * with true. onDestroyView sets mIsDestroy, which stops any pending tick.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.fragments.NormalDialogFragment;

/**
 * Function: 余量提示框
 */

public class TimeLeftDialogFragment extends NormalDialogFragment {

    private static final String TIME_NAME = "second";
    private TextView mLeftTimeTv;
    private int mLeftTime;

    /**
     * The flag is true when the user confirmed and false when the countdown expired.
     */
    interface  OnTimeOverListener {
        void onOver(boolean init);
    }

    private OnTimeOverListener mTimeOverListener;
    private boolean mIsDestroy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_time_left, container, false);
        initViews(view);
        timeLeftGo(view);
        return view;
    }

    /**
     * Stores the start value under the "second" key, which initViews reads back.
     */
    public static TimeLeftDialogFragment newInstance(int left) {
        Bundle args = new Bundle();
        args.putInt(TIME_NAME,left);
        TimeLeftDialogFragment frag = new TimeLeftDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    private void timeLeftGo(final View view) {
        // Each tick decrements and then displays the value, and reschedules while the value is
        // still 0 or more; starting from 10, the label shows 9 down to 0, then -1s on the eleventh
        // tick, when the dialog closes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the view is destroyed, so no tick touches a dismissed
                // dialog.
                if (mIsDestroy) {
                    return;
                }
                mLeftTime -= 1;
                mLeftTimeTv.setText(mLeftTime + "s");
                if (mLeftTime >= 0) {
                    timeLeftGo(view);
                } else {
                    dismissAllowingStateLoss();
                    if (mTimeOverListener != null) {
                        mTimeOverListener.onOver(false);
                    }
                }

            }
        },1000);


    }

    private void initViews(View view) {
        mLeftTime = getArguments().getInt(TIME_NAME,10);
        TextView tv = (TextView) view.findViewById(R.id.time_left_tv);
        tv.setText(mLeftTime + "s");
        mLeftTimeTv = tv;
        view.findViewById(R.id.confirm_to_sing_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mTimeOverListener != null) {
                    mTimeOverListener.onOver(true);
                }
            }
        });
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean needFullWidth() {
        return false;
    }

    @Override
    protected int getIOAnimation() {
        return R.style.CenterInOutAnimation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsDestroy = true;
    }

    public void setOnTimeOverListener(OnTimeOverListener listener) {
        mTimeOverListener = listener;
    }
}
