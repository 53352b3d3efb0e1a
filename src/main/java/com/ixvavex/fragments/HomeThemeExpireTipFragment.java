/*
 * Shows a dismissible tip that names a theme, choosing between two tip strings by the is_expire
 * argument. Tapping the content opens the theme screen, and the close button slides the tip out of
 * its parent.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.ThemeActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class HomeThemeExpireTipFragment extends BaseFragment {
    /**
     * Values go through arguments so they survive the fragment being recreated; onViewCreated
     * reads them back under the same keys.
     */
    public static HomeThemeExpireTipFragment newInstance(String themeName, boolean isExpire) {
        Bundle args = new Bundle();
        args.putString("theme_name", themeName);
        args.putBoolean("is_expire", isExpire);
        HomeThemeExpireTipFragment fragment = new HomeThemeExpireTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_theme_expire_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet get = new BundleGet(getArguments());
        String themeName = get.getString("theme_name");
        // Defaults to false when the flag is missing, which selects the first tip string.
        boolean isExpire = get.getBoolean("is_expire", false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);

        // The theme name fills the format argument of whichever string is chosen.
        String title = TextUtil.getString(isExpire ? R.string.theme_expire_tip_2 : R.string.theme_expire_tip_1, new Object[]{themeName});
        tvTitle.setText(title);
        tvDesc.setText(R.string.go_to_read);
        // The arrow is appended after the localized link text.
        tvDesc.append(">>");
        view.findViewById(R.id.layout_content).setOnClickListener(v -> onBuyClick());
        view.findViewById(R.id.ib_close).setOnClickListener(v -> finish());
    }

    private void onBuyClick() {
        ThemeActivity.start(this);
    }

    /**
     * Removes itself from the parent manager with a slide-out animation. The isAdded check makes
     * calls after removal do nothing, and commitAllowingStateLoss lets the removal run even after
     * the state has been saved.
     */
    @Override
    public void finish() {
        if (isAdded()) {
            getParentFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, R.anim.slide_left_out, 0, R.anim.slide_left_out)
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

}
