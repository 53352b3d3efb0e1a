/*
 * Fragment base with typed view lookups, an activity-context accessor and a leak watch on destroy.
 * Every find helper goes through findViewById, which reads getView(). They work only while the
 * fragment has a view; before onCreateView returns or after the view is destroyed, getView() is
 * null and the call throws. The casts are unchecked, so a wrong id type fails with
 * ClassCastException.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.AppApplication;
import com.ixvavex.family.utils.LifeCycleListener;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment implements LifeCycleListener {

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public ImageView findImageViewById(int id) {
        return (ImageView) findViewById(id);
    }

    public ImageButton findImageButtonById(int id) {
        return (ImageButton) findViewById(id);
    }

    public Button findButtonById(int id) {
        return (Button) findViewById(id);
    }

    public EditText findEditTextById(int id) {
        return (EditText) findViewById(id);
    }

    public RadioButton findRadioButtonById(int id) {
        return (RadioButton) findViewById(id);
    }

    public CheckBox findCheckBoxById(int id) {
        return (CheckBox) findViewById(id);
    }

    public SeekBar findSeekBarById(int id) {
        return (SeekBar) findViewById(id);
    }

    public ProgressBar findProgressBarById(int id) {
        return (ProgressBar) findViewById(id);
    }

    public Switch findSwitchById(int id) {
        return (Switch) findViewById(id);
    }

    public ListView findListViewById(int id) {
        return (ListView) findViewById(id);
    }

    public GridView findGridViewById(int id) {
        return (GridView) findViewById(id);
    }

    public LinearLayout findLinearLayoutById(int id) {
        return (LinearLayout) findViewById(id);
    }

    public FrameLayout findFrameLayoutById(int id) {
        return (FrameLayout) findViewById(id);
    }

    public RelativeLayout findRelativeLayoutById(int id) {
        return (RelativeLayout) findViewById(id);
    }
    public AbsoluteLayout findAbsoluteLayoutById(int id) {
        return (AbsoluteLayout) findViewById(id);
    }

    /**
     * Returns the hosting activity, or null when the fragment is detached.
     */
    public Context getContext() {
        return this.getActivity();
    }

    /**
     * Returns the child manager, so fragments added through it nest inside this one.
     */
    public FragmentManager getSupportFragmentManager() {
        return this.getChildFragmentManager();
    }

    public void setVisible(int visible) {
        getView().setVisibility(visible);
    }

    /**
     * T is inferred from the assignment target, so a type mismatch throws ClassCastException where
     * the result is used.
     */
    public <T> T findViewWithId(int viewId){
        return (T) findViewById(viewId);
    }

    @Override
    public boolean isActive() {
        // Active only while attached to an activity that is not finishing.
        return getActivity()!=null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this fragment to LeakCanary after destruction, so it is reported if it stays
        // reachable. Skipped when no watcher is available.
        RefWatcher refWatcher = AppApplication.getRefWatcher(getContext());
        if(null!= refWatcher)
            refWatcher.watch(this);
    }
}
