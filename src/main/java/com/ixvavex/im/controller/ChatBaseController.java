/*
 * Drives the input bar of a chat screen: a text field capped at LIMITE_WORDS characters, an emoji
 * panel of paged grids with a dot indicator, a voice-record toggle and an optional photo/camera
 * panel. Soft keyboard callbacks from SoftKeyboardStateHelper and emoji callbacks from the
 * HoldLinearLayout root feed shared flags (mSoftKeyboardOpened, mShouldShowEmojiView, mIsTouchUp,
 * inputState) that decide which of keyboard, emoji panel and multi panel is showing. Text changes
 * keep the send button and the right image button in step, with exactly one of the two visible.
 * Subclasses supply the actual sending, photo and camera actions through the abstract methods.
 */
package com.ixvavex.im.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import com.ixvavex.im.utils.AutoRecordEditText;
import com.ixvavex.im.widget.RecordButton;
import com.ixvavex.model.ClientDataInfo;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.SoftKeyboardStateHelper;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatBaseController extends BaseController implements HoldLinearLayout.OnEmojiChangedListener, SoftKeyboardStateHelper.SoftKeyboardStateListener, ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Values of inputState: STATE_TEXT shows the text field, STATE_VOICE shows the record button
     * instead.
     */
    public final static int STATE_TEXT = 1;
    public final static int STATE_VOICE = 2;

    protected HoldLinearLayout mRootView;
    private AutoRecordEditText mInputEdit;

    private ViewPager mVpEmojiFace;
    private LinearLayout mDotBar;

    private boolean mSoftKeyboardOpened = false;
    private ArrayList<View> m_arrFacePageView;
    private ArrayList<ImageView> m_arrDotView;
    private FaceList m_faceList;
    /**
     * Set when the keyboard is hidden in order to open the emoji panel, so that the next
     * onSoftKeyboardClosed does not hide that panel again; it is cleared on that callback.
     */
    private boolean mShouldShowEmojiView = false;
    private static final String TAG = "InputController";
    public static final int FACE_COLUMNS = 7;
    /**
     * Maximum character count of the input field; longer text is cut back to this length in
     * onTextChanged.
     */
    public static final int LIMITE_WORDS = 2000;

    /**
     * True once the emoji panel has been sized, so showEmojiPageInternal does not overwrite a size
     * taken from the real keyboard with the default one.
     */
    private boolean mHasMeasure = false;
    /**
     * Width and height in pixels of an emoji span inserted into the text, derived from the input
     * field's font in initFaceData.
     */
    private int mFaceX, mFaceY;
    private int mKeyboardHeight;
    private Context mContext = AppApplication.getContext();
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    private View mEmojiPageLayout;
    private Button mChangeKeyBtn;
    private Button mSendEmojiBtn;
    private Button mSendBtn;
    /**
     * Set on a touch-up in the text field and consumed by hideEmojiPage, which then calls
     * editTouchUp once.
     */
    private boolean mIsTouchUp;

    /**
     * The view must be a HoldLinearLayout, since it is cast; with a null view nothing is set up
     * and every field stays null. The keyboard helper watches the whole window's root view, and
     * both listeners are registered before the child views are looked up.
     */
    public ChatBaseController(View view) {
        if (view == null) {
            return;
        }
        mRootView = (HoldLinearLayout) view;

        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(view.getRootView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(this);
        mRootView.setOnEmojiChangedListener(this);
        initView(view);
    }

    /**
     * Looks up every child view by id and wires the listeners. The text field, emoji views and
     * buttons are used without null checks, so the layout must contain them; only rl_multi_layout
     * may be absent.
     */
    private void initView(View view) {
        mVpEmojiFace = view.findViewById(R.id.chat_vpFace);
        mEmojiPageLayout = view.findViewById(R.id.emoji_layout);
        mInputEdit = view.findViewById(R.id.inputField);
        // When the field regains focus with text already in it, the send button is brought back in
        // place of the right image button.
        mInputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    String inputText = mInputEdit.getText().toString();
                    if(inputText != null && inputText.length() > 0){
                        changeRightButton(true);
                    }
                }
            }
        });

        view.findViewById(R.id.img_emoji).setOnClickListener(this);
        mDotBar = view.findViewById(R.id.chat_dotbar);
        mChangeKeyBtn = view.findViewById(R.id.chat_change_keyboard_btn);
        mSendEmojiBtn = view.findViewById(R.id.chat_send_emoji_btn);
        mSendBtn = view.findViewById(R.id.live_chat_send_msg);
        mSendBtn.setOnClickListener(this);

        int color = mContext.getResources().getColor(R.color.chat_btn_pressed_color);
        mChangeKeyBtn.setBackground(new StateListGradientDrawableBuilder().addState(android.R.attr.state_pressed, color).build());
        mSendEmojiBtn.setBackground(new StateListGradientDrawableBuilder().addState(android.R.attr.state_pressed, color).build());
        // Each child of the multi panel gets its index as a tag; index 0 picks a photo, index 1
        // opens the camera, and any further children do nothing on click.
        rl_multi_layout = (RelativeLayout) view.findViewById(R.id.rl_multi_layout);
        if (rl_multi_layout != null) {
            rl_multi_layout.setVisibility(View.GONE);
            int size = rl_multi_layout.getChildCount();
            for (int i = 0; i < size; i++) {
                View childAt = rl_multi_layout.getChildAt(i);
                childAt.setTag(i);
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        switch (index) {
                            case 0:
                                hideMultiLayout();
                                choosePhoto();
                                break;

                            case 1:
                                chooseCamera(v);
                                hideMultiLayout();

                                break;


                        }

                    }
                });

            }
        }
        img_left_button = (ImageView) view.findViewById(R.id.img_left_button);
        img_left_button.setOnClickListener(this);
        img_right_button = (ImageView) view.findViewById(R.id.img_right_button);
        img_right_button.setOnClickListener(this);

        btn_record = (RecordButton) view.findViewById(R.id.btn_record);


        mChangeKeyBtn.setOnClickListener(this);
        mSendEmojiBtn.setOnClickListener(this);
        // Returning false lets the field still handle the touch normally (focus, cursor). On
        // touch-up the multi panel is hidden and the root is told to switch from emoji panel to
        // keyboard.
        mInputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsTouchUp = true;
                    hideMultiLayout();
                    mRootView.setEnableEmojiToKeyboard();
                }
                return false;
            }
        });
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps only the first LIMITE_WORDS characters, dropping the tail. setText
                // re-enters this callback with exactly LIMITE_WORDS characters, so the else branch
                // then runs textChanged. Example: 2005 characters after pasting 10 at start 100
                // gives endpos 110, so the cursor goes to 110; pasting at start 1995 gives endpos
                // 2005, so the cursor is clamped to 2000.
                if (s.length() > LIMITE_WORDS) {
                    mInputEdit.setText(s.subSequence(0, LIMITE_WORDS));
                    int endpos = start + count;
                    if (endpos < LIMITE_WORDS) {
                        mInputEdit.setSelection(endpos);
                    } else {
                        mInputEdit.setSelection(LIMITE_WORDS);
                    }
                } else {
                    textChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calls the subclass hook first, then shows either the send button or the right
                // image button depending on whether any text remains.
                ChatBaseController.this.afterTextChanged(s, mInputEdit);
                boolean hasText = false;
                if (s != null && s.length() > 0) {
                    hasText = true;
                }
                changeRightButton(hasText);
            }
        });
        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action sends the message and is consumed; every other action
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSendMessage();
                    return true;
                }
                return false;
            }
        });
        initFaceData();
    }

    /**
     * Hook run after every text change, with the input field; empty here.
     */
    public void afterTextChanged(Editable s, EditText mInputEdit) {

    }

    /**
     * Empty hook that subclasses may override.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void setInputHint(String hint) {
        mInputEdit.setHint(hint);
    }

    /**
     * Emoji spans are sized from the field's font height, descent minus ascent: for ascent -28 and
     * descent 8 the height is 36, giving spans 43 wide and 36 high. The face list must be loaded
     * before initFaceBar, and the final textChanged sets the initial send button state.
     */
    private void initFaceData() {
        Paint.FontMetrics fontMetrics = mInputEdit.getPaint().getFontMetrics();
        float v = fontMetrics.descent - fontMetrics.ascent;
        mFaceX = (int) (1.2f * v);
        mFaceY = (int) (v);
        m_faceList = ClientDataInfo.instance.getFaceList();
        initFaceBar();
        textChanged(mInputEdit.getText());
    }

    /**
     * Builds one transparent GridView of FACE_COLUMNS columns per face page, all reporting clicks
     * to this controller, then puts them in the pager. initDotBar runs last because it creates one
     * dot per page built here.
     */
    private void initFaceBar() {
        m_arrFacePageView = new ArrayList<View>();
        for (int i = 0; i < m_faceList.getPageCount(); ++i) {
            GridView view = new GridView(mContext);

            List<FaceInfo> arr = m_faceList.getFacePage(i);

            FaceAdapter fa = new FaceAdapter(mContext, arr);
            view.setAdapter(fa);
            view.setOnItemClickListener(this);

            view.setNumColumns(FACE_COLUMNS);

            // 设置属性
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));

            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            m_arrFacePageView.add(view);
        }
        LogUtils.d(TAG, " m_arrFacePageView:" + m_arrFacePageView.size());
        // 填充ViewPager的数据适配器
        SimplePagerAdapter maViewPagerAdapter = new SimplePagerAdapter(m_arrFacePageView);
        mVpEmojiFace.setAdapter(maViewPagerAdapter);
        mVpEmojiFace.addOnPageChangeListener(this);
        initDotBar();
    }

    /**
     * 根据软键盘的高度更新表情面板的高度
     */
    void updateEmojiPageSize() {
        // Raises a keyboard height below the default dimension to that default before resizing, so
        // the panel is never smaller than the default.
        int defaultLandKeyboardHeight = mContext.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
        if (mKeyboardHeight < defaultLandKeyboardHeight) {
            mKeyboardHeight = defaultLandKeyboardHeight;
        }
        updateEmojiPageSize(mKeyboardHeight);
    }

    /**
     * Delegates to the field's saveText when the field exists.
     */
    public void saveText() {
        if (mInputEdit != null) {
            mInputEdit.saveText();
        }
    }

    /**
     * 更新表情面板的大小
     *
     * @param height 为软键盘的高度
     */
    private void updateEmojiPageSize(int height) {
        // Sets the panel height, then derives a cell size for every grid. Example: a 1080 px
        // screen gives cells 1080/7 = 154 wide; height 800 minus a 120 bottom bar leaves 680, and
        // 21 faces per page need ceil(21/7) = 3 rows, so rows are 226 high and each cell is set to
        // 154 by 216, ten pixels less.
        ViewGroup.LayoutParams params = mEmojiPageLayout.getLayoutParams();
        params.height = height;
        mEmojiPageLayout.setLayoutParams(params);
        int oneChildWidth = DeviceDisplay.instance.getWidth() / FACE_COLUMNS;
        int bottomHeight = mContext.getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
        double facePageHeight = height - bottomHeight;
        double rowCount = Math.ceil(m_faceList.m_nFaceCntOfOnePage * 1.0 / FACE_COLUMNS);
        int oneChildHeight = (int) (facePageHeight / rowCount);
        AbsListView v;
        for (View item : m_arrFacePageView) {
            v = (AbsListView) item;
            ((FaceAdapter) v.getAdapter()).setChildSize(oneChildWidth, oneChildHeight - 10);
        }
        mHasMeasure = true;
    }

    /**
     * Adds one indicator dot per face page, all unchecked, then marks the first as checked when
     * there is at least one page.
     */
    private void initDotBar() {
        m_arrDotView = new ArrayList<ImageView>();
        for (int i = 0; i < m_arrFacePageView.size(); ++i) {
            ImageView v = new ImageView(mContext);
            v.setBackgroundResource(R.drawable.common_indicator_nor);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dotLeftMargin);
            lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dotRightMargin);
            mDotBar.addView(v, lp);
            m_arrDotView.add(v);
        }
        if (m_arrDotView.size() > 0) {
            m_arrDotView.get(0).setBackgroundResource(R.drawable.common_indicator_checked);
        }
    }


    /**
     * Focuses the field and asks for the keyboard with SHOW_IMPLICIT.
     */
    public void showInputPanel() {
        mInputEdit.requestFocus();
        mInputEdit.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard for the input field's window.
     */
    public void hideInputPanel() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0); // 强制隐藏键盘
    }


    /**
     * Reflects the last keyboard callback, not a fresh query.
     */
    public boolean isInInputMode() {
        return mSoftKeyboardOpened;
    }

    /**
     * Three cases: if the emoji panel is showing, switch to the keyboard; if the keyboard is open,
     * hide it and mark that the emoji panel should stay visible; otherwise show the emoji panel
     * directly. The visibility is read before the multi panel is hidden.
     */
    private void inputEmojiSwitch() {
        int visibility = mEmojiPageLayout.getVisibility();
        hideMultiLayout();
        if (visibility == View.VISIBLE) {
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
                showEmojiPageInternal();
                LogUtils.d(TAG, "showEmojiPage");
            }
        }
    }

    /**
     * With no text the emoji send button turns light gray and the send button is disabled; any
     * text turns it orange and enables sending.
     */
    public void textChanged(CharSequence s) {
        if (s == null || s.length() == 0) {
            mSendEmojiBtn.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            mSendBtn.setEnabled(false);
        } else {
            mSendBtn.setEnabled(true);
            mSendEmojiBtn.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    protected void hideEmojiPageInternal() {
        this.mEmojiPageLayout.setVisibility(View.GONE);
    }

    /**
     * Sizes the panel with the default keyboard height only if no size has been set yet.
     */
    private void showEmojiPageInternal() {
        int keyboardHeight = (int) mContext.getResources().getDimension(R.dimen.default_keyboard_height);
        if (!mHasMeasure) {
            updateEmojiPageSize(keyboardHeight);
        }
        mEmojiPageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the panel, runs the editTouchUp hook once after a touch-up in the field, then
     * clears that flag.
     */
    @Override
    public void hideEmojiPage() {
        hideEmojiPageInternal();
        if (mIsTouchUp) {
            editTouchUp();
            mIsTouchUp = false;
        }
        LogUtils.e(TAG, "hideEmojiPage");
    }

    @Override
    public void showEmojiPage() {
        showEmojiPageInternal();
    }

    public boolean emojiIsVisiable() {
        return this.mEmojiPageLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * An open keyboard always hides the emoji panel; the panel is resized only when the reported
     * height differs from the stored one.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mSoftKeyboardOpened = true;
        LogUtils.d(TAG, "onSoftKeyboardOpened");
        hideEmojiPageInternal();
        mInputEdit.setCursorVisible(true);
        if (keyboardHeight != mKeyboardHeight) {
            mKeyboardHeight = keyboardHeight;
            updateEmojiPageSize();
        }
    }

    /**
     * If the keyboard was closed to make way for the emoji panel, the flag is consumed and the
     * panel stays; otherwise the panel is hidden as well.
     */
    @Override
    public void onSoftKeyboardClosed() {
        LogUtils.d(TAG, "onSoftKeyboardClosed");
        mSoftKeyboardOpened = false;
        if (mShouldShowEmojiView == true) {
            mShouldShowEmojiView = false;
        } else {
            hideEmojiPageInternal();
        }
        mInputEdit.setCursorVisible(false);
    }

    /**
     * Exactly one dot, the one at the selected page index, is shown as checked.
     */
    @Override
    public void onPageSelected(int idx) {
        mVpEmojiFace.setCurrentItem(idx);
        for (int i = 0; i < m_arrDotView.size(); ++i) {
            if (idx == i) {
                m_arrDotView.get(i).setBackgroundResource(R.drawable.common_indicator_checked);
            } else {
                m_arrDotView.get(i).setBackgroundResource(R.drawable.common_indicator_nor);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Clicks on the keyboard-switch and emoji buttons toggle the emoji panel; both send buttons
     * send the message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_change_keyboard_btn:
            case R.id.emojiBtn:
                inputEmojiSwitch();
                break;
            case R.id.chat_send_emoji_btn:
            case R.id.live_chat_send_msg:
                onSendMessage();
                break;
            case R.id.img_emoji:
                inputEmojiSwitch();
                break;
            // The left button toggles between text and voice input.
            case R.id.img_left_button:
                hideMultiLayout();

                showMultiUiByInputState();

                break;
            // The right button forces text input, then toggles the multi panel; opening it also
            // closes the emoji panel and the keyboard.
            case R.id.img_right_button:
                showTextInputMenu();
                inputState = STATE_TEXT;
                if (rl_multi_layout !=null && rl_multi_layout.getVisibility() == View.VISIBLE) {
                    hideMultiLayout();
                } else {
                    showMultiLayout();
                    hideEmojiPageInternal();
                    hideInputPanel();
                }
                break;
        }
    }

    /**
     * The delete entry sends a DEL key-down to the field, which removes the character before the
     * cursor; any other face is inserted as an image span at the cursor, or not at all if no span
     * is returned.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceInfo clickItem = (FaceInfo) ((GridView) parent).getItemAtPosition(position);
        if (clickItem.m_nResId == R.drawable.delete_button_drawable) {
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            mInputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
        } else {
            mInputEdit.requestFocus();
            int index = mInputEdit.getSelectionStart();
            SpannableString imageSpan = SpanUtil.getSysFace(mContext, clickItem, mFaceX, mFaceY);
            if (imageSpan != null) {
                mInputEdit.getText().insert(index, imageSpan);
            }
        }
    }

    /**
     * 子类将具体发送消息事件实现
     *
     * @param message
     */
    public abstract void doSendMessage(CharSequence message);

    /**
     * Empty text and a missing network each show a short tip and stop. After doSendMessage the
     * field is cleared, which runs the text listeners again and so disables the send button and
     * brings back the right image button.
     */
    public void onSendMessage() {
        CharSequence text = mInputEdit.getText();
        if (text == null || text.length() == 0) {
            TipHelper.showShort(R.string.input_empty);
            return;
        }
        if (!NetworkUtils.hasNetwork(mContext)) {
            TipHelper.showShort(R.string.network_unavailable);
            return;
        }
        doSendMessage(text);
        mInputEdit.setText("");
    }

    /**
     * Hides the keyboard and detaches from the helper, but only when the helper reports the
     * keyboard as open.
     */
    public void gc() {
        if (mSoftKeyboardStateHelper != null && mSoftKeyboardStateHelper.isSoftKeyboardOpened()) {
            LogUtils.d("chatcontroller", "go hideInputPanel");
            hideInputPanel();
            mSoftKeyboardStateHelper.removeSoftKeyboardStateListener(this);
            mSoftKeyboardStateHelper = null;
        }
    }

    protected AutoRecordEditText getInputEditText() {
        return mInputEdit;
    }

    private RelativeLayout rl_multi_layout;
    protected ImageView img_left_button;
    private ImageView img_right_button;
    protected RecordButton btn_record;

    /**
     * Starts in text mode; toggled by showMultiUiByInputState and reset to text by the right
     * button.
     */
    private int inputState = STATE_TEXT;//1 keyboard ,2 VoiceInput;initState keyboard

    /**
     * Flips inputState and shows the matching layout.
     */
    private void showMultiUiByInputState() {
        switch (inputState) {
            case STATE_TEXT:
                inputState = STATE_VOICE;
                showVoiceRecordMenu();
                break;
            case STATE_VOICE:
                inputState = STATE_TEXT;
                showTextInputMenu();
                break;
        }
    }

    /**
     * Swaps the text field for the record button, shows the right image button instead of send,
     * and closes both keyboard and emoji panel.
     */
    private void showVoiceRecordMenu() {
        img_left_button.setImageResource(R.drawable.im_go_text_input);
        mInputEdit.setVisibility(View.GONE);
        btn_record.setVisibility(View.VISIBLE);
        mSendBtn.setVisibility(View.INVISIBLE);
        mSendBtn.setClickable(false);
        img_right_button.setVisibility(View.VISIBLE);
        img_right_button.setClickable(true);
        hideInputPanel();
        hideEmojiPageInternal();
    }

    /**
     * Restores the text field and lets changeRightButton choose between send and the right image
     * button from the current text.
     */
    private void showTextInputMenu() {
        img_left_button.setImageResource(R.drawable.im_go_voice);
        mInputEdit.setVisibility(View.VISIBLE);
        btn_record.setVisibility(View.GONE);
        changeRightButton(mInputEdit.getText().length() > 0);
    }

    /**
     * Hides the left voice toggle button.
     */
    protected void showAIInputMenu() {
        img_left_button.setVisibility(View.GONE);

    }

    /**
     * Exactly one of the send button and the right image button is visible and clickable; the send
     * button goes INVISIBLE rather than GONE, so its space in the layout is kept.
     */
    protected void changeRightButton(boolean hasText) {
        if (hasText) {
            mSendBtn.setVisibility(View.VISIBLE);
            mSendBtn.setClickable(true);
            img_right_button.setVisibility(View.GONE);
            img_right_button.setClickable(false);
        } else {
            mSendBtn.setVisibility(View.INVISIBLE);
            mSendBtn.setClickable(false);
            img_right_button.setVisibility(View.VISIBLE);
            img_right_button.setClickable(true);
        }
    }

    protected void hideMultiLayout() {
        if (rl_multi_layout != null) {
            rl_multi_layout.setVisibility(View.GONE);
        }
    }

    protected void showMultiLayout() {
        if (rl_multi_layout != null) {
            rl_multi_layout.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void choosePhoto();

    protected abstract void chooseCamera(View v);

    protected abstract void showPhotoDialog();

    /**
     * Hook called from hideEmojiPage after a touch-up in the field; empty here.
     */
    protected void editTouchUp() {

    }
}
