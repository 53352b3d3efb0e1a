/*
 * A centered dialog fragment that shows a title, an optional description, a text field with a
 * remaining-characters counter, and up to two buttons. newInstance packs the texts into the
 * arguments, and onStart reads them back each time the dialog starts, binding the views and
 * deciding which buttons and divider to hide. Listeners, maxNum and the text gravity are only
 * stored in fields until onStart applies them, so callers should set them before the dialog is
 * shown. A button with no listener of its own dismisses the dialog through onClick.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.util.Util;
import com.ixvavex.utils.EditTextFilter;

/**
 * 输入弹窗
 */

public class EditorInputDialog extends BaseCustomDialog implements View.OnClickListener,TextWatcher {

    private Button cfmButton;
    private Button clsButton;
    private View divide_line;
    private View.OnClickListener positiveClickListener,negativeClickListener;
    private TextView tv_popu_num;
    private int maxNum;
    private EditText edt_popu_input;
    private int contentTextGravity;

    public static EditorInputDialog newInstance(String title, String desc, String content, String hintTxt, String button, String cancButton){

        EditorInputDialog dialog = new EditorInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("content", content);
        bundle.putString("hintTxt", hintTxt);
        // A null button text is stored as an empty string, so onStart's isEmpty check hides the
        // confirm button.
        if(button==null){
            bundle.putString("button", "");
        }else{
            bundle.putString("button", button);
        }
        if(cancButton==null){
            bundle.putString("cancButton", "");
        }else{
            bundle.putString("cancButton", cancButton);
        }
        dialog.setArguments(bundle);
        return dialog;
    }


    public void setLisenter(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.setPositiveClickListener(positiveListener);
        this.setNegativeClickListener(negativeListener);
    }


