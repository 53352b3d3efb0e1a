/*
 * RecyclerView adapter whose items are Views built elsewhere, one per page. Each row inflates a
 * container, and Holder.bindData moves the View at that position into it. setDatas replaces the
 * list when given a non-null one and always refreshes.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.util.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class KtvChatPageAdapter extends BaseRecyclerViewAdapter<KtvChatPageAdapter.Holder>{

    /**
     * CHAT_IM is CHAT_ALL plus one, so the two values are 0 and 1.
     */
    public static final int CHAT_ALL = 0;
    public static final int CHAT_IM = CHAT_ALL +1; //聊天

    private Context mContext;
    private List<View> datas;
    public KtvChatPageAdapter(Context context) {
        mContext = context;
        // The field has no initializer, so this check always passes and the list is always
        // created.
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    /**
     * A null argument keeps the current pages but still triggers a refresh.
     */
    public void setDatas(List<View> data) {
        if (data != null) {
            datas.clear();
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_ktv_chat_page, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // The count is the number of page Views, one row per page.
        return datas.size();
    }


    /**
     * Holds the container that receives the page View for its position.
     */
    class Holder extends BaseHolder {

        private LinearLayout ktvChatPageRv;

        public Holder(View itemView) {
            super(itemView);
            ktvChatPageRv = (LinearLayout) itemView.findViewById(R.id.content);
        }

        @Override
        public void bindData(int position) {
           View view =  datas.get(position);
            // Clearing the container first leaves exactly one page in a recycled row. Since a View
            // can have only one parent, the page is first taken out of any other container it is
            // still attached to.
            ktvChatPageRv.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            ktvChatPageRv.addView(view,layoutParams);
        }
    }
}
