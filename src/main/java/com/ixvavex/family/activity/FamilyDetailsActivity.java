/*
 * Shows one family's profile screen: a collapsing header with cover, name, ID and creation date, a
 * horizontal strip of daily wealth and charm ranks, and a two-page pager of info and moments. The
 * screen opens with either a parcelled family entity or a bare numeric id, and both resolve to
 * familyId. Each onResume refetches the detail from the server, replaces familyInfo and redraws
 * through initData, so familyInfo is the one state every view is rendered from. The join, quit and
 * edit paths all end in a redraw after success. Pause and resume are passed on to an optional
 * DetailsLife listener.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.RecyclerItemClickListener;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.adapter.FamilyRankTypeAdapter;
import com.ixvavex.family.fragment.FamilyDetailsFragment;
import com.ixvavex.family.fragment.FamilyMomentsFragment;
import com.ixvavex.family.model.FamilyBannerEntity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.family.model.FamilyRankItemEntity;
import com.ixvavex.fragments.PersonFragment;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FamilyInfoCacheUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.AutoPollRecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FamilyDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys; the startActivity overloads write them and onCreate reads both.
     */
    private static final String FAMILY_INFO = "NewFamilyInfo";
    private static final String FAMILY_ID = "familyId";
    private ImageView mIvFamilyBg, mIvFamilyRoundCover;
    private TextView mTvFamilyName,
            mTvFamilyId, mTvFamilyCreateTime;
    private Button mBtnJoin;
    private View mLlMyManageLayout;
    private TextView mTvTitle;
    private ViewGroup mActionbarView;
    private ImageView mIvMore;


    private FamilyInfoEntity familyInfo;

    private FamilyDetailsFragment mFamilyDetailsFragment;
    private FamilyMomentsFragment mFamilyMomentsFragment;
    private FamilyRankTypeAdapter rankTypeAdapter;



    /**
     * Join state that marks an application awaiting review; joinFamilyEvent writes the same
     * literal after a successful apply so handleJoinBtnStatus shows the pending label.
     */
    private final String STATUS_PENDING = "1";

    /**
     * Holds one listener only: a later call replaces the earlier one, and null stops the
     * forwarding.
     */
    public void setDetailsLife(DetailsLife detailsLife) {
        this.detailsLife = detailsLife;
    }

    private DetailsLife detailsLife;

    /**
     * Resolves the current user's family and opens it. It first asks any PersonFragment attached
     * to the running MainActivity; with several such fragments the last one in the list wins,
     * since the loop does not stop at a match. Only when none yields an entity does it query the
     * server, retrying timeouts up to 3 times.
     */
    public static void checkStart(Context context) {
        final MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);

        FamilyInfoEntity familyInfoEntity = null;
        if(mainActivity != null) {
            List<Fragment> fragmentList = mainActivity.getSupportFragmentManager().getFragments();
            for(Fragment fragment : fragmentList) {
                if(fragment instanceof PersonFragment) {
                    familyInfoEntity = ((PersonFragment) fragment).getMyFamilyInfo();
                }
            }
        }

        // A cached entity whose id is 0 or below means the user has no family, so a tip is shown
        // instead of opening the screen.
        if(familyInfoEntity != null) {
            if(familyInfoEntity.getFamilyIdInt() > 0) {
                startActivity(context, familyInfoEntity);
            }
            else {
                TipHelper.showShort(R.string.family_not_join);
            }
        }
        else {
            SongDataMgr3.with(context).getMyFamilyInfo().setTimeoutRetryCount(3).call(res -> {
                FamilyInfoEntity client = null;

                // An entity is built for every response except a successful one with empty data,
                // which stands for "not in a family" and falls through to the not-joined tip.
                if (!(res.isSuccessful() && TextUtil.isEmpty(res.getData()))) {
                    client = (new FamilyInfoEntity(res.getData()));
                }

                if(client != null && client.getFamilyIdInt() > 0) {
                    startActivity(context, client);
                }
                else if(res.isUnsuccessful()) {
                    // The server's toast is shown only when no usable entity came back and the
                    // call failed.
                    TipHelper.showShort(res.getToast());
                }
                else {
                    TipHelper.showShort(R.string.family_not_join);
                }
            });
        }
    }

    /**
     * Passes the whole entity; onCreate derives familyId from its string id when no id extra is
     * given.
     */
    public static void startActivity(Context context, FamilyInfoEntity familyInfo) {
        Intent intent = new Intent(context, FamilyDetailsActivity.class);
        intent.putExtra(FAMILY_INFO, familyInfo);
        context.startActivity(intent);
    }

    /**
     * Passes only the id; the views stay empty until loadFamilyDetails fetches the detail in
     * onResume.
     */
    public static void startActivity(Context context, int familyId) {
        Intent intent = new Intent(context, FamilyDetailsActivity.class);
        intent.putExtra(FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Starts with the non-light status bar to match the expanded, transparent header that
        // onOffsetChanged sets at offset 0.
        theme.setLightStatusBar(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        setContentView(R.layout.act_family_details);

        mIvFamilyBg = findViewById(R.id.iv_family_bg);
        mIvFamilyRoundCover = findViewById(R.id.iv_family_round_cover);
        mTvFamilyName = findViewById(R.id.tv_family_name);
        mTvFamilyId = findViewById(R.id.tv_family_id);
        mTvFamilyCreateTime = findViewById(R.id.tv_create_time);
        mBtnJoin = findViewById(R.id.btn_join);
        mBtnJoin.setOnClickListener(view -> joinFamilyEvent());

        mLlMyManageLayout = findViewById(R.id.ll_my_manage_layout);
        // Edit is offered only once a family with a non-empty id is loaded; the edited entity
        // comes back through onActivityResult.
        findViewById(R.id.btn_edit).setOnClickListener(view -> {
            if(null != familyInfo &&
            TextUtil.isNotEmpty(familyInfo.getFamilyId())){
                FamilyEditActivity.startActivityForResult(FamilyDetailsActivity.this, familyInfo);
            }
        });
        findViewById(R.id.btn_manage).setOnClickListener(view -> {
            if(null != familyInfo &&
                    TextUtil.isNotEmpty(familyInfo.getFamilyId())){
                FamilyManagerApplyMembersActivity.startActivity(getContext(),familyInfo.getFamilyId(),familyInfo.getFamilyName());
            }
        });

        findViewById(R.id.ib_action_back).setOnClickListener(view -> finish());

        mIvMore = findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this::onMoreClick);

        final AutoPollRecyclerView rankRecycler = findViewById(R.id.rank_recycler);
        mTvTitle = findViewById(R.id.tv_title);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        mActionbarView = findViewById(R.id.actionbar_view);

        // The parcelled entity is used here only for its id; the views are filled by initData once
        // the server detail arrives.
        familyInfo = getIntent().getParcelableExtra(FAMILY_INFO);
        familyId = getIntent().getIntExtra(FAMILY_ID, 0);
        if(familyInfo != null && familyId == 0) {
            // Integer.parseInt needs a numeric id string and throws NumberFormatException
            // otherwise. Example: entity id "1024" with no id extra gives familyId 1024.
            familyId = TextUtil.isEmpty(familyInfo.getFamilyId()) ? 0 : Integer.parseInt(familyInfo.getFamilyId());
        }

        appBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);

        RecyclerViewHelper.wrapToHorizontalList(rankRecycler);
        rankTypeAdapter = new FamilyRankTypeAdapter(this);
        rankRecycler.setAdapter(rankTypeAdapter);
        rankRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            // The position indexes the list built by createRankItemData, so 0 opens the wealth
            // rank and 1 the charm rank; an item whose family id is 0 is ignored.
            @Override
            public void onItemClick(View view, int position) {
                if (null != rankTypeAdapter) {
                    List<FamilyRankItemEntity> dataList = rankTypeAdapter.getData();
                    if (null != dataList && !dataList.isEmpty()) {
                        FamilyRankItemEntity rankItem = dataList.get(position);
                        if (0 == rankItem.getFamilyId()) {
                            return;
                        }
                        FamilyRankForPeoplesActivity.startActivity(getContext(), rankItem.getFamilyId(), position);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        mFamilyDetailsFragment = new FamilyDetailsFragment();
        // The moments page gets the familyId known at creation time; later redraws do not hand it
        // a new id.
        mFamilyMomentsFragment = FamilyMomentsFragment.newInstance(familyId);

        // Page titles and fragments pair up by order: the info page first, the moments page
        // second.
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager()).setPageTitle(new int[]{R.string.info, R.string.production}).setFragment(mFamilyDetailsFragment, mFamilyMomentsFragment).build());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and turns negative as it collapses.
     * At 0 the bar is transparent, its icons are tinted white and the title text is hidden.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (0 == verticalOffset) {
            mActionbarView.setBackgroundColor(Color.TRANSPARENT);
            for (int i = 0; i < mActionbarView.getChildCount(); i++) {
                final View view = mActionbarView.getChildAt(i);
                if (view instanceof ImageView) {
                    ((ImageView) view).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
            mTvTitle.setTextColor(Color.TRANSPARENT);
            setLightStatusBar(false);
        } else {
            // Switches to a white bar once the cover's bottom edge has scrolled up into the action
            // bar. Example: cover 600 px, bar 150 px and offset -450 give 0, which is below 1, so
            // the bar turns white; offset -300 gives 150 and changes nothing, so between the two
            // thresholds the last style set stays.
            if (verticalOffset + mIvFamilyBg.getHeight() - mActionbarView.getHeight() < 1) {
                mActionbarView.setBackgroundColor(Color.WHITE);
                for (int i = 0; i < mActionbarView.getChildCount(); i++) {
                    final View view = mActionbarView.getChildAt(i);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                mTvTitle.setTextColor(Color.BLACK);
                setLightStatusBar(true);
            }
        }
    }

    /**
     * Renders familyInfo into every view and does nothing while it is null. It runs after a detail
     * fetch, after a successful quit and after an edit result, so it must also work on a screen
     * that is already filled.
     */
    private void initData() {
        if (null == familyInfo) {
            return;
        }
        if (null != mFamilyDetailsFragment) {
            mFamilyDetailsFragment.createFamilyInfo(familyInfo);
        }
        // The more icon is hidden only for the owner of a family the user is in; other members get
        // the quit menu and outsiders the report action from onMoreClick.
        if(familyInfo.isInCurrentFamily()) {
            if(isOwn()) {
                mIvMore.setVisibility(View.GONE);
            }
            else {
                mIvMore.setVisibility(View.VISIBLE);
            }
        }
        else {
            mIvMore.setVisibility(View.VISIBLE);
        }
        // Admins see the edit and manage buttons instead of join. For everyone else join shows
        // only while not yet joined, and handleJoinBtnStatus then sets its label and enabled
        // state.
        if (familyInfo.isAdminManager()) {
            mLlMyManageLayout.setVisibility(View.VISIBLE);
            mBtnJoin.setVisibility(View.GONE);
        } else {
            mLlMyManageLayout.setVisibility(View.GONE);
            mBtnJoin.setVisibility(familyInfo.isJoinedFamily() ? View.GONE : View.VISIBLE);
            if (View.VISIBLE == mBtnJoin.getVisibility()) {
                handleJoinBtnStatus();
            }
        }
        // Reserves room for the bottom buttons under the moments page; this is skipped until that
        // fragment is attached and has a view.
        if(null != mFamilyMomentsFragment && mFamilyMomentsFragment.isAdded()) {
            View view = mFamilyMomentsFragment.getView();
            if(view != null) {
                view.setPadding(0,0,0, bottomButtonVisibility() ? ResUtil.dimenDpInt(60) : 0);
            }
        }
        mTvTitle.setText(familyInfo.getFamilyName());

        // The filter is set before loading, so both the placeholder and the loaded cover are drawn
        // through it.
        mIvFamilyBg.setColorFilter(Color.parseColor("#80000000"));
        // The same cover URL goes into the header background and the round cover; nothing loads
        // while the cover is empty or the activity is finishing.
        if (TextUtil.isNotEmpty(familyInfo.getFamilyCover()) && !isFinishing()) {
            Glide.with(FamilyDetailsActivity.this)
                    .load(familyInfo.getFamilyCover())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.default_image)
                    .into(mIvFamilyBg);
            Glide.with(FamilyDetailsActivity.this)
                    .load(familyInfo.getFamilyCover())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.default_image)
                    .into(mIvFamilyRoundCover);

        }

        mTvFamilyName.setText(familyInfo.getFamilyName());
        mTvFamilyId.setText(TextUtil.format("ID：%s", familyInfo.getFamilyId()));
        // createTime is in seconds, so it is scaled to milliseconds and formatted in the GMT+8
        // zone. Example: 86400 becomes 86400000 ms and prints as 1970.01.02. A value of 0 or less
        // hides the line.
        if (0 < familyInfo.getCreateTime()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String strDate = simpleDateFormat.format(familyInfo.getCreateTime() * 1000L);
            mTvFamilyCreateTime.setText(TextUtil.getString(R.string.create_time_s, strDate));
            mTvFamilyCreateTime.setVisibility(View.VISIBLE);
        } else {
            mTvFamilyCreateTime.setVisibility(View.GONE);
        }
        List<FamilyRankItemEntity> rankItemList = createRankItemData();
        rankTypeAdapter.setData(rankItemList);
    }

    /**
     * 处理按钮状态 默认单点加入按钮，申请加入有一个待审核状态。
     *
     */
    private void handleJoinBtnStatus() {
        // Starts from the enabled apply label. Pending is checked before full, so a pending
        // applicant to a full family still sees the pending label.
        String text = getString(R.string.archive_function_apply_to_join);
        boolean enable = true;

        if (familyInfo != null) {
            boolean isPending = STATUS_PENDING.equals(familyInfo.getJoinState());
            if (isPending) {
                text = getString(R.string.family_btn_pending);
                enable = false;
            } else if(familyInfo.isPeoplesFull()) {
                text = getString(R.string.family_btn_people_full);
                enable = false;
            }
            else {
                enable = true;
            }
        }
        mBtnJoin.setText(text);
        mBtnJoin.setEnabled(enable);
        // Posts the current join state on the EventBus each time the join button is refreshed.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.CHANGE_JOINED_EVENT, familyInfo.getJoinState()));
    }

    /**
     * 榜单数据
     *
     * @return List<FamilyRankItemEntity>
     */
    private List<FamilyRankItemEntity> createRankItemData() {
        // Builds exactly two rank items, wealth first and charm second; both need a numeric family
        // id for Integer.parseInt.
        List<FamilyRankItemEntity> rankItemList = new ArrayList<>();
        FamilyRankItemEntity rankItem = new FamilyRankItemEntity();
        rankItem.setTypeName(getString(R.string.family_rank_wealth_day));
        rankItem.setFamilyId(Integer.parseInt(familyInfo.getFamilyId()));
        rankItem.setRankType("wealth");
        List<FamilyPeopleEntity> wealthRankLists = familyInfo.getWealthRankLists();
        List<FamilyBannerEntity> bannerList = new ArrayList<>();

        // With no ranked people, one banner of FIXED_MAX empty entries is shown so the strip keeps
        // its layout.
        if (null == wealthRankLists || wealthRankLists.isEmpty()) {
            FamilyBannerEntity banner = new FamilyBannerEntity();
            List<FamilyPeopleEntity> bannerRankList = new ArrayList<>();
            bannerRankList = addEmptyEntity(bannerRankList);
            banner.setMemberEntities(bannerRankList);
            bannerList.add(banner);
            rankItem.setBannerEntities(bannerList);
        } else {
            int wealthPeopleCount = wealthRankLists.size();
            // Splits the list into pages of FIXED_MAX people. Example: 7 people give 3 banners
            // covering indexes 0-2, 3-5 and 6, and the last is padded with two empty entries.
            for (int i = 0; i < backBannerCount(wealthPeopleCount); i++) {
                FamilyBannerEntity banner = new FamilyBannerEntity();
                int top = (i + 1) * (FIXED_MAX);
                int bottom = Math.min(top, wealthPeopleCount);
                // The sublist is copied, so the padding goes into the copy and leaves familyInfo's
                // rank list unchanged.
                List<FamilyPeopleEntity> bannerRankList = new ArrayList<>(wealthRankLists.subList(i * (FIXED_MAX), bottom));
                bannerRankList = addEmptyEntity(bannerRankList);
                banner.setMemberEntities(bannerRankList);
                bannerList.add(banner);
                rankItem.setBannerEntities(bannerList);
            }
        }

        FamilyRankItemEntity rankItem2 = new FamilyRankItemEntity();
        rankItem2.setTypeName(getString(R.string.family_rank_charm_day));
        rankItem2.setFamilyId(Integer.parseInt(familyInfo.getFamilyId()));
        rankItem2.setRankType("charm");
        List<FamilyPeopleEntity> charmRankLists = familyInfo.getCharmRankLists();
        List<FamilyBannerEntity> bannerList2 = new ArrayList<>();
        // Same paging as the wealth list above, applied to the charm list.
        if (null == charmRankLists || charmRankLists.isEmpty()) {
            FamilyBannerEntity banner2 = new FamilyBannerEntity();
            List<FamilyPeopleEntity> bannerRankList2 = new ArrayList<>();
            bannerRankList2 = addEmptyEntity(bannerRankList2);
            banner2.setMemberEntities(bannerRankList2);
            bannerList2.add(banner2);
            rankItem2.setBannerEntities(bannerList2);
        } else {
            int charmPeopleCount = charmRankLists.size();

            for (int i = 0; i < backBannerCount(charmPeopleCount); i++) {
                FamilyBannerEntity banner = new FamilyBannerEntity();
                int top = (i + 1) * (FIXED_MAX);
                int bottom = Math.min(top, charmPeopleCount);
                List<FamilyPeopleEntity> bannerRankList = new ArrayList<>(charmRankLists.subList(i * (FIXED_MAX), bottom));
                bannerRankList = addEmptyEntity(bannerRankList);
                banner.setMemberEntities(bannerRankList);
                bannerList2.add(banner);
                rankItem2.setBannerEntities(bannerList2);
            }
        }

        rankItemList.add(rankItem);
        rankItemList.add(rankItem2);
        return rankItemList;
    }

    /**
     * 填充空白数据
     */
    private List<FamilyPeopleEntity> addEmptyEntity(List<FamilyPeopleEntity> list) {
        // Pads in place up to FIXED_MAX entries and returns the same list; a list already at or
        // above that size comes back unchanged.
        while (list.size() < FIXED_MAX) {
            list.add(new FamilyPeopleEntity());
        }
        return list;
    }

    /**
     * banner 数目，每个 banner 3 人，不足 3 人也算一个
     * @param count list.size();
     * @return count / 3 向上取整
     */
    private int backBannerCount(int count) {
        // Ceiling division by FIXED_MAX: 6 gives 2, 7 gives 3 and 0 gives 0, which is why the
        // callers handle an empty list on their own.
        if((count % FIXED_MAX) > 0) {
            return (count / FIXED_MAX) +1;
        }
        return (count / FIXED_MAX);
    }

    /**
     * Does nothing while familyId is 0, which happens when neither extra supplied an id. On
     * success it replaces familyInfo with the server detail, stores its id, cover and name in
     * FamilyInfoCacheUtil, and redraws. On failure only the loader is hidden and the old
     * familyInfo stays.
     */
    private void loadFamilyDetails() {
        if (0 == familyId) {
            return;
        }
        final int familyId = this.familyId;
        showLoading(true, "");
        SongDataMgr3.with(this).getFamilyDetail(familyId).call(res -> {
            showLoading(false, "");
            if (res.isSuccessful()) {
                familyInfo = new FamilyInfoEntity(res.toJSONObject());
                FamilyInfoCacheUtil.put(familyInfo.getFamilyId(), familyInfo.getFamilyCover(), familyInfo.getFamilyName());
                initData();
            }
        });
    }

    /**
     * Members who are not the owner get a one-item menu that leads to the quit confirmation; the
     * owner gets nothing here. Outsiders send a complaint of type "family", stamped with the
     * current local time as yyyy-MM-dd HH:mm:ss.
     */
    private void onMoreClick(View view) {
        if(familyInfo == null) {
            return;
        }
        if(familyInfo.isInCurrentFamily()) {
            if (familyInfo.getOwnUserId() != Configure.ins().getLastUid()) {
                final int[] menus = new int[]{R.string.family_quit};
                BottomMenuDialog.newInstance(menus).setOnMenuClickListener((dialog, position, menu) -> {
                    dialog.dismiss();
                    quitFamilyEvent();
                }).show(this);
            }
        }
        else{
            if(familyInfo == null) {
                return;
            }

            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder()
                    .setMessage(R.string.report_with_content)
                    .setPositiveButton(R.string.ok);

            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            String strDate = simpleDateFormat.format(System.currentTimeMillis());
            String remark = TextUtil.getString(R.string.report_content);
            SongDataMgr3.with(this).recordComplaint(strDate, remark, "family", familyInfo.getFamilyId()).showLoading().alertDialog(dialogBuilder).call(res -> {
                TipHelper.showShort(R.string.report_success);
            });
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Keeps one LoadingDialog for the activity: the first show builds it, later shows reuse it
     * with the new title, and hiding before any show does nothing.
     */
    private void showLoading(boolean show, String message) {
        if (show) {
            if (null != loadingDialog) {
                loadingDialog.setTitle(message);
                loadingDialog.show(FamilyDetailsActivity.this);
            } else {
                loadingDialog = new LoadingDialog.Builder().setTitle(message).setCanceledOnTouchOutside(false).show(FamilyDetailsActivity.this);
            }
        } else {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 禁用按钮
     */
    private void joinBtnStatus(boolean enable, String message) {
        // The flag is inverted: true disables the button and false enables it.
        mBtnJoin.setEnabled(!enable);
        mBtnJoin.setText(message);
    }

    /**
     * 加入家族
     */
    private void joinFamilyEvent() {
        // Needs a loaded family with a non-empty id; the id is sent as an int through
        // CastUtil.parseInt.
        if (null == familyInfo || TextUtil.isEmpty(familyInfo.getFamilyId())) {
            return;
        }
        AppApplication.get().addUserAction("click_room_family_apply");
        new AlertDialog3.Builder().setTitle(R.string.title_tip).setMessage(R.string.archive_join_family_tip).setPositiveButton(R.string.conform, view -> {
            if (null == familyInfo) {
                LogUtils.e("[HappyLog]", "家族對象為空!");
                return;
            }
            showLoading(true, getString(R.string.family_loading));
            // The button is disabled during the request, so a second tap cannot send another
            // apply.
            joinBtnStatus(true, getString(R.string.family_loading));
            SongDataMgr3.with(this).applyFamilyRole(CastUtil.parseInt(familyInfo.getFamilyId())).call(res -> {
                showLoading(false, "");
                if (res.isSuccessful()) {
                    joinBtnStatus(true, getString(R.string.family_btn_pending));
                    // Setting the pending value keeps the button pending if the reload fails; if
                    // the reload succeeds it replaces familyInfo and the state comes from the
                    // server again.
                    familyInfo.setJoinState("1");
                    loadFamilyDetails();
                    TipHelper.showShort(R.string.family_btn_pending);
                } else {
                    // On failure the button is enabled again with the apply label, and the
                    // server's message is shown.
                    joinBtnStatus(false, getString(R.string.archive_function_apply_to_join));
                    TipHelper.showShort(res.getToast());
                }
            });
        }).show(this);
    }

    /**
     * 退出家族
     */
    private void quitFamilyEvent() {
        // Only a confirmed quit reaches the server. The result handling is split: subscribeIO
        // edits familyInfo on success, and observable hides the loader and redraws.
        new AlertDialog3.Builder().setTitle(R.string.title_tip).setMessage(R.string.archive_quit_tip).setPositiveButton(R.string.conform, view -> {
            if(null == familyInfo){
                return;
            }
            showLoading(true, getString(R.string.family_loading));
            SongDataMgr3.with(this).quitFamilyRole(CastUtil.parseInt(familyInfo.getFamilyId())).subscribe(new SongDataMgr3.Observable<Void>() {
                @Override
                public Void subscribeIO(HttpRes res) {
                    if (res.isSuccessful()) {
                        familyInfo.setJoinedFamily(0);
                        familyInfo.setFamilyRole("0");

                        List<FamilyPeopleEntity> memberLists = familyInfo.getMemberLists();
                        int count = 0;
                        // Removes every member entry whose user id matches the current user,
                        // compared as strings. After a removal the index is not advanced, because
                        // the next entry has shifted into that slot. Example: ids 5, 9, 5 with
                        // user 5 leave only 9.
                        while (null != memberLists && count < memberLists.size()) {
                            if (ObjUtil.equals(memberLists.get(count).getUserId(), String.valueOf(getLastUserId()))) {
                                memberLists.remove(count);
                                continue;
                            }
                            count++;
                        }
                        familyInfo.setMemberLists(memberLists);
                    }
                    return null;
                }

                @Override
                public void observable(HttpRes res, Void result) {
                    showLoading(false, "");
                    if (res.isSuccessful()) {
                        initData();
                    }
                }
            });
        }).show(this);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(detailsLife != null) {
            detailsLife.onPause();
        }
    }

    /**
     * Runs on every return to the screen, so coming back from the edit, manage or rank screens
     * refetches the detail. After an edit, onActivityResult runs first and redraws from the
     * returned entity, and this fetch then replaces it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(detailsLife != null) {
            detailsLife.onResume();
        }
        loadFamilyDetails();
    }

    /**
     * Number of people per rank banner, used for slicing, padding and counting banners.
     */
    private final int FIXED_MAX = 3;
    /**
     * 0 means no id is known and stops loadFamilyDetails.
     */
    private int familyId;

    /**
     * Only a successful edit with extras replaces familyInfo, read under the key
     * "FamilyInfoEntity".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FamilyEditActivity.REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                familyInfo = (FamilyInfoEntity) bundle.getParcelable("FamilyInfoEntity");
                initData();
            }
        }
    }

    /**
     * Compares the family's owner id with Configure's last uid; it is false while no family is
     * loaded.
     */
    public boolean isOwn() {
        return familyInfo != null && familyInfo.getOwnUserId() == Configure.ins().getLastUid();
    }
    /**
     * True when either bottom control is visible; any exception while reading visibility gives
     * false. initData uses it to size the bottom padding of the moments page.
     */
    public boolean bottomButtonVisibility() {
        boolean isVisibility = false;
        try {
            if(mBtnJoin.getVisibility() == View.VISIBLE || mLlMyManageLayout.getVisibility() == View.VISIBLE)
                isVisibility = true;
        }catch (Exception ex) {

        }
        return isVisibility;
    }

    /**
     * Receives this activity's pause and resume calls, each made after the activity's own super
     * call.
     */
    public interface DetailsLife{
        void onPause();
        void onResume();
    }
}
