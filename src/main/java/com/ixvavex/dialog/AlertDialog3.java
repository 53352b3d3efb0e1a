/*
 * Shows a title-and-message alert as a dialog fragment whose text, styling and button setup all
 * come from the arguments bundle that the nested Builder fills through AlertDialogBuilder.
 * onCreateDialog reads the window options (status bar, dim, background), and onViewCreated applies
 * the content options and wires the buttons. Button clicks take one of two paths: with a
 * DialogInterface listener the clicked button id is only recorded and then delivered from
 * onDismiss, otherwise the per-button View listener runs at once. Either way the dialog is then
 * dismissed, and a dismissal with no recorded button reports BUTTON_BACK.
 */
package com.ixvavex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.AlertDialogBuilder;

/**
 * 标题 + 信息， 有下边 双（单）个标准按钮
 *
 * 使用{@link AlertDialogBuilder}创建
 */

public class AlertDialog3 extends BaseDialogFragment {

    /**
     * Id reported to the DialogInterface listener when the dialog closes with no button press
     * recorded, for example through the close icon; the other two ids are the layout's button view
     * ids, so one value both finds the view and names the click.
     */
    public static final int BUTTON_BACK = 1;

    public static final int BUTTON_NEGATIVE = R.id.btn_negative;

    public static final int BUTTON_POSITIVE = R.id.btn_positive;


    /**
     * When non-null this listener takes over from both per-button View listeners: clicks only set
     * mOnClickListenerButtonId, and the listener is called from onDismiss.
     */
    private DialogInterface.OnClickListener mOnClickListener;
    /**
     * Button id waiting to be delivered to mOnClickListener; it is reset to BUTTON_BACK after each
     * delivery and whenever the view is created, so a click from an earlier showing is not
     * reported again.
     */
    private int mOnClickListenerButtonId = BUTTON_BACK;
    private View.OnClickListener mPositiveButtonClick;
    private View.OnClickListener mNegativeButtonClick;
    /**
     * Both buttons are looked up in onViewCreated and stay null until then, which is also what the
     * two getters return before the view exists.
     */
    private Button mBtnPositive;
    private Button mBtnNegative;


    /**
     * The builder's bundle becomes the fragment arguments, so every display option lives there,
     * while the three listeners are held only in fields. The cancel flags are applied only when
     * the builder stored a non-null Boolean, so the base defaults stay otherwise.
     */
    public static AlertDialog3 newInstance(AlertDialogBuilder builder){
        AlertDialog3 d = new AlertDialog3();
        d.setArguments(builder.getArgs());

        d.mOnClickListener = builder.getOnClickListener();
        d.mPositiveButtonClick = builder.getPositiveButtonClick();
        d.mNegativeButtonClick = builder.getNegativeButtonClick();

        if(builder.isCancelable() != null)
            d.setCancelable(builder.isCancelable());
        if(builder.isCanceledOnTouchOutside() != null)
            d.setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());

