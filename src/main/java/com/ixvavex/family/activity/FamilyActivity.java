/*
 * Shows one family's profile screen, with a blurred cover image, a tab bar and three panels: the
 * family info and activity feed, the contribution ranking, and achievements. The activity is the
 * view half of a presenter pair. It reads the family id from the launching intent, builds a
 * FamilyPresenter with it, and forwards clicks, tab changes and scroll-to-end events to the
 * presenter. The presenter calls back into the refresh, adapter-setting and status methods here.
 * setDynamicListAdapter must run with an EasyBothAdapter before refreshFamilyInfo, because that is
 * where headerView is created. showMultiMenuWithType stores joinType and type, and onClickItem
 * later reads them to map menu positions to screens.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.SimplePagerAdapter;
import com.ixvavex.component.DrawableCenterTextView;
import com.ixvavex.component.LoadMoreView;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.pulltorefresh.PullToRefreshRecyclerView;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.LoginController;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.family.adapter.FamilyDevoteRankAdapter;
import com.ixvavex.family.dialog.FamilyContributeDialog;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.presenter.FamilyContact;
import com.ixvavex.family.presenter.FamilyPresenter;
import com.ixvavex.family.utils.AppBarStateChangeListener;
import com.ixvavex.family.views.FamilyDynamicHeaderView;
import com.ixvavex.family.views.FamilyInfoView;
import com.ixvavex.family.views.TipContentView;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.Alert;
import com.ixvavex.util.OnRecyclerViewScrollListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * Implements the tab, app-bar, dialog-item, reload and last-item listener interfaces itself, so
 * each of those widgets reports straight back to this activity.
 */
