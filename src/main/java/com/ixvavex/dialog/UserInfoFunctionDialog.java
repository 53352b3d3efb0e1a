/*
 * Builds a bottom-sheet dialog of actions on one user, whose id comes from the user_id argument
 * that newInstance stores. onViewCreated wires three groups. The first is a horizontal list of
 * conversations for sharing the user's profile card. The second is a pair of switches for
 * song-upload notices and the blacklist, plus a report button. The third, shown only when the id
 * equals getLastUserId(), is a self section of love and worship switches and tag pickers built by
 * createSelfView. Each switch change that comes from a real press leads to a confirmation dialog
 * or a SongDataMgr3 request, and the switch is turned back when the user declines or the request
 * fails. Successful changes are written back to a hosting UserInfoActivity or posted as a
 * ShowEvent on EventBus.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageBaseActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.ShareUserPersonLink;
import com.torvinor.bauhinia.db.message.Text;
import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.LoveWorshipUserNickTagAdapter;
import com.ixvavex.adapter.ShareUserAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.LoveUserInfo;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorshipUserInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.AlertDialogBuilder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A DialogFragment whose view state lives in local finals captured by listeners, while
 * server-derived state is kept in the fields below so that callbacks and a recreated view can
 * reach it.
 */
public class UserInfoFunctionDialog extends BaseDialogFragment {

    /**
     * Read from the arguments at the start of onViewCreated; every request, share and the self
     * check below use it.
     */
    private int mUserId;

    /**
     * Filled asynchronously by the MiniUserMgr callback and stays null until then, so onShareClick
     * must check it before building a profile link.
     */
    private UserInfo mUserInfo;
    /**
     * Kept after dismissal so that showLoadingDialog can test isShowing and avoid stacking a
     * second loading dialog.
     */
    private LoadingDialog mLoadingDialog;
    private ShareUserAdapter mAdapter;
    /**
     * Both this and mWorshipUserInfo are null until getUserLoveAndWorshipInfo succeeds; the switch
     * callbacks test for null before mutating them.
     */
    private LoveUserInfo mLoveUserInfo;
    private WorshipUserInfo mWorshipUserInfo;

    /**
     * Tri-state: null means not known yet, so onViewCreated asks the server; once set, a recreated
     * view on the same fragment reuses the value instead of fetching again.
     */
    private Boolean mIsSongUploadNotice;
    /**
     * Same tri-state rule as mIsSongUploadNotice, but it can also be seeded from a hosting
     * UserInfoActivity before any request is made.
     */
    private Boolean mIsBlacked;

    public UserInfoFunctionDialog() {
    }

