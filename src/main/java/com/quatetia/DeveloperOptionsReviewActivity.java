/*
 * Shows a passed string as centered black text on a white full-screen page, with the action bar
 * hidden and no open or close animation; tapping anywhere closes it. start puts the text into the
 * Intent under "text" and onCreate reads it back from the same key.
 */
package com.quatetia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixvavex.activity.ActivityTheme;

public class DeveloperOptionsReviewActivity extends BaseActivity {

    public static void start(Context context, String text) {
        Intent intent = new Intent(context, DeveloperOptionsReviewActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setStatusBarColor(Color.WHITE);
        theme.setNavigationBarColor(Color.WHITE);
        theme.setLightStatusBar(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Zero for both animation resources turns off the opening transition.
        overridePendingTransition(0, 0);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.WHITE);
        // 18 dp converted to pixels for the current screen density, used as padding on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        frameLayout.setPadding(padding, padding, padding, padding);

        String text = getIntent().getStringExtra("text");
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        frameLayout.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener is on the frame, so a tap anywhere, including the padding, finishes the
        // page.
        frameLayout.setOnClickListener(v -> finish());
        setContentView(frameLayout);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
