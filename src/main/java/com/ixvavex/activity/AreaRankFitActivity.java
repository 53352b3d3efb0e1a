/*
 * Shows a paged song leaderboard for one competition zone or for all zones, filtered by a time
 * period, with the user's own ranked works in a section above it. onCreate reads the extras
 * written by the start methods, marks the matching zone and period buttons selected, wires the
 * click handlers and runs the first load. Every filter change updates mCurrentCompetitionZoneId or
 * mCurrentTimeType and then calls autoRefresh(true), which reloads page 0 of the list and the
 * user's rank info; onLoadMore then fetches later pages using mPage. Gift dialogs are added as
 * back-stack fragments into a container whose clickability a lifecycle callback toggles; the
 * callback is registered on the first gift tap and unregistered in onFinish.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.AreaRankFitAdapter;
import com.ixvavex.adapter.MyWorkAreaRankAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.AreaListDialog;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.dialog.MyWorkAreaRankListDialog;
import com.ixvavex.fragments.CompatGiftAnimFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.Area2;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.RecyclerViewLoadHelper;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class AreaRankFitActivity extends BaseActivity {

    /**
     * Launches from an Activity. The extra keys must match the ones onCreate reads. timeType is
     * expected to be one of day, yesterday, week, last_week, month or last_month; a null or empty
     * value becomes "day", and any other value leaves no period button selected.
     */
    public static void start(Activity activity, int competitionZoneId, String competitionZoneName, String timeType) {
        Intent intent = new Intent(activity, AreaRankFitActivity.class);
        intent.putExtra("current_competition_zone_id", competitionZoneId);
        intent.putExtra("current_competition_zone_name", competitionZoneName);
        intent.putExtra("current_time_type", timeType);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload, but the intent's context is taken from the fragment.
     */
    public static void start(Fragment fragment, int competitionZoneId, String competitionZoneName, String timeType) {
        Intent intent = new Intent(fragment.getContext(), AreaRankFitActivity.class);
        intent.putExtra("current_competition_zone_id", competitionZoneId);
        intent.putExtra("current_competition_zone_name", competitionZoneName);
        intent.putExtra("current_time_type", timeType);
        fragment.startActivity(intent);
    }

    /**
     * A value of -1 means the global ranking. onCreate treats any value of zero or below as global
     * when choosing which button to select, but it still passes the raw value to requests.
     */
    private int mCurrentCompetitionZoneId;
    /**
     * Used both as a request parameter and as the adapter's display mode, so the two must be
     * updated together.
     */
    private String mCurrentTimeType;

    /**
     * Next page index for onLoadMore. A successful refresh that returns a full page sets it to 1,
     * and each full load-more page increments it.
     */
    private int mPage;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerViewLoadHelper mLoadHelper;
    private AreaRankFitAdapter mAdapter;
    private MyWorkAreaRankAdapter mMyAreaRankAdapter;
    private FrameLayout mGiftDialogContainer;
    private FragmentManager.FragmentLifecycleCallbacks mGiftDialogLifecycleCallback;

    /**
     * Set on the first refresh and kept for the activity's lifetime. Every my-rank request passes
     * it to setCacheValidAfterTimeMillis.
     */
    private Long mMyRankCacheTimeMillis;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        theme.setLightStatusBar(false);
        theme.setTranslucentNavigationBar(true);
    }

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        setContentView(R.layout.activity_area_rank_fit);

        // A missing extra yields -1, which selects the global button below.
        mCurrentCompetitionZoneId = getIntent().getIntExtra("current_competition_zone_id", -1);
        mCurrentTimeType = TextUtil.firstNotEmpty(getIntent().getStringExtra("current_time_type"), "day");
        String competitionZoneName = getIntent().getStringExtra("current_competition_zone_name");

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mGiftDialogContainer = findViewById(R.id.fm_container_gift_dialog);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        Button btnAreaGlobal = findViewById(R.id.btn_filter_global);
        Button btnAreaZone = findViewById(R.id.btn_filter_area);
        ViewGroup filterButtonGroup = findViewById(R.id.layout_filter_buttons);

        ViewGroup layoutMyRankContent = findViewById(R.id.layout_my_rank);
        RecyclerView recyclerViewMyWorkRank = findViewById(R.id.rv_my_rank);
        ViewGroup layoutSeeMoreWorkRank = findViewById(R.id.layout_see_more_work_rank);
        Button btnSeeMoreWorkRank = findViewById(R.id.btn_see_more_work_rank);
        View navBg = findViewById(R.id.view_nav_bg);

        // A positive id selects the zone button and stores the id in its tag, which
        // onActionAreaClick reads back later. If the name extra was empty, it is looked up
        // afterwards.
        if (mCurrentCompetitionZoneId > 0) {
            btnAreaZone.setSelected(true);
            btnAreaZone.setText(competitionZoneName);
            btnAreaZone.setTag(mCurrentCompetitionZoneId);
            // 补齐名字
            if (TextUtil.isEmpty(competitionZoneName)) {
                // Asynchronous lookup; the button text receives null when no zone matches.
                getCompetitionZoneName(mCurrentCompetitionZoneId, btnAreaZone::setText);
            }
        } else {
            btnAreaGlobal.setSelected(true);
        }

        btnAreaZone.setOnClickListener(view -> onActionAreaClick(btnAreaZone, btnAreaGlobal));
        btnAreaGlobal.setOnClickListener(view -> onActionGlobalClick(btnAreaGlobal, btnAreaZone));

        // Each child's index picks its period group in onFilterButtonCheckedClick: 0 is day, 1 is
        // week, and any other index is month.
        for (int i = 0; i < filterButtonGroup.getChildCount(); i++) {
            final int index = i;
            filterButtonGroup.getChildAt(i).setOnClickListener(view
                    -> onFilterButtonCheckedClick(filterButtonGroup, (TextView) view, index)
            );
        }

        // A tag of 1 marks the previous-period variant. A missing tag counts as 0 in
        // onFilterButtonCheckedClick. For example, "last_week" sets the week button's text to last
        // week and its tag to 1, so reopening its menu preselects the second entry.
        if (ObjUtil.equals(mCurrentTimeType, "day")) {
            Button buttonDay = findViewById(R.id.btn_rank_day);
            buttonDay.setSelected(true);
            buttonDay.setText(R.string.a_rank_today);
        } else if (ObjUtil.equals(mCurrentTimeType, "yesterday")) {
            Button buttonDay = findViewById(R.id.btn_rank_day);
            buttonDay.setSelected(true);
            buttonDay.setText(R.string.a_rank_yesterday);
            buttonDay.setTag(1);
        } else if (ObjUtil.equals(mCurrentTimeType, "week")) {
            Button buttonWeek = findViewById(R.id.btn_rank_week);
            buttonWeek.setSelected(true);
            buttonWeek.setText(R.string.a_rank_week);
        } else if (ObjUtil.equals(mCurrentTimeType, "last_week")) {
            Button buttonWeek = findViewById(R.id.btn_rank_week);
            buttonWeek.setSelected(true);
            buttonWeek.setText(R.string.a_rank_lastweek);
            buttonWeek.setTag(1);
        } else if (ObjUtil.equals(mCurrentTimeType, "month")) {
            Button buttonMonth = findViewById(R.id.btn_rank_month);
            buttonMonth.setSelected(true);
            buttonMonth.setText(R.string.a_rank_month);
        } else if (ObjUtil.equals(mCurrentTimeType, "last_month")) {
            Button buttonMonth = findViewById(R.id.btn_rank_month);
            buttonMonth.setSelected(true);
            buttonMonth.setText(R.string.a_rank_lastmonth);
            buttonMonth.setTag(1);
        }

        // Pull-to-refresh reloads without clearing the list first. Paging is driven by
        // RecyclerViewLoadHelper, not by the refresh layout.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout, false));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);

        mLoadHelper = new RecyclerViewLoadHelper(recyclerView, this::onLoadMore);

        mAdapter = new AreaRankFitAdapter();
        mAdapter.setLinearLayoutManager();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setTimeType(mCurrentTimeType);
        mAdapter.attachToRecyclerView(recyclerView);

        // Keeps the adapter's empty-state height equal to the refresh layout's current height.
        ViewUtil.observerViewSizeCreateChanged(mRefreshLayout, (width, height) -> {
            mAdapter.setEmptyHeight(height);
        });

        // Sizes the background strip to the navigation bar height. It is transparent under gesture
        // navigation and tinted otherwise.
        navBg.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceDisplay.instance.getNavigationBarHeight()
        ));
        navBg.setBackgroundColor(DeviceDisplay.instance.isGestureNavigationBar() ? Color.TRANSPARENT : Color.parseColor("#20000000"));

        // 我的作品排行榜
        mMyAreaRankAdapter = new MyWorkAreaRankAdapter();
        mMyAreaRankAdapter.setLinearLayoutManager();
        // The adapter is capped at one item. The "see more" dialog receives the adapter's data
        // list and the current time type.
        mMyAreaRankAdapter.setItemCountMax(1);
        mMyAreaRankAdapter.setOnItemClickListener(this::onItemMyWorkClick);
        mMyAreaRankAdapter.attachToRecyclerView(recyclerViewMyWorkRank);
        // A size of 0 hides the whole section, 1 shows it without the "see more" row, and 2 or
        // more shows both.
        mMyAreaRankAdapter.setOnDataSizeChangeListener(size -> {
            layoutMyRankContent.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            layoutSeeMoreWorkRank.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        });

        btnSeeMoreWorkRank.setOnClickListener(view -> {
            new MyWorkAreaRankListDialog()
                    .setData(mMyAreaRankAdapter.getData())
                    .setTimeType(mCurrentTimeType)
                    .show(this);
        });

        // The rules text comes from the server's "rules" field, or from the bundled asset
        // participation_rules.txt when the request fails. The dialog is bound to btn_rule clicks
        // rather than shown now.
        SongDataMgr3.with(this).getCompetitionZoneInfo().call(response -> {
            String rules = response.isSuccessful() ? response.getJSONParser().getString("rules") : FileUtils.readFromAssets(getContext(), "participation_rules.txt");

            new AlertDialog3.Builder(false)
                    .setTitle(R.string.rule)
                    .setHideActionButton()
                    .showCloseIcon()
                    .setMessage(rules)
                    .setMessageGravity(Gravity.START)
                    .setMessageTextSize(15)
                    .setMessageMaxHeight(360)
                    .bindViewClick(this, R.id.btn_rule);
        });

        // The initial load keeps any existing rows until the response arrives.
        autoRefresh(false);
    }

    /**
     * When clearNow is true, onRefresh clears the list after 450 ms unless the list response
     * arrives first.
     */
    private void autoRefresh(boolean clearNow) {
        onRefresh(mRefreshLayout, clearNow);
    }

    /**
     * Reloads only when switching away from a zone. Tapping global again just reasserts the
     * selection.
     */
    private void onActionGlobalClick(Button btnAreaGlobal, Button btnAreaZone) {
        if (mCurrentCompetitionZoneId != -1) {
            mCurrentCompetitionZoneId = -1;
            autoRefresh(true);
        }

        btnAreaGlobal.setSelected(true);
        btnAreaZone.setSelected(false);
    }

    /**
     * The zone id is re-read from the button tag before the check, so a missing tag leaves -1. For
     * example, global selected with tag 12 switches straight back to zone 12; with no tag, or when
     * the zone button is already selected, the picker opens instead.
     */
    private void onActionAreaClick(Button btnAreaZone, Button btnAreaGlobal) {
        Object tag = btnAreaZone.getTag();
        mCurrentCompetitionZoneId = tag instanceof Integer ? (int) tag : -1;

        if (!btnAreaZone.isSelected() && mCurrentCompetitionZoneId != -1) {
            autoRefresh(true);

            btnAreaZone.setSelected(true);
            btnAreaGlobal.setSelected(false);
            return;
        }

        // Opens the zone picker seeded with the current id and text. Confirming stores the picked
        // id in both the field and the tag, selects the zone button and reloads with a clear.
        new AreaListDialog.Builder(false)
                .setMode(1)
                .setCurrent(new Area2(mCurrentCompetitionZoneId, btnAreaZone.getText().toString()))
                .setHint(null)
                .create()
                .setOnOKClickListener((dialog, item) -> {
                    mCurrentCompetitionZoneId = item.getId();
                    btnAreaZone.setText(item.getName());
                    btnAreaZone.setTag(mCurrentCompetitionZoneId);

                    btnAreaZone.setSelected(true);
                    btnAreaGlobal.setSelected(false);

                    autoRefresh(true);
                })
                .show(this);
    }

    /**
     * Maps the group index to its current and previous period strings; the button tag (0 or 1)
     * indexes this pair.
     */
    private void onFilterButtonCheckedClick(ViewGroup typesButtonGroup, TextView button, int index) {
        String[] values;
        switch (index) {
            case 0:
                values = new String[] {"day", "yesterday"};
                break;
            case 1:
                values = new String[] {"week", "last_week"};
                break;
            default:
                values = new String[] {"month", "last_month"};
                break;
        }

        // Tapping an already selected period button opens a popup below it to switch between its
        // two variants. Tapping an unselected one activates it using the variant remembered in its
        // tag.
        if (button.isSelected()) {
            String[] texts;

            switch (index) {
                case 0:
                    texts = new String[] {TextUtil.getString(R.string.a_rank_today), TextUtil.getString(R.string.a_rank_yesterday)};
                    break;
                case 1:
                    texts = new String[] {TextUtil.getString(R.string.a_rank_week), TextUtil.getString(R.string.a_rank_lastweek)};
                    break;
                default:
                    texts = new String[] {TextUtil.getString(R.string.a_rank_month), TextUtil.getString(R.string.a_rank_lastmonth)};
                    break;
            }

            new TimeTypeDialogBuilder(this)
                    .setMenus(texts)
                    .setCurrent(button.getTag() instanceof Integer ? (int) button.getTag() : 0)
                    .setCallback(selected -> {
                        // Picking the variant that is already active does nothing. Otherwise the
                        // text and tag remember the choice for the next time the button is
                        // activated.
                        String newTimeType = values[selected];
                        if (ObjUtil.equals(mCurrentTimeType, newTimeType))
                            return;

                        button.setText(texts[selected]);
                        button.setTag(selected);

                        mCurrentTimeType = newTimeType;
                        mAdapter.setTimeType(newTimeType);

                        autoRefresh(true);
                    })
                    .build(button)
                    .show();
        } else {
            // Example: tapping the week button while day is active, with a week tag of 1, loads
            // "last_week".
            int selected = button.getTag() instanceof Integer ? (int) button.getTag() : 0;

            String newTimeType = values[selected];
            mCurrentTimeType = newTimeType;
            mAdapter.setTimeType(newTimeType);

            autoRefresh(true);

            // Selection is matched by view id, so the children need distinct ids for exactly one
            // to stay selected.
            for (int i = 0; i < typesButtonGroup.getChildCount(); i++) {
                View child = typesButtonGroup.getChildAt(i);
                child.setSelected(child.getId() == button.getId());
            }
        }
    }

    /**
     * Only action code 1273818 is handled here; it opens the work page for the tapped entry.
     */
    private void onItemMyWorkClick(int action, CompetitionZoneSongRank data, int position) {
        if (action == 1273818) {
            WorkActivity.start(getContext(), data.getId());
        }
    }

    /**
     * Dispatches the adapter's action codes. 1273818 opens the work, 1273819 shows the gift
     * dialog, 1273820 opens SongActivity with 0, and 1273821 opens local recordings; other codes
     * are ignored.
     */
    private void onItemClick(int action, CompetitionZoneSongRank data, int position) {
        if (action == 1273818) {
            WorkActivity.start(getContext(), data.getId());
        } else if (action == 1273819) {
            showGiftDialogCallPlay(data);
        } else if (action == 1273820) {
            SongActivity.start(getContext(), 0);
        } else if (action == 1273821) {
            startActivity(LocalRecordingsActivity.class);
        }
    }

    /**
     * The first call creates the lifecycle callback and the container's click listener; later
     * calls reuse them.
     */
    private void showGiftDialogCallPlay(CompetitionZoneSongRank data) {
        if (mGiftDialogLifecycleCallback == null) {
            mGiftDialogLifecycleCallback = new FragmentManager.FragmentLifecycleCallbacks() {

                @Override
                public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                    super.onFragmentAttached(fm, f, context);
                    // The container is clickable only while a GiftGivingDialog is attached, so
                    // taps on it can dismiss the dialog.
                    if (f instanceof GiftGivingDialog) {
                        mGiftDialogContainer.setClickable(true);
                    }
                }

                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    // Raises the dialog's view by the navigation bar height when its layout params
                    // carry margins, because the theme makes the navigation bar translucent.
                    if (f instanceof GiftGivingDialog) {
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams)
                            ((ViewGroup.MarginLayoutParams) params).bottomMargin += DeviceDisplay.instance.getNavigationBarHeight();
                    }
                }

                @Override
                public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    super.onFragmentDetached(fm, f);
                    if (f instanceof GiftGivingDialog) {
                        mGiftDialogContainer.setClickable(false);
                    }
                }
            };

            // The false argument limits the callback to this manager, not child fragment managers.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(mGiftDialogLifecycleCallback, false);

            // Tapping the container pops the top back-stack entry, which removes the gift dialog.
            mGiftDialogContainer.setOnClickListener(view -> {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    mGiftDialogContainer.setClickable(false);
                }
            });
            mGiftDialogContainer.setClickable(false);
        }

        // Each call adds a new dialog on the back stack under the same tag. Back presses and
        // container taps pop it. commitAllowingStateLoss lets the commit go through even after the
        // state has been saved.
        FragmentManager fm = getSupportFragmentManager();
        GiftGivingDialog dialog = GiftGivingDialog.newInstance(data.getId(), "song_mode", data.getSingerId());
        fm.beginTransaction()
                .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                .add(mGiftDialogContainer.getId(), dialog, "tag_happy_work_gift_giving_dialog")
                .addToBackStack("tag_happy_work_gift_giving_dialog")
                .commitAllowingStateLoss();

        // After a successful send, the gift animation plays in fm_container_anim with the current
        // user's info.
        dialog.setOnSendGiftSuccessCall((gift, sendCount, payType, balance) -> {
            UserInfo user = MiniUserMgr.get().getNonNullUser(AreaRankFitActivity.this.getLastUserId());
            CompatGiftAnimFragment.get(getSupportFragmentManager(), R.id.fm_container_anim, "tag_happy_work_gift_giving_play")
                    .playGift(gift, user, sendCount, payType, balance);
        });
    }

    /**
     * With firstNow true, clearing is delayed 450 ms and cancelled by the list response, so a fast
     * response replaces the rows without the list first showing empty.
     */
    private void onRefresh(final RefreshLayout refreshLayout, final boolean firstNow) {
        if (mMyRankCacheTimeMillis == null) {
            mMyRankCacheTimeMillis = currentTimeMillis();
        }

        Runnable task = firstNow ? () -> {
            mAdapter.clear();
        } : null;

        if (task != null)
            postDelayed(task, 450L);

        // Always reloads page 0 and sets the footer to 0 when the request starts.
        SongDataMgr3.builder(this)
                .getCompetitionZoneSongRankLists(mCurrentCompetitionZoneId, mCurrentTimeType, 0)
                .setOnRequestStartCallback(() -> mAdapter.setFooter(0))
                .into(CompetitionZoneSongRank.class, (response, data, total) -> {
                    removeCallbacks(task);

                    refreshLayout.finishRefresh();

                    if (response.isSuccessful()) {
                        mAdapter.setData(data);
                        mLoadHelper.restartLoad();

                        // A total below the request's "limit" ends paging. For example, with a
                        // limit of 20, 15 sets footer 2 and marks the load complete, while 20 sets
                        // mPage to 1 and footer 1.
                        if (total < response.getIntParam("limit")) {
                            mAdapter.setFooter(2);
                            mLoadHelper.setLoadComplete();
                        } else {
                            mPage = 1;
                            mAdapter.setFooter(1);
                        }
                    } else {
                        // On failure the current rows stay and only a toast is shown.
                        TipHelper.showShort(response.getToast());
                    }
                });

        // 拉取我当前时间下的排行榜信息
        SongDataMgr3.builder(this)
                .getCompetitionZoneSongRankInfo(mCurrentCompetitionZoneId, mCurrentTimeType)
                .setCacheValidAfterTimeMillis(mMyRankCacheTimeMillis)
                .onlyOk(response -> {
                    // The user's ranked works are read from rank_info_list. This request runs
                    // alongside the list request, and its result updates only the top section.
                    List<CompetitionZoneSongRank> data = response.getJSONParser().getList("rank_info_list", CompetitionZoneSongRank.class);

                    // 更新我的作品
                    mMyAreaRankAdapter.setData(data);
                    // The main adapter is told whether the my-rank section is empty, through
                    // setParentInBottom.
                    mAdapter.setParentInBottom(mMyAreaRankAdapter.getItemCount() == 0);
                });
    }

    /**
     * Requests page mPage. Failure sets footer 3 and leaves mPage unchanged, so the next attempt
     * asks for the same page.
     */
    private void onLoadMore() {
        SongDataMgr3.builder(this)
                .getCompetitionZoneSongRankLists(mCurrentCompetitionZoneId, mCurrentTimeType, mPage)
                .setOnRequestStartCallback(() -> mAdapter.setFooter(0))
                .into(CompetitionZoneSongRank.class, (response, data, total) -> {
                    // loadEnd runs before the result check, so the helper can trigger another load
                    // after either outcome.
                    mLoadHelper.loadEnd();

                    if (response.isSuccessful()) {
                        mAdapter.addData(data);

                        // Same end-of-data rule as onRefresh: a short page stops paging, and a
                        // full one advances mPage.
                        if (total < response.getIntParam("limit")) {
                            mAdapter.setFooter(2);
                            mLoadHelper.setLoadComplete();
                        } else {
                            ++mPage;
                            mAdapter.setFooter(1);
                        }
                    } else {
                        mAdapter.setFooter(3);
                        TipHelper.showShort(response.getToast());
                    }
                });
    }

    /**
     * Fetches the zone groups and scans each group's competition_zone_list for the id; the first
     * match's name is returned. A failed request or no match yields null, which is still passed to
     * action.
     */
    public void getCompetitionZoneName(int competitionZoneID, Action1<String> action) {
        SongDataMgr3.with(this).getCompetitionZoneLists()
                .subscribe(new SongDataMgr3.Observable<String>() {

                    @Override
                    public String subscribeIO(HttpRes response) {
                        if (response.isSuccessful()) {
                            JSONArrayParser parser = response.getJSONArrayParser();

                            for (int i = 0; i < parser.length(); i++) {
                                List<Area2> competitionZoneList = parser.getJSONObject(i).getList("competition_zone_list", Area2.class);
                                for (Area2 area2 : competitionZoneList) {
                                    if (area2.getId() == competitionZoneID) {
                                        return area2.getName();
                                    }
                                }
                            }
                        }

                        return null;
                    }

                    @Override
                    public void observable(HttpRes response, String competitionZoneName) {
                        action.onAction(competitionZoneName);
                    }
                });
    }

    /**
     * A gift dialog on the back stack is popped first; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Unregisters the gift-dialog callback only if a gift dialog was ever opened.
     */
    @Override
    protected void onFinish() {
        super.onFinish();

        if (mGiftDialogLifecycleCallback != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mGiftDialogLifecycleCallback);
        }
    }

    /**
     * Builds a two-option popup anchored below a view and reports the chosen index, 0 or 1,
     * through the callback.
     */
    private static class TimeTypeDialogBuilder {

        private final Context mContext;
        private String[] mMenus;
        /**
         * -1 means no option is preselected.
         */
        private int mCurrent = -1;
        private Action1<Integer> mCallback;

        public TimeTypeDialogBuilder(Context context) {
            mContext = context;
        }

        TimeTypeDialogBuilder setMenus(String... menus) {
            mMenus = menus;
            return this;
        }

        TimeTypeDialogBuilder setCurrent(int current) {
            mCurrent = current;
            return this;
        }

        TimeTypeDialogBuilder setCallback(Action1<Integer> callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Horizontally centers a 115 dp popup on the anchor when the anchor is narrower, and
         * places it 20 dp below the anchor. For example, a 75 dp wide anchor gives (115-75)/2 = 20
         * dp, so left is the anchor's x minus 20 dp; an anchor 115 dp or wider aligns left edges.
         */
        Dialog build(View showAt) {
            final BaseDialog dialog = new BaseDialog(mContext, false);
            dialog.setDimAmount(0f, true);
            dialog.setContentView(R.layout.dialog_area_rank_time_type_select);

            Rect position = new Rect();
            final int[] selfLocation = ViewUtil.getLocationInWindow(showAt);
            position.left = selfLocation[0] - Math.max((ResUtil.dimenDpInt(115) - showAt.getWidth()) / 2, 0);
            position.top = selfLocation[1] + showAt.getHeight() + ResUtil.dimenDpInt(20);

            dialog.setGravity(Gravity.START | Gravity.TOP, position);

            Button btnChildTypeArg1 = dialog.findViewById(R.id.btn_arg_1);
            Button btnChildTypeArg2 = dialog.findViewById(R.id.btn_arg_2);

            // Only the first two menu entries are used. Null menus leave the layout's default
            // texts.
            for (int i = 0; mMenus != null && i < mMenus.length; i++) {
                if (i == 0) {
                    btnChildTypeArg1.setText(mMenus[i]);
                }

                if (i == 1) {
                    btnChildTypeArg2.setText(mMenus[i]);
                }
            }

            // Values other than 0 or 1 preselect nothing.
            if (mCurrent == 0) {
                btnChildTypeArg1.setSelected(true);
            } else if (mCurrent == 1) {
                btnChildTypeArg2.setSelected(true);
            }

            // Selection updates at once and the callback runs before the dialog is dismissed 350
            // ms later.
            btnChildTypeArg1.setOnClickListener(view -> {
                btnChildTypeArg1.setSelected(true);
                btnChildTypeArg2.setSelected(false);

                if (mCallback != null)
                    mCallback.onAction(0);

                view.postDelayed(dialog::dismiss, 350);
            });

            // Mirrors the first option's handler with index 1.
            btnChildTypeArg2.setOnClickListener(view -> {
                btnChildTypeArg2.setSelected(true);
                btnChildTypeArg1.setSelected(false);

                if (mCallback != null)
                    mCallback.onAction(1);

                view.postDelayed(dialog::dismiss, 350);
            });

            return dialog;
        }
    }
}
