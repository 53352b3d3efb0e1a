/*
 * Runs a chat input bar made of a text field, the soft keyboard and an emoji panel, and leaves the
 * actual send to a subclass through doSendMessage. The constructor registers keyboard-state and
 * emoji-change callbacks, finds the views, wires their listeners and builds the face grid.
 * Keyboard open and close callbacks decide whether the emoji panel shows, and mShouldShowEmojiView
 * carries a switch to emoji across the close that follows hiding the keyboard. Sends come from the
 * buttons or the IME send action and go to either onSendDanma or onSendMessage, which checks the
 * text and the network before handing the text to doSendMessage.
 */
package com.ixvavex.im.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SimplePagerAdapter;
import com.ixvavex.component.HoldLinearLayout;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.BaseController;
import com.ixvavex.im.adapter.FaceAdapter;
import com.ixvavex.im.model.FaceInfo;
import com.ixvavex.im.model.FaceList;
import com.ixvavex.model.ClientDataInfo;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.SoftKeyboardStateHelper;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for emoji-panel changes, keyboard state, pager paging, button clicks
 * and face-grid taps.
 */
public abstract class InputController extends BaseController implements HoldLinearLayout.OnEmojiChangedListener,
		SoftKeyboardStateHelper.SoftKeyboardStateListener,
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {


	private static final String TAG = InputController.class.getSimpleName();
	/**
	 * Default character cap returned by getLimitWordTotal, which subclasses may override.
	 */
	public static final int LIMITE_WORDS = 2000;

	/**
	 * Columns in the face grid; it also divides screen width into item width and the per-page face
	 * count into rows.
	 */
	public static final int FACE_COLUMNS = 7;

	protected HoldLinearLayout mRootView;
	public ViewPager mVpEmojiFace;
	private FaceList m_faceList;
	private ArrayList<View> m_arrFacePageView;

	private ArrayList<ImageView> m_arrDotView;
	public LinearLayout mDotBar;
	private Button mChangeKeyBtn, mSendEmojiBtn, mSendBtn;
	private ImageView mIvEmojDel, mEmojiBtn;
	private EditText mInputEdit;
	private View mEmojiPageLayout;
	/**
	 * Pixel width and height of face spans inserted into the field, set from the field's font
	 * metrics in initFaceData.
	 */
	private int mFaceX;
	private int mFaceY;
	/**
	 * Last keyboard height reported by the helper; updateEmojiPageSize raises it to the default
	 * minimum before sizing the panel.
	 */
	private int mKeyboardHeight;
	private boolean mSoftKeyboardOpened = false;
	private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
	/**
	 * Set just before hiding the keyboard to switch to emoji, and consumed by onSoftKeyboardClosed
	 * so that this one close does not hide the panel.
	 */
	private boolean mShouldShowEmojiView = false;
	/**
	 * Becomes true after the panel is first sized, so showEmojiPage sizes it only once and later
	 * keyboard height changes do not resize it.
	 */
	private boolean mHasMeasure = false;

	private Context mContext = AppApplication.getContext();



	/**
	 * With a null view the constructor returns early and every view field stays null; a non-null
	 * view must be a HoldLinearLayout or the cast throws ClassCastException.
	 */
	public InputController(View view) {
		if (view == null)
			return;
		mRootView = (HoldLinearLayout) view;
		mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(view);
		mSoftKeyboardStateHelper.addSoftKeyboardStateListener(this);
		mRootView.setOnEmojiChangedListener(this);
		initView(view);
	}

	protected int getFaceXDimenRes() {
		return R.dimen.cxFace;
	}

	protected int getFaceYDimenRes() {
		return R.dimen.cyFace;
	}

	public void setInputHint(String hint) {
		mInputEdit.setHint(hint);
	}

	/**
	 * Override to change the cap enforced in the text watcher.
	 */
	protected int getLimitWordTotal() {
		return LIMITE_WORDS;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(View v) {

		mVpEmojiFace = v.findViewById(R.id.chat_vpFace);
		mEmojiPageLayout = v.findViewById(R.id.emoji_layout);
		mInputEdit = v.findViewById(R.id.inputField);
		mDotBar = v.findViewById(R.id.chat_dotbar);
		mChangeKeyBtn = v.findViewById(R.id.chat_change_keyboard_btn);
		mSendEmojiBtn = v.findViewById(R.id.chat_send_emoji_btn);
		mSendBtn = v.findViewById(R.id.live_chat_send_msg);
		mSendBtn.setOnClickListener(this);
		int pressedColor = mContext.getResources().getColor(R.color.chat_btn_pressed_color);
		mChangeKeyBtn.setBackground(new StateListGradientDrawableBuilder().addState(android.R.attr.state_pressed, pressedColor).build());
		mSendEmojiBtn.setBackground(new StateListGradientDrawableBuilder().addState(android.R.attr.state_pressed, pressedColor).build());

		mEmojiBtn = v.findViewById(R.id.emojiBtn);
		mEmojiBtn.setOnClickListener(this);
		mIvEmojDel = v.findViewById(R.id.iv_emoj_del);
		mIvEmojDel.setOnClickListener(this);
		mChangeKeyBtn.setOnClickListener(this);
		mSendEmojiBtn.setOnClickListener(this);

		// On finger lift this shows the keyboard and switches the root from emoji to keyboard;
		// returning false lets the EditText still handle the touch, for example to place the
		// cursor.
		mInputEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					showInputPanel();
					mRootView.setEnableEmojiToKeyboard();
				}
				return false;
			}
		});
		mInputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The just-inserted range is removed whole rather than trimmed. Example: with a
				// 2000 cap and 1998 characters, pasting 5 at position 1998 gives 2003, so 1998 to
				// 2003 is deleted and the text returns to 1998.
				if (s.length() > getLimitWordTotal()) {
					mInputEdit.getText().delete(start, start + count);
				}
				// Refreshes the send button state on every change, including the deletion above.
				textChanged(s);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				InputController.this.afterTextChanged(s, mInputEdit);
			}
		});

		mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME send action routes like the send buttons but skips onSendButtonPreClick;
				// returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if(isSendDanma()) {
						onSendDanmaClick(v);
					} else {
						onSendMessage();
					}
					return true;
				} else {
					return false;
				}
			}
		});

		initFaceData();
	}

	/**
	 * Subclass switch: when true, sends go to onSendDanma instead of onSendMessage.
	 */
	protected boolean isSendDanma() {
		return false;
	}

	public void onSendDanma(Context context ,String text) {

	}



	private void initFaceData() {
		// Example: ascent -30 and descent 8 give faces of 38 by 38 pixels.
		Paint.FontMetrics fm = mInputEdit.getPaint().getFontMetrics();
		// Emoji size follows the text line height of the input field
		mFaceY = mFaceX = (int) (fm.descent - fm.ascent);

		m_faceList = ClientDataInfo.instance.getFaceList();
		initFaceBar();
		// Sets the send button state for any text the field already holds.
		textChanged(mInputEdit.getText());
	}

	/**
	 * Builds exactly one GridView holding every face from getAllFacePage and shows it as the only
	 * page of the ViewPager.
	 */
	private void initFaceBar() {
		// 初始化
		m_arrFacePageView = new ArrayList<View>();
		GridView gv;
		List<FaceInfo> listFace;


		gv = new GridView(mContext);
		listFace = m_faceList.getAllFacePage();
		FaceAdapter adapter = new FaceAdapter(mContext, listFace);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		gv.setNumColumns(FACE_COLUMNS);
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setVerticalSpacing(1);
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gv.setCacheColorHint(0);

		Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		gv.setSelector(colorDrawable);
		gv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		gv.setGravity(Gravity.CENTER);

		m_arrFacePageView.add(gv);

		LogUtils.d(TAG, " m_arrFacePageView:" + m_arrFacePageView.size());

		SimplePagerAdapter faceAdapter = new SimplePagerAdapter(m_arrFacePageView);
		mVpEmojiFace.setAdapter(faceAdapter);
		mVpEmojiFace.addOnPageChangeListener(this);
	}

	/**
	 * Clamps the stored keyboard height up to the default, so the panel is never shorter than that
	 * resource value.
	 */
	void updateEmojiPageSize() {
	    int defaultHeight = mContext.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
	    if (mKeyboardHeight < defaultHeight) {
			mKeyboardHeight = defaultHeight;
		}
		updateEmojiPageSize(mKeyboardHeight);
	}

	/**
	 * Example for the sizes below: height 800, bottom bar 100, 21 faces per page and 7 columns
	 * give ceil(3) = 3 rows, so rows are 233 px and children 223 px high; a 1080 px screen gives
	 * 154 px wide items.
	 */
	private void updateEmojiPageSize(int height) {
		ViewGroup.LayoutParams params = mEmojiPageLayout.getLayoutParams();
		params.height = height;
		mEmojiPageLayout.setLayoutParams(params);
		int faceItemWidth = DeviceDisplay.instance.getWidth() / FACE_COLUMNS;
		int emojiLayoutBottomHeight = mContext.getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
		// Height available for faces divided by the number of rows on one page
		int faceItemHeight = (int) ((double) (height - emojiLayoutBottomHeight)
				/ Math.ceil(m_faceList.m_nFaceCntOfOnePage * 1.0 / FACE_COLUMNS));
		// Each page is cast to AbsListView backed by a FaceAdapter, which holds for the grid built
		// in initFaceBar.
		for (View view : m_arrFacePageView) {
			AbsListView gv = (AbsListView) view;
			((FaceAdapter)gv.getAdapter()).setChildSize(faceItemWidth, faceItemHeight - 10);
		}
		mHasMeasure = true;
	}

	/**
	 * Adds one indicator per pager page to mDotBar and marks the first one checked.
	 */
	private void initDotBar() {
		// 底部居中初始化黑色小方块
		m_arrDotView = new ArrayList<ImageView>();
		for (int i = 0; i < m_arrFacePageView.size(); i++) {
			ImageView img = new ImageView(mContext);
			img.setBackgroundResource(R.drawable.common_indicator_nor);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dotLeftMargin);
			lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dotRightMargin);
			// 设置显示图片的位置
			mDotBar.addView(img, lp);
			m_arrDotView.add(img);
		}
		if (m_arrDotView.size() > 0)
			m_arrDotView.get(0).setBackgroundResource(
					R.drawable.common_indicator_checked);
	}

	public void showInputPanel() {
		// Focus comes first because showSoftInput targets the view that has focus.
		mInputEdit.requestFocus();
		mInputEdit.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mInputEdit, InputMethodManager.SHOW_FORCED);
	}

	public void hideInputPanel() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
	}

	public boolean isInInputMode() {
		return mSoftKeyboardOpened;
	}

	/**
	 * Three cases: panel visible returns to the keyboard; keyboard open sets the flag, hides the
	 * keyboard and tells the root to switch to emoji; neither refreshes the send state and shows
	 * the panel directly.
	 */
	private void inputEmojiSwitch() {
		if (mEmojiPageLayout.getVisibility() == View.VISIBLE) {
			mRootView.setEnableEmojiToKeyboard();
			showInputPanel();
			LogUtils.d(TAG, "setEnableEmojiToKeyboard");
		} else {
			if (mSoftKeyboardOpened) {
				mShouldShowEmojiView = true;
				hideInputPanel();
				mRootView.setEnableKeyboardToEmoji();
				LogUtils.d(TAG, "setEnableKeyboardToEmoji");
			} else {
				textChanged(mInputEdit.getText());
				showEmojiPage();
				LogUtils.d(TAG, "showEmojiPage");
			}
		}
	}

	/**
	 * Null or empty text disables the send button and greys the emoji send button's text; other
	 * text enables send and turns it orange. The emoji send button is only recolored, never
	 * disabled.
	 */
	public void textChanged(CharSequence charSequence) {
		if (charSequence == null || charSequence.length() == 0) {
			mSendEmojiBtn.setTextColor(mContext.getResources().getColor(
					R.color.light_gray));
			mSendBtn.setEnabled(false);
		} else {
			mSendBtn.setEnabled(true);
			mSendEmojiBtn.setTextColor(mContext.getResources().getColor(R.color.orange));
		}
	}

	@Override
	public void hideEmojiPage() {
		mEmojiPageLayout.setVisibility(View.GONE);
	}

	@Override
	public void showEmojiPage() {
		// Sizes the panel on first display, using the keyboard height recorded so far.
		if (!mHasMeasure) {
			updateEmojiPageSize();
		}
		mEmojiPageLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSoftKeyboardOpened(int keyboardHeight) {
		mSoftKeyboardOpened = true;
		LogUtils.d(TAG, "onSoftKeyboardOpened");
		hideEmojiPage();
		mInputEdit.setCursorVisible(true);
		if (keyboardHeight != mKeyboardHeight) {
			mKeyboardHeight = keyboardHeight;
		}
	}

	@Override
	public void onSoftKeyboardClosed() {
		LogUtils.d(TAG, "onSoftKeyboardClosed");
		mSoftKeyboardOpened = false;
		if (mShouldShowEmojiView)
			mShouldShowEmojiView = false;
		else {
			hideEmojiPage();
		}
		mInputEdit.setCursorVisible(false);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		mVpEmojiFace.setCurrentItem(i);
		for (int j = 0; j < m_arrDotView.size(); j++) {
			if (i == j) {
				m_arrDotView.get(j).setBackgroundResource(
						R.drawable.common_indicator_checked);
			} else {
				m_arrDotView.get(j)
						.setBackgroundResource(R.drawable.common_indicator_nor);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onClick(View v) {
		// Both toggle buttons share one path; both send buttons go through onSendButtonPreClick
		// first, and a true result skips the default send.
		switch (v.getId()) {
			case R.id.emojiBtn:
			case R.id.chat_change_keyboard_btn:
				inputEmojiSwitch();
				break;
			case R.id.live_chat_send_msg:
			case R.id.chat_send_emoji_btn:
				if(!onSendButtonPreClick(v)) {
					if (isSendDanma()) {
						onSendDanmaClick(v);
					} else {
						onSendMessage();
					}
				}
				break;


			// Sends a synthetic DEL key-down to the field, so it deletes as a backspace key press
			// would.
			case R.id.iv_emoj_del:
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);
				mInputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
				break;
		}
	}

	/**
	 * Return true to handle the send press in a subclass and skip the default send.
	 */
	protected boolean onSendButtonPreClick(View v) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Inserts the tapped face span at the selection start; a null span from SpanUtil inserts
		// nothing.
		FaceInfo faceInfo = (FaceInfo) ((GridView) parent).getItemAtPosition(position);
		mInputEdit.requestFocus();
		int iCursorStart = mInputEdit.getSelectionStart();
		SpannableString message = SpanUtil.getSysFace(mContext, faceInfo,
				mFaceX, mFaceY);
		if (message != null) {
			mInputEdit.getText().insert(iCursorStart, message);
		}
	}

	private void onSendDanmaClick(View v) {
		// Passes the raw text on with no empty or network check, and does not clear the field.
		final String message = mInputEdit.getText().toString();
		onSendDanma(v.getContext(), message);
	}

	/**
	 * Order matters: empty text and no network each show a tip and return before doSendMessage,
	 * and clearing happens only after the send.
	 */
	public void onSendMessage() {
		final CharSequence message = mInputEdit.getText();
		if (message == null || message.length() == 0) {
			TipHelper.showShort(R.string.input_empty);
			return;
		}

		if (!NetworkUtils.hasNetwork(mContext)) {
			TipHelper.showShort(R.string.network_unavailable);
			return;
		}

		doSendMessage(message);
		// Clearing the field fires the text watcher, which disables the send button again.
		if (clearEditText())
			mInputEdit.setText("");
	}

	public abstract void doSendMessage(CharSequence message);

	public void afterTextChanged(Editable s, EditText editText) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	protected EditText getInputEditText() {
		return mInputEdit;
	}

	/**
	 * Return false to keep the text in the field after a send.
	 */
	protected boolean clearEditText() {
		return true;
	}

	public void gc() {
		// Hides the keyboard and detaches from the helper only when the helper reports the
		// keyboard open; otherwise the listener stays registered.
		if (mSoftKeyboardStateHelper != null && mSoftKeyboardStateHelper.isSoftKeyboardOpened()) {
			LogUtils.d("chatcontroller", "go hideInputPanel");
			hideInputPanel();
			mSoftKeyboardStateHelper.removeSoftKeyboardStateListener(this);
			mSoftKeyboardStateHelper = null;
		}

	}
}
