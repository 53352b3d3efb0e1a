/*
 * Abstract base for list screens that switch between loading, empty, error and success views.
 * onActivityCreate inflates a shared shell, puts the subclass's target view into the container,
 * prepends an action bar, shows loading, and only then calls onViewInitCompeleted. Subclasses can
 * therefore rely on getTargetView having run before onViewInitCompeleted, and can call the state
 * methods from it. The tip view's button is routed to the subclass's retry.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.family.views.TipContentView;

public abstract class LoadingListActivity extends BaseActivity implements TipContentView.OnTipViewHandler {

    private TipContentView mTipView;
    private View loading;
    protected FrameLayout fl_container;
    private View targetView;
    private LinearLayout ll_base;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_loading_list);
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        // A subclass may return null; every state method checks targetView before changing its
        // visibility.
        targetView = getTargetView();
        if(targetView != null){
            fl_container.addView(targetView);
        }
        loading = (View) findViewWithId(R.id.loading);
        mTipView = (TipContentView) findViewById(R.id.tipView);
        mTipView.setOnTipViewHandler(this);
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        View action_bar = getActionView();
        if(action_bar != null){
            // Index 0 places the action bar above the container; a null action view leaves the
            // shell without one.
            ll_base.addView(action_bar,0);
        }
        // Loading is shown before onViewInitCompeleted, so a subclass that calls success or empty
        // synchronously there replaces it at once.
        loading();
        onViewInitCompeleted();
    }




    protected String getEmptyTipMessage(){
        return getString(R.string.no_any_more);
    }

    protected View getActionView(){
        // Inflated without a parent, then attached by onActivityCreate; the title text comes from
        // getActionTitle, which returns null in this base class.
        View action_bar = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        TextView tv_title = (TextView) action_bar.findViewById(R.id.action_title);
        tv_title.setText(getActionTitle());
        return action_bar;
    }

    protected void loading(){
        if(targetView != null) {
            targetView.setVisibility(View.GONE);
        }
        loading.setVisibility(View.VISIBLE);
        mTipView.setVisibility(View.GONE);
    }

    /**
     * The tip text comes from getEmptyTipMessage, which subclasses may override; the error view
     * uses the tip view's own text.
     */
    protected void empty(){
        if(targetView != null) {
            targetView.setVisibility(View.GONE);
        }
        mTipView.empty(getEmptyTipMessage());
        mTipView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    protected void error(){
        if(targetView != null) {
            targetView.setVisibility(View.GONE);
        }
        mTipView.error();
        mTipView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Only success shows the target view; loading, empty and error all hide it.
     */
    protected void success(){
        if(targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        mTipView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    @Override
    public final void onTipButtonClick(View v) {
        retry(v);
    }

    protected String getActionTitle(){
        return null;
    }

    protected abstract View getTargetView();

    protected abstract void onViewInitCompeleted();

    protected abstract void retry(View v);
}
