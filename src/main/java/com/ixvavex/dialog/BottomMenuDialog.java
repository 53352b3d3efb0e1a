/*
 * Shows a bottom-sheet menu of text rows, with an optional title row above them and a separate
 * cancel row below them. The Builder packs the menus into the fragment arguments as a parcelable
 * array and packs the other options into a nested "builder_args" bundle. The dialog's own setters
 * do two things: they write to fields, and they collect each value in mBundle. mBundle is saved
 * with the instance state and laid over the builder values in onCreate. onViewCreated reads the
 * menus, styles the two cards and rebuilds every row through createMenu. A row click is handed
 * either straight to the click listener or, through mPerformPosition, to the perform listener once
 * the dialog has dismissed.
 */
package com.ixvavex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({ "unused", "UnusedReturnValue", "WeakerAccess" })
public class BottomMenuDialog extends BaseDialogFragment {
    // Menu rows are tagged with their Integer index, so these String tags cannot match a menu row
    // in findViewWithTag.
    private static final String TAG_TITLE = "tag_title";
    private static final String TAG_CANCEL = "tag_cancel";

    private LinearLayoutCompat mLinearLayoutCompat;
    // Index of the clicked menu that is waiting to reach the perform listener in onDismiss. Null
    // means nothing is pending.
    private Integer mPerformPosition;

    // Null until onViewCreated reads the "extend_menus" argument, unless setMenus filled it first.
    private Menu[] mMenus;
    // Minimum row height in pixels. Zero or less makes obtainItem fall back to 46dp.
    private int mItemHeight;
    private boolean mHideCancelButton;
    private String mTitle;
    private Integer mTextColor;
    private Boolean mLightStatus;
    // These boxed fields stay null while unset, so the layout or dialog default is kept.
    private Float mDialogDimAmount;
    private Integer mBackgroundColor;
    private Float mBackgroundRadius;

    // Only the dialog's own setters fill this. It is null until one of them runs, and it is what
    // onSaveInstanceState stores.
    private Bundle mBundle;

    // Both cards are null before onViewCreated, so every setter checks them before touching the
    // views.
    private CardView mCvMenuBg;
    private CardView mCvCancelBg;

    // The listeners go into no Bundle, so a fragment instance recreated by the system starts with
    // all three null.
    private OnMenuClickListener mOnMenuClickListener;
    private OnPerformListener mOnPerformListener;
    private OnMenuCreatedListener mOnMenuCreatedListener;

