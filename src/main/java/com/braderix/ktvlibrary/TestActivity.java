/*
 * Shows a button above a scrolling text log, joins a karaoke room from each new activity instance
 * and writes the library's events into that log. The Karaoke object is static, so it is created
 * once per process and shared by later instances, while each instance installs its own inner
 * KaraokeEventHandler as the listener. The static currentHandler records whose handler is
 * installed, so onDestroy detaches the listener only when it still belongs to the instance being
 * destroyed.
 */
package com.braderix.ktvlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TestActivity extends Activity{

    private Button speak_button;

    public TextView textView;

    private static Karaoke karaoke;
    private KaraokeEventHandler handler;
    private static KaraokeEventHandler currentHandler;
    /**
     * Instance field, so it is false on every new instance and each recreation of the activity
     * runs the join block again against the same static Karaoke.
     */
    private boolean Init = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParam);

        speak_button = new Button(this);
        speak_button.setText("speak");

        rootLayout.addView(speak_button);

        textView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(lp);
        linearLayout.addView(textView);
        scrollView.addView(linearLayout);

        rootLayout.addView(scrollView);

        setContentView(rootLayout);

        speak_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static karaoke is always set by the join block below before onCreate
                // returns, so a click finds it in place.
                karaoke.Record(0);
            }
        });

        if(!Init){
            int id = 0;
            // Any exception from the telephony calls leaves id at 0.
            try {
                TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                String device_id = tm.getDeviceId() + "";
                String serial_noid = tm.getSimSerialNumber() + "";
                id = device_id.hashCode();
            }catch (Exception e){
                id = 0;
            }
            handler = new KaraokeEventHandler();
            if(karaoke == null){
                karaoke = new Karaoke(this.getApplicationContext(), false);
            }

            // Registering this instance's handler replaces any handler an earlier instance
            // installed, and currentHandler records the new owner for onDestroy.
            karaoke.setKaraokeEventHandler(handler);
            currentHandler = handler;
            karaoke.setAddrs("203.0.113.10", 10000, "203.0.113.10", 10001, "203.0.113.10", 10002);

            // Java's remainder keeps the sign of the hash, so id % 1000 lies in -999..999 and the
            // room is 99001..100999: a hash of 123456 gives room 100456, -1234 gives 99766, and
            // the fallback 0 gives 100000.
            karaoke.join(100000 + id % 1000, "", 100000);
            textView.setText(textView.getText() + "create Hello android\n");

            Init = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when a newer instance has already installed its own handler, so destroying an
        // old instance leaves the live listener in place.
        if (karaoke != null && handler != null && currentHandler == handler) {
            karaoke.setKaraokeEventHandler(null);
            currentHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Counts every log event delivered to this instance; onLogEvent uses it to decide when to
     * clear the text.
     */
    int logLen = 0;

    /**
     * Callbacks that report something append one line to the owning activity's text view; those
     * with empty bodies ignore their event.
     */
    public class KaraokeEventHandler implements IKaraokeEventHandler {

        final TestActivity activity = TestActivity.this;

        KaraokeEventHandler() {
        }

        @Override
        public void onJoinSuccess(int result, int room_id) {
            activity.textView.setText(textView.getText() + " on join success: " + String.valueOf(room_id) + "\n");
        }

        @Override
        public void onAddUser(int userid){
            activity.textView.setText(textView.getText() + " add user: " + String.valueOf(userid) + "\n");
        }

        @Override
        public void onUserLeave(int userId, int code) {
            activity.textView.setText(textView.getText() + " remove user: " + String.valueOf(userId) + "\n");
        }

        @Override
        public void onSyncRoomInfo() {
            activity.textView.setText(textView.getText() + " owner is: " + String.valueOf(karaoke.GetOwner()) + "\n");
        }

        @Override
        public void onSyncOnlineUsers() {
            activity.textView.setText(textView.getText() + "user size: " + String.valueOf(karaoke.GetUserCount()) + "\n");
        }

        @Override
        public void onSyncManagers() {

        }

        @Override
        public void onSyncSingList() {

        }

        @Override
        public void onOpTopSong(int index, int destIndex) {

        }

        @Override
        public void onSingSong(String name, int gid, int role, int position) {

        }

        @Override
        public void onKickOffUser(int userid, int status) {

        }

        @Override
        public void onCancelSong(int gid, int result) {

        }

        @Override
        public void onRequestSongRes(String songName, int id, int result) {

        }

        @Override
        public void onChangeSingMode(int chooseModel) {

        }

        @Override
        public void onLogEvent(int level, String msg) {
            logLen ++;
            // Every 50th event replaces the whole text with just its own line, so events 1 to 49
            // accumulate and event 50 starts a fresh log, which bounds how long the text can grow.
            if(logLen%50==0){
                activity.textView.setText("log event: " + String.valueOf(level) + "," + msg + " \n");
            }else{
                activity.textView.setText(textView.getText() + "log event: " + String.valueOf(level) + "," + msg + " \n");
            }
        }

        @Override
        public void onTextReceive(String msg, int from_usr, int role_type) {

        }
    }
}
