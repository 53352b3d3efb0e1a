/*
 * Hosts SongFragment for picking songs and passes the caller's fromType from the intent into the
 * fragment. It registers with EventBus in onCreate and closes when a ShowEvent of type
 * ROOM_MUSIC_CHOOSED arrives. The matching unregister happens in onFinish.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.SongFragment;

import de.greenrobot.event.EventBus;

public class SongActivity extends BaseActivity {
    /**
     * Read from the launching intent and 0 when the extra is absent.
     */
    public int fromType;

    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, SongActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    /**
     * Also sets the switch_song flag, which isSwitchSong reads back later.
     */
    public static void start(Context context, int fromType, boolean isSwitchSong) {
        Intent intent = new Intent(context, SongActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("switch_song", isSwitchSong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_song);
        fromType = getIntent().getIntExtra("fromType", 0);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fl_container, SongFragment.newInstance(fromType)).commit();
    }

    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.ROOM_MUSIC_CHOOSED) {
            finish();
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false when the extra is missing or reading it throws.
     */
    public boolean isSwitchSong() {
        try{
            return getIntent().getBooleanExtra("switch_song", false);
        }catch (Exception e){}
        return false;
    }
}
