/*
 * Routes in-app links that arrive from web pages to native screens, dialogs, billing flows and
 * chat windows, and also opens URLs in an external browser. processUriFromWeb is the entry point.
 * It requires a logged-in session, treats the link's last path segment as a command and parses the
 * shared id values once. It then runs the one branch matching that command, and several branches
 * delegate to the private helpers for user-id fallback, peer and group messaging, and ARouter
 * navigation. parseUrlStart picks between that dispatcher and the in-app web view, using wrapUrl
 * to normalise plain links, while the static isNotit flag, shared by every caller, selects how
 * peer chats open.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.SslErrorHandler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.valtatix.billing.HappyValtaTix;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AreaRankActivity;
import com.ixvavex.activity.BaseGridActivity;
import com.ixvavex.activity.FeedBackActivity;
import com.ixvavex.activity.GiftRecordActivity;
import com.ixvavex.activity.LastDeleteWorksActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.MySongListActivity;
import com.ixvavex.activity.NearbyPersonActivity;
import com.ixvavex.activity.ReceivedGiftListActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.activity.ThemeActivity;
import com.ixvavex.activity.UserInfoEditActivity;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.activity_v.SongListForTypeActivity;
import com.ixvavex.base64.Base64;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.DiamondPayDialog;
import com.ixvavex.dialog.HomeFunMoreDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.NewcomerVipDiscountDialog;
import com.ixvavex.dialog.WebShareCompatDialog;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ShareInfo;
import com.ixvavex.model.URLParse;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WebRouter;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.model.mode_v.ShareWeb;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.ARouterUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.List;

public class WebUtil {
    /**
     * Shared static switch read by goToPeerMessageActivity. When true, the chat opens over a
     * freshly built MainActivity back stack; when false, it is handed to ActivityUtil.toSingIn.
     * Any code may set it, and the setting applies to every later message link.
     */
    public static boolean isNotit = false;

    /**
     * Dispatches one web link to the matching native action. The activity is used as the launch
     * context for most branches and is finished by the close command. Branches that need an id
     * reject zero with a tip and return early, and unrecognised commands fall through every branch
     * and do nothing.
     */
    public static void processUriFromWeb(Uri uri, Activity activity) {
        if (Configure.ins().isLogin()) {
            if (null != uri && uri.getLastPathSegment() != null) {
                // Only the final path segment selects the branch; the host and earlier segments
                // play no part. Lower-casing together with equalsIgnoreCase makes every command
                // match case-insensitively, so SearchSong and searchsong reach the same branch.
                String hookString = uri.getLastPathSegment().toLowerCase();
                int id;
                // The listen command carries its number in the type parameter rather than id, and
                // every other command reads id. For example, .../listen?type=3 gives id 3, while
                // .../user?id=42 gives id 42.
                if (hookString.equalsIgnoreCase("listen")) {
                    String type = uri.getQueryParameter("type");
                    id = CastUtil.parseInt(type);
                } else {
                    String idStr = uri.getQueryParameter("id");
                    id = CastUtil.parseInt(idStr);
                }
                // songId re-reads the id parameter as a long, independent of the int id above. The
                // song, event_melody and message branches use this long value.
                long songId = CastUtil.parseLong( uri.getQueryParameter("id"));
                if (hookString.equalsIgnoreCase("song")) {
                    ActivityUtil.startWorkActivity(songId, "web");
                } else if (hookString.equalsIgnoreCase("searchSong")) {
                    ActivityUtil.startMelodySearchActivity();
                } else if (hookString.equalsIgnoreCase("user")) {
                    // getUserId turns a zero or negative id into the logged-in uid, so user?id=0
                    // opens the viewer's own profile.
                    ActivityUtil.startUserInfoActivity(getUserId(id),null);
                } else if (hookString.equalsIgnoreCase("sing") || hookString.equalsIgnoreCase("chorus")) {
                    // Sing and chorus need a real song id. A zero id shows the invalid-id tip and
                    // returns before any screen opens.
                    if (id == 0) {
                        TipHelper.showLong(R.string.id_invalid, Gravity.CENTER);
                        return;
                    }
                    // Both commands open the same song page, and this flag is the only difference
                    // between them.
                    boolean isChorus = "chorus".equalsIgnoreCase(hookString);
                    String from = uri.getQueryParameter("from");
                    String fromId = uri.getQueryParameter("from_id");
                    // A from value of event selects mode 1. Any other value, including none,
                    // selects mode 0.
                    if ("event".equals(from)) {
                        // From事件
                        SongInfoActivity.start(activity, id, isChorus, 1, false);
                    } else {
                        SongInfoActivity.start(activity, id, isChorus, 0, false);
                    }
                } else if (hookString.equalsIgnoreCase("listen")) {
                    ActivityUtil.startActivity(SongRecommendActivity.class);
                } else if (hookString.equalsIgnoreCase("close")) {
                    ActivityUtil.finish(activity);
                } else if (hookString.equalsIgnoreCase("event_melody")) {
                    ActivityUtil.startEventMelodyActivity(songId);
                } else if (hookString.equalsIgnoreCase("kroom")) {
                    // Uses the same zero-id guard as sing, so a room link without a usable id
                    // never reaches the room activity.
                    if (id == 0) {
                        TipHelper.showLong(R.string.id_invalid, Gravity.CENTER);
                        return;
                    }
                    ActivityUtil.startKtvLiveRoomActivity(id, null);
                } else if (hookString.equalsIgnoreCase("download")) {
                    // 不做处理
                } else if (hookString.equalsIgnoreCase("message")) {
                    // The peer uid and the target user both come from the id parameter: once as
                    // the long songId and once as the int id for the mini-user lookup. The text
                    // value is the message to prefill, and autosend is passed through as an int
                    // flag.
                    goToPeerMessageActivity(activity, songId, uri.getQueryParameter("text"), CastUtil.parseInt(uri.getQueryParameter("autosend")), MiniUserMgr.get().getNonNullUser(id));

                } else if (hookString.equalsIgnoreCase("rank")) {
                    ActivityUtil.startGiftRankActivity();
                } else if (hookString.equalsIgnoreCase("mywallet")) {
                    ActivityUtil.startMyWalletActivity();
                } else if (hookString.equalsIgnoreCase("chargedimond")) {
                    // The mywallet and chargedimond commands both land on the wallet screen.
                    ActivityUtil.startMyWalletActivity();
                } else if (hookString.equalsIgnoreCase("photoswall")) {
                    ActivityUtil.startPhotoActivity(getUserId(id));
                } else if (hookString.equalsIgnoreCase("setting")) {
                    ActivityUtil.startSetupActivity();
                } else if (hookString.equalsIgnoreCase("voicerecord")) {
                    ActivityUtil.startLocalRecordActivity();
                } else if (hookString.equalsIgnoreCase("openurl")) {
                    String url = uri.getQueryParameter("url");
                    String title = uri.getQueryParameter("title");
                    ActivityUtil.startWebActivity(title, url);
                } else if (hookString.equalsIgnoreCase("login")) {
                    ActivityUtil.startLoginActivity(activity);
                } else if (hookString.equalsIgnoreCase("familyDetails")) {//家族详情
                    // Family links reuse the id variable but read it from familyId, replacing the
                    // value parsed earlier. Zero is rejected like the other id checks.
                    id = CastUtil.parseInt( uri.getQueryParameter("familyId"));
                    if (id == 0) {
                        TipHelper.showLong(R.string.id_invalid, Gravity.CENTER);
                        return;
                    }
                    FamilyDetailsActivity.startActivity(activity, id);
                } else if (hookString.equalsIgnoreCase("share")) {
                    // 分享到第三方
                    String platform = uri.getQueryParameter("type");
                    // The fields map as follows: shareTitle fills ShareInfo.title, shareContent
                    // fills ShareInfo.content, and shareType is forwarded unchanged to the chosen
                    // platform method.
                    String title = uri.getQueryParameter("shareTitle");
                    String shareTitle = uri.getQueryParameter("shareContent");
                    String imgUrl = uri.getQueryParameter("shareImageUrl");
                    String shareUrl = uri.getQueryParameter("shareUrl");
                    String shareType = uri.getQueryParameter("shareType");
                    WebViewActivity webViewActivity = new WebViewActivity();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.url = shareUrl;
                    shareInfo.content = shareTitle;
                    shareInfo.imgUrl = imgUrl;
                    shareInfo.title = title;
                    // Platform names are matched case-sensitively against the listed spellings
                    // only, so a value such as FACEBOOK matches no branch and nothing is shared.
                    // Only songType is compared ignoring case.
                    if ("facebook".equals(platform) || "fb".equals(platform) || "FaceBook".equals(platform) || "faceBook".equals(platform)) {
                        webViewActivity.shareToFB(shareType, shareInfo);
                    } else if ("line".equals(platform) || "Line".equals(platform)) {
                        webViewActivity.shareToLine(shareType, shareInfo);
                    } else if ("weixin".equals(platform) || "WeChat".equals(platform) || "weChat".equals(platform) || "wechat".equals(platform)) {
                        webViewActivity.shareToWeChat();
                    }else if ("songType".equalsIgnoreCase(platform)) {
                        String data = uri.getQueryParameter("data");
                        if (TextUtil.isNotEmpty(data)) {
                            // The data value is a Base64-encoded JSON object whose title and type
                            // fields choose the song list. An empty data value skips navigation.
                            data = Base64.decode(data);
                            JSONObjectParser jsonObjectParser = JSON.parse(data);
                            SongListForTypeActivity.startActivity(activity,jsonObjectParser.getString("title"),jsonObjectParser.getInt("type"),0);
                        }
                    }
                } else if (hookString.equalsIgnoreCase("chargeDiamond")) {
                    String skuId = uri.getQueryParameter("sku_id");
                    // skuId goes through TextUtil.string before it is lower-cased at the buy call.
                    // Both activity values pass 0 as the parseInt fallback.
                    skuId = TextUtil.string(skuId);
                    int activityId = CastUtil.parseInt(TextUtil.string(uri.getQueryParameter("activity_id")), 0);
                    int activityType = CastUtil.parseInt(uri.getQueryParameter("activity_type"), 0);
                    BillingBuyUtil billingBuyUtil = BillingBuyUtil.getInstance(activity);
                    // The loading dialog is shown before the purchase starts. Whichever listener
                    // callback fires dismisses it, the failure callback showing the billing
                    // message and the success callback the wallet-success string.
                    LoadingDialog loadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(activity);
                    // The listener is installed on the object returned by getInstance before
                    // createBuyTask is called, so it is in place to receive this purchase's
                    // outcome.
                    billingBuyUtil.setBuyCompleteListener(new BillingBuyUtil.BuyCompleteListener() {
                        @Override
                        public void buyFail(String msg) {
                            if (activity == null) {
                                return;
                            }
                            loadingDialog.dismiss();
                            TipHelper.showShort(msg);
                        }

                        @Override
                        public void buyComplete(String info) {
                            if (activity == null) {
                                return;
                            }
                            loadingDialog.dismiss();
                            TipHelper.showShort(activity.getString(R.string.wallet_buy_success));

                        }
                    });
                    // The product id is lower-cased here, so a sku_id sent in mixed case reaches
                    // billing in lower case.
                    billingBuyUtil.createBuyTask(activityId,activityType,skuId.toLowerCase());
                } else if (hookString.equalsIgnoreCase("chargeDiamondV2")) {
                    // This variant reads its parameters through URLParse over the whole link
                    // instead of Uri query access, and runs the purchase through HappyValtaTix.
                    URLParse urlParse = new URLParse(uri.toString());
                    String skuId = urlParse.getStringParameter("sku_id");
                    int activityId = urlParse.getIntParameter("activity_id");
                    int activityType = urlParse.getIntParameter("activity_type");
                    LoadingDialog loadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(activity);
                    // An activity_type of 1 maps to purchase type 4, and any other value maps to
                    // 2; for example, activity_type=1 gives 4 and activity_type=0 gives 2. Event
                    // callbacks raised during the flow are forwarded to Google Analytics, and the
                    // builder chain ends with build().
                    new HappyValtaTix(activity)
                            .setProductId(skuId)
                            .setActivityId(activityId)
                            .setType(activityType == 1 ? 4 : 2)
                            .setOnEventCall((eventName, eventParams) -> GoogleAnalyticsManager.getInstance().gaSendEvent(eventName, eventParams))
                            .setOnCallback(new HappyValtaTix.OnCallback() {
                                @Override
                                public void onSuccess(long diamonds) {
                                    // The returned diamond balance is written to CoinDiamondsPrefs
                                    // before the dialog closes, so code reading that cache
                                    // afterwards sees the new total.
                                    CoinDiamondsPrefs.get().setDiamonds(diamonds);
                                    loadingDialog.dismiss();
                                    TipHelper.showShort(activity.getString(R.string.wallet_buy_success));
                                }

                                @Override
                                public void onFailure(HappyValtaTix.ErrorData errorData) {
                                    loadingDialog.dismiss();
                                    TipHelper.showShort(errorData.toString());
                                }
                            })
                            .build();
                } else if (hookString.equalsIgnoreCase("feedBack")) {
                    String title = uri.getQueryParameter("title");
                    FeedBackActivity.startActivity(activity, title);
                } else if (hookString.equalsIgnoreCase("group_message")) {
                    String groupType = uri.getQueryParameter("group_type");
                    long groupId = CastUtil.parseLong(uri.getQueryParameter("group_id"));
                    // group_type stays a string and is matched against "0" and "1" in
                    // startGroupMessageActivity, so other values open nothing.
                    startGroupMessageActivity(groupType, groupId);
                } else if (hookString.equalsIgnoreCase("payVipFinish")) {
                    // Refreshes the user's own profile and then the mini-user data for the same
                    // uid, both from the values UserInfoManager holds.
                    UserInfoManager.getInstance().updateMyInfo();
                    MiniUserMgr.get().updateData(UserInfoManager.getInstance().getMyUid());
                } else if (hookString.equalsIgnoreCase("open_view_award")) {
                    // The badge wall here and the received-gift page below both fall back to the
                    // viewer's own uid through getUserId when id is not positive.
                    ActivityUtil.startWebActivity(R.string.honor_wall, HURL.$.badgeWall(getUserId(id)));
                } else if (hookString.equalsIgnoreCase("open_view_gift")) {
                    ReceivedGiftListActivity.start(activity, getUserId(id));
                } else if (hookString.equalsIgnoreCase("activityShare")) {
                    // The params value is cut out of the raw link text rather than read with
                    // getQueryParameter. Everything after "params=" up to the next "&" is kept;
                    // for example, ...activityShare?params=XYZ&x=1 yields XYZ.
                    String urlStr = uri.toString();
                    int index = urlStr.indexOf("params=");
                    urlStr = urlStr.substring(index + "params=".length());
                    index = urlStr.indexOf("&");
                    // With no "&" after the value, index is -1 and the whole remainder is kept.
                    if (index > 0) {
                        urlStr = urlStr.substring(0, index);
                    }
                    // The share sheet is a support-library dialog, so it needs a FragmentActivity
                    // host; any other activity, or an empty payload, shows nothing. The payload is
                    // UTF-8 Base64 that decodes to JSON with url, title, desc, cover and hashtag
                    // fields.
                    if (activity instanceof FragmentActivity && TextUtil.isNotEmpty(urlStr)) {
                        urlStr = Base64.decode(urlStr, "UTF-8").trim();
                        JSONObjectParser jsonObject = JSON.parse(urlStr);
                        String url = jsonObject.getString("url");
                        String title = jsonObject.getString("title");
                        String desc = jsonObject.getString("desc");
                        String cover = jsonObject.getString("cover");
                        String hashtag = jsonObject.getString("hashtag");
                        FragmentActivity fragmentActivity = ((FragmentActivity) activity);
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        WebShareCompatDialog webShareCompatDialog = WebShareCompatDialog.newInstance(new ShareWeb(url, title, desc, cover, hashtag));
                        webShareCompatDialog.setLightStatus(true);
                        webShareCompatDialog.show(fragmentManager, "web_share_compat");
                    }
                } else if (hookString.equalsIgnoreCase("openWebView")) {
                    URLParse urlParse = new URLParse(uri.toString());
                    String data = urlParse.getStringParameter("data");
                    if (TextUtil.isNotEmpty(data)) {
                        // This branch decodes with HttpUtil.base64Decode and maps the JSON onto
                        // WebViewWindowAttr. The web screen opens only when that object has a
                        // non-empty url, and its title and window attributes are passed along.
                        data = HttpUtil.base64Decode(data);
                        WebViewWindowAttr webViewWindowAttr = JSON.parse(data, WebViewWindowAttr.class);
                        if (TextUtil.isNotEmpty(webViewWindowAttr.getUrl())) {
                            ActivityUtil.startWebActivity(webViewWindowAttr.getTitle(),
                                    webViewWindowAttr.getUrl(), webViewWindowAttr);
                        }
                    }
                } else if (hookString.equalsIgnoreCase("originalDownloadSetting")) {
                    // The intent is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is added. The Bundle is empty, so only the presence
                    // of the original_download_setting key carries information.
                    Intent i = new Intent(activity, WebCallbackActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("original_download_setting", new Bundle());
                    activity.getApplication().startActivity(i);
                } else if (hookString.equalsIgnoreCase("purchase_skin")) {//购买皮肤页面
                    new ActivityIntentCompat(activity, ThemeActivity.class)
                            .startActivity();
                } else if (hookString.equalsIgnoreCase("chargedimondSheet")) {
                    new DiamondPayDialog().show(activity);

                } else if (hookString.equalsIgnoreCase("chargeGiftPack")) {
                    URLParse urlParse = new URLParse(uri.toString());
                    String productId = urlParse.getStringParameter("product_id");
                    LoadingDialog loadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(activity);
                    // The uid is captured once before the purchase, so every action posted from
                    // the callbacks reports the same user.
                    int userId = Configure.ins().getLastUid();
                    // Gift packs use purchase type 1. Unlike the V2 diamond flow, they also post a
                    // web_paypage_success action when the Google payment page opens.
                    new HappyValtaTix(activity)
                            .setProductId(productId)
                            .setType(1)
                            .setOnGooglePageOpen(() -> new UserAction("web_paypage_success").setExtra(userId).post())
                            .setOnEventCall((eventName, eventParams) -> GoogleAnalyticsManager.getInstance().gaSendEvent(eventName, eventParams))
                            .setOnCallback(new HappyValtaTix.OnCallback() {
                                @Override
                                public void onSuccess(long diamonds) {
                                    CoinDiamondsPrefs.get().setDiamonds(diamonds);
                                    loadingDialog.dismiss();
                                    TipHelper.showShort(activity.getString(R.string.wallet_buy_success));
                                    new UserAction("web_pay_success").setExtra(userId).post();
                                }

                                @Override
                                public void onFailure(HappyValtaTix.ErrorData errorData) {
                                    loadingDialog.dismiss();
                                    TipHelper.showShort(errorData.toString());
                                    // Error code -821 is reported as web_paypage_fail, and every
                                    // other code as web_pay_fail. Both events carry the uid and
                                    // the error text.
                                    if (errorData.getCode() == -821) {
                                        new UserAction("web_paypage_fail").setExtra("user_id", userId, "msg", errorData.toString()).post();
                                    } else {
                                        new UserAction("web_pay_fail").setExtra("user_id", userId, "msg", errorData.toString()).post();
                                    }
                                }
                            })
                            .build();
                } else if (hookString.equalsIgnoreCase("OpenExternalLinks")) {
                    URLParse urlParse = new URLParse(uri.toString());
                    String url = urlParse.getStringParameter("url");
                    // The url parameter is Base64-encoded. After decoding, Chrome is tried first
                    // and the default browser second.
                    startBrowser(Base64.decode(url));
                } else if (hookString.equalsIgnoreCase("vipNewcomerDiscount")) {
                    URLParse urlParse = new URLParse(uri.toString());
                    int activityId = urlParse.getIntParameter("activity_id");
                    // activity_id is parsed with URLParse and handed straight to the discount
                    // dialog.
                    NewcomerVipDiscountDialog.newInstance(activityId).show(activity);
                } else if (hookString.equalsIgnoreCase("editPersonProfile")) {
                    // 修改个人资料
                    UserInfoEditActivity.startActivity(activity, Configure.ins().getLastUid());
                } else if (hookString.equalsIgnoreCase("popRoomNav")) {
                    // -1 is passed on when the link has no tabIndex parameter.
                    int tabIndex = -1;
                    URLParse urlParse = new URLParse(uri.toString());
                    if (urlParse.containsParameter("tabIndex")) {
                        tabIndex = urlParse.getIntParameter("tabIndex");
                    }
                    // finishAllActivity runs with MainActivity's class before the lookup. If no
                    // MainActivity instance is found afterwards, the tab index is dropped.
                    AppApplication.get().finishAllActivity(MainActivity.class);
                    MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);
                    if (null != mainActivity) {
                        mainActivity.setCurrentFragmentIndex(tabIndex);
                    }
                } else if (hookString.equalsIgnoreCase("pushview")) {
                    URLParse urlParse = new URLParse(uri.toString());
                    String view = urlParse.getStringParameter("viewName");
                    // Single quotes are stripped before the empty check, so viewName='Random'
                    // still matches. Unlike the outer commands, the switch matches
                    // case-sensitively, and unknown names do nothing.
                    view = view.replace("'","");
                    if (TextUtil.isEmpty(view)) {
                        return;
                    }
                    switch (view) {
                        case "Random":
                            ActivityUtil.startActivity(SongRecommendActivity.class);
                            break;
                        case "advice":
                            ActivityUtil.startActivity(FeedBackActivity.class);
                            AppApplication.get().addUserAction("click_feedback");
                            break;
                        case "nearby":
                            ActivityUtil.startActivity(NearbyPersonActivity.class);
                            AppApplication.get().addUserAction("click_nearby");
                            break;
                        // The three grid views (AllMusic, NewPersonMusic and WeekHot) share
                        // BaseGridActivity and differ only in the cmd extra that names the list to
                        // load.
                        case "AllMusic":
                            // 全部音乐
                            new ActivityIntentCompat(activity, BaseGridActivity.class)
                                    .putStringExtra("cmd","song._newSong")
                                    .startActivity();
                            break;
                        case "selfFamilyInfo":
                            // 家族页面
                            FamilyDetailsActivity.checkStart(activity);
                            break;
                        case "giftRecord":
                            // 礼物记录页面
                            ActivityUtil.startActivity(GiftRecordActivity.class);
                            AppApplication.get().addUserAction("click_personal_gift_record_gain_send");
                            break;
                        case "SingingList":
                            // 我的歌单页面
                            MySongListActivity.start(activity);
                            break;
                        case "NewPersonMusic":
                            // 新人音乐
                            new ActivityIntentCompat(activity, BaseGridActivity.class)
                                    .putStringExtra("cmd","song._newSongOfNewPerson")
                                    .startActivity();
                            break;
                        case "WeekHot":
                            new ActivityIntentCompat(activity, BaseGridActivity.class)
                                    .putStringExtra("cmd","song._recommend")
                                    .startActivity();
                            break;
                        case "invite":
                            // The invite page receives the logged-in uid as a query value.
                            String url = "https://ixvavex.example/app/invlink/?uid="+ Configure.ins().getLastUid();
                            ARouterUtil.startWebActivity(url, R.string.invite_friends);
                            break;
                        case "recentlyDeletedWorks":
                            // 最近删除
                            ActivityUtil.startActivity(LastDeleteWorksActivity.class);
                            break;
                    }
                } else if (hookString.equalsIgnoreCase("homepageTopFeatureMoreSheet")) {
                    new HomeFunMoreDialog().show(activity);
                } else if (hookString.equalsIgnoreCase("homepageTopFeatureArea")) {
                    ActivityUtil.startActivity(activity, AreaRankActivity.class);
                } else if (hookString.equalsIgnoreCase("songType")){
                    // This is the same decoding as the songType platform under share, reachable
                    // here as its own command.
                    String data = uri.getQueryParameter("data");
                    if (TextUtil.isNotEmpty(data)){
                        data = Base64.decode(data);
                        JSONObjectParser jsonObjectParser = JSON.parse(data);
                        SongListForTypeActivity.startActivity(activity,jsonObjectParser.getString("title"),jsonObjectParser.getInt("type"),0);
                    }
                } else if (hookString.equalsIgnoreCase("arouter")){
                    String data = uri.getQueryParameter("data");
                    try {
                        // startARouter can throw on malformed Base64 or JSON. Any exception
                        // becomes a short tip instead of propagating.
                        startARouter(data);
                    } catch (Exception e) {
                        TipHelper.showShort("Jump exception !");
                    }
                }
            }
        } else {
            // Without a login no command is routed, and the user only sees this tip.
            TipHelper.showShort(R.string.need_login_to_next, Gravity.CENTER);
        }
    }

    /**
     * 从这里可以把isLoginUser了, 不用每个跳转里面都判断
     */
    private static int getUserId(int id) {
        // For example, id 42 returns 42, while id 0 or -5 returns the last logged-in uid.
        if (id > 0) { return id; }
        return Configure.ins().getLastUid();
    }

    private static void goToPeerMessageActivity(Activity activity, long peerUid, String sendContent, int autoSend, UserInfo targetUser) {
        if (isNotit) {
            // Both intents are started together, so PeerMessageActivity sits on top of a new
            // MainActivity and backing out of the chat lands on the main screen.
            Intent intent[] = new Intent[2];
            intent[0] = new Intent(activity, MainActivity.class);
            intent[1] = new Intent(activity, PeerMessageActivity.class);
            intent[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The uids are boxed as Long, so the extras are stored as long values. peer_name falls
            // back to the uid text when no user record is supplied, and the type extra is always
            // singIn.
            intent[1].putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
            intent[1].putExtra("peer_uid", Long.valueOf(peerUid));
            intent[1].putExtra("peer_name", targetUser == null ? String.valueOf(peerUid) : targetUser.getNick());
            intent[1].putExtra("type", "singIn");
            intent[1].putExtra("sendContent", sendContent);
            intent[1].putExtra("autosend", autoSend);
            activity.startActivities(intent);

        }else {
            // The other path uses the same name fallback but passes the peer uid as a string.
            ActivityUtil.toSingIn(activity, String.valueOf(peerUid), targetUser == null ? String.valueOf(peerUid) : targetUser.getNick(), sendContent, autoSend);
        }
    }

    private static void startGroupMessageActivity(String type, long groupId) {
        // The foreground activity is preferred, and the application context is used when there is
        // none. Because that context may not be an activity, every intent here carries
        // FLAG_ACTIVITY_NEW_TASK.
        Context activity = AppApplication.get().getCurrentActivity();
        if (activity == null) {
            activity = AppApplication.getContext();
        }
        // "0" opens a family group chat and "1" a VIP group chat; any other or null type starts
        // nothing. In both cases the group name passed is the id as text.
        if ("0".equals(type)) {
            Intent intent = new Intent(activity, FamilyGroupMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", String.valueOf(groupId));
            intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
            activity.startActivity(intent);
        } else if ("1".equals(type)) {
            Intent intent = VipGroupMessageActivity.createIntent(activity,groupId, String.valueOf(groupId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Decodes Base64 JSON into a WebRouter holding a path and optional typed params, then
     * navigates with ARouter. An empty input or an empty path returns without navigating, and
     * decode or parse failures propagate to the caller.
     */
    private static void startARouter(String dataStr) throws Exception {
        if (TextUtil.isEmpty(dataStr)) {
            return;
        }
        dataStr = Base64.decode(dataStr);
        WebRouter webRouter = JSON.parse(dataStr,WebRouter.class);
        if (TextUtil.isEmpty(webRouter.getPath())) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(webRouter.getPath());
        List<WebRouter.Param> list = webRouter.getParams();
        // A null params list counts as zero entries, so a path without params still navigates.
        int count = list != null ? list.size() : 0;
        for (int i = 0; i < count; i++) {
            WebRouter.Param param = list.get(i);
            String key = param.getName();
            String value = param.getValue();
            int type = param.getType();
            // Params without a name are skipped rather than attached under an empty key.
            if (TextUtil.isEmpty(key)) {
                continue;
            }
            //0.String ,1.int,2.long,3.boolean
            if (type == 1) {
                postcard.withInt(key, CastUtil.parseInt(value));
            } else if (type == 2) {
                postcard.withLong(key, CastUtil.parseLong(value));
            } else if (type == 3) {
                postcard.withBoolean(key, CastUtil.parseBoolean(value));
            } else {
                // Type 0 and any unknown type are sent as strings. For example, a param named uid
                // with value 7 and type 2 becomes withLong("uid", 7).
                postcard.withString(key, value);
            }
        }
        // Navigation happens only after every param has been attached to the postcard.
        postcard.navigation();
    }

    public static void handleSslError(FragmentActivity activity, SslErrorHandler handler) {
        new AlertDialog3.Builder()
                .setTitle(R.string.title_tip)
                .setMessage(R.string.notification_error_ssl_cert_invalid)
                .setPositiveButton(R.string.continue_word, view -> handler.cancel())
                .setNegativeButton(R.string.cancel, view -> handler.cancel())
                .show(activity);
    }

    /**
     * 用浏览器打开某一个URL, chrome为true时指定使用Chrome
     *
     * @param uri
     * @param chrome
     * @return 是否启动成功
     */
    public static boolean startBrowser(Uri uri, boolean chrome) {
        // The explicit component pins the intent to Chrome's main activity. If that cannot be
        // launched, startActivity throws and false is returned, letting callers retry without
        // Chrome. Because the application context is used, FLAG_ACTIVITY_NEW_TASK is required.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (chrome) {
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppApplication.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 用浏览器打开某一个URL, chrome为true时指定使用Chrome
     *
     * @param url
     * @param chrome
     * @return 是否启动成功
     */
    public static boolean startBrowser(String url, boolean chrome) {
        Uri uri;
        try {
            // A parse failure returns false before any launch attempt.
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        return startBrowser(uri, chrome);
    }

    /**
     * 尝试用Chrome打开某一个URL, 失败则使用系统默认浏览器打开
     *
     * @param uri
     * @return 是否启动成功
     */
    public static boolean startBrowser(Uri uri) {
        // Tries Chrome first and then any app that handles ACTION_VIEW for the uri, returning
        // false only when both launches fail.
        if (startBrowser(uri, true)) {
            return true;
        }
        return startBrowser(uri, false);
    }

    /**
     * 尝试用Chrome打开某一个URL, 失败则使用系统默认浏览器打开
     *
     * @param url
     * @return 是否启动成功
     */
    public static boolean startBrowser(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }

        // Uses the same fallback order as startBrowser(Uri), applied after parsing the string.
        if (startBrowser(uri, true)) {
            return true;
        }
        return startBrowser(uri, false);
    }


    public static String wrapUrl(String url) {
        // Null or empty input yields the fixed home page address. A value beginning with www gains
        // an https prefix, and anything else, including http links and other schemes, is returned
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "http://ixvavex.example/newhome/";
        }
        if (url.startsWith("www")) {
            return "https://" + url;
        }
        return url;
    }

    public static void parseUrlStart(Activity activity, String url) {
        // Strings containing the app's own scheme and host, in any letter case, go to
        // processUriFromWeb with this activity. Every other string opens in the in-app web view
        // after wrapUrl.
        if (TextUtil.containsIgnoreCase(url, "ixvavex://ixvavex.app")) {
            WebUtil.processUriFromWeb(Uri.parse(url), activity);
        } else {
            ActivityUtil.startWebActivity(WebUtil.wrapUrl(url));
        }
    }
}
