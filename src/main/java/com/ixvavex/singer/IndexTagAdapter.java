/*
 * Shows IndexTagInfo entries, grouped by first letter, as FlowLayout tags with a title entry
 * inserted before each letter group, and lets a letter scroll the enclosing ScrollView to its
 * group. The constructor builds the titles and a letter-to-position map in init. getView captures
 * the FlowLayout and its ScrollView and marks title views with tag 1. changeToValue uses a mapped
 * position as a FlowLayout child index.
 */
package com.ixvavex.singer;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.singer.model.IndexTagInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PinyinUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexTagAdapter extends TagAdapter<IndexTagInfo> {
    private static final String TAG = IndexTagAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<IndexTagInfo> mDatas;
    /**
     * Keyed by first letter as a char. After init it holds the list position of that letter's
     * title entry; until the second loop it holds the position of the group's first data entry.
     */
    private SparseIntArray mMap;
    private ScrollView mScrollView;
    private FlowLayout mFlowLayout;
    public IndexTagAdapter(List<IndexTagInfo> datas) {
        super(datas);
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(AppApplication.getContext());
        mMap = new SparseIntArray();
        // init adds entries to the very list passed in, so the caller's list also gains the title
        // entries.
        init();
    }

    private void init() {
        char key = '\0';
        int index = 0;
        //生成索引字母key，value=初始索引值,并标记使用的索引字母
        List<Character> keyList = new ArrayList<>();
        for (IndexTagInfo data : mDatas) {
            // Entries sharing a first letter must be contiguous to get one title per letter; a
            // letter met again later is mapped to its later position.
            char alaph = data.firstAleph;
            //如果是新索引字母
            if (alaph != key) {
                key = alaph;
                mMap.put(key, index);

                keyList.add(key);
            }

            index++;

        }

        //生成标题索引索引
        int keyCount = keyList.size();
        // offset counts the titles already inserted, since each insertion shifts every later entry
        // one place. Example with letters A,A,B,C: the map starts A=0, B=2, C=3; titles go in at
        // 0, 2+1=3 and 3+2=5, giving T_A,A,A,T_B,B,T_C,C.
        int offset = 0;
        for (int i = 0; i < keyCount; i++) {
            char c = keyList.get(i);
            index = mMap.get(c);
            String title;
            // Uppercase ASCII letters become a 1-based number (A=1 to Z=26) for
            // PinyinUtils.getAlphabet; any other char is shown as it is. Both are padded with
            // tabs.
            if (c >= 'A' && c <= 'Z') {
                title = "\t" + PinyinUtils.getAlphabet(c - 'A' + 1) + "\t";
            } else {
                title = "\t" + String.valueOf(c) + "\t";
            }

            IndexTagInfo indexTagInfo = new IndexTagInfo(title);
            indexTagInfo.type = IndexTagInfo.TITLE_TYPE;

            mDatas.add(index + offset, indexTagInfo);
            mMap.put(c, index + offset);
            offset++;

        }
    }

    public List<IndexTagInfo> getData(){
        return mDatas;
    }

    public void changeToValue (char c) {
        // The ScrollView is only known after getView has found one two levels above the
        // FlowLayout; until then this does nothing.
        if (mScrollView == null) {
            return;
        }
        int index = mMap.indexOfKey (c);
        if (index >= 0) {
            int key = mMap.get(c);
            // The bound check skips positions that have no child yet; getY is relative to the
            // FlowLayout.
            if (key < mFlowLayout.getChildCount()) {
                View child = mFlowLayout.getChildAt(key);
                mScrollView.scrollTo(0, (int)child.getY());
                LogUtils.e(TAG, "pis: y : %f", child.getY());
            }
        } else {
            LogUtils.e(TAG, "index is not exist");
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, IndexTagInfo t) {
        if (mFlowLayout == null) {
            ViewParent viewParent = parent.getParent().getParent();
            if (viewParent != null && viewParent instanceof ScrollView) {
                mScrollView = (ScrollView) viewParent;
            }
            mFlowLayout = parent;
        }

        TextView tv = (TextView) inflater.inflate(R.layout.tag_textview,
                parent, false);
        tv.setText(t.name);
        // Title entries get tag 1, which IndexTagFlowLayout reads as a positive Integer tag to
        // give that view its own line.
        IndexTagInfo indexTagInfo = mDatas.get(position);
        if (indexTagInfo.type != IndexTagInfo.DEFAULT_TYPE) {
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextColor(Color.BLACK);
            tv.setTag(1);
        }
        return tv;
    }

}
