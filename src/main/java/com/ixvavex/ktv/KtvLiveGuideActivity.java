/*
 * Shows a three-page KTV room newcomer guide over a transparent background. checkStart launches it
 * only when the newcomer guide activity is not open, the "is_show_guide_room" flag is unset and
 * the account is at most seven days old. onFinish sets that flag, so the guide appears at most
 * once. The Next button's tag holds the current page index, and each click after the first
 * advances a page and posts a UserAction event.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.KTVRoomNewcomerGuideActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.utils.CastUtil;

public class KtvLiveGuideActivity extends BaseActivity {
    private View[] mGuideViews;

    public static void checkStart(Context context) {
        if (AppApplication.get().findActivityByClass(KTVRoomNewcomerGuideActivity.class) != null) {
            return;
        }
        if (NormalPrefs.getBoolean("is_show_guide_room", false)) return;
        // Compares seconds: 7*24*60*60 is 604800. An account created eight days ago gives 691200,
        // which is greater, so nothing starts.
        if ((System.currentTimeMillis() / 1000) - Configure.ins().getAccountCreateTime() > 7 * 24 * 60 * 60) {
            return;
        }
        context.startActivity(new Intent(context, KtvLiveGuideActivity.class));
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
        theme.setLightStatusBar(false);
        theme.setNavigationBarColor(Color.parseColor("#80000000"));
    }

    @Override
    protected void onCreate(@NonNull AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_ktv_live_guide);

        mGuideViews = new View[]{findViewById(R.id.layout_room_guide_1), findViewById(R.id.layout_room_guide_2), findViewById(R.id.layout_room_guide_3)};
        Button btnNextPage = findViewById(R.id.btn_next);
        btnNextPage.setOnClickListener(this::onNextClick);
        // The button is clicked automatically after 1000 ms. That first click finds no Integer
        // tag, shows page 0 and posts no event.
        postDelayed(btnNextPage::performClick, 1000);
    }

    private void onNextClick(View v) {
        if (v.getTag() instanceof Integer) {
            int index = CastUtil.cast(v.getTag());
            // With tag 0, page 1 replaces page 0, the tag becomes 1 and the "one" event posts.
            // With tag 2, 3 >= 3 finishes the guide and the "three" event posts.
            if (index + 1 >= mGuideViews.length) {
                finish();
            } else {
                mGuideViews[index + 1].setVisibility(View.VISIBLE);
                mGuideViews[index].setVisibility(View.INVISIBLE);
                v.setTag(index + 1);
            }
            String eventId = "click_KTV_novice_guide_three";
            switch (index + 1) {
                case 1:
                    eventId = "click_KTV_novice_guide_one";
                    break;
                case 2:
                    eventId = "click_KTV_novice_guide_two";
                    break;
                case 3:
                    eventId = "click_KTV_novice_guide_three";
                    break;
                default:
                    break;
            }
            UserAction userAction = new UserAction(eventId);
            userAction.post();
        } else {
            mGuideViews[0].setVisibility(View.VISIBLE);
            v.setTag(0);
        }
    }

    /**
     * Back is ignored, so the guide can only be left through the last Next click.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Together with the call in onCreate, this removes both the enter and the exit transition
        // animations.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        NormalPrefs.edit().putBoolean("is_show_guide_room", true).apply();
    }
}
