/*
 * Lists the user's own moments, one card per post. Each card shows the poster's avatar and nick,
 * looked up through MiniUserMgr by singer id, with the release time, the text, the song cover, the
 * song name and an original-artist line. It also shows gift, like and comment counts. A click on
 * the card, the song-info button, the share button or the more button goes to one listener
 * together with the adapter and the position. An empty list shows a 216dp-wide placeholder image.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.Moments;
import com.ixvavex.model.MomentsMy;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;
import com.ixvavex.wigets.LayoutInflater2;

public class PersonMyMomentsAdapter  extends BaseArrayAdapter<MomentsMy> {
    /**
     * The value held at bind time is what gets attached to the views, so a listener set later only
     * reaches rows bound after that.
     */
    private BaseAdapter2.OnAdapterItemClickListener<PersonMyMomentsAdapter> mOnItemClickListener;

    public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<PersonMyMomentsAdapter> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(216));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_person_my_moments, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, MomentsMy item) {
        //用户头像
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(item.getSingerId());
        // The avatar is center-cropped and then circle-cropped, and the default avatar shows while
        // it loads and if it fails.
        Glide.with(context)
                .load(userInfo.getAvatarUrl())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(holder.findImageById(R.id.iv_user_avatar));
        holder.setText(R.id.tv_user_nick, userInfo.getNick());
        holder.setText(R.id.tv_release_time, TimeHelper.getTimeBySecond(context, item.getCreateTime()));
        holder.setText(R.id.tv_release_content, item.getContent());
        //背景
        Moments.SongInfo songInfo = item.getSongInfo();
        if (songInfo != null) {
            // The same song photo is loaded twice: once as a white-backed background and once as
            // the cover, which has its own default image.
            Glide.with(context)
                    .load(songInfo.getPhoto())
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.WHITE))
                    .error(new ColorDrawable(Color.WHITE))
                    .into(holder.findImageById(R.id.iv_song_cover_bg));
            //封面
            Glide.with(context)
                    .load(songInfo.getPhoto())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_img)
                    .error(R.mipmap.icon_default_img)
                    .into(holder.findImageById(R.id.iv_song_cover));
            //歌名
            holder.setText(R.id.tv_song_name, songInfo.getName());
        } else {
            // Without song info, pending loads are cancelled so that a recycled view cannot later
            // receive the previous post's image; the defaults are then set directly.
            Glide.clear(holder.findImageById(R.id.iv_song_cover_bg));
            holder.findImageById(R.id.iv_song_cover_bg).setImageDrawable(new ColorDrawable(Color.WHITE));
            Glide.clear(holder.findImageById(R.id.iv_song_cover));
            holder.findImageById(R.id.iv_song_cover).setImageResource(R.mipmap.icon_default_img);
            holder.setText(R.id.tv_song_name, "");
        }

        //原唱
        Moments.MelodyInfo melodyInfo = item.getMelodyInfo();
        // The artist stays null unless there is melody info, where an empty artist falls back to
        // the "noting" string. Song info whose type is above 0 and whose melody id parses above 0
        // also gets "noting". Example: type 1 with melody id "12" gives "noting", while melody id
        // "0" leaves the artist null.
        String originalArtist = null;
        if (melodyInfo != null) {
            originalArtist = TextUtil.firstNotEmpty(melodyInfo.getOriginalArtist(), TextUtil.getString(R.string.noting));
        } else if (songInfo != null) {
            if (songInfo.getSongType() > 0 && CastUtil.parseInt(songInfo.getMelodyId()) > 0) {
                originalArtist = TextUtil.getString(R.string.noting);
            }
        }
        TextView tvSingerName = (TextView) holder.findViewById(R.id.tv_singer_name);
        // The text is null when no artist is known, so this hint, filled with the sing-opera-arias
        // string, is what shows in that case.
        tvSingerName.setHint(TextUtil.format(TextUtil.getString(R.string.original_singer), TextUtil.getString(R.string.sing_opera_arias)));
        tvSingerName.setText(TextUtil.isEmpty(originalArtist) ? null : TextUtil.format(TextUtil.getString(R.string.original_singer), originalArtist));

        //礼物
        holder.setText(R.id.tv_gift_count, String.valueOf(item.getGiftGivingNum()));
        //点赞
        holder.setText(R.id.tv_praise_count, String.valueOf(item.getLikeNum()));
        //评论
        holder.setText(R.id.tv_comment_count, String.valueOf(item.getCommentSum()));

        //歌曲信息
        Button btnSongInfo = (Button) holder.findViewById(R.id.btn_song_info);
        //点击事件
        holder.setOnItemClickListener(this, mOnItemClickListener, position);
        // The song-info button is passed as a view rather than an id because the container below
        // needs the same reference.
        holder.setOnItemChildClickListener(btnSongInfo, this, mOnItemClickListener, position);
        holder.setOnItemChildClickListener(R.id.btn_share, this, mOnItemClickListener, position);
        holder.setOnItemChildClickListener(R.id.ib_more, this, mOnItemClickListener, position);

        View layoutButtons = holder.findViewById(R.id.layout_buttons);
        // A tap anywhere in the button row is forwarded to the song-info button, so it reaches the
        // listener exactly as a tap on that button would.
        layoutButtons.setOnClickListener(v -> btnSongInfo.performClick());
    }
}