    // Stores only the menus and no "builder_args", so onCreate finds no builder options for
    // dialogs made here.
    private static BottomMenuDialog newInstance(Menu[] menus){
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("extend_menus", menus);
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static BottomMenuDialog newInstance(String... menus){
        Menu[] menuList = new Menu[menus.length];
        for (int i = 0; i < menus.length; i++){
            menuList[i] = new Menu(menus[i], 0);
        }
        return newInstance(menuList);
    }

    // Each id is turned into text now and also kept in the Menu, so the tag from getDefTag
    // includes the id.
    public static BottomMenuDialog newInstance(@StringRes int... menuTextIds){
        Menu[] menuList = new Menu[menuTextIds.length];
        for (int i = 0; i < menuTextIds.length; i++){
            menuList[i] = new Menu(TextUtil.getString(menuTextIds[i]), menuTextIds[i]);
        }
        return newInstance(menuList);
    }

    public static BottomMenuDialog newInstance(List<String> menus){
        Menu[] menuList = new Menu[menus.size()];
        for (int i = 0; i < menus.size(); i++){
            menuList[i] = new Menu(menus.get(i), 0);
        }
        return newInstance(menuList);
    }

    public static BottomMenuDialog newInstance(ArrayList<Integer> menuTextIds){
        Menu[] menuList = new Menu[menuTextIds.size()];
        for (int i = 0; i < menuTextIds.size(); i++){
            menuList[i] = new Menu(TextUtil.getString(menuTextIds.get(i)), menuTextIds.get(i));
        }
        return newInstance(menuList);
    }

    /**
     * 设置是否亮色状态栏（黑色状态栏字体）
     */
    public BottomMenuDialog setLightStatus(boolean lightStatus){
        // The value is read only in onCreateDialog. A call after the dialog exists only stores it
        // for a later recreation.
        mLightStatus = lightStatus;
        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putBoolean("light_status", lightStatus);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public BottomMenuDialog setBackground(@ColorInt int color, float radius){
        // When the views already exist they change at once. The fields and mBundle are updated in
        // every case, so onViewCreated and a restored instance apply the same values.
        if (mCvMenuBg != null){
            mCvMenuBg.setCardBackgroundColor(color);
            mCvMenuBg.setRadius(radius);
        }
        if (mCvCancelBg != null){
            mCvCancelBg.setCardBackgroundColor(color);
            mCvCancelBg.setRadius(radius);
        }
        mBackgroundColor = color;
        mBackgroundRadius = radius;

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putInt("bg_color", color);
        mBundle.putFloat("bg_radius", radius);
        return this;
    }

    // Changes only the colour. Any radius set earlier stays.
    public BottomMenuDialog setBackground(@ColorInt int color){
        if (mCvMenuBg != null){
            mCvMenuBg.setCardBackgroundColor(color);
        }
        if (mCvCancelBg != null){
            mCvCancelBg.setCardBackgroundColor(color);
        }
        mBackgroundColor = color;

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putInt("bg_color", color);
        return this;
    }

    /**
     * 设置圆角
     */
    public BottomMenuDialog setBackgroundRadius(float radius){
        if (mCvMenuBg != null){
            mCvMenuBg.setRadius(radius);
        }
        if (mCvCancelBg != null){
            mCvCancelBg.setRadius(radius);
        }
        mBackgroundRadius = radius;

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putFloat("bg_radius", radius);
        return this;
    }

    /**
     * 设置标题
     */
    public BottomMenuDialog setTitle(String title){
        // The view update is skipped when the title is unchanged, but the value is still written
        // to mBundle below.
        if (ObjUtil.unequals(mTitle, title)){
            mTitle = title;
            if (mLinearLayoutCompat != null){
                View view = mLinearLayoutCompat.findViewWithTag(TAG_TITLE);
                if (view instanceof TextView){
                    //更新Title
                    ((TextView)view).setText(title);
                }else {
                    // The title row did not exist yet. It is inserted above whatever rows are
                    // already in the list.
                    TextView itemView = obtainItem(mTitle);
                    itemView.setTextColor(Color.parseColor("#111111"));
                    // The unit is given as pixels, so the value from dimenSp is used as a pixel
                    // size.
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(18));
                    itemView.setTag(TAG_TITLE);
                    mLinearLayoutCompat.addView(itemView, 0);
                }
            }
        }

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putString("title", title);
        return this;
    }

    public BottomMenuDialog setTitle(@StringRes int titleId){
        return setTitle(TextUtil.getString(titleId));
    }

    public BottomMenuDialog setTitle(@StringRes int titleId, Object... args){
        return setTitle(TextUtil.getString(titleId, args));
    }

    /**
     * 是否隐藏关闭按钮，默认显示
     */
    public BottomMenuDialog hideCancelButton(boolean hidden){
        // The views are touched only when the flag actually changes. If the cancel row is shown
        // later and was never built, it is created here once.
        if (mHideCancelButton != hidden){
            mHideCancelButton = hidden;
            if (mCvCancelBg != null){
                mCvCancelBg.setVisibility(hidden ? View.GONE : View.VISIBLE);
                if (!mHideCancelButton && mCvCancelBg.findViewWithTag(TAG_CANCEL) == null){
                    TextView cancelView = obtainItem(TextUtil.getString(R.string.cancel));
                    cancelView.setTag(TAG_CANCEL);
                    cancelView.setOnClickListener((v) -> dismiss());
                    cancelView.setBackground(createPressedDrawable());
                    mCvCancelBg.addView(cancelView);
                }
            }
        }

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putBoolean("hide_cancel_button", hidden);
        return this;
    }

    /**
     * 设置选项字体颜色
     */
    public BottomMenuDialog setMenuColor(@ColorInt int color){
        // Only the menu rows, found by their Integer tags 0 to length-1, are recoloured. The title
        // and cancel rows keep their colours.
        mTextColor = color;
        if (mLinearLayoutCompat != null){
            int viewCount = mMenus != null ? mMenus.length : 0;
            for (int i = 0; i < viewCount; i++){
                View view = mLinearLayoutCompat.findViewWithTag(i);
                if (view instanceof TextView){
                    ((TextView)view).setTextColor(color);
                }
            }
        }

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putInt("menu_color", color);
        return this;
    }

    /**
     * 设置每个选项的最小高度
     */
    public BottomMenuDialog setItemHeight(int itemHeight){
        // The value is only stored, so rows already on screen keep their height until createMenu
        // runs again. It is in pixels, unlike Builder.setItemHeight, which takes dp.
        mItemHeight = itemHeight;

        if (mBundle == null){
            mBundle = new Bundle();
        }
        mBundle.putInt("item_height", itemHeight);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builder options come from the arguments and saved values from the instance state. When
        // both exist, the saved values are put over a copy of the builder values, so the saved
        // value wins on a shared key. For example, a Builder title "A" changed by setTitle("B")
        // comes back as "B" after a restore.
        Bundle bundle = getArguments() != null ? getArguments().getBundle("builder_args") : null;
        Bundle saved = savedInstanceState != null ? savedInstanceState.getBundle("instance_args") : null;
        if (saved != null){
            Bundle merged = bundle != null ? new Bundle(bundle) : new Bundle();
            merged.putAll(saved);
            bundle = merged;
            // Adopting the saved bundle lets later setter calls add to it, so it is saved again in
            // full next time.
            mBundle = saved;
        }
        if (bundle != null){
            // Each field is set only when its key is present, so options that were never set keep
            // their defaults.
            if (bundle.containsKey("light_status")){
                mLightStatus = bundle.getBoolean("light_status");
            }
            if (bundle.containsKey("title")){
                mTitle = bundle.getString("title");
            }
            if (bundle.containsKey("hide_cancel_button")){
                mHideCancelButton = bundle.getBoolean("hide_cancel_button");
            }
            if (bundle.containsKey("menu_color")){
                mTextColor = bundle.getInt("menu_color");
            }
            if (bundle.containsKey("item_height")){
                mItemHeight = bundle.getInt("item_height");
            }
            if (bundle.containsKey("dim_amount")){
                mDialogDimAmount = bundle.getFloat("dim_amount");
            }
            if (bundle.containsKey("bg_color")){
                mBackgroundColor = bundle.getInt("bg_color");
            }
            if (bundle.containsKey("bg_radius")){
                mBackgroundRadius = bundle.getFloat("bg_radius");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the values from the dialog's own setters need saving here. The builder values
        // already survive in the fragment arguments.
        super.onSaveInstanceState(outState);
        if (mBundle != null){
            outState.putBundle("instance_args", mBundle);
        }
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // The dim amount can come only from the Builder. When it is null the dialog keeps its own
        // dim.
        BaseBottomSheetDialog dialog = BaseBottomSheetDialog.obtainAdpGestureNav(context, mLightStatus);
        if (mDialogDimAmount != null){
            dialog.setDimAmount(mDialogDimAmount);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Menus given through setMenus before the view existed take precedence over the arguments.
        if (mMenus == null) {
            Parcelable[] parcelables = new BundleGet(getArguments()).getParcelableArray("extend_menus");
            // An unparcelled array comes back typed as Parcelable[], so a direct cast to Menu[]
            // would throw. Copying into a Menu[] avoids that.
            mMenus = parcelables != null ? Arrays.copyOf(parcelables, parcelables.length, Menu[].class) : null;
        }
        mCvMenuBg = view.findViewById(R.id.cv_menu_bg);
        mCvCancelBg = view.findViewById(R.id.cv_cancel_bg);
        mLinearLayoutCompat = view.findViewById(R.id.ll_menu);
        // The card styling is applied before the rows are built, so it covers them from the first
        // frame.
        if (mBackgroundColor != null){
            mCvMenuBg.setCardBackgroundColor(mBackgroundColor);
            mCvCancelBg.setCardBackgroundColor(mBackgroundColor);
        }
        if (mBackgroundRadius != null){
            mCvMenuBg.setRadius(mBackgroundRadius);
            mCvCancelBg.setRadius(mBackgroundRadius);
        }

        //清除待执行的菜单位置
        mPerformPosition = null;
        // Runs last, after the view fields are set, because createMenu returns early while
        // mLinearLayoutCompat is null.
        createMenu();
    }

    // Rebuilds the row list from scratch. Before the view exists it does nothing, so setMenus then
    // only stores the menus.
    private void createMenu(){
        if (mLinearLayoutCompat == null){
            return;
        }
        // Clearing the list also drops the title row. The cancel row lives in its own card and is
        // not affected.
        mLinearLayoutCompat.removeAllViews();
        if (TextUtil.isNotEmpty(mTitle)){
            TextView itemView = obtainItem(mTitle);
            itemView.setTextColor(Color.parseColor("#111111"));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(18));
            itemView.setTag(TAG_TITLE);
            mLinearLayoutCompat.addView(itemView);
        }
        int count = mMenus != null ? mMenus.length : 0;
        for (int i = 0; i < count; i++) {
            Menu menu = mMenus[i];
            TextView itemView = obtainItem(menu.toString());
            mLinearLayoutCompat.addView(itemView);
            if (mTextColor != null) {
                itemView.setTextColor(mTextColor);
            }
            // The Integer tag is the row's index. onItemClick reads it back as the position, and
            // setMenuColor uses it to find the row.
            itemView.setTag(i);
            itemView.setBackground(createPressedDrawable());
            itemView.setOnClickListener(this::onItemClick);
            // The row is bound before the created callback runs, so Menu.getView works inside
            // onMenuCreated.
            menu.setView(itemView);
            if (mOnMenuCreatedListener != null) {
                mOnMenuCreatedListener.onMenuCreated(i, menu);
            }
        }
        // mCvCancelBg is used without a null check because it is set in the same onViewCreated
        // pass as mLinearLayoutCompat, which was checked above.
        if (mHideCancelButton) {
            mCvCancelBg.setVisibility(View.GONE);
        } else {
            // The cancel row is created only once per view. Later rebuilds only toggle the card's
            // visibility.
            if (mCvCancelBg.findViewWithTag(TAG_CANCEL) == null){
                TextView cancleView = obtainItem(TextUtil.getString(R.string.cancel));
                cancleView.setTag(TAG_CANCEL);
                cancleView.setOnClickListener((v) -> dismiss());
                cancleView.setBackground(createPressedDrawable());
                mCvCancelBg.addView(cancleView);
            }
            mCvCancelBg.setVisibility(View.VISIBLE);
        }
    }

    // The list is passed as the parent only to get layout params, and the row is not attached. The
    // caller adds it wherever it belongs.
    private TextView obtainItem(String title){
        TextView itemView = (TextView) LayoutInflater2.from(requireContext()).inflate(R.layout.item_bottom_menu, mLinearLayoutCompat, false);
        if (mItemHeight > 0) {
            itemView.setMinHeight(mItemHeight);
        } else {
            itemView.setMinHeight(ResUtil.dimenDpInt(46));
        }
        itemView.setText(title);
        return itemView;
    }

    // Each row gets a new drawable because one Drawable instance keeps a single set of bounds and
    // state.
    private StateListDrawable createPressedDrawable() {
        StateListDrawable pressDrawable = new StateListDrawable();
        pressDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#08000000")));
        // A StateListDrawable uses the first state set that matches. The pressed entry must
        // therefore come before this empty set, which matches every state.
        pressDrawable.addState(new int[]{}, new ColorDrawable());//默认状态，若不加默认状态，则默认没有背景，白色是默认布局的背景色。
        return pressDrawable;
    }

    // A click listener takes priority and leaves the dialog open, so closing it is up to that
    // listener. With only a perform listener the position is remembered and the dialog dismissed.
    // With neither, the click does nothing.
    private void onItemClick(View view){
        int position = (int) view.getTag();
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onMenuClick(this, position, mMenus[position]);
        } else if (mOnPerformListener != null) {
            mPerformPosition = position;
            dismiss();
        }
    }

    public BottomMenuDialog setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
        mOnMenuClickListener = onMenuClickListener;
        return this;
    }

    public BottomMenuDialog setPerformDismiss(OnPerformListener onPerformListener){
        mOnPerformListener = onPerformListener;
        return this;
    }

    public BottomMenuDialog setOnMenuCreatedCall(OnMenuCreatedListener onMenuCreatedListener){
        mOnMenuCreatedListener = onMenuCreatedListener;
        return this;
    }

    @Override
    protected void onDismiss(DialogInterface dialogInterface) {
        // The pending position is delivered only after a row click and then cleared, so it fires
        // once. The cancel row, or any other dismiss, reaches this point with nothing pending.
        if (mOnPerformListener != null && mPerformPosition != null){
            Menu performMenu = mMenus[mPerformPosition];
            mOnPerformListener.onItemPerform(mPerformPosition, performMenu);
            mPerformPosition = null;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    protected String getDefTag() {
        // Builds a tag from each menu's text and id. For example, "Copy" and "Delete", both with
        // id 0, give "__Copy_0__Delete_0__", so dialogs with the same menus share a tag.
        Bundle arguments = getArguments();
        if (arguments != null){
            Parcelable[] menus = arguments.getParcelableArray("extend_menus");
            if (menus != null){
                StringBuilder sb = new StringBuilder("__");
                for (Parcelable parcelable : menus) {
                    // The cast holds because the array is filled only with Menu objects, both in
                    // memory and after unparcelling through CREATOR.
                    Menu menu = (Menu) parcelable;
                    sb.append(menu.getTag());
                    sb.append("__");
                }
                return sb.toString();
            }
        }
        return super.getDefTag();
    }

    /**
     * 设置菜单
     */
    public BottomMenuDialog setMenus(String... menus){
        // The new menus go only into mMenus, not into the arguments or mBundle. getDefTag and a
        // recreated instance still use the menus from the arguments.
        mMenus = new Menu[menus.length];
        for (int i = 0; i < menus.length; i++){
            mMenus[i] = new Menu(menus[i], 0);
        }
        createMenu();
        return this;
    }

    /**
     * 设置菜单
     */
    public BottomMenuDialog setMenus(@StringRes int... menuTextIds){
        mMenus = new Menu[menuTextIds.length];
        for (int i = 0; i < menuTextIds.length; i++){
            mMenus[i] = new Menu(TextUtil.getString(menuTextIds[i]), menuTextIds[i]);
        }
        createMenu();
        return this;
    }

    public interface OnMenuClickListener {
        /**
         * Called for each row click while the dialog stays open.
         */
        void onMenuClick(BottomMenuDialog bottomMenudialog, int position, Menu menu);
    }

    /**
     * 执行项
     */
    public interface OnPerformListener{
        /**
         * Called from onDismiss once the dialog has closed after a row click, with that row's
         * index and Menu.
         */
        void onItemPerform(int position, Menu menu);
    }

    /**
     * menu创建完毕
     */
    public interface OnMenuCreatedListener{
        /**
         * Called for each menu row during createMenu, after its view is bound and styled.
         */
        void onMenuCreated(int position, Menu menu);
    }

    // Only the text and the id are parcelled. The bound row is not, so a restored Menu has no view
    // until createMenu binds one.
    public static class Menu implements Parcelable{
        private final String text;
        private final int textId;
        private TextView itemView;

        private Menu(String text, int textId){
            this.text = text;
            this.textId = textId;
        }

        /**
         * The reads must follow the order of writeToParcel: text first, then the id.
         */
        protected Menu(Parcel in) {
            text = in.readString();
            textId = in.readInt();
        }

        public static final Creator<Menu> CREATOR = new Creator<Menu>() {
            @Override
            public Menu createFromParcel(Parcel in) {
                return new Menu(in);
            }

            @Override
            public Menu[] newArray(int size) {
                return new Menu[size];
            }
        };

        @Override
        public String toString(){
            return getText();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(textId);
        }

        public String getText(){
            // A null text reads as an empty string, so rows and tags never receive null.
            return text == null ? "" : text;
        }

        public int getTextId(){
            return textId;
        }

        /**
         * Joins the text and the id. For example, "Share" with id 0 gives "Share_0".
         */
        String getTag(){
            return getText() + "_" + textId;
        }

        /**
         * Valid only after createMenu has bound a row to this Menu, for example inside
         * onMenuCreated.
         */
        public TextView getView(){
            if (itemView == null){
                //Dialog的视图尚未创建
                throw new NullPointerException("BottomMenuDialog.Menu.getView() is null");
            }
            return itemView;
        }

        private void setView(TextView textView){
            itemView = textView;
        }

    }

    // Collects the menus and options, then create() packs them into the arguments. The listeners
    // are set directly on the new instance.
    public static class Builder {
        private final Bundle mArgs = new Bundle();
        private OnMenuClickListener mOnMenuClickListener;
        private OnPerformListener mOnPerformListener;
        private OnMenuCreatedListener mOnMenuCreatedListener;
        private final List<Menu> mMenus = new ArrayList<>();

        /**
         * Each resource id is turned into text when the Builder is constructed, not when the
         * dialog is shown.
         */
        public Builder(ArrayList<Integer> menus){
            for (int menu : menus){
                mMenus.add(new Menu(TextUtil.getString(menu), menu));
            }
        }

        public Builder(List<String> menus){
            for (String menu : menus){
                mMenus.add(new Menu(menu, 0));
            }
        }

        public Builder(@StringRes int... menus){
            for (int menu : menus){
                mMenus.add(new Menu(TextUtil.getString(menu), menu));
            }
        }

        public Builder(String... menus){
            for (String menu : menus){
                mMenus.add(new Menu(menu, 0));
            }
        }

        public Builder append(@StringRes int menu){
            mMenus.add(new Menu(TextUtil.getString(menu), menu));
            return this;
        }

        public Builder append(int index, @StringRes int menu){
            // Out-of-range indexes are clamped, not rejected. With 3 items, index 5 becomes 3, so
            // the new item goes in at the end. A negative index becomes 0.
            if (index > mMenus.size()){
                index = mMenus.size();
            }
            if (index <= 0){
                index = 0;
            }
            mMenus.add(index, new Menu(TextUtil.getString(menu), menu));
            return this;
        }

        public Builder append(String menu){
            mMenus.add(new Menu(menu, 0));
            return this;
        }

        /**
         * Clamps the index the same way as the resource-id overload. For example, -2 becomes 0.
         */
        public Builder append(int index, String menu){
            if (index > mMenus.size()){
                index = mMenus.size();
            }
            if (index <= 0){
                index = 0;
            }
            mMenus.add(index, new Menu(menu, 0));
            return this;
        }

        public Builder setLightStatus(boolean lightStatus){
            mArgs.putBoolean("light_status", lightStatus);
            return this;
        }

        public Builder setTitle(String title){
            mArgs.putString("title", title);
            return this;
        }

        public Builder setTitle(@StringRes int titleId){
            mArgs.putString("title", TextUtil.getString(titleId));
            return this;
        }

        public Builder hideCancelButton(boolean hidden){
            mArgs.putBoolean("hide_cancel_button", hidden);
            return this;
        }

        public Builder setMenuColor(@ColorInt int menuTextColor){
            mArgs.putInt("menu_color", menuTextColor);
            return this;
        }

        /**
         * Converts dp to pixels here, because the dialog stores the minimum height in pixels.
         */
        public Builder setItemHeight(int dpHeight){
            mArgs.putInt("item_height", ResUtil.dimenDpInt(dpHeight));
            return this;
        }

        /**
         * 设置背景颜色、圆角
         */
        public Builder setBackground(Integer background, Float radius){
            // A null argument leaves its key out, so the layout default stays.
            if (background != null){
                mArgs.putInt("bg_color", background);
            }
            if (radius != null){
                mArgs.putFloat("bg_radius", radius);
            }
            return this;
        }

        /**
         * 背景蒙层透明度
         */
        public Builder setDimAmount(float dimAmount){
            // The only place the dim amount can be set. onCreate reads it back from "dim_amount".
            mArgs.putFloat("dim_amount", dimAmount);
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
            mOnMenuClickListener = onMenuClickListener;
            return this;
        }

        public Builder setPerformDismiss(OnPerformListener onPerformListener){
            mOnPerformListener = onPerformListener;
            return this;
        }

        public Builder setOnMenuCreatedCall(OnMenuCreatedListener onMenuCreatedListener){
            mOnMenuCreatedListener = onMenuCreatedListener;
            return this;
        }

        public BottomMenuDialog create(){
            Bundle bundle = new Bundle();
            // The list is turned into an array in its current order. That order fixes each menu's
            // position in clicks and callbacks.
            Menu[] menus = new Menu[mMenus.size()];
            for (int i = 0; i < mMenus.size(); i++){
                menus[i] = mMenus.get(i);
            }
            bundle.putParcelableArray("extend_menus", menus);

            // The options go in under their own key, which is what onCreate looks up.
            bundle.putBundle("builder_args", mArgs);
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setArguments(bundle);
            dialog.mOnMenuClickListener = mOnMenuClickListener;
            dialog.mOnPerformListener = mOnPerformListener;
            dialog.mOnMenuCreatedListener = mOnMenuCreatedListener;
            return dialog;
        }

        public BottomMenuDialog show(Activity activity){
            // A FragmentActivity is routed to its own overload. Any other Activity goes through
            // the Context overload.
            if (activity instanceof FragmentActivity){
                return show((FragmentActivity) activity);
            }else {
                return show((Context) activity);
            }
        }

        public BottomMenuDialog show(FragmentActivity fragmentActivity){
            BottomMenuDialog dialog = create();
            dialog.show(fragmentActivity);
            return dialog;
        }

        public BottomMenuDialog show(Fragment fragment){
            BottomMenuDialog dialog = create();
            dialog.show(fragment);
            return  dialog;
        }

        public BottomMenuDialog show(FragmentManager fragmentManager, String tag){
            BottomMenuDialog dialog = create();
            dialog.show(fragmentManager, tag);
            return dialog;
        }

        public BottomMenuDialog show(Context context){
            BottomMenuDialog dialog = create();
            dialog.show(context);
            return dialog;
        }

        /**
         * 绑定View，建议不要重复创建BottomMenuDialog（数据发生变化除外）
         */
        public void bindViewClick(Activity activity, View view){
            // The dialog is created on the first click and the same instance is shown on later
            // clicks. Builder changes made after that first click are not seen.
            view.setOnClickListener(new View.OnClickListener() {
                private BottomMenuDialog mDialog;
                @Override
                public void onClick(View v) {
                    if (mDialog == null){
                        mDialog = create();
                    }
                    mDialog.show((Context) activity);
                }
            });
        }

        public void bindViewClick(Activity activity, @IdRes int idRes){
            // With a null activity or no matching view, nothing is bound.
            View view = activity != null ? activity.findViewById(idRes) : null;
            if (view != null){
                bindViewClick(activity, view);
            }
        }

        /**
         * 绑定View，建议不要重复创建BottomMenuDialog（数据发生变化除外）
         */
        public void bindViewClick(Fragment fragment, View view){
            view.setOnClickListener(new View.OnClickListener() {
                private BottomMenuDialog mDialog;
                @Override
                public void onClick(View v) {
                    if (mDialog == null){
                        mDialog = create();
                    }
                    mDialog.show(fragment);
                }
            });
        }

        public void bindViewClick(Fragment fragment, @IdRes int idRes){
            // The fragment's view must already exist, or nothing is bound.
            View view = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(idRes) : null;
            if (view != null){
                bindViewClick(fragment, view);
            }
        }

    }

}
