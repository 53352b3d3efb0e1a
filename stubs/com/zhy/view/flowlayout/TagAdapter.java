/* Stand-in for the zhy flowlayout library (not served by any registry): supplies the tag views of a
 * TagFlowLayout from a list of items. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Makes the view shown for the item at position. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
