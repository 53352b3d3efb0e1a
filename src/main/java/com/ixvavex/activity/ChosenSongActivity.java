/*
 * Shows the chosen songs screen and hands its work to a ChosenSongController created after the
 * layout is set. The controller is consulted on resume, on pause and on destroy.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.controller.ChosenSongController;
import com.ixvavex.event.ClientEvent;

import de.greenrobot.event.EventBus;

public class ChosenSongActivity extends BaseActivity {

    private ChosenSongController mController;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_chosen_songs);
        mController=new ChosenSongController(this);
        initViews();
    }


    private void initViews() {
        ((TextView) findViewById(R.id.action_title)).setText(R.string.chosen_songs);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts ClientEvent B_SONG_FILE_DELETE with no payload on every pause while hasDelete() is true.
        if (mController != null && mController.hasDelete()) {
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_FILE_DELETE, null));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null){
           // Calls checkDowning on the controller each time the screen resumes.
           mController.checkDowning(this);
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (mController != null) {
            // Calls gc on the controller when the activity is destroyed.
            mController.gc();
        }
    }
}
