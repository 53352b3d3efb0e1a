/*
 * Hosts the user wealth or popularity ranking. It reads the rank type and header data from the
 * launching intent, sets the action bar title to match, and adds a UserGiftRankFragment built from
 * the same values. The right action button opens an explanation page in WebViewActivity chosen by
 * the type. Callers build the intent with buildIntent so the extras use the keys this activity
 * reads.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.family.model.UserRankTitleInfo;
import com.ixvavex.manager.ActivityManager;

public class UserGiftRankActivity extends BaseActivity implements View.OnClickListener{

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    /**
     * These values match UserGiftRankFragment's TYPE_WEALTH_RANK and TYPE_POPULARITY_RANK, so type
     * is passed to the fragment unchanged.
     */
    public static final int TYPE_WEALTH = 0;
    public static final int TYPE_PAPULARITY = 1;

    private int type;
    private UserRankTitleInfo info;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_user_gift_rank);
        try {
            // A missing type extra defaults to popularity here, while the fragment defaults to
            // wealth when its own argument is missing.
            type = getIntent().getIntExtra(KEY_TYPE, TYPE_PAPULARITY);
            info = getIntent().getParcelableExtra(KEY_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView title = (TextView) findViewById(R.id.action_title);
        title.setText(getActionTitle());
        TextView explain = (TextView) findViewById(R.id.action_right);
        explain.setVisibility(View.VISIBLE);
        explain.setText(R.string.explain);
        explain.setOnClickListener(this);

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so no second copy is added.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fl_container, UserGiftRankFragment.newInstance(info, type), null).commit();
    }

    private String getActionTitle() {
        if (type == TYPE_WEALTH) {
            return getString(R.string.family_wealth);
        } else {
            return getString(R.string.family_popularity);
        }
    }

    public static Intent buildIntent(Context context, int type, UserRankTitleInfo info) {
        Intent intent = new Intent(context, UserGiftRankActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_DATA, info);
        return intent;
    }

    @Override
    public void onClick(View v) {
        String url;
        // Any type other than popularity, including wealth, opens the wealth page.
        if (type == TYPE_PAPULARITY) {
            url = "http://app-host.example/app/normal_webviews/views/porpularity.html";
        } else {
            url = "http://app-host.example/app/normal_webviews/views/wealth.html";
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("ACTION_WEBVIEW_URL", url);
        intent.putExtra("ACTION_WEBVIEW_TITLE", getActionTitle());
        intent.putExtra("ACTION_SHOW_LOADING", false);
        ActivityManager.startActivity(intent);
    }
}
