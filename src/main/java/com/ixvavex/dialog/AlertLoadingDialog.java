/*
 * Shows a loading dialog with a title and a progress line, whose cancelability comes from the
 * factory arguments. A negative listener, set through setLisenter or setNegativeClickListener, is
 * called when the dialog is cancelled. Text can be changed after the view exists through setTitle
 * and setProgressText.
 */
package com.ixvavex.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvavex.R;

public class AlertLoadingDialog extends DialogFragment implements View.OnClickListener{

    TextView titleText;
    TextView tv_progress;

    private View.OnClickListener negativeClickListener;


    /**
     * The title and cancel flag go into the fragment arguments so that onCreateView can read them
     * again after the fragment is recreated.
     */
    public static AlertLoadingDialog newInstance(String title,boolean isCancel)
    {
        AlertLoadingDialog fragment = new AlertLoadingDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("cancelable", isCancel);
        fragment.setArguments(args);
        return fragment;
    }


    public void setLisenter(View.OnClickListener listener)
    {
        setNegativeClickListener(listener);
    }

    public void setTitle(String str) {
        // Before onCreateView has run, titleText is null and the call does nothing; a null string
        // is shown as empty.
        if(titleText != null) {
            titleText.setText(str != null ? str : "");
        }
    }

    public void setProgressText(String str){

        // Like setTitle, this only takes effect once onCreateView has bound tv_progress.
        if(tv_progress != null) {
            tv_progress.setText(str != null ? str : "");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_loading_alert, container, false);
        // Defaults to cancelable when the argument is absent.
        boolean isCancel = getArguments().getBoolean("cancelable", true);
        setCancelable(isCancel);

        titleText = (TextView)view.findViewById(R.id.title);


        String title = getArguments().getString("title", "");
        // An empty title keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(title))
        {
            titleText.setText(title);
        }

        tv_progress = (TextView)view.findViewById(R.id.tv_progress);


        return view;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener is called with a null View, so any listener passed in must not dereference
        // its argument.
        View.OnClickListener listener =  AlertLoadingDialog.this.negativeClickListener;
        if(listener != null)
            listener.onClick(null);
    }
}
