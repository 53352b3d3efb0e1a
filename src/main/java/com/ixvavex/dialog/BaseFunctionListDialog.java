/*
 * Bottom-anchored dialog that lists strings from datas in a RecyclerView and forwards taps to an
 * abstract item handler in the subclass. Size, gravity, theme and bottom margin are set before the
 * base onCreate reads them. The list is bound in onStart, so datas must be set through setDatas
 * before the dialog starts.
 */
package com.ixvavex.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.Util;

import java.util.List;

/**
 * Subclasses supply the item-click handler; the list content comes only from datas.
 */
public abstract class BaseFunctionListDialog extends BaseCustomDialog implements EasyBothAdapter.OnItemClickListener {
    public static final String DATA = "data";
    public List<String> datas;
    private RecyclerView recycler;

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public int tag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        /**设置大小 style*/
        setDialogSize(Util.dip2px(getContext(), 365.0F), WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        setDialogTheme(DLG_STYLE_DEFAULT);
        marginBottom = Util.dip2px(getContext(), 28.0F);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_function, container, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = findViewWithId(R.id.recycler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start, so the list reflects datas as it is at each
        // onStart.
        RecyclerViewHelper.wrapToList(recycler, 0);
        FunctionAdapter adapter = new FunctionAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view, int position) {
        // Passes the adapter's click straight to the subclass's abstract handler.
        OnItemClickListener(view, position);
    }

    abstract void OnItemClickListener(View view, int position);


    class FunctionAdapter extends EasyBothAdapter<FunctionAdapter.Holder> {

        @Override
        public int getChildItemCount() {
            // A null list shows no rows instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
            return new Holder(LayoutInflater.from(BaseFunctionListDialog.this.getContext()).inflate(R.layout.dialog_item_function, parent, false));
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int childPosition) {
            ((Holder) holder).bindData(childPosition);
        }

        class Holder extends BaseHolder {

            private TextView tv_text;

            public Holder(View itemView) {
                super(itemView);
                tv_text = itemView.findViewById(R.id.tv_text);
            }

            @Override
            public void bindData(int position) {
                // Guards the bind against an empty list; rows only exist when getChildItemCount
                // returned a positive count.
                if (datas.isEmpty()) {
                    return;
                }
                String data = datas.get(position);
                tv_text.setText(data);
            }
        }
    }
}
