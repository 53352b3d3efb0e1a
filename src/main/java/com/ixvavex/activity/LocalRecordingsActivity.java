/*
 * Hosts three recording tabs in a ViewPager and builds them only after storage read permission is
 * granted. A shared toggle button in the title bar forwards its state to the visible fragment when
 * that fragment implements OnActivityToggleCheckedListener. The toggle's state is remembered per
 * fragment class simple name and restored on page change. The back key is offered to the current
 * fragment first, and a SingRecordEvent with action 1 closes the screen.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.event.SingRecordEvent;
import com.ixvavex.fragments.RecordRoomFragment;
import com.ixvavex.fragments.RecordSongFragment;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

/**
 * 本地录音列表界面
 * <p>
 * 该界面有3个页面
 * 1. 直播间
 * 2. KTV
 * 3. 草稿箱
 */
public class LocalRecordingsActivity extends BaseActivity {

    /**
     * 启动方式
     * true  从个人信息界面启动
     * false 正常启动
     */
    private boolean mIsPersonPageFrom;

    /**
     * Null until onPermissionsObtained runs, and afterwards it follows the selected page.
     */
    private Fragment mCurrentFragment;

    /**
     * 右上角公共按钮
     */
    private ToggleButton mTbAction;

    /**
     * 存储公共按钮选择状态
     * <p>
     * key --> fragment ClassName
     * value -> ToggleButton.isChecked
     */

    private ArrayMap<String, Boolean> mToggleCheckedMap;

    /**
     * 公共按钮选择事件
     * fragment 需要实现该接口来监听该按钮的事件
     */
    public interface OnActivityToggleCheckedListener {

        /**
         * 参数返回
         *
         * @param isChecked
         */
        void onActivityToggleCheckedChanged(boolean isChecked);
    }

    /**
     * The is_person_page extra set here is read back in onCreate and exposed through
     * isPersonPageFrom.
     */
    public static void startByPerson(Context context) {
        Intent intent = new Intent(context, LocalRecordingsActivity.class);
        intent.putExtra("is_person_page", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_local_recordings);
        // Registered here and unregistered in onFinish, so events are received only between the
        // two.
        EventBus.getDefault().register(this);

        mIsPersonPageFrom = getIntent().getBooleanExtra("is_person_page", false);

        mToggleCheckedMap = new ArrayMap<>();

        // All view setup waits for this callback, so mTbAction and mCurrentFragment stay null
        // until permission is granted.
        requestPermissions(Permissions.obtain("android.permission.READ_EXTERNAL_STORAGE"), this::onPermissionsObtained);
    }

    private void onPermissionsObtained() {
        boolean upload = getIntent().getBooleanExtra("upload", false);
        // Falls back to "local_record" when the extra is missing or empty.
        String localRecordSubAction = TextUtil.firstNotEmpty(getIntent().getStringExtra("local_record_sub_action"), "local_record");

        mTbAction = findViewById(R.id.tb_action_right, true);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        findViewById(R.id.tv_title).setVisibility(View.GONE);

        // The fragment is notified first, and then the state is stored under its class simple
        // name, so two fragments of the same class would share one entry.
        mTbAction.setOnCheckedChangeListener((cb, isChecked) -> {
            if (mCurrentFragment == null) return;

            if (mCurrentFragment instanceof OnActivityToggleCheckedListener) {
                ((OnActivityToggleCheckedListener) mCurrentFragment).onActivityToggleCheckedChanged(isChecked);
            }

            mToggleCheckedMap.put(mCurrentFragment.getClass().getSimpleName(), isChecked);
        });

        // Fragments and page titles are paired by index, so the first fragment gets the first
        // title.
        final ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(RecordSongFragment.newInstance(upload, localRecordSubAction), new RecordRoomFragment(), new RecordDraftFragment())
                .setPageTitle(new int[]{R.string.record_room, R.string.sing_box, R.string.drafts})
                .build();

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Before switching, the outgoing fragment is cleaned up: RecordSongFragment closes
                // its open item view and RecordRoomFragment pauses its player.
                if (mCurrentFragment instanceof RecordSongFragment) {
                    RecordSongFragment fragment = (RecordSongFragment) mCurrentFragment;
                    fragment.closeItemView();
                } else if (mCurrentFragment instanceof RecordRoomFragment) {
                    RecordRoomFragment fragment = (RecordRoomFragment) mCurrentFragment;
                    fragment.mediaPlayerPause();
                }

                mCurrentFragment = adapter.getItem(position);

                if (mTbAction != null) {
                    // Restores the stored state, or false if none was stored. setChecked fires the
                    // change listener only when the state actually changes, which then notifies
                    // the new fragment.
                    mTbAction.setChecked(mToggleCheckedMap.getOrDefault(mCurrentFragment.getClass().getSimpleName(), false));
                }
            }
        });

        // The limit equals the page count, so every tab stays alive and switching never recreates
        // one.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        tabLayout.setupWithViewPager(viewPager);

        if (getIntent().getBooleanExtra("to_draft", false)) {
            // mCurrentFragment is set to page 0 before moving, so the onPageSelected fired by
            // setCurrentItem(2) treats page 0 as the outgoing page and then switches to index 2.
            mCurrentFragment = adapter.getItem(0);
            viewPager.setCurrentItem(2);
        } else {
            mCurrentFragment = adapter.getItem(0);
        }
    }

    /**
     * 设置 fragment 右上角公共按钮的状态
     *
     * @param fragment
     * @param checked
     */
    public void setToggleChecked(Fragment fragment, boolean checked) {
        // Expects mCurrentFragment and mTbAction to be set already, which is true only after
        // permission is granted.
        String fragmentClassName = fragment.getClass().getSimpleName();
        mToggleCheckedMap.put(fragmentClassName, checked);

        // The visible button changes only when the caller is the fragment on screen, and other
        // fragments just have their state saved for when their page is selected.
        if (mCurrentFragment.getClass().getSimpleName().equals(fragmentClassName)) {
            mTbAction.setChecked(checked);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = false;
        // Only the back key is offered to the fragment, and a true result consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mCurrentFragment instanceof BaseFragment) {
                    handler = ((BaseFragment) mCurrentFragment).onBackPressed();
                }
                break;
        }

        if (handler) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 观测录音事件
     *
     * @param event
     */
    public void onEventMainThread(SingRecordEvent event) {

        // EventBus delivers this on the main thread by method name. Action 1 closes the screen,
        // and any other action is ignored.
        switch (event.getAction()) {
            case 1: {
                this.finish();
            }
            break;
        }
    }


    public boolean isPersonPageFrom() {
        return mIsPersonPageFrom;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