    public View.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }
    public View.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    /**
     * Reads the bound field, so it only works after onStart has run; surrounding whitespace is
     * dropped.
     */
    public String getEditorInputContent(){
        return edt_popu_input.getText().toString().trim();
    }

    public EditText getEdtInputView(){return edt_popu_input;}

    /**
     * onStart reads this, so it must be set before the dialog starts; zero or a negative value
     * applies no length filter.
     */
    public void setEditorInputMaxNum(int maxNum){
        this.maxNum = maxNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is the screen width less a 30dp margin, with a height that wraps its content.
        setDialogSize(Util.screenWidth-dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popu_edit_windown, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        EditText inputView = (EditText) getView().findViewById(R.id.edt_popu_input);
        // The view is a different object on the first start or after the view is recreated; on a
        // restart with the same view, the typed text is kept and the watcher is not added twice.
        boolean firstBind = inputView != edt_popu_input;
        edt_popu_input = inputView;
        if (firstBind) {
            edt_popu_input.setText(getArguments().getString("content"));
        }
        edt_popu_input.setHint(getArguments().getString("hintTxt"));
        if (firstBind) {
            //监听输入长度
            edt_popu_input.addTextChangedListener(this);
            // Places the cursor after the prefilled content.
            edt_popu_input.setSelection(edt_popu_input.getText().toString().length());
        }
        // setFilters replaces the field's existing filters with the length cap plus
        // EditTextFilter.
        if (maxNum>0) {
            InputFilter[] filterList = new InputFilter[2];
            filterList[0] = new InputFilter.LengthFilter(maxNum);
            filterList[1] = new EditTextFilter();
            edt_popu_input.setFilters(filterList);
        }
        tv_popu_num = (TextView) getView().findViewById(R.id.tv_popu_num);

        // Example: maxNum 20 with content "hello" shows 15; initial content is set before the
        // filter, so a longer text clamps the count to 0; with no limit the raw maxNum is shown.
        tv_popu_num.setText(String.valueOf(maxNum > 0 ? Math.max(0, maxNum - edt_popu_input.getText().toString().length()) : maxNum));

        TextView tv_desc = (TextView) getView().findViewById(R.id.tv_popu_desc);
        if(!TextUtils.isEmpty(getArguments().getString("desc"))){
            tv_desc.setText(getArguments().getString("desc"));
            tv_desc.setGravity(contentTextGravity);
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        TextView tv_title = (TextView) getView().findViewById(R.id.tv_popu_title);
        if(!TextUtils.isEmpty(getArguments().getString("title"))){
            tv_title.setText(getArguments().getString("title"));
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        //cfmButton 确定
        cfmButton = (Button) getView().findViewById(R.id.btn_confirm);
        String button = getArguments().getString("button");
        cfmButton.setText(button);
        Button cancButton = (Button) getView().findViewById(R.id.btn_cancel);
        cancButton.setText(getArguments().getString("cancButton"));
        //中间分割线
        divide_line =  getView().findViewById(R.id.divide_line);

        //clsButton 取消
        clsButton = (Button) getView().findViewById(R.id.btn_cancel);
        // An empty confirm text hides the confirm button and divider, and the cancel button takes
        // the single-button background.
        if(!TextUtils.isEmpty(button)){
            // Reattaches the stored listener now that cfmButton exists; a null listener makes the
            // button dismiss.
            setPositiveClickListener(positiveClickListener);
        }else{
            getView().findViewById(R.id.btn_confirm).setVisibility(View.GONE);
            setSingleBackground(cancButton );
            divide_line.setVisibility(View.GONE);
        }
        // A cancel button is shown only when a negative listener was set; otherwise the confirm
        // button stands alone with zero margins.
        if (negativeClickListener != null) {
            setNegativeClickListener(negativeClickListener);
        } else {
            getView().findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
            setSingleBackground(cfmButton);
            // The cast requires the confirm button's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getView().findViewById(R.id.btn_confirm).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            getView().findViewById(R.id.btn_confirm).setLayoutParams(layoutParams);
        }
    }

    /**
     * Only applied to the description text, and only in onStart.
     */
    public void setTextGravity(int gravity){
        contentTextGravity = gravity;
    }

    /**
     * 隐藏 确定按钮
     */
    public void hideCfmButton(){
        ((Button)getView().findViewById(R.id.btn_confirm)).setVisibility(View.GONE);
        // Relies on divide_line, which onStart binds, so call this after the dialog has started.
        divide_line.setVisibility(View.GONE);
        Button cancButton = (Button)getView().findViewById(R.id.btn_cancel);
        setSingleBackground(cancButton );
    }


    /**
     * 设置确定按钮点击监听，为空时点击关闭弹窗
     */
    public void setPositiveClickListener(View.OnClickListener listener){
        // Before onStart the button is null, so the listener is only stored and attached later in
        // onStart.
        if (cfmButton != null) {
            cfmButton.setOnClickListener(listener == null ? this : listener);
        }
        this.positiveClickListener = listener;
    }

    /**
     * 设置取消按钮点击监听，为空时点击关闭弹窗
     */
    public void setNegativeClickListener(View.OnClickListener listener){
        if (clsButton != null) {
            clsButton.setOnClickListener(listener == null ? this : listener);
        }
        this.negativeClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Fallback handler for buttons that have no listener of their own.
        this.dismiss();
    }

    private void setSingleBackground(Button button) {
        if (button == null) {
            return;
        }
        button.setBackgroundDrawable(getResources().getDrawable( R.drawable.dialog_btn_background_left_right_b ));
    }


    @Override
    public void show(FragmentManager manager, String tagName){
        // Committing while allowing state loss lets the dialog be shown even after the host's
        // state has been saved, without an exception.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tagName);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss(){
        dismissAllowingStateLoss();
    }
    /**
     * 是否显示
     */
    public boolean isShow() {
        return getDialog()==null?false:getDialog().isShowing();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: maxNum 10 with 4 characters typed shows 6; a negative remainder leaves the
        // counter unchanged.
        if (maxNum != 0){
            String input = edt_popu_input.getText().toString();
            int length = input.length();
            int remain = maxNum - length;
            if (remain >= 0){
                tv_popu_num.setText(String.valueOf(remain));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
