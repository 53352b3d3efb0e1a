/*
 * Builds a search box from three child views stacked in a frame: an edit field, a hint label drawn
 * over it and a clear button at the end. The constructor reads styled attributes first, then
 * builds the children, then wires focus, editor-action, text and click listeners. All of these
 * feed keywords into onSearchAction, which calls OnSearchListener only when the keyword differs
 * from the last one sent. When the boolean attribute is set, typing also triggers delayed
 * searches, with each keystroke cancelling the pending one. The last part picks a default rounded
 * background or rounds a plain color background.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

public class SearchUserView extends FrameLayout {

    //------------------------------------------------------------------------------------------------------------------
    // 成员变量
    private EditText mEtInput;
    private ImageButton mIbClear;
    private TextView mTvHint;

    //----------------------------------------------------------------
    private final int mHintTextColor;
    /**
     * Shared by two places: the hint label's compound drawable and the image span in the edit
     * field's focused hint. Both draw it with the bounds given here, so the bounds must be set
     * before it is used.
     */
    private final Drawable mHintSearchDrawable;
    private final int mHintGravity;

    //----------------------------------------------------------------
    private OnSearchClickListener mOnSearchClickListener;
    private OnSearchListener mOnSearchListener;
    /**
     * The last keyword handed to the listener, or null before the first search. Repeats of this
     * value are dropped.
     */
    private String mCurrentKeyword;
    /**
     * The delayed search posted by the most recent text change. It is kept so the next change can
     * remove it before posting a new one.
     */
    private Runnable mCurrentTextChangedRunnable;

    //------------------------------------------------------------------------------------------------------------------
    // 构造函数
    public SearchUserView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("SameParameterValue")
    public SearchUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public SearchUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //------------------------------------------------------------------------------------------------------------------
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchUserView);
        // When this flag is true, every text change schedules a search after sortDelay
        // milliseconds, 100 by default. When it is false, searches come only from the search key
        // and the clear button.
        boolean sort = typedArray.getBoolean(4, false);
        int sortDelay = typedArray.getInt(3, 100);
        float backgroundRadius = typedArray.getDimension(2, 0);
        String hint = typedArray.getString(1);
        mHintGravity = typedArray.getInt(5, Gravity.NO_GRAVITY);
        mHintTextColor = typedArray.getColor(8, Color.parseColor("#CBCBCB"));
        int hintSearchDrawableRes = typedArray.getResourceId(6, R.mipmap.icon_search);
        int hintSearchDrawableHeight = typedArray.getDimensionPixelSize(7, 0);
        // A positive height lets ResUtil scale the icon to that height. Otherwise the icon keeps
        // its intrinsic size. setCompoundDrawables and the image span both draw with preset
        // bounds, so without setBounds the icon would not show.
        if (hintSearchDrawableHeight > 0) {
            mHintSearchDrawable = ResUtil.drawableResWithHeight(context, hintSearchDrawableRes, hintSearchDrawableHeight);
        } else {
            Drawable drawable = ResUtil.drawable(context, hintSearchDrawableRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mHintSearchDrawable = drawable;
        }
        typedArray.recycle();

        //----------------------------------------------------------------
        createChildView(context);

        //----------------------------------------------------------------
        if (TextUtil.isEmpty(hint)) {
            // An empty or missing hint attribute falls back to the default string resource.
            mTvHint.setText(R.string.search_user_or_nike_hint);
        } else {
            mTvHint.setText(hint);
        }

        //----------------------------------------------------------------
        mEtInput.setOnFocusChangeListener((v, hasFocus) -> {
            // While focused, the label is hidden and its text moves into the edit field's own
            // hint, led by the icon span. On focus loss the field hint is cleared, and the label
            // comes back only if the field is empty.
            if (hasFocus) {
                // "1" is a placeholder character replaced by the search icon span
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("1 ");
                ssb.setSpan(new CenterAlignImageSpan(mHintSearchDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(mTvHint.getText());
                mEtInput.setHint(ssb);
                mTvHint.setVisibility(GONE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtInput, 0);
            } else {
                mEtInput.setHint(null);
                mTvHint.setVisibility(mEtInput.length() > 0 ? GONE : VISIBLE);
            }
        });

        //----------------------------------------------------------------
        mEtInput.setOnEditorActionListener((v, actionId, event) -> {
            // The search key sends the trimmed text at once, then drops focus and the keyboard. A
            // delayed search still pending for the same text is then ignored as a repeat.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = mEtInput.getText().toString().trim();
                onSearchAction(text);
                if (mEtInput.hasFocus()) {
                    mEtInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });

        //----------------------------------------------------------------
        mEtInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            mIbClear.setVisibility(editable.length() > 0 ? VISIBLE : GONE);
            // Debounce: with a delay of 100, typing "a" and then "ab" within 100 ms removes the
            // first runnable, so only "ab" is searched. The lambda captures the live Editable, so
            // it reads the text as it is when it runs.
            if (sort) {
                if (mCurrentTextChangedRunnable != null) {
                    removeCallbacks(mCurrentTextChangedRunnable);
                }
                postDelayed(mCurrentTextChangedRunnable = () -> onSearchAction(editable.toString().trim()), sortDelay);
            }
        }));

        //----------------------------------------------------------------
        mIbClear.setOnClickListener(v -> {
            // setText(null) fires the text watcher, which hides this button and, when the flag is
            // on, posts a delayed "" search. That search is dropped because onSearchAction("") has
            // just stored "" as the current keyword.
            mTvHint.setVisibility(VISIBLE);
            mEtInput.setText(null);
            onSearchAction("");
            if (mEtInput.hasFocus()) {
                mEtInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
            }
        });

        //------------------------------------------------------------------------------------------------------------------
        typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        TypedValue backgroundValue = typedArray.peekValue(0);
        // 0 means no background attribute. An integer-typed value such as a color yields its raw
        // data, and an integer value of 0 also lands on 0. Any other type, such as a drawable
        // reference, yields 1.
        int viewBackgroundDefStyle = backgroundValue == null ? 0
                : backgroundValue.type >= TypedValue.TYPE_FIRST_INT && backgroundValue.type <= TypedValue.TYPE_LAST_INT
                ? backgroundValue.data : 1;
        typedArray.recycle();
        if (viewBackgroundDefStyle == 0) {

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F1F1F1"));
            bg.setCornerRadius(backgroundRadius > 0 ? backgroundRadius : ResUtil.dimenDp(context, 3));
            setBackground(bg);
        } else {

            // Only a plain color background is swapped for a rounded shape of the same color. Any
            // other drawable, or a zero radius, leaves the background as set.
            if (backgroundRadius > 0) {
                Drawable background = getBackground();
                if (background instanceof ColorDrawable) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(((ColorDrawable) background).getColor());
                    bg.setCornerRadius(backgroundRadius);
                    setBackground(bg);
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    private void createChildView(Context context) {
        //----------------------------------------------------------------
        mEtInput = new AppCompatEditText(new ContextThemeWrapper(context, R.style.AppBaseTheme));
        // An empty ColorDrawable replaces the theme's edit text background, so the frame's own
        // background shows through.
        mEtInput.setBackground(new ColorDrawable());
        mEtInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtInput.setLines(1);
        // Input is capped at 120 characters. Longer pasted text is cut by the filter.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        mEtInput.setMinHeight(ResUtil.dimenDpInt(context, 32));
        // The 40dp end padding keeps text clear of the clear button. The button is 32dp wide with
        // a 3dp end margin, so it takes 35dp.
        mEtInput.setPadding(ResUtil.dimenDpInt(context, 12), 0, ResUtil.dimenDpInt(context, 40), 0);
        mEtInput.setTextColor(Color.parseColor("#333333"));
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(context, 14));
        mEtInput.setHintTextColor(mHintTextColor);
        addView(mEtInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        //----------------------------------------------------------------
        mTvHint = new AppCompatTextView(context);
        mTvHint.setTextColor(mHintTextColor);
        // setCompoundDrawables uses the bounds set in the constructor rather than the intrinsic
        // size.
        mTvHint.setCompoundDrawables(mHintSearchDrawable, null, null, null);
        mTvHint.setCompoundDrawablePadding(ResUtil.dimenDpInt(context, 3));
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(context, 14));
        mTvHint.setPadding(ResUtil.dimenDpInt(context, 12), 0, ResUtil.dimenDpInt(context, 12), 0);
        // hint gravity attribute: 1 = start, 2 = end, otherwise centered
        addView(mTvHint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                mHintGravity == 1 ? Gravity.START | Gravity.CENTER_VERTICAL :
                        mHintGravity == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER));

        //----------------------------------------------------------------
        mIbClear = new AppCompatImageButton(context);
        mIbClear.setImageResource(R.drawable.ic_edit_clear_2);
        mIbClear.setBackgroundColor(Color.TRANSPARENT);
        mIbClear.setAdjustViewBounds(true);
        int padding = ResUtil.dimenDpInt(context, 8);
        mIbClear.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LayoutParams(ResUtil.dimenDpInt(context, 32), ResUtil.dimenDpInt(context, 32), Gravity.CENTER_VERTICAL | Gravity.END);
        layoutParams.setMarginEnd(ResUtil.dimenDpInt(context, 3));
        mIbClear.setLayoutParams(layoutParams);
        // The button starts hidden. The text watcher shows it whenever the field holds at least
        // one character.
        mIbClear.setVisibility(GONE);
        addView(mIbClear);
    }

    //------------------------------------------------------------------------------------------------------------------
    // 外部方法
    private void onSearchAction(String currentKeyword) {
        // Compares the keyword with the stored one using ObjUtil.equals. The stored keyword is
        // updated even when no listener is set, so a listener added later is not told about the
        // current text.
        if (!ObjUtil.equals(mCurrentKeyword, currentKeyword)) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(this, currentKeyword);
            }
            mCurrentKeyword = currentKeyword;
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    public int inputLength() {
        // Returns 0 when the edit field has not been created.
        return mEtInput != null ? mEtInput.length() : 0;
    }

    public void setHint(CharSequence hint) {
        if (mTvHint != null) {
            mTvHint.setText(hint);
            refreshFocusedHint();
        }
    }

    public void setHint(@StringRes int hint) {
        if (mTvHint != null) {
            mTvHint.setText(hint);
            refreshFocusedHint();
        }
    }

    /**
     * Re-runs the focus listener while the field is focused, so a hint changed through setHint is
     * rebuilt into the field's spanned hint. Without focus the label shows the new text directly.
     */
    private void refreshFocusedHint() {
        if (mEtInput != null && mEtInput.hasFocus() && mEtInput.getOnFocusChangeListener() != null) {
            mEtInput.getOnFocusChangeListener().onFocusChange(mEtInput, true);
        }
    }

    public String getCurrentKeyword() {
        return mCurrentKeyword;
    }

    public void setHintGravity(int gravity) {
        if (mTvHint != null) {
            ((LayoutParams) mTvHint.getLayoutParams()).gravity = gravity;
            mTvHint.setGravity(gravity);
        }
    }


    //------------------------------------------------------------------------------------------------------------------
    // 事件接口
    public interface OnSearchListener {
        void onSearch(SearchUserView searchUserView, String keyword);
    }

    public interface OnSearchClickListener {
        void onSearchClick(SearchUserView searchUserView);
    }
}
