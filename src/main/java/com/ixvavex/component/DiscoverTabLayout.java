/*
 * Wraps a material TabLayout and a search text view for a discover screen. Tab events reach this
 * view, which forwards them to a single external OnTabSelectedListener that can be swapped or
 * cleared at any time. A search click goes to an OnHandleListener with TYPE_CLICK_SEARCH when one
 * is set; otherwise the room search screen opens after the guest-login check.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.ktv.KtvRoomSearchActivity;
import com.ixvavex.manager.ActivityManager;

public class DiscoverTabLayout extends LinearLayout implements View.OnClickListener,TabLayout.OnTabSelectedListener {

    public static final int TYPE_CLICK_SEARCH = 0;
    private TabLayout tabLayout;
    private TextView tv_search;
    private TabLayout.OnTabSelectedListener mListener;
    private OnHandleListener mHandleListener;

    public DiscoverTabLayout(Context context) {
        super(context);
        init();
    }

    public DiscoverTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_discover_tab_layout,this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // This view is the only listener registered on the TabLayout; while mListener is null, tab
        // events are dropped.
        tabLayout.addOnTabSelectedListener(this);
        tv_search = (TextView) findViewById(R.id.search);
        tv_search.setOnClickListener(this);
    }

    public void addTabs(String... tabs){
        // A null array adds nothing. Tabs are appended after any existing ones, and the first tab
        // added to an empty TabLayout is selected automatically. That selection is forwarded only
        // if a listener was set before this call.
        int count = tabs==null?0:tabs.length;
        for(int i=0;i<count;i++){
            String tab = tabs[i];
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
    }

    /**
     * Sets the search view's text, not its hint attribute.
     */
    public void setSearchHint(String text){
        tv_search.setText(text);
    }

    @Override
    public void onClick(View v) {
        // A set OnHandleListener fully replaces the default search navigation.
        if(v.getId()==R.id.search){
            if (mHandleListener != null) {
                mHandleListener.onClick(TYPE_CLICK_SEARCH,v);
            }else{
                if (!LoginController.getInstance().checkGuestLogin(true)) {
                    ActivityManager.startActivity(KtvRoomSearchActivity.class);
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(mListener!=null){
            mListener.onTabSelected(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if(mListener!=null){
            mListener.onTabUnselected(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if(mListener!=null){
            mListener.onTabReselected(tab);
        }
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener){
        mListener = listener;
    }

    /**
     * Returns -1 when the TabLayout has no selected tab.
     */
    public int getSelectedTabPosition(){
        return tabLayout.getSelectedTabPosition();
    }


    public interface OnHandleListener {
        /**
         * 搜索事件
         */
        void onClick(int type,View v);
    }

    public void setOnHandleListener(OnHandleListener listener) {
        mHandleListener = listener;
    }

}