    /**
     * The id travels in the arguments Bundle rather than a field, so the fragment framework keeps
     * it when it recreates this fragment.
     */
    public static UserInfoFunctionDialog newInstance(int userId) {

        Bundle args = new Bundle();
        args.putInt("user_id", userId);

        UserInfoFunctionDialog fragment = new UserInfoFunctionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {

        // The sheet gets a white background with rounded top corners only, set through
        // setContentViewBackground.
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        int dpInt = ResUtil.dimenDpInt(12);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so with
        // dpInt from ResUtil.dimenDpInt(12) the first four entries round the two top corners and
        // the four zeros keep the bottom edge square.
        drawable.setCornerRadii(new float[]{
                dpInt, dpInt,
                dpInt, dpInt,
                0, 0,
                0, 0
        });
        dialog.setContentViewBackground(drawable);
        return dialog;
    }

    public void showLoadingDialog() {

        // Returns early while one is visible, so repeated share taps do not open several loading
        // dialogs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        mLoadingDialog = new LoadingDialog.Builder().create();
        mLoadingDialog.show(this);
    }

    public void dismissLoadingDialog() {

        // Does nothing when no loading dialog was ever created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_info_function, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // BundleGet reads the id stored by newInstance; the profile is requested immediately so
        // mUserInfo is usually ready before the user taps send.
        mUserId = new BundleGet(getArguments()).getInt("user_id");

        MiniUserMgr.with(this).requireUser(mUserId, userInfo -> {
            mUserInfo = userInfo;
        });

        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final ViewGroup layoutShareContent = view.findViewById(R.id.layout_share_content);
        final ImageView ivShareUserAvatar = view.findViewById(R.id.iv_share_user_avatar);
        final EditText etContent = view.findViewById(R.id.et_content);
        final Button btnSend = view.findViewById(R.id.btn_send);
        mAdapter = new ShareUserAdapter();
        mAdapter.setOnMoreClickListener(this::onHappyUserListClick);
        // Runs whenever the checked set of share targets changes; with nothing checked the compose
        // area is hidden and the keyboard is closed if the text field had focus.
        mAdapter.setOnCheckedChangeListener((v, checkedIds, checkedCount) -> {
            if (checkedCount == 0 && etContent.hasFocus()) {
                hideSoftInputFromWindow(etContent);
            }
            // Clickable follows visibility, so the hidden area cannot take touches.
            layoutShareContent.setClickable(checkedCount > 0);
            layoutShareContent.setVisibility(checkedCount > 0 ? View.VISIBLE : View.GONE);
            // getNonNullUser is read on each change rather than relying on mUserInfo, which may
            // still be null here.
            UserInfo nonNullUser = MiniUserMgr.get().getNonNullUser(mUserId);
            // The avatar is reloaded on each check change; override(180, 320) asks Glide for a 180
            // by 320 pixel image, and #EDEDED fills the view both while loading and on error.
            Glide.with(getContext())
                    .load(nonNullUser.getAvatarUrl())
                    .placeholder(Color.parseColor("#EDEDED"))
                    .error(Color.parseColor("#EDEDED"))
                    .centerCrop()
                    .override(180, 320)
                    .into(ivShareUserAvatar);
        });
        mAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);
        // The keyboard is closed first, then the checked ids and the typed text are passed to
        // onShareClick.
        btnSend.setOnClickListener(v -> {
            hideSoftInputFromWindow(etContent);
            onShareClick(mAdapter.getCheckedIds(), getEditText(etContent));
        });


        final SwitchCompat switchSendSongHint = view.findViewById(R.id.switch_send_song_hint);
        final SwitchCompat switchToBlack = view.findViewById(R.id.switch_to_black);
        // Official accounts get no song-notice row at all; everyone else sees it.
        view.findViewById(R.id.layout_send_song_hint).setVisibility(checkOfficialAccount(mUserId) ? View.GONE : View.VISIBLE);
        switchSendSongHint.setOnCheckedChangeListener(this::onSendSongCheckedChanged);
        switchToBlack.setOnCheckedChangeListener(this::onToBlackCheckedChanged);
        // Tapping the row flips the switch in code. Because a setChecked call from code is not a
        // press, onSendSongCheckedChanged returns early, so the request must be started here
        // directly or nothing would reach the server.
        view.findViewById(R.id.btn_send_song_hint).setOnClickListener(v -> {
            if (switchSendSongHint.isChecked()) {
                switchSendSongHint.setChecked(false);
                cancelSongUploadNotice(switchSendSongHint);
            } else {
                switchSendSongHint.setChecked(true);
                addSongUploadNotice(switchSendSongHint);
            }
        });
        // Same pattern as the song-notice row: flip the switch in code, then call the add or
        // remove method that the listener would skip.
        view.findViewById(R.id.btn_to_black).setOnClickListener(v -> {
            if (switchToBlack.isChecked()) {
                switchToBlack.setChecked(false);
                removeUserToBlacklist(switchToBlack);
            } else {
                switchToBlack.setChecked(true);
                addUserToBlacklist(switchToBlack);
            }
        });
        view.findViewById(R.id.btn_report).setOnClickListener(this::onReportClick);

        // Only the first view creation fetches the status; later ones restore the stored value
        // without a request.
        if (mIsSongUploadNotice == null) {
            SongDataMgr3.with(this)
                    .getSongUploadNoticeStatus(mUserId)
                    .onlyOk(res -> {
                        // A status of 1 means on, and a missing status defaults to 0 and reads as
                        // off. Setting the switch here is not a press, so no request is sent back.
                        mIsSongUploadNotice = res.getJSONParser().getInt("status", 0) == 1;
                        switchSendSongHint.setChecked(mIsSongUploadNotice);
                    });
        } else {
            switchSendSongHint.setChecked(mIsSongUploadNotice);
        }
        FragmentActivity activity = getActivity();
        // A hosting UserInfoActivity already knows the blacklist state, so its value replaces any
        // stored one and can spare the request below.
        if (activity instanceof UserInfoActivity) {
            mIsBlacked = ((UserInfoActivity) activity).isBlacked();
        }
        if (mIsBlacked == null) {
            SongDataMgr3.with(this)
                    .checkUserInBlacklist(mUserId)
                    .call(res -> {
                        // An unsuccessful response is treated as not blacklisted, so the switch
                        // shows off instead of staying unknown.
                        mIsBlacked = res.isSuccessful() && res.getJSONParser().getBoolean("inBlackList");
                        switchToBlack.setChecked(mIsBlacked);
                    });
        } else {
            switchToBlack.setChecked(mIsBlacked);
        }

        // For the self case each child of layout_buttons is handled in turn: a ViewStub is
        // inflated and wired, the existing self layout is wired, and every other child is hidden.
        if (mUserId == getLastUserId()) {
            ViewGroup layoutButtons = findViewById(R.id.layout_buttons);
            for (int i = 0; i < layoutButtons.getChildCount(); i++) {
                View childAt = layoutButtons.getChildAt(i);

                if (childAt instanceof ViewStub) {
                    // inflate replaces the stub in the parent with the inflated view, so the child
                    // count stays the same and the index loop keeps walking the same positions.
                    View inflate = ((ViewStub) childAt).inflate();
                    createSelfView(inflate);
                } else if (childAt.getId() == R.id.layout_self_content) {
                    createSelfView(childAt);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
            Dialog dialog = getDialog();
            // After a 250 ms delay the keyboard-driven sheet translation is turned off, and only
            // when the dialog is a BaseDialog.
            if (dialog instanceof BaseDialog) {
                final BaseDialog baseDialog = (BaseDialog) dialog;
                postDelayed(() -> baseDialog.setKeyboardSheetTranslation(false), 250L);
            }
        }

        // The title and list are shown only when at least one conversation is returned; an empty
        // or null list hides both.
        loadShareConversationUsers(users -> {
            tvTitle.setVisibility(CollectionUtil.isEmpty(users) ? View.GONE : View.VISIBLE);
            mAdapter.setVisibility(CollectionUtil.isEmpty(users) ? View.GONE : View.VISIBLE);
            mAdapter.setData(users);
        });

    }

    /**
     * Wires the self section: two visibility switches, two tag pickers and two rank-list switches.
     * It then loads their current values, which are kept in mLoveUserInfo and mWorshipUserInfo.
     */
    private void createSelfView(View selfView) {

        final SwitchCompat switchLoveUser = selfView.findViewById(R.id.switch_hide_love_user);
        final SwitchCompat switchWorshipUser = selfView.findViewById(R.id.switch_hide_worship_user);
        final RecyclerView rvLoveUser = selfView.findViewById(R.id.rv_love_user);
        final RecyclerView rvWorshipUser = selfView.findViewById(R.id.rv_worship_user);
        final SwitchCompat switchLoveListStatus = selfView.findViewById(R.id.switch_hide_love_rank);
        final SwitchCompat switchWorshipListStatus = selfView.findViewById(R.id.switch_hide_worship_rank);

        switchLoveUser.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Only a real press sends a request. This also keeps the setChecked calls that show
            // loaded state or roll back a failure from starting another request.
            if (!buttonView.isPressed()) {
                return;
            }

            SongDataMgr3.with(this)
                    .setUserLoveStatus(isChecked ? 1 : 0)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            // On success the change is written into the cached info and handed to
                            // the host activity, which keeps its copy in step with the server.
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {

                                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                                if (mLoveUserInfo != null) {
                                    mLoveUserInfo.setHiddenLoveUser(isChecked);
                                    userInfoActivity.setLoveUserInfo(mLoveUserInfo);
                                }
                            }
                        } else {
                            // Rolling back with setChecked is not a press, so the listener returns
                            // without a second request.
                            buttonView.setChecked(!isChecked);
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });

        switchWorshipUser.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (!buttonView.isPressed()) {
                return;
            }

            SongDataMgr3.with(this)
                    .setUserWorshipStatus(isChecked ? 1 : 0)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {

                                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                                if (mWorshipUserInfo != null) {
                                    mWorshipUserInfo.setHiddenWorshipUser(isChecked);
                                    userInfoActivity.setWorshipUserInfo(mWorshipUserInfo);
                                }
                            }
                        } else {
                            buttonView.setChecked(!isChecked);
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });

        LoveWorshipUserNickTagAdapter loveAdapter = new LoveWorshipUserNickTagAdapter(1);
        // Picking a tag sends it right away with a loading indicator and retries set by
        // ErrorRetry.obtain(3); on failure backLastSelect restores the adapter's previous
        // selection.
        loveAdapter.bindRecyclerView(rvLoveUser, (adapter, item) -> {
            SongDataMgr3.with(this)
                    .setUserLoveTag(item)
                    .setErrorRetry(ErrorRetry.obtain(3))
                    .showLoading()
                    .call(res -> {
                        if (res.isSuccessful()) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {

                                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                                if (mLoveUserInfo != null) {
                                    mLoveUserInfo.setLoveUserTagId(item);
                                    userInfoActivity.setLoveUserInfo(mLoveUserInfo);
                                }
                            }
                        } else {
                            adapter.backLastSelect();
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });


        LoveWorshipUserNickTagAdapter worshipAdapter = new LoveWorshipUserNickTagAdapter(2);
        // Mirrors the love tag picker, but it writes the worship tag and updates mWorshipUserInfo.
        worshipAdapter.bindRecyclerView(rvWorshipUser, (adapter, item) -> {
            SongDataMgr3.with(this)
                    .setUserWorshipTag(item)
                    .setErrorRetry(ErrorRetry.obtain(3))
                    .showLoading()
                    .call(res -> {
                        if (res.isSuccessful()) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {

                                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                                if (mWorshipUserInfo != null) {
                                    mWorshipUserInfo.setWorshipUserTagId(item);
                                    userInfoActivity.setWorshipUserInfo(mWorshipUserInfo);
                                }
                            }
                        } else {
                            adapter.backLastSelect();
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });

        // switchLoveListStatus
        switchLoveListStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The same press guard as the visibility switches keeps programmatic changes from
            // sending requests.
            if (!buttonView.isPressed()) {
                return;
            }

            SongDataMgr3.with(this)
                    .setUserLoveRankListStatus(isChecked ? 1 : 0)
                    .call(res -> {
                        // The cached info is updated only when it has been loaded, but the host
                        // activity is handed mLoveUserInfo in either case.
                        if (res.isSuccessful()) {
                            if (mLoveUserInfo != null) {
                                mLoveUserInfo.setHiddenLoveList(isChecked);
                            }
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {
                                ((UserInfoActivity) activity).setLoveUserInfo(mLoveUserInfo);
                            }
                        } else {
                            // Here the rollback waits 450 ms before flipping the switch back,
                            // while the error tip is shown immediately.
                            postDelayed(() -> buttonView.setChecked(!isChecked), 450L);
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });

        // switchWorshipListStatus
        switchWorshipListStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }

            SongDataMgr3.with(this)
                    .setUserWorshipRankListStatus(isChecked ? 1 : 0)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            if (mWorshipUserInfo != null) {
                                mWorshipUserInfo.setHiddenWorshipList(isChecked);
                            }
                            FragmentActivity activity = getActivity();
                            if (activity instanceof UserInfoActivity) {
                                ((UserInfoActivity) activity).setWorshipUserInfo(mWorshipUserInfo);
                            }
                        } else {
                            // The same delayed rollback and immediate tip as the love rank-list
                            // switch.
                            postDelayed(() -> buttonView.setChecked(!isChecked), 450L);
                            TipHelper.showShort(res.getToast());
                        }
                    });
        });

        // Runs once when the section is built. Every setChecked below is programmatic, so the
        // press guards keep these calls display-only.
        SongDataMgr3.with(this)
                .getUserLoveAndWorshipInfo(mUserId)
                .onlyOk(res -> {
                    JSONObjectParser parser = res.getJSONParser();
                    mLoveUserInfo = parser.getNonNull("love_user_info", LoveUserInfo.class);
                    mWorshipUserInfo = parser.getNonNull("worship_user_info", WorshipUserInfo.class);

                    // Selecting the tag only marks the adapter; it does not go through the picker
                    // callback, so no tag request is sent.
                    loveAdapter.setSelectedTagId(mLoveUserInfo.getLoveUserTagId());
                    switchLoveUser.setChecked(mLoveUserInfo.isHiddenLoveUser());
                    switchLoveListStatus.setChecked(mLoveUserInfo.isHiddenLoveList());

                    worshipAdapter.setSelectedTagId(mWorshipUserInfo.getWorshipUserTagId());
                    switchWorshipUser.setChecked(mWorshipUserInfo.isHiddenWorshipUser());
                    switchWorshipListStatus.setChecked(mWorshipUserInfo.isHiddenWorshipList());

                    // The freshly loaded info is also pushed to a hosting UserInfoActivity, so
                    // both screens start from the same values.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof UserInfoActivity) {
                        UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                        userInfoActivity.setLoveUserInfo(mLoveUserInfo);
                        userInfoActivity.setWorshipUserInfo(mWorshipUserInfo);
                    }
                });
    }

    public void onSendSongCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores programmatic changes, including the rollbacks made by addSongUploadNotice and
        // cancelSongUploadNotice, so each press gives one dialog.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            addSongUploadNotice(buttonView);
        } else {
            cancelSongUploadNotice(buttonView);
        }
    }

    private void addSongUploadNotice(CompoundButton buttonView) {
        // A confirmation dialog with no title comes first. Only the positive button sends
        // songUploadNoticeAdd, and any other button turns the switch back off.
        new AlertDialog3.Builder()
                .setHideTitle()
                .setMessage(R.string.send_song_message_0)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.ok_ok)
                .setMessageTextSize(16)
                .setOnClickListener((dialog, id) -> {
                    if (id == R.id.btn_positive) {
                        SongDataMgr3.with(this)
                                .songUploadNoticeAdd(mUserId)
                                .showLoading()
                                .call(repeatSend -> {
                                    if (repeatSend.isSuccessful()) {
                                        TipHelper.showShort(R.string.setting_success);
                                        // On success a ShowEvent carrying 10450 and true is posted
                                        // on the default EventBus for other listeners.
                                        EventBus.getDefault().post(new ShowEvent(10450, true));
                                    } else if (repeatSend.getCode() == 208001) {
                                        buttonView.setChecked(true);
                                    } else {
                                        buttonView.setChecked(false);
                                        TipHelper.showShort(repeatSend.getToast());
                                    }
                                });
                    } else {
                        buttonView.setChecked(false);
                    }
                })
                .show(this);
    }

    private void cancelSongUploadNotice(CompoundButton buttonView) {
        // The mirror of addSongUploadNotice for turning notices off: declining and every failure
        // turn the switch back on.
        new AlertDialog3.Builder()
                .setHideTitle()
                .setMessage(R.string.send_song_message_1)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.ok_ok)
                .setOnClickListener((dialog, id) -> {
                    if (id == R.id.btn_positive) {
                        SongDataMgr3.with(this)
                                .songUploadNoticeCancel(mUserId)
                                .showLoading()
                                .call(repeatSend -> {
                                    if (repeatSend.isSuccessful()) {
                                        TipHelper.showShort(R.string.song_upload_notice_stopped);
                                        // The same event code as the add path, but with false, so
                                        // listeners can tell the two changes apart.
                                        EventBus.getDefault().post(new ShowEvent(10450, false));
                                    } else if (repeatSend.getCode() == 208001) {
                                        buttonView.setChecked(true);
                                    } else {
                                        buttonView.setChecked(true);
                                        TipHelper.showShort(repeatSend.getToast());
                                    }
                                });
                    } else {
                        buttonView.setChecked(true);
                    }
                })
                .show(this);
    }

    public void onToBlackCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Press guard again, so the rollbacks in the blacklist methods do not re-enter here.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            addUserToBlacklist(buttonView);
        } else {
            removeUserToBlacklist(buttonView);
        }
    }

    private void addUserToBlacklist(CompoundButton buttonView) {
        // Adding to the blacklist asks for confirmation first; declining turns the switch back off
        // without a request.
        new AlertDialog3.Builder(false)
                .setMessage(R.string.blacklist_hint)
                .setPositiveButton(R.string.ok)
                .setMessageGravity(Gravity.CENTER)
                .setOnClickListener((dialog, id) -> {
                    if (id == R.id.btn_positive) {
                        SongDataMgr3.with(this)
                                .putUserToBlacklist(mUserId)
                                .showLoadingNow(R.string.loading)
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.to_black_tip_sussce);
                                        EventBus.getDefault().post(new ShowEvent(10420, true));
                                    } else {
                                        // The failure tip fills in the response code through
                                        // TextUtil.getString, and the switch goes back to off.
                                        TipHelper.showShort(TextUtil.getString(R.string.to_black_tip_fail, res.getCode()));
                                        buttonView.setChecked(false);
                                    }
                                });
                    } else {
                        buttonView.setChecked(false);
                    }
                })
                .show(this);
    }

    private void removeUserToBlacklist(CompoundButton buttonView) {
        // Removal sends pushUserToBlacklist straight away with no confirmation; a failure turns
        // the switch back on and shows the code.
        SongDataMgr3.with(this)
                .pushUserToBlacklist(mUserId)
                .showLoadingNow(R.string.loading)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.move_black_tip_sussce);
                        // The same event code as adding, with false, tells listeners the user left
                        // the blacklist.
                        EventBus.getDefault().post(new ShowEvent(10420, false));
                    } else {
                        TipHelper.showShort(TextUtil.getString(R.string.move_black_tip_fail, res.getCode()));
                        buttonView.setChecked(true);
                    }
                });
    }

    private void onReportClick(View view) {

        // The report time is the current time in yyyy-MM-dd HH:mm:ss form under the default
        // locale, for example four-digit year, two-digit month and so on, with a 24-hour clock.
        String reportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(currentTimeMillis());

        // The report carries the time, the fixed report_content string and the user id, and the
        // request is given an AlertDialogBuilder with report_text_with_ktv as its message.
        SongDataMgr3.with(this)
                .reportUser(reportTime, getString(R.string.report_content), mUserId)
                .alertDialog(new AlertDialogBuilder().setMessage(R.string.report_text_with_ktv))
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.report_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onHappyUserListClick(View view) {

        // This sheet is hidden first, and the ShareMsgDialog opens 300 ms later rather than on top
        // of it.
        hide();
        postDelayed(() -> {
            ShareMsgDialog shareDialog = new ShareMsgDialog();
            // The picked user is wrapped as a one-item list with an empty message, so onShareClick
            // sends only the profile card and skips the text.
            shareDialog.setOnShareClickListener(user -> onShareClick(Collections.singletonList(user), ""));
            shareDialog.show(this);
        }, 300L);

    }

    private void onShareClick(List<SimpleUser> users, String msg) {
        // Without a loaded profile there is nothing to put in the link card, so the share stops
        // with a failure tip and no loading dialog.
        if (mUserInfo == null) {
            TipHelper.showShort(R.string.share_failed);
            return;
        }
        showLoadingDialog();

        // One link content, built from the shared user's uid, nick and avatar, is reused for every
        // selected target.
        ShareUserPersonLink content = ShareUserPersonLink.obtain(mUserInfo.getUid(), mUserInfo.getNick(), mUserInfo.getAvatarUrl());
        for (SimpleUser simpleUser : users) {
            // The send callback ignores its result, so a failed send for one target does not stop
            // the loop or change the final tip.
            MessageBaseActivity.SendStatus sendStatus = msgObjRes -> {
                // empty
            };
            // type 3 is a family group conversation
            if (simpleUser.getType() == 3) {
                int groupId = simpleUser.getUserId();
                // A message object is built for each group, with Configure.ins().getLastUid() as
                // the sender and the shared GroupMessageDB instance.
                FamilyGroupMessageActivity activity = new FamilyGroupMessageActivity(groupId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                activity.sendUserPersonLinkMessage(content, sendStatus);
                // Text follows the card only when msg is not empty, so the card is always sent
                // first and a blank message adds nothing.
                if (TextUtil.isNotEmpty(msg)) {
                    activity.sendTestMessageContent(Text.newText(msg), null);
                }
            } else {
                int toUid = simpleUser.getUserId();
                // Peer targets go through PeerMessageActivity.getInstance with the same sender id,
                // and the card goes before any text just as for groups.
                PeerMessageActivity activity = PeerMessageActivity.getInstance(toUid, Configure.ins().getLastUid());
                activity.sendUserPersonLinkMessage(content, sendStatus);
                if (TextUtil.isNotEmpty(msg)) {
                    activity.sendTestMessageContent(Text.newText(msg), null);
                }
            }
        }
        // The loading dialog is closed, the success tip shown and this sheet dismissed after a
        // fixed 600 ms, without waiting on the send callbacks.
        postDelayed(() -> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        }, 600L);
    }
}
