/*
 * Hosts a billing fragment for callers that have only a plain Context. start() parks the
 * HappyValtaTix in a static map under a unique key and sends only that key in the Intent, since
 * the builder carries listener objects. onCreate looks the builder up and adds the fragment for
 * its type, and onDestroy drops the entry. The activity finishes itself when that billing fragment
 * is destroyed.
 */
package com.valtatix.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

public class HappyValtaTixActivity extends AppCompatActivity {

    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;

    /**
     * Static, so entries outlive any single activity instance within the process; each entry is
     * removed in onDestroy.
     */
    private final static ArrayMap<String, HappyValtaTix> sHappyValtaTixMap = new ArrayMap<>();

    private static final String BILLING_KEY = "billing_key";

    private String mBillingKey;

    public static void start(Context context, HappyValtaTix happyValtaTix) {
        Intent intent = new Intent(context, HappyValtaTixActivity.class);
        // The key is the time in milliseconds, an underscore and a random int, so starts made in
        // the same millisecond still get distinct keys in practice.
        String key = System.currentTimeMillis() + "_" + new Random().nextInt();
        intent.putExtra(BILLING_KEY, key);
        sHappyValtaTixMap.put(key, happyValtaTix);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity_paying);
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.WHITE);
            }
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            if (insetsController != null) {
                insetsController.setAppearanceLightStatusBars(true);
            }
        }
        Intent intent = getIntent();
        mBillingKey = intent.getStringExtra(BILLING_KEY);
        HappyValtaTix happyValtaTix = sHappyValtaTixMap.get(mBillingKey);
        // No entry, as happens when the process was recreated and the static map starts empty,
        // leaves nothing to buy, so the screen closes.
        if (happyValtaTix == null) {
            finish();
            return;
        }
        // Only the new-pack and diamond types start a fragment here; the title below picks the
        // gift-pack text only for the new-pack type.
        switch (happyValtaTix.getType()) {
            case HappyValtaTix.TYPE_NEW_PACKED:
                ValtaTixByNGPFragment.start(getSupportFragmentManager(), happyValtaTix);
                break;
            case HappyValtaTix.TYPE_DIAMOND:
                ValtaTixByDiamondFragment.start(getSupportFragmentManager(), happyValtaTix);
                break;
        }
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText((happyValtaTix.getType() == HappyValtaTix.TYPE_NEW_PACKED) ? R.string.billing_recharge_hint_gift_packed : R.string.billing_recharge_hint_diamond);
        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Closing the billing fragment closes the whole screen. The callbacks are
                // registered with recursive set to false, so only fragments directly in this
                // activity's manager are watched.
                if (f instanceof ValtaTixByNGPFragment || f instanceof ValtaTixByDiamondFragment) {
                    finish();
                }
            }
        };
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the parked builder so the static map no longer holds its listeners.
        sHappyValtaTixMap.remove(mBillingKey);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
    }
}
