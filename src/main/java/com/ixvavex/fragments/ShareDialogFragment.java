/*
 * Shows a full-width share dialog whose grid lists share targets, and acts on a tapped target
 * using the ShareInfo kept in the fragment arguments. The static newFragment factories always
 * store that ShareInfo under "info", and store "song" and "time" only when built from a
 * SongSummary. A tap is dispatched by grid position, then, when a song is present, reported to
 * ReportManager before the dialog closes. Facebook results come back through onActivityResult to
 * the CallbackManager made in onCreate. The position constants, imgRes, texts, mReportShareType
 * and visiAry are all indexed by the same grid position.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ContactActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.controller.LoginController;
import com.ixvavex.manager.ReportManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.ShareInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ShareUtils;
import com.ixvavex.util.TipHelper;

import org.json.JSONObject;

public class ShareDialogFragment extends NormalDialogFragment {


    private final static int RQ_BASE = 1000;
    private final static int RQ_SUCCESS = 200;
    /**
     * Request code 1000 + 1 = 1001 is handed to ShareUtils.shareToFacebook, so the result later
     * reaches onActivityResult with this code.
     */
    private final static int RQ_FACEBOOK = RQ_BASE + 1;
    private final static int RQ_TWITTER = RQ_BASE + 2;




    /**
     * Built in onCreate, before any tap can start a Facebook share, so that onActivityResult can
     * pass results back to the FacebookCallback.
     */
    private CallbackManager facebookManager;

    private GridView mGridView;

    /**
     * Position i in this array is the grid item for the SHARE_ constant equal to i. getCount uses
     * this length, so texts and visiAry need at least nine entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] imgRes = {
            R.mipmap.ic_launcher,
            R.drawable.share_fb_icon,
            R.drawable.share_line_icon,
            R.drawable.share_wechat_icon,
            R.drawable.share_friends_icon,
            R.drawable.share_twitter_icon,
            R.drawable.share_uri_icon,
            R.drawable.share_invite,
            R.drawable.share_song_recommend

    };
    /**
     * Filled from R.array.share_items in onCreateView, before the adapter is attached.
     */
    private String[] texts;

    private static final int SHARE_SONGS = 0;
    private static final int SHARE_FB = 1;
    private static final int SHARE_LINE = 2;
    private static final int SHARE_WECHAT = 3;
    private static final int SHARE_FRIENDS = 4;
    private static final int SHARE_TWITTER = 5;
    private static final int SHARE_URI = 6;
    private static final int SHARE_FRIEND = 7; //分享给朋友
    private static final int SHARE_RECOMMEND = 8; //推荐歌曲 （只有官方可以操作）

    /**
     * The label reported for each grid position after a tap, in the same order as the SHARE_
     * constants.
     */
    private String[] mReportShareType = {"ixvavex","fb","line","wechat","wechatFeed","twitter","link","shareToFriend","songRecommend"};

    /**
     * Visibility for each grid position. Entry 8 is overwritten in onCreateView on every view
     * creation, so its starting value here is never shown.
     */
    private boolean[] visiAry = {true,true,true,true,true,true,true,true,false};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookManager = CallbackManager.Factory.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.share_layout, container, false);

        // Sets the minimum width to the display width, so the dialog spans the screen.
        DisplayMetrics elem = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(elem);
        root.setMinimumWidth(elem.widthPixels);
        mGridView = (GridView) root.findViewById(R.id.share_gridview);

        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The uid is wrapped in commas before searching, so only a whole entry matches. For
        // example, uid 2 looks for ",2,", which this string does not contain, even though "20"
        // does.
        String ids = ",10,20,10000,17019,20002,20003,20004,20008,20011,20021,20024,20027,20040,20085,";
        if (ids.indexOf("," + Configure.ins().getLastUid() + ",") >= 0) {
            visiAry[8] = true;
        }else {
            visiAry[8] = false;
        }
        // texts and visiAry must both be ready before the adapter is set, because getView reads
        // them.
        texts = getResources().getStringArray(R.array.share_items);
        SimpleAdapter adapter = new SimpleAdapter();
        mGridView.setAdapter(adapter);

        initSocialSDK();
        initPlatformMap();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Arguments always exist, because every factory calls setArguments. "song" is
                // present only for fragments built from a SongSummary.
                Bundle args = getArguments();
                ShareInfo shareInfo = args.getParcelable("info");
                // A position with no case here goes straight on to reporting and dismissal.
                switch (pos) {
                    case SHARE_FB:
                        ShareUtils.shareToFacebook(getActivity(), shareInfo,RQ_FACEBOOK,facebookManager, new FacebookCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The coin is granted only while isAlearyGiveCoin("song_share", 3)
                                // returns false. The event count is raised before the coin is
                                // added.
                                if (!Configure.ins().isAlearyGiveCoin("song_share",3)) {
                                    Configure.ins().addEventCount("song_share");
                                    SongDataMgr2.getInstance().shareAddCoin();
                                }
                            }

                            @Override
                            public void onCancel() {
                                TipHelper.showShort(R.string.share_cancel);
                            }

                            @Override
                            public void onError(FacebookException e) {
                                TipHelper.showShort(R.string.share_failed);
                            }
                        });
                        break;
                    case SHARE_LINE:
                        StringBuffer sb = new StringBuffer();
                        sb.append(shareInfo.content).append(shareInfo.url);
                        break;
                    case SHARE_SONGS:
                        // With no song, the tip is shown and the method returns early, so the
                        // dialog stays open and nothing is reported.
                        SongSummary song = getArguments().getParcelable("song");
                        if (song != null) {
                            ShareUtils.shareToFeed(getActivity(), song, args.getString("time"));
                        } else {
                            TipHelper.showShort(R.string.do_not_support, Gravity.CENTER);
                            return ;
                        }
                        break;
                    case SHARE_TWITTER:
                        StringBuffer tw = new StringBuffer();
                        tw.append(shareInfo.content).append(shareInfo.url);
                        break;
                    case SHARE_URI:
                        ShareUtils.copyToPasteBoard(shareInfo.url,true);
                        break;
                    case SHARE_FRIEND:
                        // A guest login makes checkGuestLogin return true. The method then returns
                        // before reporting or dismissing.
                        if (LoginController.getInstance().checkGuestLogin(true)) {
                            return;
                        }
                        shareSongToFriend();
                        break;
                    case SHARE_RECOMMEND:
                        // The host activity must be a WorkActivity: any other non-null host makes
                        // this cast throw ClassCastException.
                        WorkActivity mWork = (WorkActivity) getActivity();
                        if (mWork != null) {
                            song = getArguments().getParcelable("song");
                            if (song != null) mWork.onShareSongRecommend(song.songID);
                        }
                        break;
                }
                // Reached only when no case returned early. Fragments built from a bare ShareInfo
                // have no "song", so their taps are never reported.
                if (pos >= 0 && pos < mReportShareType.length) {
                    SongSummary song = getArguments().getParcelable("song");
                    if (song != null)
                        ReportManager.inst.reportShareSong(mReportShareType[pos], song.songID, song.getShareTime());
                }
                // Closing with state loss allowed keeps this from throwing if the tap arrives
                // after the activity has saved its state.
                dismissAllowingStateLoss();

            }
        });


        return root;
    }

    public void initSocialSDK() {

    }


    /**
     * Needs a non-null song, because its fields are read right away. The image falls back only
     * when the singer is the logged-in user and head is null or empty. In that case the user's
     * avatar is used, or singerImg if the user's info is not loaded.
     */
    public static ShareDialogFragment newFragment(SongSummary song,final String time) {
        Bundle args = new Bundle();
        Resources resources = AppApplication.getContext().getResources();
        args.putString("time", time);
        args.putParcelable("song", song);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.url = song.getShareUrl();
        shareInfo.title = song.songName;
        shareInfo.imgUrl = song.head;
        shareInfo.shareTime = song.getShareTime();
        String url = shareInfo.imgUrl;
        if (song.singerID == Configure.ins().getLastUid() && (url == null || url.length() == 0)) {
            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
            if (myInfo != null) 
                shareInfo.imgUrl = myInfo.getAvatarUrl();
            else 
                shareInfo.imgUrl = song.singerImg;
        }
        shareInfo.content = resources.getString(R.string.share_song_tips);
        // The same args bundle is passed on, so "time" and "song" stay beside "info".
        return newFragment(shareInfo, args);
    }

    public static ShareDialogFragment newFragment(ShareInfo shareInfo) {
        return newFragment(shareInfo, null);
    }
    /**
     * With null args, a new Bundle is created, so the result always holds "info".
     */
    public static ShareDialogFragment newFragment(ShareInfo shareInfo, Bundle args) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("info", shareInfo);
        shareDialogFragment.setArguments(args);
        return shareDialogFragment;
    }


    private void shareRoomInvitation() {
        new JSONObject();
    }


    /**
     * Sends a JSON payload as the "content" string extra, with type 9, to ContactActivity.
     * shareUrl carries the song ID as text. Any exception here, including a NullPointerException
     * from a missing song, shows get_song_failed instead.
     */
    public void shareSongToFriend() {
        try {
            JSONObject content = new JSONObject();
            SongSummary song = getArguments().getParcelable("song");

            content.put("shareTitle", getString(R.string.share_song_to_you));
            content.put("shareContent", song.songName);
            content.put("shareImageUrl", song.singerImg);
            content.put("shareUrl", ""  + song.songID);
            content.put("shareSinger", song.singerNick);
            Intent intent = new Intent(getActivity(), ContactActivity.class);
            intent.putExtra("content", content.toString());
            intent.putExtra("type", 9);
            startActivity(intent);
        } catch (Exception e) {
            TipHelper.showShort(R.string.get_song_failed);
        }
    }

    /**
     * Shows one cell per entry of imgRes, with the icon, label and visibility all taken from the
     * same index.
     */
    private class SimpleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgRes.length;
        }

        @Override
        public Object getItem(int i) {
            return imgRes[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder hodler;
            // A new cell is inflated only when there is no recycled view. A recycled view brings
            // its ViewHolder back through the tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.simple_gv_item, viewGroup, false);
                hodler = new ViewHolder();
                hodler.img = ((ImageView) view.findViewById(R.id.image));
                hodler.text = ((TextView) view.findViewById(R.id.text));
                view.setTag(hodler);
            } else {
                hodler = (ViewHolder) view.getTag();
            }
            hodler.img.setImageResource(imgRes[i]);
            hodler.text.setText(texts[i]);
            // Visibility is set on every bind, because a recycled view may still carry the
            // visibility of the item it showed before.
            view.setVisibility(visiAry[i] ? View.VISIBLE : View.GONE );
            return view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class ViewHolder {
        ImageView img;
        TextView text;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("SHareDialogF","onActivityResult:" + resultCode);
        // Handing the result to the CallbackManager lets the Facebook SDK call the onSuccess,
        // onCancel or onError callbacks set up in the item click handler.
        if (facebookManager != null) facebookManager.onActivityResult(requestCode, resultCode, data);
    }


    private void initPlatformMap() {
    }
}
