/*
 * Builds the About screen, which shows the app version and, only while developer prefs are open, a
 * channel tag and a formatted build time. After inflation it walks the layout tree from the root
 * view and gives every leaf view a pressed-state background with rounded corners and a click
 * handler. The logo leaf gets the developer-options hook instead of a normal click. The other leaf
 * clicks and the action bar title click all go through one dispatcher, which opens a web page only
 * for the agreement, privacy and rules ids.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetia.DeveloperPrefs;
import com.quatetia.IntoDeveloperOptionsClick;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.widget.ActionBarView;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_about);

        ActionBarView actionBarView = findViewById(R.id.action_bar_view);
        // Title clicks share the leaf views' dispatcher, so they do something only if the clicked
        // view's id matches one of its three ids.
        actionBarView.setOnTitleClickListener(this::onViewClick);
        actionBarView.setOnTitleLongClickListener(view -> false);

        TextView version = findViewById(R.id.about_version);
        // The version code is an int and is turned into a string so it fits the string resource's
        // format arguments.
        version.setText(getString(R.string.version, application.getVersionName(), String.valueOf(application.getVersionCode())));

        // in developer mode, show the channel tag and the build time
        TextView tvChannelTag = findViewById(R.id.tv_channel_tag);
        TextView tvBuildTime = findViewById(R.id.about_build_time);
        if (DeveloperPrefs.instance.isOpen()) {
            tvChannelTag.setText(application.isGoogleApp() ? "Google" : "android");
            tvBuildTime.setText(DateUtil.format("編譯時間: yyyy-MM-dd HH:mm:ss", application.getBuildTime()));
        } else {
            // Both fields are cleared explicitly, so no text from the layout shows when developer
            // prefs are closed.
            tvChannelTag.setText(null);
            tvBuildTime.setText(null);
        }

        setChildPressBackground((ViewGroup) findViewById(R.id.root_view));
    }

    /**
     * Recurses depth-first through nested groups but stops at an ActionBarView, so the action bar
     * keeps its own backgrounds and listeners. Only non-group views are changed; groups just pass
     * the walk down.
     */
    private void setChildPressBackground(ViewGroup viewGroup) {
        if (viewGroup instanceof ActionBarView) {
            return;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildPressBackground((ViewGroup) child);
            } else {
                // The pressed state gets a translucent dark tint, and state 0 is the default with
                // colour 0, which is fully transparent.
                child.setBackground(new StateListGradientDrawableBuilder()
                        .addState(android.R.attr.state_pressed, Color.parseColor("#08000000"))
                        .addState(0, 0)
                        .build()
                        .setCornerRadius(ResUtil.dimenDp(3)));
                // Only the logo skips the normal click handler and takes the developer-options
                // click handling instead.
                if (child.getId() == R.id.iv_logo) {
                    IntoDeveloperOptionsClick.attachToView(this, child, true);
                } else {
                    child.setOnClickListener(this::onViewClick);
                }
            }
        }
    }

    /**
     * Any id other than these three is ignored. Each match opens the web view with a fixed page
     * address and a localized title in the extras.
     */
    private void onViewClick(View view) {
        if (view.getId() == R.id.tv_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", "http://app-site.example/agreement.html");
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.agreement));
            startActivity(intent);
        } else if (view.getId() == R.id.tv_privacy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", "http://app-site.example/privacy.html");
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.privacy));
            startActivity(intent);
        } else if (view.getId() == R.id.tv_green_rules) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", "https://app-site.example/app/rules");
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.green_rules));
            startActivity(intent);
        }
    }
}
