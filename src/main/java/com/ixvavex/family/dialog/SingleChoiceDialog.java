/*
 * Shows a list of strings as a single-choice dialog with a check box on each row and reports taps
 * to a caller-supplied listener. The factory methods put the title, the rows and the initial
 * position into the fragment arguments. onCreate reads them back into fields, and onCreateDialog
 * builds an AlertDialog around a RecyclerView. That view is driven by the nested ArrayAdapter,
 * which checks only the row at the selected position. Rows come either from a plain string array
 * or from Parcelable OnItemBindInfo items, whose getContent text becomes the row label.
 */
package com.ixvavex.family.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends DialogFragment implements EasyBothAdapter.OnItemClickListener {

    /**
     * Argument keys; the plain-array and bind-info keys are alternatives, read in that order by
     * onCreate.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_DATA_LIST = "data_List";
    private static final String KEY_POS ="position";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE ="type";
    /**
     * Row labels for the adapter; null when no data arrived or the bind-info list was empty.
     */
    private String[] datas;

    private List<OnItemBindInfo> mBindDatas;

    private ArrayAdapter mAdapter;
    private int selectedPos;
    private String title;
    private OnItemClickListener mListener;

    public static final int TYPE_DEFAULT =0;
    public static final int TYPE_STYLE_1 =1;
    private int type;

    /**
     * No position is stored, so onCreate falls back to 0 and the first row starts checked.
     */
    public static SingleChoiceDialog newInstance(String title, String... data) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,title);
        args.putStringArray(KEY_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }

    public static SingleChoiceDialog newInstance(int selectPos,String title, String... data) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,title);
        args.putStringArray(KEY_DATA, data);
        args.putInt(KEY_POS,selectPos);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or this
     * throws ClassCastException.
     */
    public static SingleChoiceDialog newInstance(int selectPos,String title,List<OnItemBindInfo> data) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,title);
        args.putParcelableArrayList(KEY_DATA_LIST, (ArrayList<? extends Parcelable>) data);
        args.putInt(KEY_POS,selectPos);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Any exception while reading arguments, such as a null Bundle, is caught and printed, leaving
     * the fields at their defaults.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            title = getArguments().getString(KEY_TITLE,null);
            // If both keys were present, the string array wins and the bind-info list is ignored.
            if(getArguments().containsKey(KEY_DATA)){
                datas =getArguments().getStringArray(KEY_DATA);
            }else if(getArguments().containsKey(KEY_DATA_LIST)){
                mBindDatas =getArguments().getParcelableArrayList(KEY_DATA_LIST);
                int size =0;
                if(mBindDatas!=null){
                    size = mBindDatas.size();
                }
                // A null or empty list leaves datas null, which the adapter treats as zero rows.
                if(size>0){
                    datas =new String[size];
                    for (int i=0;i<size;i++){
                        datas[i]= mBindDatas.get(i).getContent();
                    }
                }
            }
            selectedPos =getArguments().getInt(KEY_POS,0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(getContext());
            int pading = Util.dip2px(getContext(),16);
            t.setPadding(pading, pading, pading, pading/2);
            t.setTextColor(Color.BLACK);
            t.setText(title);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            builder.setCustomTitle(t);
        }

        RecyclerView recyclerView = new RecyclerView(getContext());
        RecyclerViewHelper.wrapToVerticalList(recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        builder.setView(recyclerView);
        // The adapter is created once and reused if the dialog is rebuilt, so the listener is
        // attached only once.
        if(mAdapter==null){
            mAdapter =new ArrayAdapter(datas);
            mAdapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(mAdapter);
        // Applied after setAdapter; setSelected calls notifyDataSetChanged, so rows rebind with
        // the new check state.
        mAdapter.setSelected(selectedPos);
        return builder.create();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DialogFragment setItemClickListener(OnItemClickListener listener) {
        mListener =listener;
        return this;
    }

    /**
     * Receives the dialog, the tapped position and the total row count.
     */
    public static interface OnItemClickListener{
        void onClick(DialogFragment dlg, int position,int size);
    }

    @Override
    public void onClick(View v, int position) {
        if(mListener!=null){
            mListener.onClick(this,position,datas.length);
        }
    }

    public static class ArrayAdapter extends EasyBothAdapter<RecyclerView.ViewHolder>{

        public String[] mDatas;


        /**
         * Any negative value leaves every row unchecked.
         */
        private int mSelectedPos;
        public ArrayAdapter(String[] datas) {
            mDatas = datas;
        }

        public void setSelected(int selectedPos){
            mSelectedPos =selectedPos;
            notifyDataSetChanged();
        }

        @Override
        public int getChildItemCount() {
            return mDatas==null?0:mDatas.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            // The inflated layout must contain tv_content and cbo_check, which ItemHolder looks
            // up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_check_1,parent,false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseHolder)holder).bindData(position);
        }


        public class ItemHolder extends BaseHolder{
            public TextView tv_content;
            public CheckBox cbo_check;


            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                tv_content = (TextView) findViewWithId(R.id.tv_content);
                cbo_check = (CheckBox) findViewWithId(R.id.cbo_check);
            }

            /**
             * Text from the first newline onward is drawn at 80% size; for "Home\nsecond line",
             * index is 4 and the span covers "\nsecond line".
             */
            @Override
            public void bindData(int position) {
                String content = mDatas[position];
                if(!TextUtils.isEmpty(content)){
                    SpannableStringBuilder str=new SpannableStringBuilder(content);
                    int index = content.indexOf("\n");
                    if(index!=-1){
                        str.setSpan(new RelativeSizeSpan(0.8f), index, content.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_content.setText(str);
                }else {
                    tv_content.setText(content);
                }
                // Every bind sets the check box explicitly, because recycled holders would
                // otherwise keep a previous row's state.
                if(mSelectedPos>=0 && mSelectedPos ==position){
                    cbo_check.setChecked(true);
                }else {
                    cbo_check.setChecked(false);
                }
            }
        }

    }

    /**
     * Parcelable so the items can travel in the fragment arguments; getContent supplies each row's
     * label.
     */
    public interface OnItemBindInfo extends Parcelable {
        String getContent();
    }

}
