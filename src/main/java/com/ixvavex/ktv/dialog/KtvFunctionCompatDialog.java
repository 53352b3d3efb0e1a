/*
 * Shows a slide-up "more" menu for a KTV room, with buttons for room details, report, audio
 * settings and music, plus a mask that closes it. The view is hidden once it is created, then
 * show() and dismiss() toggle it with bottom slide animations. Each button first starts the
 * dismiss animation and then hands off to KtvLiveFragment.inst, a report confirm dialog, or the
 * music list, depending on the room mode in Agora.inst._roomInfo. Reporting goes confirm dialog,
 * then report(), then an upload whose response shows a success or failure tip.
 */
package com.ixvavex.ktv.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MyMusicListActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraCHAT;
import com.ixvavex.agora.AgoraFM;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.util.Alert;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.TipHelper;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;

import org.json.JSONObject;

public class KtvFunctionCompatDialog extends BaseFragment {
    private RecyclerView list2;
    /**
     * Filled only inside report(), from Agora's current room; nothing else in this class reads it.
     */
    private KtvRoomInfo roomInfo;
    private TextView mTvTitle;
    /**
     * Kept in a field so the button listeners, which run after Alert.show returns, can close the
     * dialog they belong to.
     */
    private AlertDialog reportDialog;

    public interface Menu {
        int REPORT = 0;
        int ROOM_SETTING = 1;
        int SOUND_SETTING = 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap outside the menu closes it with the same slide-out as the buttons.
        findViewById(R.id.mask_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.ktv_room_details).setOnClickListener(onDetailsClicked);
        findViewById(R.id.ktv_room_report).setOnClickListener(onReportClicked);
        findViewById(R.id.ktv_room_audio).setOnClickListener(onAudioClicked);
        findViewById(R.id.ktv_room_music).setOnClickListener(onMusicClicked);
        // The menu starts hidden and appears only when show() is called.
        setVisible(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * getView() is null before onCreateView and after onDestroyView, so this is only valid while
     * the view exists.
     */
    public int getVisibility() {
        return getView().getVisibility();
    }

    public void show() {
        // Visibility is set before the slide-in starts so the animation is drawn.
        setVisible(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);

        getView().startAnimation(animation);
    }

    /**
     * The view stays visible and clickable during the slide-out; it is only set to GONE in
     * onAnimationEnd.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisible(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getView().startAnimation(animation);
    }

    /**
     * Both buttons close the dialog through reportDialog; only confirm sends the report first.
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

    private void report() {
        // The reported room is the one Agora is in, as the music item reads it. Nothing is sent,
        // and no tip is shown, unless that room has a positive id.
        roomInfo = Agora.inst._roomInfo;
        if (roomInfo != null && roomInfo.getId() > 0) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", roomInfo.getId());
                object.put("text", getResources().getString(R.string.report_content));

                // The room id is sent as a string with the fixed report_content text, and the
                // handler picks the tip from HttpJsonResponse.isSuccess(). An exception raised
                // while building the request is only printed, so the user then sees no tip.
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

    /**
     * Each button handler calls dismiss() before its action, so the menu slides away while the
     * next screen opens; these paths need KtvLiveFragment.inst to be set.
     */
    public View.OnClickListener onDetailsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            KtvLiveFragment.inst.showDetailsDialog();
        }
    };


    public View.OnClickListener onReportClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            showReportAlert();
        }
    };

    public View.OnClickListener onAudioClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            KtvLiveFragment.inst.showSettingDialog();
        }
    };
    public View.OnClickListener onMusicClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            // Modes match ignoring case, so "FM" takes the fm branch. "ktv" is refused. "chat" and
            // "fm" open the list only if the matching engine reports isCanPlayMusic(). Any other
            // mode, including a null one (equalsIgnoreCase(null) is false), opens the list
            // directly. Unlike report(), this reads _roomInfo without a null check.
            if ("ktv".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                Alert.shortTips(R.string.do_not_support_in_kroom);
            } else if ("chat".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                if (!AgoraCHAT.inst.isCanPlayMusic()) {
                    Alert.shortTips(R.string.pls_play_music_after_joined_micqueue);
                } else {
                    MyMusicListActivity.startActivity(getContext());
                }
            } else if ("fm".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                if (!AgoraFM.inst.isCanPlayMusic()) {
                    Alert.shortTips(R.string.pls_play_music_after_joined_micqueue);
                } else {
                    MyMusicListActivity.startActivity(getContext());
                }
            } else {
                MyMusicListActivity.startActivity(getContext());
            }
        }
    };


}
