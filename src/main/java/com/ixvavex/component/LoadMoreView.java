/*
 * Footer view that inflates simple_nomore_foot and switches between four states by setting its
 * text, spinner visibility and enabled flag. In the normal and failure states the view is enabled.
 * While loading and once everything is loaded it is disabled.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.wigets.LayoutInflater2;

public class LoadMoreView extends LinearLayout {

    protected TextView textView;
    protected ProgressBar mProgress;
/**
 * Read only inside loading(), so changing it does not hide or show a spinner that is already
 * visible.
 */
protected boolean isVisiProgressBar = true;
    public LoadMoreView(Context context) {
        super(context);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setVisiProgressBar(boolean flag) {
        isVisiProgressBar = flag;
    }

    private void init() {
        // Inflates the layout into this view, so the layout must contain R.id.text and
        // R.id.progress for the lookups below.
        LayoutInflater2.from(getContext()).inflate(R.layout.simple_nomore_foot, this);

        textView = (TextView) findViewById(R.id.text);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        // A new footer starts in the normal, clickable state.
        showNormal();
    }

    public void loading() {
        mProgress.setVisibility(isVisiProgressBar?VISIBLE:GONE);
        textView.setText(getContext().getString(R.string.loading_more));
        this.setEnabled(false);
    }

    public void nothing() {
        mProgress.setVisibility(GONE);
        textView.setText(getContext().getString(R.string.loaded_over));

        this.setEnabled(false);
    }

    public void faiture() {
        mProgress.setVisibility(GONE);
        textView.setText(getContext().getString(R.string.loaded_failed_click_to_retry));

        this.setEnabled(true);
    }

    public void showNormal() {
        textView.setText(getContext().getString(R.string.click_load_more));
        mProgress.setVisibility(GONE);
        this.setEnabled(true);
    }

}
