/*
 * Shows one topic's moments screen. It reads a Topic from the launching intent, fills the header,
 * and hosts a hottest and a newest fragment in a ViewPager2 switched by a radio group. A
 * topic-info request then loads the background image and the user and song counts. If the server
 * marks the topic as hidden, a dialog that cannot be dismissed closes the screen. An app-bar
 * offset listener swaps in a compact action bar and the light status-bar style as the header
 * collapses, and the sticky event posted by the "release new" button is removed again when the
 * activity finishes.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.ReleaseTopicSticky;
import com.ixvavex.fragments.TopicMomentsHottestFragment;
import com.ixvavex.fragments.TopicMomentsNewestFragment;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.HappyRadioGroup;

import de.greenrobot.event.EventBus;

public class TopicMomentsActivity extends BaseActivity {
    /**
     * The topic travels as an extra under "topic", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, Topic topic) {
        Intent intent = new Intent(context, TopicMomentsActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private ViewGroup mActionbarView;
    private ImageView mIvThumb;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_topic_moments);

        final Topic topic = (Topic) getIntent().getSerializableExtra("topic");
        // With no topic, setup still runs using id 0 and an empty name, so the fragments and the
        // info request receive these defaults.
        final int topicId = topic != null ? topic.getId() : 0;
        final String topicName = topic != null ? topic.getName() : "";

        mActionbarView = findViewById(R.id.actionbar_view);
        mIvThumb = findViewById(R.id.iv_thumb);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTopicTitle = findViewById(R.id.tv_topic_title);
        TextView tvUserNum = findViewById(R.id.tv_user_num);
        TextView tvSongNum = findViewById(R.id.tv_song_num);
        HappyRadioGroup radioGroup = findViewById(R.id.radio_group);
        ViewPager2 viewPager = findViewById(R.id.view_pager);

        findViewById(R.id.ib_action_back).setOnClickListener(v -> finish());
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        // SongActivity is started first, and then the topic is posted as a sticky event. The event
        // stays on the default EventBus until onFinish removes it, so a subscriber that registers
        // after this call still receives it. Nothing is posted when no topic was passed.
        findViewById(R.id.ib_release_new).setOnClickListener(v -> {
            SongActivity.start(getContext(), 0);
            if (topic != null) {
                EventBus.getDefault().postSticky(new ReleaseTopicSticky(topic));
            }
        });
        //监听AppBarLayout状态栏变化
        appBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);

        tvTopicTitle.setText(TextUtil.format("#%s", topicName));
        // The toolbar title copies the formatted header text, so both views show the same "#name"
        // string.
        tvTitle.setText(tvTopicTitle.getText().toString());

        // Both fragments are built once, and createFragment hands them out by position: 0 is
        // hottest and 1 is newest. getItemCount follows the array length, so adding a page only
        // means adding it here.
        final Fragment[] fragments = {TopicMomentsHottestFragment.newInstance(topicId, topicName),
                TopicMomentsNewestFragment.newInstance(topicId, topicName)};
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments[position];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });
        radioGroup.setupWithViewPager(viewPager);

        //获取话题详情
        SongDataMgr3.with(this)
                .getSongTopicInfo(topicId)
                .onlyOk(httpRes -> {
                    JSONObjectParser jsonParser = httpRes.getJSONParser();
                    String bgImage = jsonParser.getString("bg_image");
                    Glide.with(this).load(bgImage).centerCrop()
                            .into(mIvThumb);
                    tvUserNum.setText(jsonParser.getString("user_num"));
                    tvSongNum.setText(jsonParser.getString("song_num"));

                    // An is_show of 0 leaves the user one way out. The dialog has no negative
                    // button and ignores back presses and outside touches, so only OK works, and
                    // OK finishes the activity.
                    if (jsonParser.getInt("is_show") == 0) {
                        new AlertDialog3.Builder(false)
                                .setMessage(R.string.hint_topic_non_existent)
                                .setHideNegativeButton()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton(R.string.ok, aView -> finish())
                                .show(this);
                    }
                });
    }

    /**
     * An offset of 0 means the app bar is fully expanded, so the compact bar is hidden. While
     * collapsing, the offset is negative. For example, with a thumb 600 px tall and an action bar
     * 150 px tall, an offset of -460 gives -10, which shows the bar; an offset of -300 gives 150
     * and changes nothing. Between those states the bar keeps its last visibility until the offset
     * returns to 0.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            mActionbarView.setVisibility(View.INVISIBLE);
            setLightStatusBar(false);
        } else {
            final int offsetValue = offset + mIvThumb.getHeight() - mActionbarView.getHeight();
            if (offsetValue < 1) {
                mActionbarView.setVisibility(View.VISIBLE);
                setLightStatusBar(true);
            }
        }
    }

    @Override
    protected void onFinish() {
        // Removing the sticky event stops a later subscriber from receiving this screen's topic
        // after the screen is gone.
        super.onFinish();
        EventBus.getDefault().removeStickyEvent(ReleaseTopicSticky.class);
    }
}
