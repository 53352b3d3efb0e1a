package com.ixvavex.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.component.AvatarView;

/**
 * Cell of a {@link FinityItemLayout}: a user's avatar with a short text below it.
 *
 * @param <T> the item type
 */
public class ImageAndTextCell<T> implements FinityItemLayout.OnCustomCell<LinearLayout, T> {

    /**
     * Tells the cell whose avatar and which text an item shows.
     */
    public interface SimpleCustomSet<T> {
        int getUid(T data);

        CharSequence getContent(T data);
    }

    /**
     * Integer tags tie getItemView to bindData; findViewWithTag matches them by equals, so
     * bindData works only on views made by getItemView.
     */
    private static final int TAG_AVATAR = 1;
    private static final int TAG_TEXT = 2;

    private final SimpleCustomSet<T> mCustomSet;
    /**
     * Stays null until setTextColor is called, and while null bindData leaves the TextView's
     * default colour.
     */
    private Integer mTextColor;

    public ImageAndTextCell(SimpleCustomSet<T> customSet) {
        mCustomSet = customSet;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    @Override
    public LinearLayout getItemView(ViewGroup viewGroup) {
        LinearLayout layout = new LinearLayout(viewGroup.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        AvatarView avatar = new AvatarView(viewGroup.getContext());
        avatar.setTag(TAG_AVATAR);
        layout.addView(avatar, new LinearLayout.LayoutParams(ResUtil.dimenDpInt(36), ResUtil.dimenDpInt(36)));
        TextView text = new TextView(viewGroup.getContext());
        text.setTag(TAG_TEXT);
        text.setSingleLine(true);
        text.setTextSize(10);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResUtil.dimenDpInt(2);
        layout.addView(text, lp);
        return layout;
    }

    @Override
    public void bindData(int index, int itemWidth, T data, LinearLayout view) {
        AvatarView avatar = view.findViewWithTag(TAG_AVATAR);
        TextView text = view.findViewWithTag(TAG_TEXT);
        // The avatar and caption are set again on each bind, so a reused cell never keeps the
        // previous item's content.
        avatar.loadAvatar(mCustomSet.getUid(data));
        text.setText(mCustomSet.getContent(data));
        if (mTextColor != null) {
            text.setTextColor(mTextColor);
        }
    }
}
