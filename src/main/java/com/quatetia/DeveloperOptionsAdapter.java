/*
 * Displays a list of developer-option rows in a RecyclerView and lets the user restyle any row.
 * Rows arrive through setData as Item objects of three kinds: spacers, section titles and regular
 * options. onBindViewHolder lays each kind out on one shared card layout and reports taps on an
 * option to the registered OnItemClickListener by item id. A long press opens a bottom sheet
 * holding a grid of color styles. Picking one writes background and text colors for that item id
 * into a private SharedPreferences file, or deletes them for the first style, and rebinds the row,
 * which reads the stored colors back with the item's own colors as fallback.
 */
package com.quatetia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

class DeveloperOptionsAdapter extends RecyclerView.Adapter<DeveloperOptionsAdapter.ItemViewHolder> {
    /**
     * The adapter's own copy of the rows: setData replaces its contents rather than keeping the
     * caller's list, so later changes to that list are not seen until setData runs again.
     */
    private final List<Item> mData = new ArrayList<>();
    /**
     * Opened lazily by the first color getter or setter with whatever Context it is given, then
     * reused for every later read and write.
     */
    private SharedPreferences mSharedPres;

    /**
     * Returns this adapter so the call can be chained; with no listener set, taps on option rows
     * do nothing.
     */
    public DeveloperOptionsAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Clears and refills the rows, then rebinds everything; stored colors are keyed by item id, so
     * a new item with an id seen before picks up the same override.
     */
    public void setData(List<Item> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1, as List.get
     * does.
     */
    public Item get(int position) {
        return mData.get(position);
    }

    /**
     * Changes the title on the stored Item object itself and rebinds only that one row.
     */
    public void setTitle(int position, String title) {
        mData.get(position).setTitle(title);
        notifyItemChanged(position);
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row kind uses the same card layout and getItemViewType is not overridden, so one
        // holder may be recycled between spacers, titles and options.
        return new ItemViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final Item item = mData.get(position);
        // The params are edited in place and set back, because a recycled holder keeps whatever
        // height the previous row gave it.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // spacer row
        if (item.type == Item.TYPE_SPACE) {
            // Minimum height is cleared first, since a holder last used for an option still
            // carries the 52dp minimum, which would make a spacer taller than getSpace().
            holder.itemView.setMinimumHeight(0);
            layoutParams.height = item.getSpace();
            holder.setVisibility(false);
            holder.itemView.setLayoutParams(layoutParams);
            holder.setEnabled(false);
            return;
        // section title row
        } else if (item.type == Item.TYPE_TITLE) {
            holder.itemView.setMinimumHeight(0);
            holder.setVisibility(true);
            holder.setSpaceTitle(item.title);
            holder.setBackgroundColor(Color.TRANSPARENT);
            holder.setMessage(item.msg);
            holder.setEnabled(false);
            // A title row may reuse a spacer's holder with a fixed height, so the height goes back
            // to WRAP_CONTENT.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            holder.setEnabled(false);
            return;
        }

        // Options restore WRAP_CONTENT and the 52dp minimum, undoing what a spacer or title row
        // left on a recycled holder.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setMinimumHeight(ResUtil.dimenDpInt(52));
        holder.itemView.setLayoutParams(layoutParams);

        holder.setTitle(item.title);
        holder.setMessage(item.msg);

        // Uses the stored override for this item id when there is one, else the item's own color;
        // the background below is looked up the same way.
        int textColor = getTextColor(holder.getContext(), item.getId(), item.getTextColor());
        holder.setTextColor(textColor);

        int backgroundColor = getBackgroundColor(holder.getContext(), item.getId(), item.getBackgroundColor());
        // This effective background is also handed to the long-press handler, which outlines the
        // matching style in the picker.
        holder.setBackgroundColor(backgroundColor);
        holder.setEnabled(item.enable);

        // An option that is disabled and has neither title nor message becomes INVISIBLE but keeps
        // its slot; for example enable false with title and msg null hides it, while enable false
        // with a title stays visible.
        holder.setVisibility(item.enable || item.title != null || item.msg != null);

        // Reports the item's id, not its position in the list.
        holder.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item.id);
            }
        });
        // The position captured here is the row that is rebound after a style is picked.
        holder.setOnLongClickListener(v -> onItemLongClick(v.getContext(), item, position, backgroundColor));
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Reads key background_color_ plus the id, so item 7 uses background_color_7; defValue comes
     * back when nothing is stored for that id.
     */
    private int getBackgroundColor(Context context, int id, int defValue) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        return mSharedPres.getInt("background_color_" + id, defValue);
    }

    /**
     * apply() updates the in-memory preferences at once, so the notifyItemChanged that follows
     * already reads the new color.
     */
    private void setBackgroundColor(Context context, int id, int color) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        mSharedPres.edit().putInt("background_color_" + id, color).apply();
    }

    /**
     * With the key gone, getBackgroundColor falls back to the item's own color on the next bind.
     */
    private void removeBackgroundColor(Context context, int id) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        mSharedPres.edit().remove("background_color_" + id).apply();
    }

    /**
     * Same scheme as the background, with the prefix text_color_.
     */
    private int getTextColor(Context context, int id, int defValue) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        return mSharedPres.getInt("text_color_" + id, defValue);
    }

    private void setTextColor(Context context, int id, int color) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        mSharedPres.edit().putInt("text_color_" + id, color).apply();
    }

    private void removeTextColor(Context context, int id) {
        if (mSharedPres == null) {
            mSharedPres = context.getSharedPreferences("developer_options_menu_custom", Context.MODE_PRIVATE);
        }
        mSharedPres.edit().remove("text_color_" + id).apply();
    }

    /**
     * Holds the latest style sheet so a new long press can dismiss one still showing before it
     * builds another.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Builds and shows the style picker for one row, and returns true so the long press counts as
     * handled and no click follows it.
     */
    private boolean onItemLongClick(Context context, final Item item, final int position, int backgroundColor) {
        if (null != mBottomSheetDialog && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        // Index 0 is the item's own default colors and the rest are fixed pairs; 36 entries in
        // all, which the four-column grid shows as 9 rows. Labels, ids and the selection outline
        // all come from this array in this order.
        final ButtonStyle[] data = new ButtonStyle[]{
                new ButtonStyle(item.getBackgroundColor(), item.getTextColor()),
                new ButtonStyle(Color.parseColor("#C58ADE"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#B1BEEA"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#90C4E9"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#8095CE"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#FEA78C"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#FFA3A6"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#962832"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#758E61"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#C36B25"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#007981"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#6E511E"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#AC6C56"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#3F2E2D"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#5F271D"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#1C809F"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#162A52"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#F08C1F"), Color.WHITE),
                new ButtonStyle(Color.parseColor("#E7767F"), Color.WHITE),

                new ButtonStyle(Color.parseColor("#FEFEFE"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#D6A3DC"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#A5DEE5"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#B3DDD1"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#D1DCE2"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#FFF5E9"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#A5C64A"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F0C800"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#CDE5D5"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#FEFCF8"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F2ECDE"), Color.parseColor("#333333")),

                new ButtonStyle(Color.parseColor("#C3E0E7"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F9F7FB"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F7C8C5"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#BCD4E7"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F0CFE3"), Color.parseColor("#333333")),
                new ButtonStyle(Color.parseColor("#F091A0"), Color.parseColor("#333333")),
        };

        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(DpUtil.value(6));
        gridView.setVerticalSpacing(DpUtil.value(6));
        gridView.setPadding(
                DpUtil.value(6),
                DpUtil.value(6),
                DpUtil.value(6),
                DpUtil.value(6)
        );
        // The grid's adapter reads straight from the data array, so count, items and ids all
        // follow the array's order.
        gridView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return data.length;
            }

            public Object getItem(int i) {
                return data[i];
            }

            // The style's id, which is its background color times a random factor drawn once when
            // the array is built.
            public long getItemId(int i) {
                return data[i].id;
            }

            public View getView(int i, View reusableView, ViewGroup viewGroup) {
                CardView parent;
                TextView textView;
                // A recycled card is kept only when its tag is the very ButtonStyle for this
                // index, compared by reference; any other card, or one without a tag, is replaced
                // by a new one tagged with the style.
                if (reusableView instanceof CardView) {
                    parent = (CardView) reusableView;
                    if (reusableView.getTag() == null || reusableView.getTag() != getItem(i)) {
                        parent = (CardView) LayoutInflater.from(context).inflate(R.layout.item_developer_options_menu, viewGroup, false);
                        parent.setTag(getItem(i));
                    }
                } else {
                    parent = (CardView) LayoutInflater.from(context).inflate(R.layout.item_developer_options_menu, viewGroup, false);
                    parent.setTag(getItem(i));
                }
                textView = parent.findViewById(R.id.tv_msg);
                // Palette cells show only the title text, so the message view is hidden.
                textView.setVisibility(View.GONE);
                textView = parent.findViewById(R.id.tv_title);
                // Index 0 has its own fixed label; the others are numbered by their index, so
                // entry 5 shows 5.
                if (i == 0) {
                    textView.setText("默认样式");
                } else {
                    textView.setText(TextUtil.format("样式%d", i));
                }
                ButtonStyle style = data[i];
                parent.setCardBackgroundColor(style.backgroundColor);
                textView.setTextColor(style.textColor);
                // 这个颜色是当前 item 的背景色
                if (backgroundColor == style.backgroundColor) {
                    // Every style whose background equals the row's current background, stored or
                    // default, gets a 1dp outline in its own text color; the else branch clears an
                    // outline a recycled card may still carry.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.TRANSPARENT);
                    drawable.setCornerRadius(DpUtil.value(3));
                    drawable.setStroke(DpUtil.value(1), style.textColor);
                    ((ViewGroup) textView.getParent()).setBackground(drawable);
                } else {
                    ((ViewGroup) textView.getParent()).setBackgroundColor(Color.TRANSPARENT);
                }
                return parent;
            }
        });
        // styleIndex is the grid index of the chosen style; position is the list row that was
        // long-pressed.
        gridView.setOnItemClickListener((parent, view, styleIndex, id) -> {
            // Choosing index 0 deletes both stored colors, so the row falls back to the item's
            // defaults rather than keeping them as an override.
            if (styleIndex == 0) {
                removeBackgroundColor(context, item.getId());
                removeTextColor(context, item.getId());
                notifyItemChanged(position);
            } else {
                ButtonStyle style = data[styleIndex];
                setBackgroundColor(context, item.getId(), style.backgroundColor);
                setTextColor(context, item.getId(), style.textColor);
                notifyItemChanged(position);
            }
            // By the time a cell can be tapped, the field already points to the sheet created
            // below, since taps only arrive after show().
            mBottomSheetDialog.dismiss();
        });
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(gridView);
        mBottomSheetDialog.show();

        return true;
    }

    /**
     * Pairs a background with a text color for one palette entry; equality also compares the
     * random id, so two entries with the same colors need not be equal.
     */
    private static class ButtonStyle {
        final long id;
        final int backgroundColor;
        final int textColor;

        public ButtonStyle(int backgroundColor, int textColor) {
            // Random.nextInt(100) returns 0 to 99, so the id is the color times that factor, and 0
            // whenever the factor is 0.
            id = (long) backgroundColor * new Random().nextInt(100);
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ButtonStyle)) return false;
            ButtonStyle that = (ButtonStyle) o;
            return id == that.id &&
                    backgroundColor == that.backgroundColor &&
                    textColor == that.textColor;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, backgroundColor, textColor);
        }
    }

    /**
     * Receives the Item id of a tapped option row, not its list position.
     */
    interface OnItemClickListener {
        void onItemClick(int id);
    }


    /**
     * Wraps one inflated card; the main title and the space title share it, and setTitle and
     * setSpaceTitle each hide or clear the other so a recycled holder shows only one.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;
        public TextView mTvTitle;
        public TextView mTvMsg;
        public TextView mTvSpaceTitle;

        public ItemViewHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_developer_options_menu, parent, false));
            mContext = context;
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvMsg = itemView.findViewById(R.id.tv_msg);
            mTvSpaceTitle = itemView.findViewById(R.id.tv_space_title);
        }

        Context getContext() {
            return mContext;
        }

        /**
         * Color.TRANSPARENT also removes the card elevation; any other color gives an
         * elevation of 6.
         */
        void setBackgroundColor(int backgroundColor) {
            ((CardView) itemView).setCardBackgroundColor(backgroundColor);
            if (backgroundColor == Color.TRANSPARENT) {
                ((CardView) itemView).setCardElevation(0);
            } else {
                ((CardView) itemView).setCardElevation(6);
            }
        }

        void setEnabled(boolean enabled) {
            itemView.setEnabled(enabled);
        }

        void setVisibility(boolean visibility) {
            // False gives INVISIBLE rather than GONE, so the row keeps its size in the list.
            itemView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }

        void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        void setOnLongClickListener(View.OnLongClickListener listener) {
            itemView.setOnLongClickListener(listener);
        }

        void setTitle(String title) {
            mTvTitle.setText(title);
            mTvSpaceTitle.setVisibility(View.GONE);
        }

        void setMessage(String msg) {
            mTvMsg.setText(msg);
            // length() counts the text just set, so a null or empty message hides the view and
            // takes no space.
            mTvMsg.setVisibility(mTvMsg.length() > 0 ? View.VISIBLE : View.GONE);
        }

        void setTextColor(int color) {
            mTvTitle.setTextColor(color);
            mTvMsg.setTextColor(color);
        }

        void setSpaceTitle(String spaceTitle) {
            mTvSpaceTitle.setText(spaceTitle);
            mTvSpaceTitle.setVisibility(View.VISIBLE);
            // Clears the main title so text from an option this holder showed before does not
            // remain.
            mTvTitle.setText(null);
        }
    }

}
