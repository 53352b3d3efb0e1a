/*
 * Shows a friend list in a RecyclerView, with an optional header row at adapter position 0,
 * alphabet section titles, a selection mode backed by a boolean array, and a search mode that
 * highlights a matched range. When a header is set, each adapter position is one more than its
 * data index. onCreateViewHolder, onBindViewHolder, getItemViewType, getItemCount and
 * getPositionForSection apply that shift, while getSectionForPosition, getItem and the flags array
 * use raw data indices. A search controller drives it through setIsSearch, setData and appendData,
 * which switch the highlight and title flags and keep the selection array at least as long as the
 * list.
 */
package com.ixvavex.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.controller.SearchHeaderController;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendsAdapter extends BaseRecyclerViewAdapter<FriendsAdapter.ViewHolder> implements SectionIndexer, SearchHeaderController.AdapterWithSearchHeader<FriendInfo> {

    private LayoutInflater mInflater;
    private boolean mIsSearch;
    private boolean mIsChoose;
    /**
     * Selection state per data index, allocated only by the choosing constructor; it stays null
     * otherwise, so getFlags returns null and setFlags must only be used in choose mode.
     */
    private boolean[] mFlags;

    /**
     * Held by reference: setData adopts the caller's list, and clear() or a null setData during
     * search empties that same list in place.
     */
    private List<FriendInfo> mData;

    private OnItemClickListener mItemClickListener;
    private static final String TAG = "FriendsAdapter";
    private boolean mIsHighLight;

    private boolean mShowTitle;
    private View mHeaderView;


    public FriendsAdapter(List<FriendInfo> mData) {
        this(mData, true, false);
    }

    /**
     * Allocates one false flag per initial item; the size is read from the parameter, not from the
     * null-replaced field, so the list passed here must be non-null.
     */
    public FriendsAdapter(List<FriendInfo> mData, boolean isChoose) {
        this(mData, true, false);
        this.mIsChoose = isChoose;
        if (this.mIsChoose)
            mFlags = new boolean[mData.size()];
    }

    public FriendsAdapter(List<FriendInfo> mData, boolean showTitle, boolean needHighlight) {
        mInflater = LayoutInflater.from(AppApplication.getContext());
        this.mData = mData;
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        mShowTitle = showTitle;

        mIsHighLight = needHighlight;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 reuses the single header view; binding returns early for it, so its
        // ViewHolder fields are never used.
        if (viewType == 1 && mHeaderView != null) {
            return new ViewHolder(mHeaderView);
        }

        View view = mInflater.inflate(R.layout.im_friend_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // mIsChoose is only set in the constructor, so deciding checkbox visibility once per
        // holder is enough.
        if (mIsChoose) {
            holder.chooseCb.setVisibility(View.VISIBLE);
        } else {
            holder.chooseCb.setVisibility(View.GONE);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (mHeaderView != null) {
            if (getItemViewType(position) == 1)
                return;
            // Converts the adapter position to a data index; e.g. with a header, adapter position
            // 3 binds mData.get(2).
            position--;
        }

        final FriendInfo friendInfo = mData.get(position);
        UserInfo userEntry = friendInfo.userInfo;

        holder.icon.setName(userEntry.getNick());

        holder.icon.setUid(userEntry.getUid());
        // Uids of zero or less first get the bundled secretary image as a placeholder before the
        // URL is loaded.
        if (userEntry.getUid() > 0) {
            holder.icon.loadAvatar(userEntry.getAvatarUrl());
        } else {
            holder.icon.setImageResource(R.drawable.secretary_icon);
            holder.icon.loadAvatar(userEntry.getAvatarUrl());
        }
        if (mIsChoose) {

            // The toggle acts on the captured data index, not the adapter position; e.g. tapping
            // the row for index 4 flips mFlags[4] and syncs the checkbox without a rebind.
            final int pos = position;
            holder.content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean flag = mFlags[pos];
                    mFlags[pos] = !flag;
                    holder.chooseCb.setChecked(mFlags[pos]);
                }

            });
            holder.chooseCb.setChecked(mFlags[position]);
        } else {
            // Click and long-click listeners are attached only when a listener was registered
            // before binding, and they report the data index.
            if (mItemClickListener != null) {
                final int finalPosition = position;
                holder.content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, finalPosition);
                    }
                });
                holder.content.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemClickListener != null) {
                            return mItemClickListener.onItemLongClick(v, finalPosition);
                        }
                        return false;
                    }
                });
            }
        }

        // The letter title appears only on the first row of its section: getPositionForSection
        // returns the header-shifted adapter position of the first item with that section's
        // alphabet character, so the current row is shifted the same way before comparing. Search
        // mode hides titles because setIsSearch clears mShowTitle.
        int section = getSectionForPosition(position);
        if ((mHeaderView != null ? position + 1 : position) == getPositionForSection(section) && mShowTitle) {
            holder.letterTv.setVisibility(View.VISIBLE);
            holder.letterTv.setText(PinyinUtils.getAlphabet(section));
        } else {
            holder.letterTv.setVisibility(View.GONE);
        }

        // Bit 0x1 of the status together with a positive id shows an entry to that room; the id
        // fills the hint text and is passed to the room launcher on tap.
        if ((friendInfo.getStatus() & 0x1) > 0 && friendInfo.getId() > 0) {
            holder.enterKtv.setVisibility(View.VISIBLE);
            int enterRoomId = friendInfo.getId();
            String hintTxt = holder.enterKtv.getContext().getString(R.string.enter_ktv_room, enterRoomId);
            holder.enterKtvTv.setText(hintTxt);

            holder.enterKtv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityUtil.startKtvLiveRoomActivity(enterRoomId, null);
                }
            });
        } else {
            holder.enterKtv.setVisibility(View.GONE);
        }


        if (mIsHighLight && friendInfo.position != null) {
            FriendInfo.Position p = friendInfo.position;
            // Tag 0 puts the match in the nickname; any other tag puts it in the id line.
            if (p.tag == 0) {
                if (p.start >= 0 && p.end > p.start) {
                    String nick = userEntry.getNick();
                    // Clamps the end so the span stays inside the nickname; e.g. start 1, end 9 on
                    // "Alice" becomes 1..5. The clamp writes back into the item's Position object.
                    if (p.end > nick.length()) {
                        p.end = nick.length();
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(nick);
                    style.setSpan(new
                            ForegroundColorSpan(Color.RED), p.start, p.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.name.setText(style);
                } else {
                    holder.name.setText(userEntry.getNick());
                }

                // In this branch the second line shows the formatted id, not the signature.
                String id = AppApplication.getContext().getResources()
                        .getString(R.string.ixvavex_id, userEntry.getUid());
                holder.text.setText(id);
            } else {
                holder.name.setText(userEntry.getNick());
                String id = AppApplication.getContext().getResources()
                        .getString(R.string.ixvavex_id, userEntry.getUid());


                // Offsets are moved 5 characters into the formatted id text. Unlike the nickname
                // branch, nothing clamps them, so start + 5 and end + 5 must fall within the id
                // string or setSpan throws.
                SpannableStringBuilder style = new SpannableStringBuilder(id);
                style.setSpan(new
                        ForegroundColorSpan(Color.RED), p.start + 5, p.end + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.text.setText(style);

            }
        } else {
            // Without highlighting, the second line shows the signature.
            holder.name.setText(userEntry.getNick());
            holder.text.setText(userEntry.getSign());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mHeaderView != null)
            return 1;
        return 0;
    }

    public boolean[] getFlags() {
        return mFlags;
    }

    /**
     * Marks only the first entry whose uid matches, does nothing when none matches, and requests
     * no redraw.
     */
    public void setFlags(int uid) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).userInfo.getUid() == uid) {
                mFlags[i] = true;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Locks on the list object itself, so after setData swaps lists, later calls use a
        // different monitor.
        synchronized (mData) {
            int count = mData.size();

            if (mHeaderView != null) {
                count++;
            }

            return count;
        }
    }

    /**
     * Takes a raw data index, not an adapter position, so callers must subtract one when a header
     * is set; out-of-range indices give null.
     */
    public FriendInfo getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public void setHeaderView(View child) {
        this.mHeaderView = child;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AvatarView icon;
        TextView letterTv;
        TextView text;
        TextView name;
        View content;
        CheckBox chooseCb;
        View enterKtv;
        TextView enterKtvTv;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (AvatarView) itemView.findViewById(R.id.im_contact_item_icon);
            text = (TextView) itemView.findViewById(R.id.im_contact_item_content);
            name = (TextView) itemView.findViewById(R.id.im_contact_item_name);
            letterTv = (TextView) itemView.findViewById(R.id.im_contact_item_title);
            content = itemView.findViewById(R.id.im_contact_item_layout);
            chooseCb = (CheckBox) itemView.findViewById(R.id.im_chosen_cb);

            enterKtv = itemView.findViewById(R.id.im_enter_ktv_layout);
            enterKtvTv = (TextView) itemView.findViewById(R.id.im_enter_ktv_tv);

        }

    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public synchronized void setIsSearch(boolean isSearch) {
        if (mIsSearch != isSearch) {
            mIsSearch = isSearch;
            if (mIsSearch) {
                mIsHighLight = true;
                mShowTitle = false;
            } else {
                mIsHighLight = false;
                mShowTitle = true;
            }
        }
    }

    public boolean isSearch() {
        return mIsSearch;
    }

    @Override
    public void setKeyWord(String keyWord) {

    }

    @Override
    public void appendData(List<FriendInfo> moreData) {
        if (moreData == null)
            return;

        mData.addAll(moreData);
        // Grows the flags with Arrays.copyOf, keeping earlier selections and adding false entries
        // for the new items.
        if (mIsChoose && mFlags.length < mData.size())
            mFlags = Arrays.copyOf(mFlags, mData.size());

        notifyDataSetChanged();
    }

    @Override
    public void setData(List<FriendInfo> data) {
        // Passing the list already held returns early, without a redraw.
        if (this.mData == data)
            return;

        if (data == null) {
            // Outside search, a null replaces the list with a fresh empty one; during search it
            // empties the current list in place.
            if (!mIsSearch) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
        } else {
            mData = data;
        }
        // Flags only ever grow; when the new list is shorter the extra entries remain, and
        // selections stay tied to indices, not to users.
        if (mIsChoose && mFlags.length < mData.size())
            mFlags = Arrays.copyOf(mFlags, mData.size());

        notifyDataSetChanged();
    }


    @Override
    public List<FriendInfo> getRealData() {
        // Returns the full contact list from ContactManager rather than the adapter's current
        // list, which may hold search results.
        return ContactManager.getInstance().getContactList();
    }

    @Override
    public Object[] getSections() {
        return PinyinUtils.ALPHABET;
    }


    @Override
    public int getPositionForSection(int section) {
        // Negative sections map to the last alphabet entry, the same slot getSectionForPosition
        // uses for '#'.
        if (section < 0) {
            section = PinyinUtils.ALPHABET.length - 1;
        }
        // With a header, section 0 resolves to the header row.
        if (mHeaderView != null && section == 0) {
            return 0;
        }
        char ch = PinyinUtils.ALPHABET[section];
        int index = 0;
        for (FriendInfo friendInfo : mData) {


            char friendAlpha = friendInfo.firstAleph;
            if (ch == friendAlpha) {
                return mHeaderView != null ? index + 1 : index;
            }
            index++;
        }
        // -1 when no item has that character; no row position equals it, so no title is shown for
        // it.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Position is a raw data index. '#' maps to the last section, and any other character maps
        // to code - 'A' + 1, e.g. 'C' gives 3.
        FriendInfo friendInfo = mData.get(position);
        if (friendInfo.firstAleph == '#') {
            return PinyinUtils.ALPHABET.length - 1;
        }
        int code = friendInfo.firstAleph;
        return code - 'A' + 1;
    }


    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mItemClickListener = onItemClickLitener;
    }

}
