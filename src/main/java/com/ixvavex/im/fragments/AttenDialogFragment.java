/*
 * Shows a dialog that lists the strings passed as "args" above a cancel button. Tapping a row
 * hands the row position and the "info" Parcelable to the registered OnItemClickListener, then
 * closes the dialog. newInstance stores both values in the argument bundle, and setInfo can
 * replace the Parcelable later. The cancel title can be set before or after the view exists.
 */
package com.ixvavex.im.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.fragments.NormalDialogFragment;

public class AttenDialogFragment extends NormalDialogFragment{

    /**
     * Filled from the "args" argument only when onCreateView runs with arguments, and null until
     * then.
     */
    public String[] args;
    private OnItemClickListener mListener;
    public View.OnClickListener mCancelListener=null;
    private String mCancelTitle;
    /**
     * Resolves the resource through the application context, so it can be called before the
     * fragment is attached.
     */
    public void setCancelButtonTitle(int title){
        mCancelTitle= AppApplication.getContext().getString(title);
        setCancelButtonTitle(mCancelTitle);
    }
    /**
     * Keeps the title for the next onCreateView and, when the view already exists, also updates
     * the visible cancel label at once.
     */
    public void setCancelButtonTitle(String title){
        mCancelTitle = title;
        if (getView() != null) {
            TextView cancel = (TextView) getView().findViewById(R.id.cancel);
            if (cancel != null) {
                cancel.setText(mCancelTitle);
            }
        }
    }

    /**
     * The cancel label starts as the R.string.cancel text until one of the setters replaces it.
     */
    public AttenDialogFragment(){
        mCancelTitle=AppApplication.getContext().getString(R.string.cancel);
    }

    public static AttenDialogFragment newInstance(String[] args,Parcelable info) {
        AttenDialogFragment fragment = new AttenDialogFragment();

        Bundle b = new Bundle();
        b.putStringArray("args", args);
        b.putParcelable("info", info);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Has an effect only when arguments exist, as they do after newInstance. The click handler
     * reads "info" when a row is tapped, so a later call changes what the listener receives.
     */
    public void setInfo(Parcelable info){
        Bundle b=getArguments();
        if(b!=null){
            b.putParcelable("info", info);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_attention, container, false);
        Bundle b = getArguments();
        ListView lv = (ListView)v.findViewById(R.id.list);
        if (b != null) {
            args = b.getStringArray("args");
            // Each string becomes one row of R.layout.dialog_text, with the text placed in
            // R.id.text.
            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_text,R.id.text,args);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Parcelable info=null;
                    // Read again at click time rather than captured when the view was built, so
                    // setInfo calls made after creation are honoured.
                    Bundle b=getArguments();
                    if(b!=null){
                        info=b.getParcelable("info");
                    }
                    if(mListener!=null){
                        mListener.onClickItem(parent,view,position,info);
                    }
                    // Dismissing with state loss allowed means the close still goes ahead if the
                    // host has already saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }

        TextView cancel=(TextView)v.findViewById(R.id.cancel);
        cancel.setText(mCancelTitle);
        // The optional cancel callback runs first, and the dialog is dismissed whether or not one
        // is set.
        cancel.setOnClickListener(view->{
            if (mCancelListener != null) {
                mCancelListener.onClick(view);
            }
            dismiss();
        });
        return v;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the list view, the tapped row, its zero-based position and the stored "info", which
     * is null when none was put in the arguments.
     */
    public interface OnItemClickListener {
        void onClickItem(ViewGroup viewGroup,View view,int position,Parcelable info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume because the dialog window exists by then; the dialog spans the full
        // width and its height wraps the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
