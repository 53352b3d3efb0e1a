/*
 * Shows the "text" extra as a full-screen overlay with emoticon spans and closes when the text is
 * tapped.
 */
package com.torvinor.bauhinia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torvinor.imkit.R;
import com.easemob.easeui.widget.emoticon.EmoticonManager;
import com.ixvavex.activity.ActivityTheme;

public class OverlayActivity extends BaseActivity {
    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Slide-back finishing is turned off, so tapping the text is the exit this class sets up.
        theme.setSlideBackFinish(false);
        theme.setTranslucentStatus(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        String txt = getIntent().getStringExtra("text");

        TextView tv = findViewById(R.id.text);
        tv.setOnClickListener(v -> finish());
        EmoticonManager.instance.setSpanEmoticonTxt(tv, txt);
    }

}
