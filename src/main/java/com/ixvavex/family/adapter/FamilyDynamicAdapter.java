/*
 * Reuses FeedAdapter as it is, with no overrides; the constructor passes the list and the activity
 * straight to it.
 */
package com.ixvavex.family.adapter;

import android.app.Activity;

import com.ixvavex.adapter.FeedAdapter;
import com.ixvavex.model.FeedInfo;

import java.util.List;

/**
 * 家族动态适配器
 */

public class FamilyDynamicAdapter extends FeedAdapter {
    public FamilyDynamicAdapter(List<FeedInfo> datas, Activity activity) {
        super(datas, activity);
    }
}