        return d;
    }


    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {

        // Defaults used without arguments: navigationBar passed as true, dim 0.65, white
        // background, and a null status-bar flag that leaves that choice to BaseDialog.
        Bundle args = getArguments();
        boolean navigationBar = true;
        Boolean isLightStatusBar = null;
        float dimAmount = 0.65f;
        int backgroundColor = Color.WHITE;
        if(args != null){
            // The flag is read only when the key exists, so an absent key stays null instead of
            // turning into the getBoolean default of true.
            if(args.containsKey("is_light_status_bar"))
                isLightStatusBar = args.getBoolean("is_light_status_bar", true);
            dimAmount = args.getFloat("dim_amount", 0.65f);
            navigationBar = args.getBoolean("navigation_bar", true);

            backgroundColor = args.getInt("background_color", Color.WHITE);
        }

        // Only the window is set up here; the content view is inflated separately in onCreateView.
        return new BaseDialog(context, isLightStatusBar)
                .setContentViewBackground(backgroundColor, 10)
                .setDimAmount(dimAmount, navigationBar)
                ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert3, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The buttons go into fields so the click lambdas and the public getters can reach them
        // after this method returns.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvSubMessage = view.findViewById(R.id.tv_sub_message);
        mBtnPositive = view.findViewById(BUTTON_POSITIVE);
        mBtnNegative = view.findViewById(BUTTON_NEGATIVE);

        Bundle args = getArguments();
        if(args != null){
            tvTitle.setText(args.getString("title"));
            tvMessage.setText(args.getString("msg"));
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());     //支持滚动效果

            tvSubMessage.setText(args.getString("sub_msg"));
            // The sub message is shown only when its text is non-empty; a missing key sets null
            // text, which TextView shows as empty, so it is hidden as well.
            tvSubMessage.setVisibility(tvSubMessage.getText().length() > 0 ? View.VISIBLE : View.GONE);

            //设置按钮文字
            mBtnPositive.setText(args.getString("positive_text"));
            mBtnNegative.setText(args.getString("negative_text"));

            // hide_action_button wins: when it is set the whole button row is gone and
            // hide_negative is never checked.
            boolean hideActionButton = args.getBoolean("hide_action_button", false);
            boolean hideNegative = args.getBoolean("hide_negative", false);
            if(hideActionButton){
                //隐藏底部按钮
                view.findViewById(R.id.layout_button_parent).setVisibility(View.GONE);
            } else {
                if(hideNegative){
                    //隐藏negative按钮
                    view.findViewById(R.id.view_button_space).setVisibility(View.GONE);
                    mBtnNegative.setVisibility(View.GONE);

                    // With only the positive button left it gets its own pressed background, a
                    // filled shape whose corner radii go in x,y pairs top-left, top-right,
                    // bottom-right, bottom-left, so the top corners stay square and the bottom two
                    // are rounded by 10dp.
                    StateListDrawable drawable = new StateListDrawable();
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor("#08000000"));
                    float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                    gd.setCornerRadii(new float[]{0,0, 0,0, r,r, r,r});
                    drawable.addState(new int[]{android.R.attr.state_pressed}, gd);
                    // The empty state array matches any state, so every non-pressed state draws an
                    // empty ColorDrawable.
                    drawable.addState(new int[0], new ColorDrawable());
                    // The swap is posted to run 350 ms later on the button's queue, so until then
                    // the button keeps the background from the layout.
                    mBtnPositive.postDelayed(() -> mBtnPositive.setBackground(drawable), 350);
                }
            }

            //设置文字排列
            int messageGravity = args.getInt("message_gravity", -123132);
            if (messageGravity != -123132)
                tvMessage.setGravity(messageGravity);

            //设置文字大小
            final int messageTextSize = args.getInt("message_text_size", 0);
            // An explicit size is converted with ResUtil.dimenSp and set in pixels; 0 or a
            // negative value picks the automatic fit below.
            if(messageTextSize > 0){
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(messageTextSize));
            } else {
                //自适应
                tvMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the check runs only once, on the
                        // first global layout it sees.
                        tvMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout layout = tvMessage.getLayout();
                        // Only a message that wrapped to exactly two lines and overflows one line
                        // by less than three times its text size is pulled back to one line with
                        // uniform auto-size between 80% and 100% of the current size in 1 px
                        // steps. Example: size 40 px, layout width 600 px, text measured at 680 px
                        // gives overflow 80 < 120, so it becomes one line sized 32 to 40 px; text
                        // measured at 800 px gives 200 and stays on two lines.
                        if(layout != null && layout.getLineCount() == 2){
                            float messageWidth = tvMessage.getPaint().measureText(tvMessage.getText().toString());
                            if(messageWidth > layout.getWidth() && messageWidth - layout.getWidth() < tvMessage.getTextSize() * 3){
                                tvMessage.setMaxLines(1);
                                TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMessage, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                final int defaultTextSize = (int) tvMessage.getTextSize();
                                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvMessage, (int) (defaultTextSize * 0.8f), defaultTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
                            }
                        }
                    }
                });
            }

            // Spacing is applied only when both values were stored, -198.0f being the unset
            // sentinel; setLineSpacing takes the extra amount first and the multiplier second.
            float messageLineSpacingAdd = args.getFloat("message_line_spacing_add", -198.0f);
            float messageLineSpacingMult = args.getFloat("message_line_spacing_mult", -198.0f);
            if(messageLineSpacingAdd != -198.0f && messageLineSpacingMult != -198.0f)
                tvMessage.setLineSpacing(messageLineSpacingAdd, messageLineSpacingMult);

            boolean hideTitle = args.getBoolean("hide_title", false);
            // INVISIBLE rather than GONE keeps the title's space in the layout, and shrinking its
            // size to 8dp in pixels keeps that space small.
            if(hideTitle){
                tvTitle.setVisibility(View.INVISIBLE);
                tvTitle.setText(null);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(8));
            }

            // A color of 0 counts as not set, so a fully transparent 0 cannot be chosen through
            // these keys and the layout colors stay.
            int positiveButtonTextColor = args.getInt("positive_button_text_color", 0);
            if(positiveButtonTextColor != 0)
                mBtnPositive.setTextColor(positiveButtonTextColor);

            int messageTextColor = args.getInt("msg_text_color", 0);
            if(messageTextColor != 0)
                tvMessage.setTextColor(messageTextColor);

            int messageMaxHeight = args.getInt("message_max_height", 0);
            // Only heights above 10 are applied; the stored value is in dp and is converted
            // through ResUtil.dimenDpInt.
            if(messageMaxHeight > 10){
                tvMessage.setMaxHeight(ResUtil.dimenDpInt(messageMaxHeight));
            }

            boolean showCloseIcon = args.getBoolean("show_close_icon", false);
            if(showCloseIcon){
                View closeIcon = view.findViewById(R.id.ib_close);
                closeIcon.setVisibility(View.VISIBLE);
                // The close icon dismisses without recording a button, so a DialogInterface
                // listener receives BUTTON_BACK.
                closeIcon.setOnClickListener(v -> dismiss());
            }
        } else {
            // Without arguments only the sub message is hidden; title, message and buttons keep
            // the layout's content, and the buttons are still wired below.
            tvSubMessage.setVisibility(View.GONE);
        }

        // With a DialogInterface listener the click is only recorded here and delivered from
        // onDismiss; the View listener is used only when there is no DialogInterface listener, and
        // it runs before the dismissal.
        mBtnPositive.setOnClickListener(v -> {
            if(mOnClickListener != null){
                mOnClickListenerButtonId = BUTTON_POSITIVE;
            } else if(mPositiveButtonClick != null){
                mPositiveButtonClick.onClick(v);
            }
            dismiss();
        });
        mBtnNegative.setOnClickListener(v -> {
            if(mOnClickListener != null){
                mOnClickListenerButtonId = BUTTON_NEGATIVE;
            } else if(mNegativeButtonClick != null){
                mNegativeButtonClick.onClick(v);
            }
            dismiss();
        });

        // Reset here so a view created again for a dialog that was shown before starts with no
        // pending button.
        mOnClickListenerButtonId = BUTTON_BACK;
    }


    @Override
    protected void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The recorded id is delivered and then reset; without a DialogInterface listener nothing
        // is reported here, since the View listeners already ran at click time.
        if(mOnClickListener != null){
            mOnClickListener.onClick(dialog, mOnClickListenerButtonId);
            mOnClickListenerButtonId = BUTTON_BACK;
        }
    }

    /**
     * 获取positive 按钮，可以再设置点击事件
     */
    public View getPositiveButton() {
        // Null until onViewCreated has run; the same holds for the negative button getter.
        return mBtnPositive;
    }

    /**
     * 获取negative 按钮，可以再设置点击事件
     */
    public View getNegativeButton() {
        return mBtnNegative;
    }


    /**
     * Each override calls the AlertDialogBuilder method and returns this typed as Builder, so
     * chained calls keep access to the AlertDialog3 create and show methods.
     */
    public static class Builder extends AlertDialogBuilder {

        public Builder(Boolean cancelable, AlertDialogBuilder cloneFrom) {
            super(cancelable, cloneFrom);
        }

        public Builder(Boolean cancelable) {
            super(cancelable);
        }

        public Builder() {
        }

        /**
         * 设置标题
         */
        @Override
        public Builder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setTitle(int title) {
            super.setTitle(title);
            return this;
        }

        /**
         * 设置内容
         * 默认支持 scroll 效果
         */
        @Override
        public Builder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setMessage(int message) {
            super.setMessage(message);
            return this;
        }

        /**
         * 设置内容的最大高度（默认不限制）
         */
        @Override
        public Builder setMessageMaxHeight(int dp) {
            super.setMessageMaxHeight(dp);
            return this;
        }

        /**
         * 设置内容2（不支持scroll效果，可选）
         */
        @Override
        public Builder setSubMessage(String message) {
            super.setSubMessage(message);
            return this;
        }

        @Override
        public Builder setSubMessage(int message) {
            super.setSubMessage(message);
            return this;
        }

        /**
         * 设置positive button text
         */
        @Override
        public Builder setPositiveButton(String text, View.OnClickListener click) {
            super.setPositiveButton(text, click);
            return this;
        }

        @Override
        public Builder setPositiveButton(int text, View.OnClickListener click) {
            super.setPositiveButton(text, click);
            return this;
        }

        @Override
        public Builder setPositiveButton(String text) {
            super.setPositiveButton(text);
            return this;
        }

        @Override
        public Builder setPositiveButton(int text) {
            super.setPositiveButton(text);
            return this;
        }

        @Override
        public Builder setPositiveButton(View.OnClickListener click) {
            super.setPositiveButton(click);
            return this;
        }

        /**
         * 设置 negative text
         */
        @Override
        public Builder setNegativeButton(String text, View.OnClickListener click) {
            super.setNegativeButton(text, click);
            return this;
        }

        @Override
        public Builder setNegativeButton(int text, View.OnClickListener click) {
            super.setNegativeButton(text, click);
            return this;
        }

        @Override
        public Builder setNegativeButton(String text) {
            super.setNegativeButton(text);
            return this;
        }

        @Override
        public Builder setNegativeButton(int text) {
            super.setNegativeButton(text);
            return this;
        }

        @Override
        public Builder setNegativeButton(View.OnClickListener click) {
            super.setNegativeButton(click);
            return this;
        }

        @Override
        public Builder setHideNegativeButton() {
            super.setHideNegativeButton();
            return this;
        }

        /**
         * 设置消息文字大小，sp
         */
        @Override
        public Builder setMessageTextSize(int messageTextSize) {
            super.setMessageTextSize(messageTextSize);
            return this;
        }

        @Override
        public Builder setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            super.setOnClickListener(onClickListener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        @Override
        public Builder setDimAmount(float dimAmount, boolean setNavigationBar) {
            super.setDimAmount(dimAmount, setNavigationBar);
            return this;
        }

        @Override
        public Builder setBackgroundColor(int backgroundColor) {
            super.setBackgroundColor(backgroundColor);
            return this;
        }

        @Override
        public Builder setMessageGravity(int messageGravity) {
            super.setMessageGravity(messageGravity);
            return this;
        }

        @Override
        public Builder setMessageLineSpacing(float mult, float add) {
            super.setMessageLineSpacing(mult, add);
            return this;
        }

        @Override
        public Builder setHideTitle() {
            super.setHideTitle();
            return this;
        }

        @Override
        public Builder setPositiveButtonTextColor(int positiveButtonTextColor) {
            super.setPositiveButtonTextColor(positiveButtonTextColor);
            return this;
        }

        @Override
        public Builder setMessageTextColor(int messageTextColor) {
            super.setMessageTextColor(messageTextColor);
            return this;
        }

        @Override
        public Builder setHideActionButton() {
            super.setHideActionButton();
            return this;
        }

        @Override
        public Builder showCloseIcon() {
            super.showCloseIcon();
            return this;
        }


        /**
         * Each call builds a new dialog through newInstance from the builder's state at that
         * moment.
         */
        public AlertDialog3 create() {
            return AlertDialog3.newInstance(this);
        }

        @Override
        public AlertDialog3 show(Activity activity) {
            // A FragmentActivity is shown through the FragmentActivity overload; any other
            // Activity falls back to the Context overload.
            if(activity instanceof FragmentActivity){
                return show((FragmentActivity) activity);
            }
            return show((Context) activity);
        }

        @Override
        public AlertDialog3 show(Fragment fragment) {
            final AlertDialog3 dialog = create();
            dialog.show(fragment);
            return dialog;
        }

        public AlertDialog3 show(FragmentActivity activity) {
            final AlertDialog3 dialog = create();
            dialog.show(activity);
            return dialog;
        }

        public AlertDialog3 show(FragmentManager manager, String tag) {
            final AlertDialog3 dialog = create();
            dialog.show(manager, tag);
            return dialog;
        }

        public AlertDialog3 show(Context context) {
            final AlertDialog3 dialog = create();
            dialog.show(context);
            return dialog;
        }

        /**
         * 绑定点击事件，点击时显示dialog（首次点击时创建，之后复用同一个dialog）
         */
        @Override
        public void bindViewClick(final Activity activity, View view) {
            // The anonymous listener keeps the dialog in its own field, so each bound view creates
            // its dialog on the first click, from the builder state at that time, and shows the
            // same instance afterwards.
            view.setOnClickListener(new View.OnClickListener() {
                private AlertDialog3 mDialog;
                @Override
                public void onClick(View v) {
                    if(mDialog == null){
                        mDialog = create();
                    }
                    mDialog.show((Context) activity);
                }
            });
        }

        @Override
        public void bindViewClick(Activity activity, int viewId) {
            // Does nothing when the activity is null or has no view with that id.
            View view = null;
            if(activity != null)
                 view = activity.findViewById(viewId);
            if(view != null)
                bindViewClick(activity, view);
        }

        @Override
        public void bindViewClick(final Fragment fragment, View view) {
            view.setOnClickListener(new View.OnClickListener() {
                private AlertDialog3 mDialog;
                @Override
                public void onClick(View v) {
                    if(mDialog == null){
                        mDialog = create();
                    }
                    mDialog.show(fragment);
                }
            });
        }

        @Override
        public void bindViewClick(Fragment fragment, int viewId) {
            View view = null;
            // The fragment's view must already exist; for a null fragment, or before its view is
            // created, no click is bound.
            if(fragment != null && fragment.getView() != null)
                view = fragment.getView().findViewById(viewId);
            if(view != null)
                bindViewClick(fragment, view);
        }
    }


}
