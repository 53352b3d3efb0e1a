/*
 * Binds live room data onto the cover views of a RoomCoverListView, keyed by an integer that
 * serves both as map key and as item position. Three maps hold the state: room info, a chat
 * message history and the latest mic change per key. A full rebind in onBindView reads all three
 * maps to fill the room details, the singer panel and the newest messages. setMicChangeMsg and
 * addMsgItem update a map and then patch only the matching visible item, while putData merges room
 * info and triggers a full rebind.
 */
package com.ixvavex.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.agora.RoomCoverLinker;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.RoomHonorEntity;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MarqueeTextView;
import com.ixvavex.widget.RoomCoverListView;
import com.ixvavex.widget.RoomCoverMsgLinearContainer;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainRoomCoverAdapter extends RoomCoverListView.RoomCoverAdapter {
    /**
     * Room info per key, filled only through putData; a key with no entry is bound as an empty
     * cover.
     */
    private final ArrayMap<Integer, KtvRoomInfo> mData = new ArrayMap<>();
    /**
     * Message history per key; addMsgItem caps it, and each full bind shows only its last two
     * entries.
     */
    private final ArrayMap<Integer, LinkedList<RoomCoverLinker.CoverMsg>> mMessages = new ArrayMap<>();
    /**
     * Latest mic state per key; a stored null counts the same as no entry when binding.
     */
    private final ArrayMap<Integer, RoomCoverLinker.Msg.MicChangeMsg> mMicChangeMsg = new ArrayMap<>();

    @Override
    protected View onCreateView(LayoutInflater2 layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.item_ktv_room_info_cover, parent, false);
    }

    /**
     * Fills the item from mData, then the singer panel, then the messages. The item's final
     * visibility is decided at the end from the song and message state only, so a room with info
     * but neither songs nor messages stays INVISIBLE.
     */
    @Override
    protected void onBindView(View view, int position) {
        boolean isInfoPart = false;//是否显示了图标列表

        KtvRoomInfo room = mData.get(position);
        // A missing room resets every field in the else branch, so a reused view shows nothing
        // from its previous room.
        if (room != null) {
            ImageView imageView = view.findViewById(R.id.iv_room_cover);
            // The decode size is fixed at 300x300 whatever the view size is, and the placeholder
            // covers the load time.
            Glide.with(view.getContext()).load(room.getRoomCoverUrl())
                    .placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(300, 300).dontAnimate()
                    .into(imageView);

            String type = TextUtil.string(room.mode);//chat ktv fm
            TextView tvRoomType = view.findViewById(R.id.tv_room_type);
            int drawableId;
            // Known modes get their label background; any other value gets a transparent drawable,
            // so only the text remains.
            switch (type) {
                case "ktv":
                    drawableId = R.mipmap.label_ktv_0;
                    break;
                case "fm":
                    drawableId = R.mipmap.label_fm_0;
                    break;
                case "chat":
                    drawableId = R.mipmap.label_chat_0;
                    break;
                default:
                    drawableId = R.drawable.translate_drawable;
            }
            tvRoomType.setBackgroundResource(drawableId);
            //显示房间模式名
            String introductory = room.modeName;
            // An empty name becomes null, so the label length is 0 and it turns INVISIBLE. A name
            // "KTV" shows as "·KTV".
            introductory = TextUtil.isEmpty(introductory) ? null : "·" + introductory;
            tvRoomType.setText(introductory);
            tvRoomType.setVisibility(tvRoomType.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            TextView tvRoomId = view.findViewById(R.id.tv_room_id);
            tvRoomId.setText(TextUtil.format("ID:%d", room.getId()));

            TextView tvRoomName = view.findViewById(R.id.tv_room_name);
            tvRoomName.setText(room.getName());
            //房间人数
            int limit = room.getLimit();//房间上限
            int peopleCount;
            String content;
            // Example: limit 20 and "35" online gives "20/20", while limit 0 shows the raw online
            // count.
            if (limit > 0) {//有上限人数 显示 Min(当前房间人数,限制的最大人数) + "/" +限制的最大人数  否则显示当前房间人数
                peopleCount = CastUtil.parseInt(room.onlinePeopleCount);
                peopleCount = Math.min(peopleCount,limit);
                content = peopleCount + "/" + limit;
            }else{
                content=String.valueOf(room.getOnlinePeopleCount());
            }
            TextView tvPeopleCount = view.findViewById(R.id.tv_people_count);
            tvPeopleCount.setText(content);
            ImageView ivRoomLabel = view.findViewById(R.id.iv_room_label);
            RoomHonorEntity honorEntity = room.getRoomHonorEntity();
            if (honorEntity != null && TextUtil.isNotEmpty(honorEntity.getCornerSign())) {
                ivRoomLabel.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(honorEntity.getCornerSign()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivRoomLabel);
            } else {
                ivRoomLabel.setVisibility(View.GONE);
            }

            List<KtvRoomInfo.IconList> iconLists = room.iconList;
            LinearLayout iconListContainer = view.findViewById(R.id.layout_icons);
            // The icon views are rebuilt on every bind, so the old ones must go before the new
            // ones are added.
            iconListContainer.removeAllViews();
            if(CollectionUtil.isNotEmpty(iconLists)){
                for(KtvRoomInfo.IconList i : iconLists){
                    if(i != null){
                        ImageView iv = new ImageView(view.getContext());
                        // Each icon is 26dp wide, and adjustViewBounds lets its height follow the
                        // image's aspect ratio.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(26), ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = ResUtil.dimenDpInt(3);
                        iv.setLayoutParams(layoutParams);
                        iv.setAdjustViewBounds(true);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iconListContainer.addView(iv);
                        Glide.with(view.getContext()).load(i.getIcon()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(iv);
                    }
                }
                // Set whenever the list is non-empty, even if every entry is null and no icon is
                // added.
                isInfoPart = true;
            }
        } else {
            ImageView imageView = view.findViewById(R.id.iv_room_cover);
            // Clearing cancels any pending Glide load, so a late image cannot land on the reset
            // view.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.icon_default_img);
            TextView tvRoomType = view.findViewById(R.id.tv_room_type);
            tvRoomType.setBackgroundResource(R.drawable.translate_drawable);
            tvRoomType.setText(null);
            tvRoomType.setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.tv_room_id)).setText(null);
            ((TextView) view.findViewById(R.id.tv_room_name)).setText(null);
            ((TextView) view.findViewById(R.id.tv_people_count)).setText(null);
            ImageView ivRoomLabel = view.findViewById(R.id.iv_room_label);
            Glide.clear(ivRoomLabel);
            ivRoomLabel.setVisibility(View.GONE);
            ((LinearLayout) view.findViewById(R.id.layout_icons)).removeAllViews();
        }


        RoomCoverMsgLinearContainer linearContainer = view.findViewById(R.id.room_cover_msg_linear_container);
        // The 26dp right padding keeps messages clear of the 26dp icon column whenever that column
        // is in use.
        linearContainer.setPadding(0,0,isInfoPart?ResUtil.dimenDpInt(26):0,0);

        RoomCoverLinker.Msg.MicChangeMsg micChangeMsg = mMicChangeMsg.get(position);

        // bindSongInfo also sets the item visibility, but the check at the end of this method
        // overrides it.
        bindSongInfo(view, position, micChangeMsg);

        LinkedList<RoomCoverLinker.CoverMsg> msgList = mMessages.get(position);
        // Example: five stored messages show as a copy of indices 3 and 4, and the stored history
        // is not changed.
        if (msgList != null && msgList.size() > 2) {
            msgList = new LinkedList<>(msgList.subList(msgList.size() - 2, msgList.size()));
        }

        linearContainer.replaceChildren(msgList);
        // The item is visible when a non-empty mic state or at least one message exists.
        boolean show = (micChangeMsg != null && !micChangeMsg.isEmpty()) || !CollectionUtil.isEmpty(msgList);
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With a singer, this shows the avatar, the current song and the next song. Without one, it
     * hides the song views and shows the item only if messages exist. It runs both from onBindView
     * and directly from setMicChangeMsg.
     */
    private void bindSongInfo(View view, int position, RoomCoverLinker.Msg.MicChangeMsg micChangeMsg) {
        ImageView ivSingerAvatar = view.findViewById(R.id.iv_singer_avatar);
        TextView tvSongTitle = view.findViewById(R.id.tv_current_song_title);
        MarqueeTextView tvCurrentSong = view.findViewById(R.id.tv_current_song);
        TextView tvNextSong = view.findViewById(R.id.tv_next_song);
        //最新用户麦上歌曲信息
        if (micChangeMsg != null && micChangeMsg.singerUser != null) {
            Context context = view.getContext();
            view.setVisibility(View.VISIBLE);
            ivSingerAvatar.setVisibility(View.VISIBLE);
            tvCurrentSong.setVisibility(View.VISIBLE);
            tvNextSong.setVisibility(View.VISIBLE);
            tvSongTitle.setVisibility(View.VISIBLE);
            // The title text is cleared while a singer is shown; the hint is set only in the else
            // branch, where the title is hidden anyway.
            tvSongTitle.setText(null);

            Glide.with(context)
                    .load(micChangeMsg.singerUser.getAvatarUrl())
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#DC79F7")))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(ivSingerAvatar);
            //头像旋转动画
            Object tag = ivSingerAvatar.getTag();
            ObjectAnimator objectAnimator = null;
            if (tag instanceof ObjectAnimator)
                objectAnimator = (ObjectAnimator) tag;
            if (objectAnimator == null || !objectAnimator.isRunning()) {
                ivSingerAvatar.clearAnimation();
                // One turn from 0 to 359 degrees lasts 8000 ms, with linear speed and endless
                // restarts.
                objectAnimator = ObjectAnimator.ofFloat(ivSingerAvatar, "rotation", 0, 359);
                objectAnimator.setDuration(8000);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                ivSingerAvatar.setTag(objectAnimator);
            }
            // With no current song, a fixed string from resources is shown instead of a name.
            tvCurrentSong.setText(micChangeMsg.current != null ? micChangeMsg.current.name : TextUtil.getString(R.string.sing_opera_arias));
            // The next-song line needs a non-empty name; otherwise it is cleared.
            if (micChangeMsg.next != null && TextUtil.isNotEmpty(micChangeMsg.next.name))
                tvNextSong.setText(TextUtil.getString(R.string.next_song) + ": " + micChangeMsg.next.name);
            else tvNextSong.setText(null);
        } else {
            tvNextSong.setText(null);
            tvSongTitle.setText(R.string.current_sing_hint);
            ivSingerAvatar.setVisibility(View.GONE);
            tvCurrentSong.setVisibility(View.GONE);
            tvNextSong.setVisibility(View.GONE);
            tvSongTitle.setVisibility(View.GONE);
            // This reads the full history here, not the two-item slice used in onBindView.
            LinkedList<RoomCoverLinker.CoverMsg> msgList = mMessages.get(position);
            view.setVisibility(CollectionUtil.isEmpty(msgList) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The same number is used as map key and as the item position, so it must match the keys
     * onBindView reads. Only the song views are rebound here, and messages and room info are left
     * as they are.
     */
    public void setMicChangeMsg(int roomId, final RoomCoverLinker.Msg.MicChangeMsg msg) {
        mMicChangeMsg.put(roomId, msg);
        View itemView = findItemViewByPosition(roomId);
        if (itemView != null) {
            bindSongInfo(itemView, roomId, msg);
        }
    }

    /**
     * Appends a message under a key and, if that item is on screen, adds it to the container
     * directly instead of doing a full rebind.
     */
    public void addMsgItem(int position, RoomCoverLinker.CoverMsg msg) {
        LinkedList<RoomCoverLinker.CoverMsg> own = mMessages.get(position);
        if (own == null) {
            own = new LinkedList<>();
        } else {
            // Duplicates are found with equals; they are dropped with no view update.
            boolean exists = own.contains(msg);
            if (exists) {
                return;
            }
            // Example: a history of 1001 messages is cut to its last 10, and with the new one it
            // then holds 11.
            if (own.size() > 1000) {// 防止太大，只保留最后10条
                List<RoomCoverLinker.CoverMsg> covers = new LinkedList<>(own.subList(own.size() - 10, own.size()));
                own.clear();
                own.addAll(covers);
            }
        }
        own.add(msg);
        // The put matters only for a newly created list; an existing list was changed in place.
        mMessages.put(position, own);
        View view = findItemViewByPosition(position);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            RoomCoverMsgLinearContainer linearContainer = view.findViewById(R.id.room_cover_msg_linear_container);
            linearContainer.addChildren(msg);
        }
    }

    /**
     * Merges rather than replaces, so keys missing from the map keep their old room. A null map
     * still rebinds all items.
     */
    public void putData(Map<Integer,KtvRoomInfo> roomInfoMap){
        if (roomInfoMap != null) {
            mData.putAll(roomInfoMap);
        }
        notifyDataSetChanged();
    }
}
