/*
 * Wraps an inflated SeekBar with minus and add TextViews in a LinearLayout. SeekBar callbacks are
 * passed through to an optional OnSeekBarChangeListener. A click on minus or add either reports a
 * fixed 0.1 step to an OnChangeValuesListener or, when none is set, moves progress by one, clamped
 * to 0 through max. Touches on the parent row that fall within the bar's vertical band are
 * remapped onto the bar's center line and fed to it, which widens its touch area.
 */
package com.ixvavex.component.seekbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvavex.R;

public class SeekBarWrapper extends LinearLayout implements View.OnClickListener {
    /**
     * Fixed steps reported to OnChangeValuesListener; they are never applied to the SeekBar
     * itself.
     */
    public static final float minusValue = 0.1f;
    public static final float addValue = 0.1f;

    private SeekBar seekBar;
    private TextView tvMinus;
    private TextView tvAdd;
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private OnChangeValuesListener onChangeValuesListener;

    public void setOnChangeValuesListener(OnChangeValuesListener listener){
        onChangeValuesListener = listener;
    }

    public void setShowSymbol(boolean isVisible){
        // GONE also removes the symbols from layout, so the row reflows without them.
        tvMinus.setVisibility(isVisible?VISIBLE:GONE);
        tvAdd.setVisibility(isVisible?VISIBLE:GONE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
        onSeekBarChangeListener = listener;
    }

    public SeekBarWrapper(Context context) {
        super(context);
        initView(context);
    }

    public SeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflated without a parent, so the layout's root params are dropped and addView below
        // supplies match-parent width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.seek_bar_wrapper, null, false);
        View llSeekParent = view.findViewById(R.id.ll_seekParent);
        seekBar = (SeekBar) view.findViewById(R.id.sb_seekBar);
        seekBar.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        // Touches on the parent row are routed to the bar.
        viewTouch(llSeekParent, seekBar);
        tvMinus = (TextView) view.findViewById(R.id.tv_minus);
        tvMinus.setOnClickListener(this);
        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured again with this view's own specs after the LinearLayout pass.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A field initializer runs before the constructor body, so this is set before initView
     * attaches it.
     */
    SeekBar.OnSeekBarChangeListener seniorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar){
            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar){
            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    };

    @Override
    public void onClick(View v) {
        // Stays 0 for any other view id, so such a click with no values listener sets progress to
        // 0.
        int i = 0;
        int id = v.getId();
        switch (id){
            case R.id.tv_minus:
                //--
                if (onChangeValuesListener!=null)
                    onChangeValuesListener.lowerValue(minusValue);
                i = seekBar.getProgress()-1;
                break;
            case R.id.tv_add:
                //++
                if (onChangeValuesListener!=null)
                    onChangeValuesListener.addValue(addValue);
                i = seekBar.getProgress()+1;
                break;
            default:
                break;
        }
        // With a values listener set, that listener owns the change and the SeekBar is left as it
        // is.
        if (onChangeValuesListener!=null)return;
        // Clamped to 0 through max: minus at 0 gives -1, which becomes 0.
        i = i < 0 ? 0 : i > seekBar.getMax() ? seekBar.getMax() : i;
        setProgress(i);
    }

    /**
     * Does nothing if either view is missing.
     */
    private void viewTouch(View view, final SeekBar seekBar) {
        if (view == null || seekBar == null)return;

        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);
                int paddingTop = seekBar.getPaddingTop();
                int paddingBottom = seekBar.getPaddingBottom();
                // Accepts touches whose Y lies within the bar's hit rectangle widened by its top
                // and bottom padding.
                if ((event.getY() >= (seekRect.top - paddingTop)) && (event.getY() <= (seekRect.bottom + paddingBottom))) {
                    // Y is pinned to the bar's middle and X is shifted into the bar's coordinates
                    // and clamped: with left 20 and width 300, a touch at 10 maps to 0 and one at
                    // 400 maps to 300.
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    x = x < 0 ? 0 : x > seekRect.width() ? seekRect.width() : x;
                    // The copy keeps the original times and action, so the SeekBar sees a
                    // consistent gesture. It comes from MotionEvent's pool and is recycled right
                    // after dispatch.
                    MotionEvent ev = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            x,
                            y,
                            event.getMetaState());
                    boolean handled = seekBar.onTouchEvent(ev);
                    ev.recycle();
                    return handled;

                } else {
                    // Touches outside the band are not consumed.
                    return false;
                }
            }
        });
    }

    @Override
    public void setTag(Object tag){
        // The tag goes on this wrapper and also on the inner SeekBar, so listeners given that
        // SeekBar can read it with getTag.
        super.setTag(tag);
        seekBar.setTag(tag);
    }

    public void setMax(int max){
        seekBar.setMax(max);
    }

    public int getMax(){
        return seekBar.getMax();
    }

    public void setProgress(int value){
        seekBar.setProgress(value);
    }

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener; it receives the inner SeekBar, not this wrapper.
     */
    public interface OnSeekBarChangeListener{

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Replaces the built-in step: when set, button clicks report 0.1 here instead of changing
     * progress.
     */
    public interface OnChangeValuesListener{
        void lowerValue(float value);

        void addValue(float value);
    }

}
