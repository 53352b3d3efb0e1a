/*
 * Chorus picker with two tab-like radio buttons above a pager of two ChorusInfoFragment lists,
 * each loaded by a different command and given the caller's fromType. Checking a radio button
 * moves a half-width border under it and switches the page. Swiping the pager checks the matching
 * button, which runs the same listener. When a button has not been laid out yet, the border move
 * is retried after a delay.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SimpleFragmentPagerAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.ChorusInfoFragment;
import com.ixvavex.url.HURL;
import com.nineoldandroids.view.ViewHelper;

public class ChooseChorusActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private ViewPager mViewPager;
    private View mBorderView;
    private RadioGroup mRadioGroup;
    private RadioButton[] mRadioButtons;

    private int mCurrentPageIndex;

    /**
     * Read from the "key_from_type" extra and passed to both fragments; it stays 0 when the extra
     * is absent.
     */
    private int fromType = 0;

    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);

        setContentView(R.layout.activity_choose_chorus);

        if(getIntent()!=null){
            fromType=getIntent().getIntExtra("key_from_type",fromType);
        }

        initViews();
    }

    private void initViews() {
        mViewPager = findViewById(R.id.viewpager);
        mBorderView = findViewById(R.id.chorus_tab_border);
        mRadioGroup=findViewById(R.id.chorus_radiogroup);

        RadioButton radio_recom_chorus = findViewById(R.id.radio_recom_chorus);
        RadioButton radio_new_chorus = findViewById(R.id.radio_new_chorus);

        // The array order must match the fragment order, because onPageSelected checks
        // mRadioButtons[position].
        mRadioButtons = new RadioButton[] {
                radio_recom_chorus, radio_new_chorus
        };
        initRadioBtns(mRadioButtons);

        Fragment[] fragments = new Fragment[]{
                ChorusInfoFragment.newFragment(HURL.$.BASE, "song._getRecommendChorusMelody", false,fromType),
                ChorusInfoFragment.newFragment(HURL.$.BASE, "song._getNewChorusMelody", false,fromType)};
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One border width for each of the two tabs; for example, a screen 1080 px wide gives a
        // 540 px border.
        int tvWidth = dm.widthPixels / 2;
        mBorderView.getLayoutParams().width = tvWidth;
    }

    protected void initRadioBtns(RadioButton[] radioButtons) {
        for (RadioButton radio : radioButtons) {
            radio.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Only the button that becomes checked acts; the callback for the button being unchecked is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int pageIndex = 0;
            switch (buttonView.getId()) {
                case R.id.radio_recom_chorus:
                    pageIndex = 0;

                    break;
                case R.id.radio_friend_chorus:
                    pageIndex = 1;

                    break;
                case R.id.radio_new_chorus:
                    pageIndex = 2;
                    break;
            }
            // Before layout, getLeft is 0. For the first tab 0 is its real position, so only the
            // later tabs need the delayed retry.
            int position = buttonView.getLeft();

            // Not laid out yet: move the border once the button has a position
            if(position==0 && pageIndex>0){
                // The delayed task only moves the border and returns before setCurrentItem, so in
                // this case the page is not changed.
                mBorderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewHelper.setTranslationX(mBorderView, buttonView.getLeft());
                    }
                },600);
                return;
            }
            ViewHelper.setTranslationX(mBorderView, position);
            mViewPager.setCurrentItem(pageIndex);
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Checking the matching button calls onCheckedChanged, which moves the border; its
        // setCurrentItem then targets a page that is already selected. The length check keeps a
        // position beyond the buttons from going out of bounds.
        @Override
        public void onPageSelected(int position) {
            if (position < mRadioButtons.length) {
                mRadioButtons[position].setChecked(true);
            }
            mCurrentPageIndex = position;
        }
    };

}
