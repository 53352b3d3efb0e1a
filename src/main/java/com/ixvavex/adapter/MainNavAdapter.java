/*
 * Drives a fixed five-item bottom bar in which every per-item array (titles, default icons, theme
 * icon pairs and both tip arrays) is indexed 0 to 4 in the same bar order. Callers change state
 * through setCurrent, setSimpleTip and setNumTip, which store the value and rebind only the
 * affected items. onBindViewHolder then derives text, colours, icon and badges from that state. A
 * tap reaches the item-click listener first and then goes through setCurrent.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.databinding.ItemMainNav1Binding;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ImageUtil;

/**
 * Bottom bar of the main screen: Home, Rooms, Songs, Messages and Me. One item is checked at a
 * time; items can carry a dot or an unread count. Icons and title colours come from the current
 * app theme when it sets them.
 */
public class MainNavAdapter extends BaseAdapter2 {

    /**
     * A different item became the checked one.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MainNavAdapter adapter, int checkedId);
    }

    /**
     * An item was tapped; {@code isCurrent} tells whether it was already checked.
     */
    public interface OnItemClickListener {
        void onItemClick(MainNavAdapter adapter, int position, boolean isCurrent);
    }

    private static final int COUNT = 5;
    private static final int DEFAULT_TITLE_COLOR = Color.parseColor("#999999");
    private static final int DEFAULT_TITLE_SELECT_COLOR = Color.parseColor("#FF4E7A");

    private static final int[] TITLES = {
            R.string.homepage, R.string.room, R.string.song, R.string.message, R.string.my
    };
    private static final int[] DEFAULT_ICONS = {
            android.R.drawable.ic_menu_compass,
            android.R.drawable.ic_menu_myplaces,
            android.R.drawable.ic_media_play,
            android.R.drawable.sym_action_chat,
            android.R.drawable.ic_menu_manage
    };

    private final boolean[] mSimpleTips = new boolean[COUNT];
    private final int[] mNumTips = new int[COUNT];
    /**
     * One entry per item, read as a pair [unchecked path, checked path]; a null entry falls back
     * to the default icon.
     */
    private String[][] mThemeIcons;
    private int mTitleColor;
    private int mTitleSelectColor;
    /**
     * -1 means nothing is checked yet, so the first setCurrent always counts as a change and fires
     * the listener, with no old item to refresh.
     */
    private int mCurrent = -1;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnItemClickListener mOnItemClickListener;

    public MainNavAdapter() {
        // Theme values are read only here and in reset(), so later theme changes stay invisible
        // until reset() is called.
        loadTheme();
    }

    private void loadTheme() {
        ThemePrefs prefs = ThemePrefs.get();
        mThemeIcons = new String[][]{
                prefs.getNavHomeButton(), prefs.getNavRoomButton(), prefs.getNavMusicButton(),
                prefs.getNavMsgButton(), prefs.getNavMeButton()
        };
        mTitleColor = prefs.getNavTitleColor(DEFAULT_TITLE_COLOR);
        mTitleSelectColor = prefs.getNavTitleSelectColor(DEFAULT_TITLE_SELECT_COLOR);
    }

    /**
     * Reads the app theme again and redraws the bar.
     */
    public void reset() {
        loadTheme();
        notifyDataSetChanged();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Checks the item (0 to 4; anything else means 0) and tells the checked-change listener when
     * it is a different one.
     */
    public void setCurrent(int index) {
        if (index < 0 || index >= COUNT) {
            // For example, setCurrent(7) and setCurrent(-1) both check the Home item.
            index = 0;
        }
        if (index == mCurrent) {
            return;
        }
        int old = mCurrent;
        mCurrent = index;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(index);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, index);
        }
    }

    public int getCurrent() {
        return mCurrent;
    }

    /**
     * Shows or hides the dot on the item.
     */
    public void setSimpleTip(int index, boolean show) {
        if (index >= 0 && index < COUNT && mSimpleTips[index] != show) {
            mSimpleTips[index] = show;
            notifyItemChanged(index);
        }
    }

    /**
     * Shows the count on the item, or hides it for 0 or less.
     */
    public void setNumTip(int index, int count) {
        // Out-of-range indexes are ignored and an equal value skips the rebind; a negative count
        // is stored but shows like 0.
        if (index >= 0 && index < COUNT && mNumTips[index] != count) {
            mNumTips[index] = count;
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavHolder(ItemMainNav1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ItemMainNav1Binding binding = ((NavHolder) holder).binding;
        boolean checked = position == mCurrent;
        holder.itemView.setSelected(checked);

        binding.tvName.setText(TITLES[position]);
        binding.tvName.setTextColor(checked ? mTitleSelectColor : mTitleColor);

        String[] themeIcon = mThemeIcons[position];
        // A null pair or an empty path drops to the built-in icon below.
        String path = themeIcon != null ? themeIcon[checked ? 1 : 0] : null;
        if (!TextUtils.isEmpty(path)) {
            // Holders are reused, so a tint left by the default-icon branch must be removed before
            // the themed image shows.
            binding.ivIcon.clearColorFilter();
            ImageUtil.setThemeBackground(binding.ivIcon, path);
        } else {
            binding.ivIcon.setTag(null);
            binding.ivIcon.setImageResource(DEFAULT_ICONS[position]);
            // Built-in icons take the same tint as the title, so they still follow the theme's
            // title colours.
            binding.ivIcon.setColorFilter(checked ? mTitleSelectColor : mTitleColor, PorterDuff.Mode.SRC_IN);
        }

        int count = mNumTips[position];
        binding.viewNumTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts are capped for display: 5 shows "5", 150 shows "99+".
        binding.viewNumTip.setText(count > 99 ? "99+" : String.valueOf(count));
        // The count wins over the dot: with a count of 3 and the dot set, only the count shows.
        binding.viewSimpleTip.setVisibility(count <= 0 && mSimpleTips[position] ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind; it is negative once
            // the holder is unbound, and the tap is then dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                // This runs before setCurrent, so isCurrent reflects the state before the tap, and
                // this callback comes ahead of any checked-change callback.
                mOnItemClickListener.onItemClick(this, pos, pos == mCurrent);
            }
            setCurrent(pos);
        });
    }

    /**
     * Holder of one bar item.
     */
    private static final class NavHolder extends BaseHolder2 {
        final ItemMainNav1Binding binding;

        NavHolder(ItemMainNav1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
