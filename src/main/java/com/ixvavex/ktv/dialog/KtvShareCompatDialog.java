/*
 * Shows the share sheet for a KTV room on top of BaseShareCompatDialog: the base grid of share
 * targets, and a second horizontal list of room actions that is built and wired but left hidden.
 * onCreate takes the room from the base class's info, and the share content is read from the
 * "ShareData" argument. onActivityCreated replaces the share grid's click handling so each target
 * goes through onChooseShareInfo. That method copies the share URL, then confirms and opens an
 * external app or sends the share another way. Reporting uses the room held from onCreate.
 */
package com.ixvavex.ktv.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.BaseShareCompatDialog;
import com.ixvavex.ktv.KtvRoomEditActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.ShareItemInfo;
import com.ixvavex.ktv.utils.KtvAdminHelper;
import com.ixvavex.model.IShareModel;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.Alert;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ShareUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvShareCompatDialog extends BaseShareCompatDialog {

    private RecyclerView list2;
    private KtvRoomInfo roomInfo;
    private AlertDialog reportDialog;

    private String[] mReportShareType = new String[]{
            "ixvavex",
            "fb", "line", "wechat", "wechatFeed", "twitter", "link", "shareToFriend", "songRecommend"};

    /**
     * Type codes given to the action items in createMenuInfo and switched on in the action list's
     * click handler.
     */
    public interface Menu {
        int REPORT = 0;
        int ROOM_SETTING = 1;
        int SOUND_SETTING = 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // roomInfo stays null unless the base class's info is a KtvRoomInfo; the instanceof test
        // is false for null.
        if (info != null && info instanceof KtvRoomInfo) {
            roomInfo = (KtvRoomInfo) info;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setVisibility(View.VISIBLE);
        final ItemAdapter menuAdapter = new ItemAdapter(createMenuInfo());
        menuAdapter.setNeedAutoHandleItemClick(false);
        list2 = findViewWithId(R.id.list2);
        // The action list is hidden even though it gets a layout, an adapter and a click handler.
        list2.setVisibility(View.GONE);
        RecyclerViewHelper.wrapToHorizontalList(list2);
        list2.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShareItemInfo itemInfo = menuAdapter.getItem(position);
                if (itemInfo != null) {
                    // ROOM_SETTING opens the edit screen only when roomInfo is set. SOUND_SETTING
                    // opens nothing here; it posts a ShowEvent on the default EventBus for
                    // whatever subscriber handles that code.
                    switch (itemInfo.type) {
                        case Menu.REPORT:
                            showReportAlert();
                            break;
                        case Menu.ROOM_SETTING:
                            if (roomInfo != null) {
                                KtvRoomEditActivity.startKtvRoomEditActivity(view.getContext(), 0, roomInfo);
                            }
                            break;
                        case Menu.SOUND_SETTING:
                            EventBus.getDefault().post(new ShowEvent(2102, null));
                            break;
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

    }


    @Override
    public void shareToRcMoment() {
        // Does nothing without share data; otherwise it only shows a centred "not supported" tip.
        KtvRoomInfo ktvRoomInfo = getArguments().getParcelable("ShareData");
        if (ktvRoomInfo == null) {
            return;
        }
        TipHelper.showShort(R.string.do_not_support, Gravity.CENTER);
    }

    @Override
    public String getShareFriendContent() {
        JSONObject jsonObject = new JSONObject();
        // The caller must supply a KtvRoomInfo under "ShareData": only JSONException is caught, so
        // a missing room makes the getters throw.
        KtvRoomInfo ktvRoomInfo = getArguments().getParcelable("ShareData");
        try {
            jsonObject.put("shareTitle", getString(R.string.share_ktv_room_to_you));
            jsonObject.put("shareContent", ktvRoomInfo.getName());
            jsonObject.put("shareImageUrl", ktvRoomInfo.getRoomCoverUrl());
            // Concatenating with "" stores the id as a JSON string, not a number.
            jsonObject.put("shareRoomId", "" + ktvRoomInfo.getId());
            jsonObject.put("shareOwner", ktvRoomInfo.getRoomOwnerName());
            jsonObject.put("subContent", ktvRoomInfo.getDesc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void report(String reportContent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the base class left the grid or its adapter unset, no handler is replaced.
        if (list == null || list.getAdapter() == null) {
            return;
        }
        // The cast requires the base grid's adapter to be an ItemAdapter.
        final ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShareItemInfo info = adapter.getItem(position);
                onChooseShareInfo(info);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Stops when there is no share model or its URL is empty; otherwise the URL is copied for
     * every type before the switch. Types 0, 1 and 2 ask for confirmation and then open Facebook,
     * LINE or WeChat. Type 6 shares to a friend, and type 7 copies again with the flag true. Any
     * other type only gets the first copy. For example, type 1 builds confirm_to_app with "Line"
     * and calls jumpToLine on confirm.
     */
    protected void onChooseShareInfo(ShareItemInfo info) {
        IShareModel shareModel = getShareModel();
        if (shareModel == null || TextUtils.isEmpty(shareModel.getShareUrl())) {
            return;
        }
        ShareUtils.copyToPasteBoard(shareModel.getShareUrl(), false);
        switch (info.type) {
            case 0:
                String message = getString(R.string.confirm_to_app, "FB");
                Alert.show(getContext(), message, getString(R.string.share_link_tips), getString(R.string.jump_to), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                                jumpToFB();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                            }
                        });
                break;
            case 1:

                message = getString(R.string.confirm_to_app, "Line");
                Alert.show(getContext(), message, getString(R.string.share_link_tips), getString(R.string.jump_to), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                                jumpToLine();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                            }
                        });

                break;
            case 2:
                message =getString(R.string.confirm_to_app, "WeChat");
                Alert.show(getContext(), message, getString(R.string.share_link_tips), getString(R.string.jump_to), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                                jumpToWeChat();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.dismissAlertDialog();
                            }
                        });
                break;
            case 6:
                // The friend share runs only when checkGuestLogin(true) returns false.
                if (!LoginController.getInstance().checkGuestLogin(true)) {
                    shareSongToFriend();
                }
                break;
            case 7:
                ShareUtils.copyToPasteBoard(shareModel.getShareUrl(), true);
                break;
        }

    }

    public void jumpToFB() {
        jumpToApp("com.facebook.katana", "fb://page/id_here",
                "https://www.facebook.com/user_name_here/");
    }

    public void jumpToLine() {
        jumpToApp("jp.naver.line.android", "line://msg", "");
    }

    public void jumpToWeChat() {
        jumpToApp("com.tencent.mm", "weixin://", "");
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is missing, and a failing
     * startActivity also lands in the catch. The fallback URL is opened only if it is non-empty,
     * so LINE and WeChat, which pass "", do nothing when the app is absent. FLAG_ACTIVITY_NEW_TASK
     * is needed because the start comes from the application context, not an Activity.
     */
    public void jumpToApp(String packageName, String openUri, String alternativeUrl) {
        Context context = AppApplication.getContext();
        try {

            context.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(openUri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            if (!Util.isEmptyStr(alternativeUrl)) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(alternativeUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void setLayoutManager(RecyclerView rv) {
        // Lays the share targets out as a vertical grid with the base class's column count.
        RecyclerViewHelper.wrapToVerticalGrid(rv, column, 28);
    }

    @Override
    public int getShareType() {
        return 21;
    }

    /**
     * Builds three items in fixed order: report, room setting or details, then tuning. roomInfo is
     * read unconditionally, so it must be set by onCreate. Admins of the owner's room see the
     * "room setting" label and others see "room details", but both items carry ROOM_SETTING and
     * open the same edit screen.
     */
    private List<ShareItemInfo> createMenuInfo() {
        List<ShareItemInfo> models = new ArrayList<>();
        ShareItemInfo report = new ShareItemInfo();
        report.text = getString(R.string.report);
        report.icon = R.drawable.icon_ktv_report;
        report.type = Menu.REPORT;
        models.add(report);
            ShareItemInfo setting = new ShareItemInfo();
        if (KtvAdminHelper.isRoomAdministrator((int)roomInfo.getRoomOwnerId())) {
            setting.text = getString(R.string.ktv_room_setting);

        }else {
            setting.text = getString(R.string.ktv_room_details);
        }
            setting.icon = R.drawable.icon_ktv_setting;
            setting.type = Menu.ROOM_SETTING;
        models.add(setting);
        ShareItemInfo sund = new ShareItemInfo();
        sund.text = getString(R.string.tuning);
        sund.icon = R.drawable.ktv_sound_sett;
        sund.type = Menu.SOUND_SETTING;
        models.add(sund);

        return models;
    }
    /**
     * Both buttons close the dialog through reportDialog; only confirm calls report() first.
     */
    public void showReportAlert() {

        reportDialog = Alert.show(R.string.title_tip, R.string.report_text_with_ktv_room, R.string.conform, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
                reportDialog.dismissAllowingStateLoss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Reports the room taken from the share data in onCreate; nothing is sent unless that room is
     * set and has a positive id. The handler shows a success or failure tip, and an exception
     * while sending is only printed.
     */
    private void report() {
        if (roomInfo != null && roomInfo.getId() > 0) {
            try {
                ExceptionLogUtil.uploadException("ktvRoomFeedback", "complaint.toRoom", String.valueOf(roomInfo.getId()), getResources().getString(R.string.report_content), new HttpJsonTask.HttpResponseHandler() {
                    @Override
                    public void onHttpTaskResponse(int contextId, int code, JSONObject object) {
                        HttpJsonResponse response = new HttpJsonResponse(object);
                        if (response.isSuccess()) {
                            TipHelper.showShort(R.string.report_success);
                        } else {
                            TipHelper.showShort(R.string.report_fail);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