public class FamilyActivity extends BaseActivity implements FamilyContact.View , View.OnClickListener ,
        TabLayout.OnTabSelectedListener, AppBarStateChangeListener.OnStateChangedListener, AttenDialogFragment.OnItemClickListener ,
        LoadingLayout.OnReLoadCallBack, OnRecyclerViewScrollListener.OnLastItemVisiableListener{
    /**
     * Intent extra key that buildIntent writes and onActivityCreate reads; a missing extra makes
     * the family id 0.
     */
    public static final String KEY_FAMILY_ID = "family_id";

    /**
     * Fields marked ViewInject are filled by ViewUtils.bindViewIds in onActivityCreate. The three
     * marked bindClick are exactly the ids that onClick handles.
     */
    @ViewInject(id = R.id.vp_container)
    private ViewPager vp_container;
    @ViewInject(id = R.id.list1)
    private PullToRefreshRecyclerView mRefreshView;
    @ViewInject(id = R.id.list2)
    private PullToRefreshRecyclerView mRefreshView2;
    @ViewInject(id = R.id.list3)
    private PullToRefreshRecyclerView mRefreshView3;
    /**
     * Inner RecyclerViews taken from the three pull-to-refresh wrappers: list1 is the activity
     * feed, list2 the contribution ranking, list3 the achievements list.
     */
    private RecyclerView list1;
    private RecyclerView list2;
    private RecyclerView list3;

    private FamilyInfoView mFamilyInfoView;

    @ViewInject(id = R.id.tabs)
    private TabLayout tabs;

    @ViewInject(id = R.id.ll_menu)
    private LinearLayout ll_menu;

    @ViewInject(id = R.id.btn_manage, bindClick = true)
    private DrawableCenterTextView btn_manage;
    @ViewInject(id = R.id.img_bg)
    private ImageView img_bg;
    @ViewInject(id = R.id.btn_contribution, bindClick = true)
    private DrawableCenterTextView btn_contribution;

    @ViewInject(id = R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(id = R.id.appbar)
    private AppBarLayout appbarLayout;
    @ViewInject(id = R.id.action_title)
    private View titleView;

    @ViewInject(id = R.id.tv_more, bindClick = true)
    private View tv_more;

    /**
     * Created in onActivityCreate and replaceable through setPresenter; every use below checks it
     * for null first.
     */
    private FamilyPresenter presenter;
    private int familyId;

    @ViewInject(id = R.id.loading_view_2)
    private LoadingLayout loading_view_2;
    @ViewInject(id = R.id.loading_layout_3)
    private LoadingLayout loading_layout_3;

    /**
     * Last non-null FamilyInfo received; contributionDialogShow needs it to build the contribution
     * dialog.
     */
    private FamilyInfo info;
    private FamilyDynamicHeaderView headerView;
    /**
     * Footer of the feed list; it stays null until setDynamicListAdapter receives an
     * EasyBothAdapter, and changedDynamicListMoreView does nothing while it is null.
     */
    private LoadMoreView mLoadMoreView;

    private FamilyContributeDialog mContributeDialog;
    private OnRecyclerViewScrollListener mScrollListener1;

    private AttenDialogFragment mMenuDialog;
    private AlertDialog reportDialog;
    private AlertDialog mJoinConfirmDialog;

    /**
     * Saved by showMultiMenuWithType so onClickItem can tell which manager menu is open; the field
     * type is separate from the local type computed in refreshFamilyInfo.
     */
    private int joinType;
    private int type;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Inflated with no parent and bound at once, because every injected field used below is
        // null until bindViewIds has run.
        View contentView = getLayoutInflater().inflate(R.layout.activity_family,null);
        setContentView(contentView);
        ViewUtils.bindViewIds(this,contentView,this);
        //状态栏透明
        bStatusBarTransparency = true;

        try {
            familyId = getIntent().getIntExtra(KEY_FAMILY_ID,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built only after familyId is read, so the presenter gets 0 when the extra is absent.
        presenter = new FamilyPresenter(this,this,familyId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Collapse and expand changes reach onStateChanged, which shows or hides the title.
        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(this));

        //禁用下拉刷新
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshView2.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshView3.setMode(PullToRefreshBase.Mode.DISABLED);
        list1 = mRefreshView.getRefreshableView();
        list2 = mRefreshView2.getRefreshableView();
        list3 = mRefreshView3.getRefreshableView();

        mFamilyInfoView = new FamilyInfoView(this);
        vp_container.setAdapter(new SimplePagerAdapter(mFamilyInfoView));

        // Adds one tab per title in the resource array; a null array adds none. onPositionChanged
        // only handles positions 0 to 2.
        String[] tabTitles = getResources().getStringArray(R.array.family_tab_menu);
        int count = tabTitles == null ? 0 : tabTitles.length;
        for(int i  = 0;i < count;i++){
            String title = tabTitles[i];
            tabs.addTab(tabs.newTab().setText(title));
        }

        // Attached after the tabs are added, so selecting the first added tab is not reported
        // here; the onPositionChanged(0) call at the end does that once.
        tabs.addOnTabSelectedListener(this);

        RecyclerViewHelper.wrapToVerticalList(list1,R.drawable.divider_line_drawable2);
        RecyclerViewHelper.wrapToVerticalList(list2,R.drawable.divider_line_ebebeb_15);
        RecyclerViewHelper.wrapToVerticalList(list3);

        // Only the feed list gets a scroll listener, so load-more is triggered from that list
        // alone.
        mScrollListener1 = new OnRecyclerViewScrollListener(this);
        list1.addOnScrollListener(mScrollListener1);

        // Placeholder ranking adapter until the presenter supplies one through
        // setDevoteListAdapter.
        list2.setAdapter(new FamilyDevoteRankAdapter());

        // Starts with the non-member look (join icon and text) until refreshFamilyInfo works out
        // the user's role.
        refreshManageMenu(-1);


        TipContentView tipContentView = (TipContentView)loading_view_2.getEmptyView();
        tipContentView.empty("\t\t\t\t" + getString(R.string.family_no_contribution_rank));
        tipContentView = (TipContentView)loading_view_2.getFailureView();
        tipContentView.error(getString(R.string.loaded_failed_click_to_retry));
        // Retry on the ranking failure view: with no network it only shows a toast; otherwise it
        // asks the presenter for the ranking again from offset 0, with up to
        // MAX_CONTRIBUTELIST_SIZE entries.
        tipContentView.setOnTipViewHandler(new TipContentView.OnTipViewHandler() {
            @Override
            public void onTipButtonClick(View v) {
                if (!NetworkUtils.hasNetwork(v.getContext())) {
                    TipHelper.showShort(R.string.net_error);
                    return;
                }
                if (presenter != null)
                    presenter.contributeList(0, FamilyPresenter.MAX_CONTRIBUTELIST_SIZE);
            }
        });
        loading_view_2.success();
        // 4 = empty, 2 = failure
        changedLoadingLayoutTip(loading_layout_3,4,0,"\t\t\t\t" + getString(R.string.achievement_empty));
        changedLoadingLayoutTip(loading_layout_3,2,0,null);
        loading_layout_3.empty();

        // With a transparent status bar, the menu row and the toolbar are pushed down by
        // mStatusBarHeight so they are not drawn under it.
        ll_menu.setPadding(0,mStatusBarHeight,0,0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = mStatusBarHeight;

        // Shows the first panel and tells the presenter that tab 0 is active.
        onPositionChanged(0);

    }

    /**
     * The manage and contribution buttons reach the presenter only when checkGuestLogin(true)
     * returns false; the more button opens the family menu without that check.
     */
    @Override
    public void onClick(View v) {
        int identify = v.getId();
        if (identify == R.id.btn_manage){
            // 管理，邀请
            if (!LoginController.getInstance().checkGuestLogin(true)){//检查是否需要游客登录
                if (presenter != null)
                    presenter.onManageMenuCall();
            }
        }else if ( identify == R.id.btn_contribution){
            // 捐赠
            if (!LoginController.getInstance().checkGuestLogin(true)){//检查是否需要游客登录
                if (presenter != null)
                    presenter.handleContributionEvent();
            }
        }else if(identify == R.id.tv_more){
            showFamilyMenu();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onPositionChanged(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Detaches the tab listener and destroys the presenter when the activity goes away.
     */
    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (tabs != null)
            tabs.removeOnTabSelectedListener(this);

        if (presenter != null)
            presenter.destroy();
    }

    /**
     * Makes exactly one of the three panels visible for positions 0, 1 and 2; for example, tab 1
     * shows loading_view_2 and hides the feed and achievements. Any other position changes no
     * visibility but is still passed to the presenter.
     */
    private void onPositionChanged(int position){
        if (position == 0){
            // 家族基本信息,好友动态列表
            mRefreshView.setVisibility(View.VISIBLE);
            loading_view_2.setVisibility(View.GONE);
            loading_layout_3.setVisibility(View.GONE);
        }else if(position == 1){
            // 贡献值排名
            loading_view_2.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
            loading_layout_3.setVisibility(View.GONE);
        }else if(position == 2){
            // 成就
            loading_layout_3.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
            loading_view_2.setVisibility(View.GONE);
        }
        if (presenter != null)
            presenter.onPositionChanged(position);
    }

    /**
     * The title is hidden while the app bar is fully expanded and shown once it is collapsed;
     * other states leave it as it was.
     */
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        if (state == AppBarStateChangeListener.State.EXPANDED){
            //展开状态
            titleView.setVisibility(View.INVISIBLE);
        }else if (state == AppBarStateChangeListener.State.COLLAPSED){
            //折叠状态
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getNotificationBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * The cast throws ClassCastException if a presenter other than FamilyPresenter is supplied.
     */
    @Override
    public void setPresenter(FamilyContact.Presenter presenter) {
        this.presenter = (FamilyPresenter) presenter;
    }

    /**
     * Runs every time the activity is started, including on return from the screens launched here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null)
            presenter.start();
    }

    public static Intent buildIntent(Context context, int familyId){
        Intent intent = new Intent(context,FamilyActivity.class);
        intent.putExtra(KEY_FAMILY_ID,familyId);
        return intent;
    }

    /**
     * A null info is ignored and keeps the previous data. The cover is loaded as a bitmap, shrunk
     * to 160x160 and blurred with radius 10. The same drawable serves as placeholder and error
     * image, and the disk cache holds the transformed result. The role code is 1 when the user
     * manages and created the family (for example, creater 42 and last uid 42), 2 when the user
     * manages without being the creator, 0 for a member without rights, and -1 for a non-member.
     */
    @Override
    public void refreshFamilyInfo(FamilyInfo info) {
        if (info == null)
            return;
        this.info = info;
        mFamilyInfoView.refresh(info);

        //获取Bitmap
        BitmapTypeRequest<String> builder = Glide.with(this)
                .load(info.pic).asBitmap();
        builder.transform(new BlurTransformation(getContext(),10))
                .placeholder(R.drawable.user_info_content_bg)
                .error(R.drawable.user_info_content_bg)
                .dontAnimate()
                .override(160,160)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img_bg);

        headerView.refresh(info);
        int type ;
        if(info.isInFamily()) {//是否在该家族
            if (info.isCanManager()) //是否有管理权限
                type = info.creater == Configure.ins().getLastUid() ? 1 : 2;
            else
                type = 0;
        }else
            type = -1;
        refreshManageMenu(type);
    }

    /**
     * With joinType 1 the menu holds three items (join requests, manage, edit); with joinType 0 it
     * holds two (manage, edit). For example, joinType 0 with position 1 opens the edit screen.
     * Other joinType values do nothing.
     */
    @Override
    public void onClickItem(ViewGroup parent, View v, int itemPosition, Parcelable item) {
        if (joinType == 1){
            if (itemPosition ==  0){
                ActivityManager.startActivity(FamilyApplyActivity.buildIntent(getContext(),FamilyApplyActivity.TYPE_FAMILY_APPLY,familyId));
            }else if(itemPosition == 1){
                ActivityManager.startActivity(FamilyManageActivity.buildIntent(getContext(),familyId,type));
            }else if(itemPosition ==  2){
                //修改
                ActivityManager.startActivity(FamilyCreateActivity.buildIntent(getContext(),FamilyCreateActivity.TYPE_EDIT,familyId));
            }
        }else if(joinType == 0){
            if (itemPosition ==  0){
                ActivityManager.startActivity(FamilyManageActivity.buildIntent(getContext(),familyId,type));
            }else if(itemPosition ==  1){
                ActivityManager.startActivity(FamilyCreateActivity.buildIntent(getContext(),FamilyCreateActivity.TYPE_EDIT,familyId));
            }
        }
    }

    /**
     * Drawables are built once, on the first refreshManageMenu call, and reused afterwards.
     */
    private Drawable addDrawable;
    private Drawable manageDrawable;
    /**
     * Types 1 and 2 show the manage icon with "manage", type 0 shows the manage icon with
     * "member", and any other value, including -1, shows the add icon with "join".
     */
    @Override
    public void refreshManageMenu(int type) {
        /*
        0 = 家族成员，无管理权限
        1 = 创建者
        2 = 有管理权限的成员
        -1 = 非家族成员
        */
        int textResId = -1;
        Drawable textLeftDrawable = null;
        if (addDrawable == null){
            addDrawable = getBoundDrawable(R.drawable.ico_family_add_apply);
        }
        if (manageDrawable == null){
            manageDrawable = getBoundDrawable(R.drawable.ico_family_manage);
        }
        if (type == 1 || type == 2){
            textLeftDrawable = manageDrawable;
            textResId = R.string.manage;
        }else  if (type == 0){
            textLeftDrawable = manageDrawable;
            textResId = R.string.member;
        }else {
            textLeftDrawable = addDrawable;
            textResId = R.string.join;
        }
        if (textLeftDrawable != null)
            btn_manage.setCompoundDrawables(textLeftDrawable,null,null,null);
        if (textResId > 0){
            btn_manage.setText(getString(textResId));
        }
    }

    /**
     * Bounds are set here because setCompoundDrawables draws nothing for a drawable without
     * bounds; they use the drawable's intrinsic size.
     */
    private Drawable getBoundDrawable(int drawableRes){
        Drawable drawable  = ResourcesCompat.getDrawable(getResources(),drawableRes,null);
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Managers (type 1 or 2) get a menu whose items depend on joinType; a manager with a joinType
     * other than 0 or 1 gets nothing. Every other type goes straight to FamilyManageActivity.
     */
    @Override
    public void showMultiMenuWithType(int joinType, int type) {
       this.joinType = joinType;
       this.type = type;
       if (type == 1 || type == 2){
           if (joinType == 0){
               showManagerMenu(getString(R.string.family_menu_manage),getString(R.string.family_menu_edit));
           }else if(joinType == 1){
               showManagerMenu(getString(R.string.family_menu_check_join_request),getString(R.string.family_menu_manage),getString(R.string.family_menu_edit));
           }
       }else{
           //普通用户
           ActivityManager.startActivity(FamilyManageActivity.buildIntent(getContext(),familyId,type));
       }
    }

    /**
     * Adds the menu as a fragment and commits with state loss allowed, so a call after the
     * activity state is saved does not throw.
     */
    private void showManagerMenu(String ... menus){
        AttenDialogFragment familyManagerDialog = AttenDialogFragment.newInstance(menus,null);
        familyManagerDialog.setOnItemClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(familyManagerDialog,"AttenDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Any open contribution dialog is closed first, so at most one stays open. Passing false only
     * closes it, and true shows nothing until info has been loaded.
     */
    @Override
    public void contributionDialogShow(boolean bShow) {
        dismissContributeDialog();
        if (bShow && info != null){
            mContributeDialog = FamilyContributeDialog.newInstance(this.info);
            mContributeDialog.show(getSupportFragmentManager(),null);
        }
    }

    private void dismissContributeDialog(){
        if (mContributeDialog != null){
            mContributeDialog.dismiss();
            mContributeDialog = null;
        }
    }

    @Override
    public void setDevoteListAdapter(RecyclerView.Adapter adapter) {
        list2.setAdapter(adapter);
    }

    @Override
    public void onDevoteListStatusChanged(int status) {
        changedStatusWithType(loading_view_2,status);
    }

    // 3 = loading, 2 = failure, 4 = empty, otherwise success
    private void changedStatusWithType(LoadingLayout loadingLayout , int type){
        if (type == 3){
            loadingLayout.loading();
        }else if(type == 2){
            loadingLayout.failure();
        }else if(type == 4){
            loadingLayout.empty();
        }else{
            loadingLayout.success();
        }
    }

    @Override
    public void reloadMethod() {
        //加载失败回调
    }

    /**
     * Type 4 sets the empty tip text. Type 2 uses the given text, or the failure view's default
     * message when the text is null or empty. Other types change nothing.
     */
    private void changedLoadingLayoutTip(LoadingLayout loadingLayout,int type,int iconResId,String text){
        if (type == 4){
            TipContentView contentView = ((TipContentView)loadingLayout.getEmptyView());
            contentView.empty(text);
        }else if(type == 2){
            TipContentView contentView = ((TipContentView)loadingLayout.getFailureView());
            if(!TextUtils.isEmpty(text))
                contentView.error(text);
            else
                contentView.error();
        }
    }

    /**
     * Only an EasyBothAdapter gets the header (kept as headerView for refreshFamilyInfo) and the
     * load-more footer. Any other adapter is installed as it is.
     */
    @Override
    public void setDynamicListAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof EasyBothAdapter){
            EasyBothAdapter headerFooterAdapter = (EasyBothAdapter) adapter;
            headerView = new FamilyDynamicHeaderView(this);
            //添加headerView
            headerFooterAdapter.setHeaderView(headerView);

            //设置尾部
            mLoadMoreView = new LoadMoreView(this);
            headerFooterAdapter.setFooterView(mLoadMoreView);
            // Full width so the footer spans the list.
            mLoadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //尾部重新加载
            mLoadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null){
                        presenter.refreshFamilyDynamicList(false);
                    }
                }
            });
        }

        list1.setAdapter(adapter);
    }

    /**
     * Code 3 also marks the scroll listener as loading, and only the default branch calls
     * onLoadMoreCompelete; codes 4 and 2 change only the footer.
     */
    @Override
    public void changedDynamicListMoreView(int type) {
        // 4 = nothing more, 3 = loading, 2 = failure
        if (mLoadMoreView != null){
            if (type == 4){
                mLoadMoreView.nothing();
            }else if(type == 3){
                mLoadMoreView.loading();
                mScrollListener1.setLoading(true);
            }else if(type == 2){
                mLoadMoreView.faiture();
            }else{
                mLoadMoreView.showNormal();
                mScrollListener1.onLoadMoreCompelete();
            }
        }
    }

    /**
     * Only list1 has this listener attached, so the check matches the feed list and asks the
     * presenter for its next page.
     */
    @Override
    public void onLastItemVisiable(RecyclerView recyclerView) {
        if (recyclerView == list1){
            if (presenter != null){
                presenter.loadMoreFamilyDynamicList();
            }
        }
    }

    /**
     * Any earlier menu is dismissed before a new one is built from the family_menu array. Item 0
     * asks to report the family, and item 1 opens the level-description page in WebViewActivity.
     */
    private void showFamilyMenu(){
        if (mMenuDialog != null){
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
        mMenuDialog = AttenDialogFragment.newInstance(getResources().getStringArray(R.array.family_menu),null);
        mMenuDialog.setOnItemClickListener(new AttenDialogFragment.OnItemClickListener() {
            @Override
            public void onClickItem(ViewGroup parent, View v, int itemPosition, Parcelable item) {
                if(itemPosition == 0){
                    showReport();
                }else if(itemPosition == 1){
                    Intent intent = new Intent(getContext() , WebViewActivity.class);
                    intent.putExtra("ACTION_WEBVIEW_TITLE","等級說明");
                    intent.putExtra("ACTION_WEBVIEW_URL","http://app-host.example/app/normal_webviews/views/level.html");
                    ActivityManager.startActivity(intent);
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(mMenuDialog,null).commitAllowingStateLoss();
    }

    //家族举报
    private void showReport() {
        reportDialog = Alert.show(R.string.title_tip, R.string.family_report_text, R.string.conform, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
                reportDialog.dismissAllowingStateLoss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Builds a JSON body holding the family id and the report text; a JSONException is printed and
     * ignored.
     */
    private void report() {
        try {
            JSONObject body = new JSONObject();
            body.put("id", familyId);
            body.put("text", getResources().getString(R.string.report_content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showJoinConfirmDialog(String title, String message) {
        // dismissJoinConfirmDialog clears the field, so the null check below always creates a
        // fresh dialog.
        dismissJoinConfirmDialog();
        if (mJoinConfirmDialog == null){
            mJoinConfirmDialog = AlertDialog.newInstance(title,message,getString(R.string.ok),getString(R.string.cancel));
        }
        mJoinConfirmDialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJoinConfirmDialog.dismiss();
            }
        });
        // Confirm asks the presenter to apply to join, then closes the dialog.
        mJoinConfirmDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null){
                    presenter.applyJoinFamily();
                }
                mJoinConfirmDialog.dismiss();
            }
        });
        mJoinConfirmDialog.show(getSupportFragmentManager(),null);
    }

    /**
     * Closes the join dialog, if one exists, and forgets it so the next showJoinConfirmDialog
     * builds a new one.
     */
    @Override
    public void dismissJoinConfirmDialog() {
        if (mJoinConfirmDialog != null){
            mJoinConfirmDialog.dismiss();
            mJoinConfirmDialog = null;
        }
    }
}
