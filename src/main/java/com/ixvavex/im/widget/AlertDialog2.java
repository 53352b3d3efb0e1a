/*
 * Shows a message dialog with up to two buttons. Its text comes from the arguments Bundle built by
 * newInstance, and its button callbacks wait in fields until the view exists. onStart fills the
 * views and decides which buttons stay visible: an empty confirm text hides the confirm button,
 * and a null negative callback hides the cancel button.
 */
package com.ixvavex.im.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;

/**
 * 	1. 默认提供确定和取消按钮, 也有提供隐藏确定按钮的操作
 * 	2. 确定按钮文字为空时隐藏确定按钮; 显示时取消按钮的回调为null则隐藏取消按钮
 *
 */
@Deprecated
public class AlertDialog2 extends DialogFragment implements View.OnClickListener {
	private Button cfmButton;
	private Button clsButton;

	/**
	 * 创建对话框
	 * @param content 内容
	 * @param cfmText 确定按钮显示文字
	 * @param cancelText 取消按钮显示文字
	 */
	public static AlertDialog2 newInstance(String content, String cfmText,
										  String cancelText) {
		// Null texts are stored as empty strings, so onStart's emptiness test hides the confirm
		// button; e.g. newInstance(msg, null, "Cancel") leaves only the cancel button.
		AlertDialog2 result =  new AlertDialog2();
		Bundle data = new Bundle();
		data.putString("content", content);
		if(cfmText == null)
		{
			data.putString("button", "");
		}
		else
		{
			data.putString("button", cfmText);
		}
		
		if(cancelText == null)
		{
			data.putString("cancButton", "");
		}
		else
		{
			data.putString("cancButton", cancelText);
		}
		
		result.setArguments(data);
		return result;
	}
	
	public void setLisenter(View.OnClickListener cfmlisenter,View.OnClickListener cancellisteter){
		setPositiveClickListener(cfmlisenter);
		setNegativeClickListener(cancellisteter);
	}

	/**
	 * Passed to setGravity on the content text in onStart; if never set it stays 0, and it must be
	 * set before onStart to take effect.
	 */
	private int contentTextGravity;
	private  View divide_line;
	public View.OnClickListener getPositiveClickListener() {
		return positiveClickListener;
	}

	public View.OnClickListener getNegativeClickListener() {
		return negativeClickListener;
	}

	public void setTextGravity(int contentTextGravity){
		this.contentTextGravity = contentTextGravity;
	}

	private View.OnClickListener positiveClickListener;
	private View.OnClickListener negativeClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_alert2, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		TextView tv_version;
		// Views are looked up here rather than in onCreateView, so cfmButton and clsButton stay
		// null until the fragment starts.
		tv_version = (TextView) getView().findViewById(R.id.tv_version);
		tv_version.setText(getArguments().getString("content"));
		tv_version.setGravity(contentTextGravity);

		cfmButton = (Button) getView().findViewById(R.id.btn_confirm);
		String text = getArguments().getString("button");
		cfmButton.setText(text);

		Button tv_text = (Button) getView().findViewById(R.id.btn_cancel);
		tv_text.setText(getArguments().getString("cancButton"));
		divide_line = getView().findViewById(R.id.divide_line);
		clsButton = (Button) getView().findViewById(R.id.btn_cancel);
		// Re-applies the stored positive callback now that cfmButton exists; with an empty confirm
		// text the button and divider are hidden and the cancel button gets the single-button
		// background.
		if(TextUtil.isNotEmpty(text)) {

			setPositiveClickListener(positiveClickListener);
		}else{
			getView().findViewById(R.id.btn_confirm).setVisibility(View.GONE);
			setSingleBackground(tv_text);
			divide_line.setVisibility(View.GONE);
		}
		// The cancel button stays only if a negative callback was set, whatever its text;
		// otherwise the confirm button fills the row, so its margins are cleared.
		if(negativeClickListener != null)
		{
			setNegativeClickListener(negativeClickListener);
		}else{
			getView().findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			divide_line.setVisibility(View.GONE);
			setSingleBackground(cfmButton);
			LinearLayout.LayoutParams  lineParams = (LinearLayout.LayoutParams)getView().findViewById(R.id.btn_confirm).getLayoutParams();
			lineParams.setMargins(0,0,0,0);
			getView().findViewById(R.id.btn_confirm).setLayoutParams(lineParams);
		}
	}

	/**
	 * 隐藏确定按钮
	 */
	public void hideCfmButton(){
		// Needs getView() and divide_line, so it only works after onStart has run.
		Button confirm = (Button) getView().findViewById(R.id.btn_confirm);

		confirm.setVisibility(View.GONE);
		divide_line.setVisibility(View.GONE);
		Button cancel = (Button) getView().findViewById(R.id.btn_cancel);
		setSingleBackground(cancel);
	}

	/**
	 * 设置确定按钮的回调, 传null时点击只关闭对话框
	 */
	public void setPositiveClickListener(View.OnClickListener listener) {
		// Before onStart the button is still null and only the field is stored; a null listener
		// makes clicks fall back to this.onClick, which dismisses.
		if(cfmButton != null) {
			cfmButton.setOnClickListener(listener == null ? this : listener);
		}
		this.positiveClickListener = listener;
	}

	/**
	 * 设置取消按钮的回调, 传null时点击只关闭对话框
	 */
	public void setNegativeClickListener(View.OnClickListener listener) {
		if(clsButton != null) {
			clsButton.setOnClickListener(listener == null ? this : listener);
		}
		this.negativeClickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Gives the one remaining visible button the background used when it stands alone in the row.
	 */
	private void setSingleBackground(Button button)
	{
		if(button == null)
		{
			return;
		}
		button.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn_background_left_right_b));
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// An added fragment under the same tag blocks a second copy, so repeated calls with one
		// tag show one dialog; commitAllowingStateLoss lets it show after the host saved its
		// state.
		Fragment fragment = manager.findFragmentByTag(tag);
		if(fragment != null && fragment.isAdded())
		{
			return;
		}
		
		final FragmentTransaction tansaction = manager.beginTransaction();
		tansaction.add(this, tag);
		tansaction.commitAllowingStateLoss();
	}

	@Override
	public void dismiss() {
		// Every dismiss, including the one from onClick, goes through dismissAllowingStateLoss.
		dismissAllowingStateLoss();
	}
}
