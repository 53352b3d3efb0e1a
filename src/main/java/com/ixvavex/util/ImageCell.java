package com.ixvavex.util;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixvavex.component.AvatarView;

/**
 * Cell of a {@link FinityItemLayout} that shows one user's avatar; a tap opens the user's page.
 *
 * @param <T> the item type
 */
public class ImageCell<T> implements FinityItemLayout.OnCustomCell<AvatarView, T> {

    /**
     * Tells the cell whose avatar an item shows.
     */
    public interface OnCustomSet<T> {
        int getUid(T data);

        /**
         * @return a picture to show instead of the user's avatar, or null
         */
        String getUrl(T data);
    }

    private final OnCustomSet<T> mCustomSet;

    public ImageCell(OnCustomSet<T> customSet) {
        mCustomSet = customSet;
    }

    @Override
    public AvatarView getItemView(ViewGroup viewGroup) {
        return new AvatarView(viewGroup.getContext());
    }

    @Override
    public void bindData(int index, int itemWidth, T data, AvatarView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && itemWidth > 0) {
            lp.width = itemWidth;
            lp.height = itemWidth;
            view.setLayoutParams(lp);
        }
        int uid = mCustomSet.getUid(data);
        String url = mCustomSet.getUrl(data);
        if (TextUtils.isEmpty(url)) {
            view.loadAvatar(uid);
        } else {
            view.setUid(uid);
            view.loadAvatar(url);
        }
    }
}
