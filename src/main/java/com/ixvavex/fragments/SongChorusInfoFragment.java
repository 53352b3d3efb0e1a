/*
 * Shows a song's chorus info: singer image, title, sing count, a public or private badge, an
 * appointed-chorus tag and a space view that depends on whether the current user may join.
 * onViewCreated binds the views and reads the SongInfo argument. It then registers a listener for
 * "song._getSong" results with the SongDataMgr2 singleton and asks it to load the song.
 * onLoadDataFinish parses the reply into a SongSummary and fills the views; onError shows a toast.
 * onDestroyView removes the listener by the same tag.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

/**
 * 合唱信息
 */

public class SongChorusInfoFragment extends BaseFragment {

    /**
     * Hidden only when the current user is not the singer and the chorus is limited to named users
     * that do not include them.
     */
    private View mViewSpace;
    private ImageView mIvSinger;
    private TextView mTvSongName;
    private TextView mTvSongOrig;
    private TextView mTvSongPitch;
    private TextView mTvSingerTitle;
    private TextView mTvSingerName;
    private TextView mTvSingCount;
    private TextView mTvPower;
    private TextView mTvAppoint;



    private SongDataMgr2 mSongDataMgr2;


    private SongInfo mSongInfo;
    /**
     * Replaced with a new instance on every successful load callback.
     */
    private SongSummary mSongSummary;

    public static SongChorusInfoFragment newInstance(SongInfo songInfo){

        Bundle args = new Bundle();

        args.putParcelable("song_info",songInfo);

        SongChorusInfoFragment fragment = new SongChorusInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_chorus_info,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvSinger = view.findViewById(R.id.iv_singer);
        mTvSongName = view.findViewById(R.id.tv_song_name);
        mTvSongOrig = view.findViewById(R.id.tv_song_orig);
        mTvSongPitch = view.findViewById(R.id.tv_song_pitch);
        mTvSingerTitle = view.findViewById(R.id.tv_singer_title);
        mTvSingerName = view.findViewById(R.id.tv_singer_name);
        mTvSingCount = view.findViewById(R.id.tv_sing_count);
        mTvPower = view.findViewById(R.id.tv_power);
        mTvAppoint = view.findViewById(R.id.tv_appoint);
        mViewSpace = view.findViewById(R.id.view_space);




        mSongInfo = getArguments()!=null?getArguments().getParcelable("song_info"):null;

        // Returning here skips both the listener and the request; mSongDataMgr2 then stays null,
        // which onDestroyView checks for.
        if(mSongInfo==null)return;


        mSongDataMgr2 = SongDataMgr2.getInstance();

        // The listener lives on a shared singleton, so it must be removed in onDestroyView; the
        // DataFilter routes only "song._getSong" results to it.
        mSongDataMgr2.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String tag, Object obj) {

                SongChorusInfoFragment.this.onLoadDataFinish(tag,obj);

            }

            @Override
            public void onError(String tag, ResponseError error) {

                SongChorusInfoFragment.this.onError(tag,error);

            }
        },new DataFilter("song._getSong"));

        //查询歌曲信息
        mSongDataMgr2.loadSongInfo(mSongInfo.id);



    }


    private void onLoadDataFinish(String tag, Object obj){

        // If parsing fails, the new summary may be only partly filled; the method returns before
        // any view is updated, so the views keep their earlier content.
        mSongSummary = new SongSummary();

        try {
            // Any exception here, whether obj is null or the reply is malformed, ends in the same
            // failure toast.
            Response response = new Response(obj.toString());
            mSongSummary.toObject(response.getJSONFromData());
        }catch (Exception e){

            TipHelper.showShort(R.string.get_song_failed, Gravity.CENTER);
            return;
        }

        // The image, name and count come from the SongInfo argument; only the badges and the space
        // view use the loaded summary.
        Glide.with(getContext()).load(mSongInfo.icon)
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(mIvSinger);

        mTvSongName.setText(mSongInfo.name);

        mTvSingerTitle.setText(R.string.who_launch_chorus1);

        mTvSingCount.setText(LanguageUtil.getText(R.string.sing_song_num,mSongInfo.singCount));

        // Measured widths are only valid after layout, so the max width is set on the first global
        // layout, and the listener removes itself so this runs once. Example: parent 300px, count
        // 80px, giving 220px minus 8dp.
        mTvSingerName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvSingerName.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mTvSingerName.setMaxWidth(((ViewGroup)(mTvSingerName.getParent())).getMeasuredWidth()-mTvSingCount.getMeasuredWidth()- ResUtil.dimenDpInt(8));

                NickUtil.setVipNick(mTvSingerName,mSongInfo.artist,mSongInfo.getVipInfoEntry());

            }
        });

        // The original label shows only for type-1 songs whose original field is empty.
        mTvSongOrig.setVisibility(TextUtil.isEmpty(mSongInfo.original) && mSongInfo.type == 1 ? View.VISIBLE : View.GONE);

        mTvSongPitch.setVisibility(mSongInfo.hasMel()?View.VISIBLE:View.GONE);

        GradientDrawable drawablePower = new GradientDrawable();
        // showType 1 gives the purple private badge; any other value gives the green public one.
        drawablePower.setColor(Color.parseColor(mSongSummary.showType == 1?"#B74FFF":"#31B170"));
        drawablePower.setCornerRadius(ResUtil.dimenDp(3));
        mTvPower.setBackground(drawablePower);
        mTvPower.setText(mSongSummary.showType == 1?R.string.limit_private: R.string.limit_public);

        GradientDrawable drawableAppoint = new GradientDrawable();
        drawableAppoint.setColor(Color.parseColor("#FF894F"));
        drawableAppoint.setCornerRadius(ResUtil.dimenDp(3));
        mTvAppoint.setBackground(drawableAppoint);
        boolean appointVisibility = mSongSummary.isIdentifyChorusUser() && ArrayUtil.isNotEmpty(mSongSummary.getIdentifyChorusUserIds());
        // INVISIBLE rather than GONE, so the tag keeps its space in the layout when hidden.
        mTvAppoint.setVisibility(appointVisibility?View.VISIBLE:View.INVISIBLE);
        mTvAppoint.setText(R.string.chorus_appoint);

        int currUid = Configure.ins().getLastUid();
        // Example: singer 5, current user 7, appointed {3,7}: the loop finds 7, so the space stays
        // visible. With {3} the flag stays true and the space is hidden.
        boolean visibilityRequire = mSongSummary.singerID != currUid && mSongSummary.isIdentifyChorusUser();
        if(visibilityRequire){
            int len = mSongSummary.getIdentifyChorusUserIds()!=null?mSongSummary.getIdentifyChorusUserIds().length:0;
            for (int i = 0; i < len; i++) {
                if(mSongSummary.getIdentifyChorusUserIds()[i] == currUid ){
                    //说明此用户就在指定合唱用户中
                    visibilityRequire = false;
                    break;
                }
            }
        }
        mViewSpace.setVisibility(visibilityRequire?View.GONE:View.VISIBLE);


    }

    /**
     * The tag and error are not used; every failure shows the same toast.
     */
    private void onError(String tag, ResponseError error){

        TipHelper.showShort(R.string.get_song_failed, Gravity.CENTER);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Null when onViewCreated returned early for a missing SongInfo, in which case no listener
        // was registered.
        if (mSongDataMgr2 != null) {
            mSongDataMgr2.removeOnLoadDataListener("song._getSong");
        }


    }
}
