/*
 * Feeds a two-column RecyclerView grid of room cards plus one trailing row, which shows a loading
 * view, an empty view or a load-more footer depending on mState. Callers fill the list with
 * setData or addData and report paging progress through setLoading, setLoadError and
 * setNoMoreData. Live per-room updates arrive through setMicChangeMsg and addMsgItem; they are
 * kept in maps keyed by room id, and the matching card is rebound. A card switches to its cover
 * layout, with the current singer and recent messages, only when the room shows info outside and
 * has such live data; otherwise the default layout is bound. MainRoomHolder makes that switch by
 * hiding the sibling layout and redirecting view lookups into the chosen one.
 */
package com.ixvavex.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.agora.RoomCoverLinker;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.RoomHonorEntity;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MarqueeTextView;
import com.ixvavex.widget.RoomCoverListView;
import com.ixvavex.widget.RoomCoverMsgLinearContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainRoomAdapter extends BaseAdapter2 {
    /**
     * View type ids for the data rows and the three kinds of trailing row; the code only needs
     * them to differ from each other.
     */
    private static final int TYPE_DATA = 91112291;
    private static final int TYPE_FOOT = -1112291;
    private static final int TYPE_EMPTY = -127291;
    private static final int TYPE_LOADING = -2291;

    private RecyclerViewItemClick mOnItemClickListener;
    /**
     * Drives both the trailing row's type (see getItemViewType) and the footer text; it starts as
     * LOADING.
     */
    private State mState = State.LOADING;
    private final List<KtvRoomInfo> mData = new ArrayList<>();
    /**
     * Live cover messages per room id; addMsgItem fills it and onBindViewHolderByCover shows the
     * tail of each list.
     */
    private final ConcurrentHashMap<Integer, CopyOnWriteArrayList<RoomCoverLinker.CoverMsg>> mMessages = new ConcurrentHashMap<>();
    /**
     * Latest mic/song state per room id, replaced wholesale by setMicChangeMsg and read when
     * binding.
     */
    private final ConcurrentHashMap<Integer, RoomCoverLinker.Msg.MicChangeMsg> mMicChangeMsg = new ConcurrentHashMap<>();
    /**
     * Caches room id to adapter position for getPositionById. Only setData and clear reset it, so an entry
     * stays right only while the order of mData does not change.
     */
    private final SparseIntArray mIdPositionMap = new SparseIntArray();

    /**
     * Starts with 20 blank KtvRoomInfo entries, so the grid shows 20 cards before real data
     * arrives. Their ids are presumably not positive, which makes the default binding show the
     * empty image and text. Because mData is non-empty, the trailing row is a footer rather than
     * the loading view.
     */
    public MainRoomAdapter() {
        for (int i = 0; i < 20; i++)
            mData.add(new KtvRoomInfo());
    }

    /**
     * Replaces the whole list, including the 20 blank entries. The position cache is cleared first
     * because positions may no longer match ids. A null or empty list leaves the adapter EMPTY,
     * and the trailing row then shows the empty view.
     */
    public void setData(List<KtvRoomInfo> data) {
        mIdPositionMap.clear();
        mData.clear();
        if (data != null)
            mData.addAll(data);
        mState = mData.isEmpty() ? State.EMPTY : State.LOAD_END;
        notifyDataSetChanged();
    }

    /**
     * Appends a page. Null or empty input is ignored, so the state is not touched. Any real append
     * leaves mData non-empty, so the state always becomes LOAD_END here. Cached positions stay
     * valid because existing items keep their index.
     */
    public void addData(List<KtvRoomInfo> data) {
        if (CollectionUtil.isNotEmpty(data)) {
            mData.addAll(data);
            mState = mData.isEmpty() ? State.EMPTY : State.LOAD_END;
            notifyDataSetChanged();
        }
    }

    /**
     * Drops all rows and returns to LOADING, so the list shows only the loading row. It calls
     * notifyDataSetChanged only when the state or the data actually changed.
     */
    public void clear() {
        mIdPositionMap.clear();
        boolean change = false;
        if (mState != State.LOADING) {
            mState = State.LOADING;
            change = true;
        }
        if (CollectionUtil.isNotEmpty(mData)) {
            mData.clear();
            change = true;
        }
        if (change)
            notifyDataSetChanged();
    }

    /**
     * Index into mData only; the trailing row's position (mData.size()) is not a valid argument.
     */
    public KtvRoomInfo getItem(int pos) {
        return mData.get(pos);
    }

    public MainRoomAdapter setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOT:
                return new BaseHolder2(R.layout.item_area_rank_fit_footer, parent);
            case TYPE_EMPTY:
                return new BaseHolder2(R.layout.item_base_array_empty, parent);
            case TYPE_LOADING:
                return new BaseHolder2(R.layout.item_base_array_only_loading_style_material, parent);
        }
        return new MainRoomHolder(R.layout.item_ktv_room, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        // The loading and empty rows have static layouts, so nothing is bound for them.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOADING) {
            return;
        }
        if (viewType == TYPE_EMPTY) {
            return;
        }
        // Footer: the spinner shows only in FOOT_LOADING. LOADING, EMPTY and LOAD_COMPLETE all
        // fall through to the final else branch and get the same text.
        if (viewType == TYPE_FOOT) {
            ProgressBar loadingView = holder.findViewById(R.id.progress_bar);
            TextView textView = holder.findViewById(R.id.tv_foot_txt);
            loadingView.setVisibility(mState == State.FOOT_LOADING ? View.VISIBLE : View.GONE);
            if (mState == State.FOOT_LOADING) {
                textView.setText(R.string.smart_refresh_footer_loading);
            } else if (mState == State.LOAD_END) {
                textView.setText(R.string.smart_refresh_footer_finish);
            } else if (mState == State.LOAD_ERROR) {
                textView.setText(R.string.smart_refresh_footer_failed);
            } else {
                textView.setText(R.string.smart_refresh_footer_nothing);
            }
            return;
        }
        KtvRoomInfo roomInfo = getItem(position);
        if (holder instanceof MainRoomHolder) {
            MainRoomHolder roomHolder = (MainRoomHolder) holder;
            // Both live-data lookups use the room id, so data arriving before the room is listed
            // is still shown once the room appears.
            RoomCoverLinker.Msg.MicChangeMsg micChangeMsg = mMicChangeMsg.get(mData.get(position).id);
            CopyOnWriteArrayList<RoomCoverLinker.CoverMsg> msgList = mMessages.get(mData.get(position).id);
            // The cover layout is used only when the room opts in and has a non-empty mic message
            // or at least one cover message. When clearMicChangeMsg empties the maps, the next
            // bind moves the card back to the default layout.
            if (roomInfo.isShowRoomInfoInOutside() && ((micChangeMsg != null && !micChangeMsg.isEmpty()) || CollectionUtil.isNotEmpty(msgList))) {
                // setParent must run before binding so that every findViewById in the bind method
                // resolves inside the chosen layout, not the hidden one.
                roomHolder.setParent(roomHolder.itemView.findViewById(R.id.layout_ktv_room_info_cover));
                onBindViewHolderByCover(holder, position, roomInfo);
            } else {
                roomHolder.setParent(roomHolder.itemView.findViewById(R.id.layout_ktv_room_info));
                onBindViewHolderByDefault(holder, position, roomInfo);
            }
        } else {
            onBindViewHolderByDefault(holder, position, roomInfo);
        }
    }

    /**
     * Binds the default card layout: cover image, type badge, name with lock icon, people count,
     * id, honor label, icon column, and click handlers.
     */
    private void onBindViewHolderByDefault(BaseHolder2 holder, final int position, KtvRoomInfo roomInfo) {
        // Cards whose id is not positive, such as the constructor's blank entries, show the empty
        // image and text.
        holder.setVisibility(R.id.empty_image, roomInfo.id <= 0);
        holder.setVisibility(R.id.empty_text, roomInfo.id <= 0);
        ImageView backView = holder.findViewById(R.id.iv_room_cover);
        // The cover is downscaled to 300x300 and loaded without fade, with a placeholder shown
        // until it arrives.
        Glide.with(holder.getContext()).load(roomInfo.getRoomCoverUrl())
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(300, 300)
                .dontAnimate()
                .into(backView);
        String roomType = TextUtil.string(roomInfo.mode);
        TextView tv_room_type = holder.findViewById(R.id.tv_room_type);
        // The badge gradient is chosen by the mode string; any mode other than the three listed
        // gets the default gradient.
        switch (roomType) {
            case "ktv":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffff507d, 0xffff9171, 0xfffe908c}));
                break;
            case "fm":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xff54a7e7, 0xff63b0eb, 0xff75b8ee}));
                break;
            case "chat":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xff3d68ff, 0xff907eff, 0xffc98bff}));
                break;
            default:
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xff666666, 0xffacacac, 0xffededed}));
                break;
        }
        ((GradientDrawable) tv_room_type.getBackground().mutate()).setCornerRadius(ResUtil.dimenDpInt(4));
        tv_room_type.setText(roomInfo.modeName);
        // INVISIBLE rather than GONE keeps the badge's space when modeName is empty.
        tv_room_type.setVisibility(tv_room_type.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        TextView tv_room_name = holder.findViewById(R.id.tv_room_name);
        tv_room_name.setText(roomInfo.getName());
        // The lock icon is rebuilt and tinted on every bind and placed at the right of the name
        // only for rooms with a password.
        Drawable drawable = ResUtil.drawableResWithHeight(R.mipmap.is_locked, ResUtil.dimenDpInt(16)).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP));
        tv_room_name.setCompoundDrawables(null, null, roomInfo.hasPassword() ? drawable : null, null);
        String peopleCountShow;
        // With a limit, the online count is capped at the limit. For example, online 7 with limit
        // 5 gives "5/5", and online 3 with limit 5 gives "3/5". Without a limit, only the raw
        // count is shown.
        if (roomInfo.getLimit() > 0) {
            peopleCountShow = Math.min(CastUtil.parseInt(roomInfo.onlinePeopleCount), roomInfo.getLimit()) + "/" + roomInfo.getLimit();
        } else
            peopleCountShow = String.valueOf(roomInfo.getOnlinePeopleCount());
        TextView tv_people_count = holder.findViewById(R.id.tv_people_count);
        // The hint is the shown text with one extra digit appended, e.g. "5/50" for "5/5".
        tv_people_count.setHint(peopleCountShow + "0");//防止文字宽度过长
        tv_people_count.setText(peopleCountShow);
        holder.<TextView>findViewById(R.id.tv_room_id).setText(TextUtil.format("ID:%d", roomInfo.getId()));
        ImageView iv_room_label = holder.findViewById(R.id.iv_room_label);
        RoomHonorEntity roomHonorEntity = roomInfo.getRoomHonorEntity();
        // The honor corner label is shown only when the entity exists and its sign URL is
        // non-empty; otherwise the view is GONE.
        if (roomHonorEntity != null && TextUtil.isNotEmpty(roomHonorEntity.getCornerSign())) {
            iv_room_label.setVisibility(View.VISIBLE);
            Glide.with(holder.getContext()).load(roomHonorEntity.getCornerSign()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_room_label);
        } else {
            iv_room_label.setVisibility(View.GONE);
        }

        List<KtvRoomInfo.IconList> iconList = roomInfo.iconList;
        LinearLayout layout_icons = holder.findViewById(R.id.layout_icons);
        // The icon column is rebuilt from scratch on each bind, because recycled holders still
        // hold the previous room's icons.
        layout_icons.removeAllViews();
        if (CollectionUtil.isNotEmpty(iconList)) {
            for (KtvRoomInfo.IconList icon : iconList) {
                // Null entries are skipped, so the column can hold fewer views than iconList has
                // entries.
                if (icon == null)
                    continue;
                ImageView imageView = new ImageView(holder.getContext());
                // Each icon view is 26dp wide with a 3dp top gap. Its height follows the image's
                // aspect ratio through adjustViewBounds.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(26), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ResUtil.dimenDpInt(3);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layout_icons.addView(imageView);
                Glide.with(holder.getContext())
                        .load(icon.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
            }
        }
        // The listener captures the position from this bind; any later rebind installs a new
        // listener with the current position.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, position);
        });
        // Opens the report action for this room, passing the room id as a string.
        holder.findViewById(R.id.iv_action_more).setOnClickListener(v -> {
            String rid = String.valueOf(roomInfo.getId());
            ReportMannager.getInstance().showReportAction(0, rid);
        });
    }

    /**
     * Binds the cover layout. It repeats most of the default binding, but has its own chat
     * gradient and no empty-state views, and adds the singer section and the message container.
     */
    private void onBindViewHolderByCover(BaseHolder2 holder, final int position, KtvRoomInfo roomInfo) {
        ImageView backView = holder.findViewById(R.id.iv_room_cover);
        Glide.with(holder.getContext()).load(roomInfo.getRoomCoverUrl())
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(300, 300)
                .dontAnimate()
                .into(backView);
        String roomType = TextUtil.string(roomInfo.mode);
        TextView tv_room_type = holder.findViewById(R.id.tv_room_type);
        switch (roomType) {
            case "ktv":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffff507d, 0xffff9171, 0xfffe908c}));
                break;
            case "fm":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xff54a7e7, 0xff63b0eb, 0xff75b8ee}));
                break;
            case "chat":
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffff6df2, 0xfffb75df, 0xfff77ccf}));
                break;
            default:
                tv_room_type.setBackground(new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xff666666, 0xffacacac, 0xffededed}));
                break;
        }
        ((GradientDrawable) tv_room_type.getBackground().mutate()).setCornerRadius(ResUtil.dimenDpInt(4));
        tv_room_type.setText(roomInfo.modeName);
        tv_room_type.setVisibility(tv_room_type.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        TextView tv_room_name = holder.findViewById(R.id.tv_room_name);
        tv_room_name.setText(roomInfo.getName());
        Drawable drawable = ResUtil.drawableResWithHeight(R.mipmap.is_locked, ResUtil.dimenDpInt(16)).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP));
        tv_room_name.setCompoundDrawables(null, null, roomInfo.hasPassword() ? drawable : null, null);
        String peopleCountShow;
        if (roomInfo.getLimit() > 0) {
            peopleCountShow = Math.min(CastUtil.parseInt(roomInfo.onlinePeopleCount), roomInfo.getLimit()) + "/" + roomInfo.getLimit();
        } else
            peopleCountShow = String.valueOf(roomInfo.getOnlinePeopleCount());
        TextView tv_people_count = holder.findViewById(R.id.tv_people_count);
        tv_people_count.setHint(peopleCountShow + "0");//防止文字宽度过长
        tv_people_count.setText(peopleCountShow);
        holder.<TextView>findViewById(R.id.tv_room_id).setText(TextUtil.format("ID:%d", roomInfo.getId()));
        ImageView iv_room_label = holder.findViewById(R.id.iv_room_label);
        RoomHonorEntity roomHonorEntity = roomInfo.getRoomHonorEntity();
        if (roomHonorEntity != null && TextUtil.isNotEmpty(roomHonorEntity.getCornerSign())) {
            iv_room_label.setVisibility(View.VISIBLE);
            Glide.with(holder.getContext()).load(roomHonorEntity.getCornerSign()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_room_label);
        } else {
            iv_room_label.setVisibility(View.GONE);
        }

        // hasIcon is true whenever iconList is non-empty, even if every entry is null and no view
        // is added.
        boolean hasIcon = false;
        List<KtvRoomInfo.IconList> iconList = roomInfo.iconList;
        LinearLayout layout_icons = holder.findViewById(R.id.layout_icons);
        layout_icons.removeAllViews();
        if (CollectionUtil.isNotEmpty(iconList)) {
            hasIcon = true;
            for (KtvRoomInfo.IconList icon : iconList) {
                if (icon == null)
                    continue;
                ImageView imageView = new ImageView(holder.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(26), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ResUtil.dimenDpInt(3);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layout_icons.addView(imageView);
                Glide.with(holder.getContext())
                        .load(icon.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
            }
        }

        RoomCoverMsgLinearContainer container = holder.findViewById(R.id.room_cover_msg_linear_container);
        // When icons are present, 26dp of right padding is reserved, matching the width of each
        // icon view.
        container.setPadding(0, 0, hasIcon ? ResUtil.dimenDpInt(26) : 0, 0);
        RoomCoverLinker.Msg.MicChangeMsg micChangeMsg = mMicChangeMsg.get(roomInfo.id);
        // A null mic message or singer hides the singer section (see bindSongInfo).
        bindSongInfo(holder.itemView, position, micChangeMsg);
        CopyOnWriteArrayList<RoomCoverLinker.CoverMsg> msgList = mMessages.get(roomInfo.id);
        // only the last two messages are shown on the cover
        if (msgList != null && msgList.size() > 2) {
            // Only the last two messages are passed on. For example, with 5 messages the sublist
            // covers indices 3 and 4. The sublist is copied so the container does not hold a view
            // into the live list.
            List<RoomCoverLinker.CoverMsg> lastMsgs = msgList.subList(msgList.size() - 2, msgList.size());
            container.replaceChildren(new LinkedList<>(lastMsgs));
        } else {
            // With 0 to 2 messages, or none recorded (null), the live list itself is passed
            // unchanged.
            container.replaceChildren(msgList);
        }


        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, position);
        });
        holder.findViewById(R.id.iv_action_more).setOnClickListener(v -> {
            String rid = String.valueOf(roomInfo.getId());
            ReportMannager.getInstance().showReportAction(0, rid);
        });
    }

    /**
     * Shows the singer avatar, current song and next song from the mic message, or hides all four
     * views when there is no singer.
     */
    private void bindSongInfo(View itemView, final int position, RoomCoverLinker.Msg.MicChangeMsg micChangeMsg) {
        ImageView iv_singer_avatar = itemView.findViewById(R.id.iv_singer_avatar);
        TextView tv_current_song_title = itemView.findViewById(R.id.tv_current_song_title);
        MarqueeTextView tv_current_song = itemView.findViewById(R.id.tv_current_song);
        TextView tv_next_song = itemView.findViewById(R.id.tv_next_song);
        if (micChangeMsg == null || micChangeMsg.singerUser == null) {
            // Any rotation left running from an earlier bind of this recycled view is stopped and
            // dropped from the tag, so a hidden avatar does not keep animating.
            Object runningTag = iv_singer_avatar.getTag();
            if (runningTag instanceof ObjectAnimator) {
                ((ObjectAnimator) runningTag).cancel();
                iv_singer_avatar.setTag(null);
            }
            tv_next_song.setText(null);
            tv_current_song_title.setText(R.string.current_sing_hint);
            iv_singer_avatar.setVisibility(View.GONE);
            tv_current_song.setVisibility(View.GONE);
            tv_next_song.setVisibility(View.GONE);
            tv_current_song_title.setVisibility(View.GONE);
            return;
        }
        Context context = itemView.getContext();
        iv_singer_avatar.setVisibility(View.VISIBLE);
        tv_current_song.setVisibility(View.VISIBLE);
        tv_next_song.setVisibility(View.VISIBLE);
        tv_current_song_title.setVisibility(View.VISIBLE);
        // The title text is cleared here, while the no-singer branch resets it to the hint string.
        tv_current_song_title.setText(null);
        // The avatar is center-cropped and then circle-cropped with a border; the placeholder
        // shows while loading and the default avatar shows on failure.
        Glide.with(context).load(micChangeMsg.singerUser.getAvatarUrl())
                .transform(
                        new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, 0xffDC79F7))
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(iv_singer_avatar);

        // the running rotation animator is kept in the view's tag so it is not restarted on rebind
        Object oldTag = iv_singer_avatar.getTag();
        ObjectAnimator animator = oldTag instanceof ObjectAnimator ? (ObjectAnimator) oldTag : null;
        // A new animator starts only if none is stored or the stored one has stopped. It turns the
        // avatar from 0 to 359 degrees every 8 seconds at constant speed, restarting forever.
        if (animator == null || !animator.isRunning()) {
            iv_singer_avatar.clearAnimation();
            animator = ObjectAnimator.ofFloat(iv_singer_avatar, "rotation", 0f, 359f);
            animator.setDuration(8000L);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            iv_singer_avatar.setTag(animator);
        }
        // Without a current song, a fixed string resource is shown in its place.
        String songName = micChangeMsg.current != null ? micChangeMsg.current.name : TextUtil.getString(R.string.sing_opera_arias);
        tv_current_song.setText(songName);

        // The next-song line reads "<label>: <name>" and is blank when there is no next song or
        // its name is empty.
        if (micChangeMsg.next != null && TextUtil.isNotEmpty(micChangeMsg.next.name))
            tv_next_song.setText(TextUtil.getString(R.string.next_song) + ": " + micChangeMsg.next.name);
        else
            tv_next_song.setText(null);
    }


    /**
     * Drops all live data for every room and rebinds everything, which sends every card back to
     * the default layout.
     */
    public void clearMicChangeMsg() {
        mMicChangeMsg.clear();
        mMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the cached position if there is one. Otherwise it scans mData linearly, caches the
     * first match and returns it. An id that is not found returns -1 and is not cached, so later
     * calls scan again.
     */
    private int getPositionById(int id) {
        int position = mIdPositionMap.get(id, -1);
        if (position != -1)
            return position;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == id) {
                mIdPositionMap.put(id, i);
                return i;
            }
        }
        return -1;
    }

    /**
     * The message is stored even if the room is not listed; a rebind is requested only for a
     * listed room.
     */
    public void setMicChangeMsg(int roomId, RoomCoverLinker.Msg.MicChangeMsg msg) {
        mMicChangeMsg.put(roomId, msg);
        int pos = getPositionById(roomId);
        if (pos != -1)
            notifyItemChanged(pos);
    }

    /**
     * synchronized serializes the check-then-act on each room's list; the map and list types alone
     * would not make this sequence atomic.
     */
    public synchronized void addMsgItem(int roomId, RoomCoverLinker.CoverMsg coverMsg) {
        CopyOnWriteArrayList<RoomCoverLinker.CoverMsg> coverMsgs = mMessages.get(roomId);
        if (coverMsgs == null) {
            coverMsgs = new CopyOnWriteArrayList<>();
            mMessages.put(roomId, coverMsgs);
        } else if (coverMsgs.contains(coverMsg)) {
            return;
        } else if (coverMsgs.size() > 1000) {
            CopyOnWriteArrayList<RoomCoverLinker.CoverMsg> newCoverMsgs = new CopyOnWriteArrayList<>();
            mMessages.put(roomId, newCoverMsgs);
            coverMsgs.clear();
            coverMsgs = newCoverMsgs;
        }
        coverMsgs.add(coverMsg);
        int pos = getPositionById(roomId);
        if (pos != -1)
            notifyItemChanged(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position mData.size() reaches this branch, because getItemCount adds exactly one
        // row. With empty data it is the loading row in LOADING and the empty row otherwise; with
        // data it is the footer.
        if (position >= mData.size()) {
            if (mData.isEmpty()) {
                if (mState.equals(State.LOADING))
                    return TYPE_LOADING;
                return TYPE_EMPTY;
            } else
                return TYPE_FOOT;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // Always one more than the data: the trailing loading, empty or footer row.
        return mData.size() + 1;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * With no data, true shows the loading row and false the empty row. With data, true shows the
     * footer spinner and false the finished text. Only the trailing row is rebound.
     */
    public void setLoading(boolean loadMore) {
        if (mData.isEmpty())
            mState = loadMore ? State.LOADING : State.EMPTY;
        else
            mState = loadMore ? State.FOOT_LOADING : State.LOAD_END;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * A failure with no data shows the empty row; with data, the footer shows the failed text.
     */
    public void setLoadError() {
        if (mData.isEmpty())
            mState = State.EMPTY;
        else
            mState = State.LOAD_ERROR;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * LOAD_COMPLETE shows the footer's final-else text, or the empty row if there is no data.
     */
    public void setNoMoreData() {
        mState = State.LOAD_COMPLETE;
        notifyItemChanged(getItemCount() - 1);
    }

    public void attachToListView(RoomCoverListView mRecyclerView) {
        // Two spans per row. Data cards take one span each, so two rooms sit side by side, and the
        // trailing row takes both spans to fill the full width.
        final GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return TYPE_DATA == getItemViewType(position) ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(this);
    }


    /**
     * Loading/paging state that decides the trailing row's type and text.
     */
    private enum State {
        LOADING,
        EMPTY,
        FOOT_LOADING,
        LOAD_ERROR,
        LOAD_END,
        LOAD_COMPLETE
    }

    /**
     * Holds one item view that contains both the default and the cover layouts as siblings;
     * setParent chooses which one is live.
     */
    static class MainRoomHolder extends BaseHolder2 {
        /**
         * The currently chosen layout; while set, all of this holder's view lookups are confined
         * to it.
         */
        private View mParent;

        public MainRoomHolder(int layoutRes, ViewGroup viewGroup) {
            super(layoutRes, viewGroup);
        }

        public MainRoomHolder(View itemView) {
            super(itemView);
        }

        /**
         * Makes the chosen layout the only visible child of its parent and hides every sibling.
         * This is why the same view ids can exist in both layouts.
         */
        public void setParent(View parent) {
            mParent = parent;
            ViewParent viewParent = parent.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View v = viewGroup.getChildAt(i);
                    v.setVisibility(ObjUtil.equals(mParent, v) ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public <T extends View> T findViewById(int id) {
            if (mParent != null)
                return mParent.findViewById(id);
            return super.findViewById(id);
        }
    }
}
