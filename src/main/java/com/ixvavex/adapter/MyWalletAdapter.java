/*
 * Lists ExpendInfo records as the child rows of an EasyBothAdapter, each row inflated from
 * item_my_wallet and bound through ItemHolder. updateDataSet replaces the data outright and
 * addpendData appends to it, and both redraw the whole list. Binding colours and signs the amount
 * by record_type, picks an icon by currency_type and formats the timestamp. Tapping a row whose
 * extend carries a song summary plays that single song and opens WorkActivity. The type field set
 * in the constructor is read only by the two helper methods at the end of ItemHolder.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.gson.ExpendInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyWalletAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first update; getChildItemCount treats null as zero rows.
     */
    private List<ExpendInfo> mDatas;
    private static final String TYPE_COIN = "coin";
    private static final String TYPE_DIAMOND = "diamond";

    private static final int TYPE_GET_DEFAULT = 1;
    private static final int TYPE_GET_RED_WALLET = 3;
    private static final int TYPE_EXPEND_DEFAULT = 0;

    private static final int TYPE_DIAMOND_EXPEND = 1;
    private static final int TYPE_DIAMOND_GET = 2;
    private static final int TYPE_DIAMOND_OTHER = 3;

    /**
     * Chooses the mapping branch in getContentType and isReallyGiveGold; 0 selects the default
     * branch and any other value the diamond branch.
     */
    public int type;

    public MyWalletAdapter(int widget_type) {
        type = widget_type;
    }

    @Override
    public int getChildItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its layout params come from the RecyclerView's
        // defaults rather than the parent.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet, null));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bindData(position);
    }



    /**
     * Keeps the caller's list object itself rather than a copy, and null is allowed, which shows
     * no rows.
     */
    public void updateDataSet(List<ExpendInfo> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, ignores a null argument, and redraws even when nothing was
     * added.
     */
    public void addpendData(List<ExpendInfo> list) {
        if( mDatas == null ){
            mDatas = new ArrayList<>();
        }
        if( list != null )
            mDatas.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Returns null only while there is no list; the index must be within the list's range,
     * otherwise the List get call throws.
     */
    public ExpendInfo getItem(int index) {
        return mDatas == null ? null : mDatas.get(index);
    }




    public class ItemHolder extends BaseHolder{
        public ImageView iv_icon;
        public TextView tv_time;
        public TextView tv_name;
        public TextView tv_content;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_icon = findViewWithId(R.id.iv_icon);
            tv_time = findViewWithId(R.id.tv_time);
            tv_name = findViewWithId(R.id.tv_name);
            tv_content = findViewWithId(R.id.tv_content);
        }

        @Override
        public void bindData(int index) {
            final ExpendInfo item = getItem(index);
            if( item == null )
                return;
            String sign = "";
            // record_type must be non-null. Only "income" is drawn green with "+
            // ", and every other value is treated as spending with "- ".
            if( item.record_type.equals("income") ){

                tv_content.setTextColor(getColor(R.color.color_wallet_01C976));
                sign = "+ ";
            }else{

                tv_content.setTextColor(getColor(R.color.color_838383));
                sign = "- ";
            }

            int icon = 0;
            // Only coin and diamond have icons. Other currency types show no image.
            if( TYPE_COIN.equals(item.currency_type) ){
                icon = R.mipmap.icon_gold_50;
            }else if( TYPE_DIAMOND.equals(item.currency_type) ){
                icon = R.mipmap.icon_jewel_large_0;
            }
            if( icon > 0 ){
                iv_icon.setImageResource(icon);
            }else{
                iv_icon.setImageDrawable(null);
            }
            // time is in seconds and is multiplied by 1000 for Date, which takes milliseconds; the
            // long literal keeps the product from overflowing int, e.g. 1 becomes 1000 ms.
            tv_time.setText(TimeFormatHelper.getInstance().getDateToString(new Date(item.time * 1000L) , "yyyy-MM-dd HH:mm:ss"));
            tv_name.setText(item.description);
            // The sign chosen above is put in front of qty, e.g. an income of 20 shows "+ 20".
            tv_content.setText(sign + item.qty);


            // The bound index is kept as the view's tag so the shared click handler can look up
            // the row's current item when it is tapped.
            itemView.setTag(Integer.valueOf(index));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    int index = (Integer)v.getTag();
                    if( index < 0 )
                        return;
                    ExpendInfo item = getItem(index);
                    if( item == null || item.extend == null ){
                        return;
                    }

                    SongSummary song = item.extend.songSummary;
                    if( item.extend.songSummary == null ){
                        return;
                    }

                    Intent it = new Intent(context, WorkActivity.class);

                    // If this song is already playing, only WorkActivity is opened and the player
                    // is left untouched.
                    if (PlayerHelper.isSongPlaying(song.songID, song)) {
                        context.startActivity(it);
                        return;
                    }

                    // The playlist holds just this one song, unlike list screens that queue the
                    // whole list.
                    Playlist playlist = new Playlist();
                    playlist.addSongSummary(song);

                    AppApplication app = AppApplication.getContext();
                    PlayerEngine pe = app.getMediaStore().getPlayerEngineInterface();
                    pe.openPlaylist(playlist);
                    app.setDefaultInfo(pe);

                    it.putExtra("info", song);

                    // For video the audio engine is stopped and WorkActivity is told to play it;
                    // otherwise the engine starts playing before the activity opens.
                    if (song.isVedio) {
                        pe.stop();
                        it.putExtra("play", true);
                    } else {
                        pe.play();
                    }

                    context.startActivity(it);



                }
            });
        }

        /**
         * Both branches perform the same comparison, so the result is true only when contentType
         * equals TYPE_DIAMOND_GET (2), whatever type is.
         */
        public boolean isReallyGiveGold(int contentType) {
            if( type == TYPE_EXPEND_DEFAULT ){
                return contentType == TYPE_DIAMOND_GET;
            }else{
                return contentType == TYPE_DIAMOND_GET;
            }
        }

        /**
         * In the default branch (type 0), index 1 gives 0, index 3 gives 3 and anything else gives
         * 1. In the other branch, index 1 gives 1, index 2 gives 2 and anything else gives 3.
         */
        public int getContentType(int index) {
            if( type == TYPE_EXPEND_DEFAULT ){

                if( index == TYPE_GET_DEFAULT )
                    return TYPE_EXPEND_DEFAULT;
                else if( index == TYPE_GET_RED_WALLET )
                    return TYPE_GET_RED_WALLET;
                else{
                    return TYPE_GET_DEFAULT;
                }

            }else{
                if( index == TYPE_GET_DEFAULT )
                    return TYPE_DIAMOND_EXPEND;
                else if( index == TYPE_DIAMOND_GET )
                    return TYPE_DIAMOND_GET;
                else
                    return TYPE_DIAMOND_OTHER;
            }
        }
    }
}
