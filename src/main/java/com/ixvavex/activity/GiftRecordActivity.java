/*
 * Shows gift records in one of two modes, chosen by the "is_search" extra. Normal mode shows three
 * typed record pages under tabs, plus a search icon that opens a second instance of this screen in
 * search mode. Search mode hides the tabs, shows an input bar and a single type-0 page, and passes
 * each query from the keyboard action, the search button or the clear button to that page's
 * onSearch.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.GiftRecordTypeFragment;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

public class GiftRecordActivity extends BaseActivity {

    /**
     * Opens a new instance of this activity in search mode; the normal screen's search icon calls
     * it.
     */
    public static void startSearch(Context context) {
        Intent intent = new Intent(context, GiftRecordActivity.class);
        intent.putExtra("is_search", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_gift_record);
        ActionBarView actionBarView = findViewById(R.id.actionbar_view);
        ImageButton ibSearch = findViewById(R.id.ib_search);
        Button btnSearch = findViewById(R.id.btn_search);
        ViewGroup layoutInput = findViewById(R.id.layout_input);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Search mode: no tabs and no search icon, just the input bar and one page of type 0 that
        // all queries go to.
        if (getIntent().getBooleanExtra("is_search", false)) {
            actionBarView.setTitle(R.string.wallet_record_search_title);
            tabLayout.setVisibility(View.GONE);
            ibSearch.setVisibility(View.GONE);

            layoutInput.setVisibility(View.VISIBLE);

            GiftRecordTypeFragment giftRecordTypeFragment = GiftRecordTypeFragment.newInstance(0);
            ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                    .setFragment(giftRecordTypeFragment)
                    .setPageTitle(new int[]{R.string.all_des})
                    .build();
            viewPager.setAdapter(viewPagerFragmentAdapter);
            viewPager.setOffscreenPageLimit(viewPagerFragmentAdapter.getCount());

            EditText etSearch = findViewById(R.id.et_search);
            ImageButton ibClear = findViewById(R.id.ib_clear);
            etSearch.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // INVISIBLE, unlike GONE, keeps the clear button's space, so the input does
                    // not shift while typing.
                    ibClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            ibClear.setOnClickListener(v -> {
                etSearch.setText(null);
                // Clearing the text also runs an empty search on the page.
                giftRecordTypeFragment.onSearch("");
            });
            etSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input still reaches onSearch with the empty text and then shows a tip
                    // asking for a user id; non-empty input hides the keyboard first. The search
                    // button below repeats these steps.
                    String content = getEditText(etSearch);
                    if (TextUtil.isNotEmpty(content)) {
                        hideSoftInputFromWindow(v);
                        giftRecordTypeFragment.onSearch(content);
                    } else {
                        giftRecordTypeFragment.onSearch(content);
                        TipHelper.showShort(R.string.hint_input_empty_user_id);
                    }
                    // Only the search action is consumed; other editor actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            });
            btnSearch.setOnClickListener(v -> {
                String content = getEditText(etSearch);
                if (TextUtil.isNotEmpty(content)) {
                    hideSoftInputFromWindow(etSearch);
                    giftRecordTypeFragment.onSearch(content);
                } else {
                    giftRecordTypeFragment.onSearch(content);
                    TipHelper.showShort(R.string.hint_input_empty_user_id);
                }
            });

        } else {
            actionBarView.setTitle(null);
            tabLayout.setVisibility(View.VISIBLE);
            layoutInput.setVisibility(View.GONE);

            ibSearch.setVisibility(View.VISIBLE);
            ibSearch.setOnClickListener(v -> startSearch(GiftRecordActivity.this));

            ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                    .setFragment(GiftRecordTypeFragment.newInstance(0), GiftRecordTypeFragment.newInstance(1), GiftRecordTypeFragment.newInstance(2))
                    .setPageTitle(new int[]{R.string.all_des, R.string.production, R.string.sing_box})
                    .build();
            viewPager.setAdapter(viewPagerFragmentAdapter);
            // The offscreen limit equals the page count, so all three pages stay loaded while
            // swiping.
            viewPager.setOffscreenPageLimit(viewPagerFragmentAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
