package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.GoBelieve.MessageListFragment;
import com.ixvavex.R;
import com.ixvavex.activity.CreateVipGroupActivity;
import com.ixvavex.activity.SearchUserActivity;
import com.ixvavex.activity.VipGroupListActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.fragments.FriendFragment;
import com.ixvavex.im.fragments.IntimacyFragment;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.opensource.svgaplayer.SVGAImageView;

import de.greenrobot.event.EventBus;

/**
 * 首页消息列表
 *
 * @noinspection deprecation
 */
public class ContactFragment extends BaseFragment implements ThemeActionBar {
    private ImageButton mIbGroupFun, mIbFriendAdd;
    protected FriendFragment mFriendFragment;
    protected MessageListFragment mMessageListFragment;
    protected IntimacyFragment mIntimacyFragment;
    private static boolean sHideActionBar;
    private SVGAImageView mActionBarBackground;
    private HomeTabLayout mTabLayout;
    /**
     * Pages and tab group of the two-tab contact picker (attention list and recent chats). A
     * subclass creates the pages in initChildFragment; this fragment uses its own pages instead.
     */
    protected Fragment attentionFragment, messageFragment;
    protected RadioGroup mRadioGroup;

    /**
     * Null arguments become an empty Bundle, so refresh() and setPosition() always have a bundle
     * to read and write.
     */
    public static ContactFragment newInstance(boolean hideActionBar, Bundle arguments) {
        ContactFragment contactFragment = new ContactFragment();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // This field is static, so the value from the most recent newInstance call applies to
        // every instance when its view is built.
        sHideActionBar = hideActionBar;
        contactFragment.setArguments(arguments);
        return contactFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child pages are created here, before onViewCreated hands them to the adapter.
        // onHiddenChanged also uses mMessageListFragment without a null check.
        mFriendFragment = new FriendFragment();
        mMessageListFragment = MessageListFragment.newInstance();
        mIntimacyFragment = new IntimacyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view lifecycle and is paired with the unregister in
        // onDestroyView, so a recreated view registers only once.
        EventBus.getDefault().register(this);
        mActionBarBackground = view.findViewById(R.id.iv_actionbar_bg);
        View statusCompatLayout = view.findViewById(R.id.status_compat_layout);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mIbGroupFun = view.findViewById(R.id.im_group_fun);
        mIbFriendAdd = view.findViewById(R.id.im_friend_add);
        statusCompatLayout.setVisibility(sHideActionBar ? View.GONE : View.VISIBLE);
        mIbFriendAdd.setOnClickListener(this::onAddFriendClick);
        HappyViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(mMessageListFragment, mFriendFragment, mIntimacyFragment)
                .setPageTitle(new int[]{R.string.message, R.string.friends, R.string.intimacy_friends})
                .build());
        // With three pages and a limit of 3, every page stays alive and switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(3);
        // When the page changes, drop focus from any focused EditText and hide its keyboard, so
        // the input panel does not stay open over another page.
        viewPager.addOnPageChangeListener(position -> {
            View focus = getActivity() != null ? getActivity().getCurrentFocus() : null;
            if (focus instanceof EditText) {
                EditText et = (EditText) focus;
                if (et.hasFocus()) {
                    et.clearFocus();
                    InputMethodManager imm = (InputMethodManager) requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            }
        });
        mTabLayout.setupWithViewPager(viewPager);
        // Sizes at which the three words stand whole beside the group and add-friend buttons on a phone.
        mTabLayout.setTabTextSize(16, 14);
        // Tapping a different tab switches pages. Tapping the tab that is already selected scrolls
        // the message list back to the top, but only while it is added.
        mTabLayout.setOnTabClickListener((tab, position) -> {
            if (position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(position);
            } else {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof MessageListFragment) {
                    if (fragment.isAdded()) {
                        ((MessageListFragment) fragment).smoothScrollToPosition(0);
                    }
                }
            }
        });
        mIbGroupFun.setOnClickListener(this::onImGroupFunClick);
        // This runs after all views are looked up, because setActionBarBackground skips any view
        // that is still null.
        setActionBarBackground(ThemePrefs.get().getActionBarBackground());
    }

    private void onImGroupFunClick(View v) {
        // The popup hangs just below the button. For example, a button at window y=60 and 40 high
        // gives topMargin 100.
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        // This stays null when there is no base activity, and BaseDialog receives it as-is.
        Boolean invert = null;
        if (getBaseActivity() != null) {
            invert = getBaseActivity().isLightStatusBar();
        }
        BaseDialog dialog = new BaseDialog(mContext, invert);
        dialog.setDimAmount(0, false);
        dialog.setContentView(R.layout.dialog_group_select);
        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) dialog.getContentView().getLayoutParams());
        lp.topMargin = loc[1] + v.getHeight();
        dialog.findViewById(R.id.tv_my_group).setOnClickListener(v1 -> {
            //我的群聊
            VipGroupListActivity.start(mContext);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_create_group).setOnClickListener(v1 -> {
            CreateVipGroupActivity.start(mContext);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void onAddFriendClick(View v) {
        startActivity(SearchUserActivity.class);
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the header layout does not shift.
     */
    public void setActionBarFunHide(boolean isHide) {
        if (mIbGroupFun != null) {
            mIbGroupFun.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        }
        if (mIbFriendAdd != null) {
            mIbFriendAdd.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setLayoutMsgTipHide(boolean isHide) {
        if (mMessageListFragment != null) {
            mMessageListFragment.setLayoutMsgTipHide(isHide);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Types ON_IM_LOGIN_SUCCESS to ON_IM_DISCONNECT are ignored. Types ON_IM_CHAT_MESSAGE and
     * ON_IM_CHAT_CHNAGE recheck the unread dot. Type B_REFRESH_FRAGMENT refreshes only when its
     * data names this class.
     */
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.ON_IM_LOGIN_SUCCESS:
            case ShowEvent.ON_IM_LOGIN_FAILED:
            case ShowEvent.ON_IM_RECONNECTINGD:
            case ShowEvent.ON_IM_DISCONNECT:
                return;
            case ShowEvent.ON_IM_CHAT_MESSAGE:
                LogUtils.d("[HappyLog]", "ON_IM_CHAT_MESSAGE");
                checkChatUnread();
                break;
            case ShowEvent.ON_IM_CHAT_CHNAGE:
                checkChatUnread();
                break;
            case ShowEvent.B_REFRESH_FRAGMENT:
                if (getClass().getSimpleName().equals(event.data)) {
                    refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The "position" argument picks which child is asked to refresh through event
     * B_REFRESH_SUB_FRAGMENT. 0 targets the message list, and any other value targets the friend
     * list. Without arguments nothing is posted.
     */
    public void refresh() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int position = arguments.getInt("position", 0);
        if (position == 0) {
            EventBus.getDefault().post(new EventData(ShowEvent.B_REFRESH_SUB_FRAGMENT, "MessageListFragment"));
        } else {
            EventBus.getDefault().post(new EventData(ShowEvent.B_REFRESH_SUB_FRAGMENT, "FriendFragment"));
        }
    }

    public void checkChatUnread() {
        if (mTabLayout != null) {
            // The unread dot belongs to tab 0, the message page.
            mTabLayout.setOvalTipVisibility(0, ChatMsgHelper.getInstance().isChatUnread());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkChatUnread();
    }

    /**
     * This stores the page that refresh() will target later. It does nothing when there are no
     * arguments.
     */
    private void setPosition(int position) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        arguments.putInt("position", position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is forwarded by hand so the message list follows this fragment's show
        // and hide.
        mMessageListFragment.onHiddenChanged(hidden);
    }

    protected int getTitle() {
        return R.string.message;
    }

    /**
     * Creates attentionFragment and messageFragment for the two-tab contact picker.
     */
    public void initChildFragment() {
    }

    /**
     * Title of the recent-chats tab of the two-tab contact picker.
     */
    protected int getTabMsgTitle() {
        return R.string.message;
    }

    @Override
    public void setActionBarBackground(String backgroundImage) {
        if (mActionBarBackground != null) {
            ImageUtil.setThemeBackground(mActionBarBackground, backgroundImage);
        }
        ThemePrefs prefs = ThemePrefs.get();
        // color[0] is the unselected tab text colour and color[1] the selected one. A theme image
        // swaps in the colours from the prefs, with these greys as fallbacks.
        int[] color = {Color.parseColor("#999999"), Color.parseColor("#222222")};
        if (TextUtil.isNotEmpty(backgroundImage)) {
            color = new int[]{
                    prefs.getHomeActionbarTitleColor(color[0]),
                    prefs.getHomeActionbarTitleSelectColor(color[1])};
        }
        if (mTabLayout != null) {
            mTabLayout.setTabTextColors(color[0], color[1]);
        }
        if (mIbGroupFun != null) {
            if (TextUtil.isNotEmpty(backgroundImage)) {
                // mutate() keeps the tint on this copy, so other users of the same icon are not
                // recoloured. The branch without an image restores the untinted resource.
                Drawable drawable = getDrawableRes(R.mipmap.ic_create_vip_group).mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(color[1], PorterDuff.Mode.SRC_ATOP));
                mIbGroupFun.setImageDrawable(drawable);
            } else {
                mIbGroupFun.setImageResource(R.mipmap.ic_create_vip_group);
            }
        }
        if (mIbFriendAdd != null) {
            if (TextUtil.isNotEmpty(backgroundImage)) {
                Drawable drawable = getDrawableRes(R.mipmap.icon_add_8).mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(color[1], PorterDuff.Mode.SRC_ATOP));
                mIbFriendAdd.setImageDrawable(drawable);
            } else {
                mIbFriendAdd.setImageResource(R.mipmap.icon_add_8);
            }
        }
    }

    public Fragment getCurrentFragment() {
        // The index stays -1 if the tab layout cannot report a selection, and then null is
        // returned. Indices follow the adapter's page order.
        int selectIndex = -1;
        try {
            selectIndex = mTabLayout.getSelectedTabPosition();
        } catch (Exception ignored) {
        }
        switch (selectIndex) {
            case 0:
                return mMessageListFragment;
            case 1:
                return mFriendFragment;
            case 2:
                return mIntimacyFragment;
            default:
                return null;
        }
    }
}
