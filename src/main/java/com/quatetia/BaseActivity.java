/*
 * Base activity that gives its subclasses a common look and common helpers. onCreateTheme fixes
 * portrait orientation, colors and swipe-back finishing, and onCreate applies a style before the
 * framework creates the window. Helpers cover short and long toasts, starting an activity by
 * class, copying text to the clipboard with an optional tip, and showing or hiding the soft
 * keyboard. setTitle also turns on the action bar's up arrow, and selecting that item finishes the
 * activity.
 */
package com.quatetia;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

class BaseActivity extends AppHappyActivity {
	
	String TAG = "[HappyLog]";
	String TAG_UI = "[HappyUI]";

	@Override
	protected void onCreateTheme(ActivityTheme theme) {
		super.onCreateTheme(theme);
		theme.setOrientationPortrait(true);
		theme.setBackgroundColor(Color.parseColor("#CDCDCD"));
		theme.setStatusBarColor(Color.parseColor("#111111"));
		theme.setNavigationBarColor(Color.parseColor("#111111"));
		theme.setTranslucentStatus(false);
		theme.setLightStatusBar(false);
		theme.setSlideBackFinish(true);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must come before super.onCreate so the style is in place before any view is
		// inflated.
		setTheme(R.style.DeveloperTheme);
		super.onCreate(savedInstanceState);
		printClassName();
	}

	/**
	 * Empty, so the call in onCreate has no effect.
	 */
	private void printClassName() {
	}

	protected final void showToast(String txt) {
		TipHelper.showShort(txt);
	}

	protected final void showToast(@StringRes int txtResId) {
		TipHelper.showShort(TextUtil.getString(txtResId));
	}
	
	protected final void showLongToast(String txt) {
		TipHelper.showLong(txt);
	}

	protected final void showLongToast(@StringRes int txtResId) {
		TipHelper.showLong(TextUtil.getString(txtResId));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The home item is the up arrow enabled in setTitle; selecting it closes this activity
		// instead of navigating to a parent.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void startActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 设置标题栏标题
	 * @param title 标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource and goes through the CharSequence overload so the action bar is
		// set up the same way.
		setTitle(getString(titleId));
	}

	protected void copyToClipboard(@Nullable CharSequence label, CharSequence txt) {
		// Uses a fixed default tip text.
		copyToClipboard(label, txt, "已复制到剪切板");
	}

	protected void copyToClipboard(@Nullable CharSequence label, CharSequence txt, String tip) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText(label, txt));
		// A null or empty tip skips the toast, so callers can copy silently.
		if (TextUtil.isNotEmpty(tip)) {
			showToast(tip);
		}
	}


	protected void showSoftInput(EditText editText) {
		if (editText == null) {
			return;
		}
		// Both steps are posted to the field's queue; focus comes at 10 ms and the keyboard
		// request at 80 ms, because showSoftInput acts on a view that already has focus.
		editText.postDelayed(()->editText.requestFocus(), 10);
		editText.postDelayed(()-> {
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}, 80);
	}

	protected void hideSoftInputFromWindow(View view) {
		if (view != null) {
			// Focus is cleared first so the view no longer holds focus once the keyboard for its
			// window is hidden.
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}
}
