/*
 * Shows the moments feed of the user's family as a paged list with pull-to-refresh and load-more.
 * At view creation a cached page is shown until onResume starts the first live load, and only a
 * successful first response is cached. refresh first reads the user's info to learn the family id
 * and whether the user owns the family, updates the empty hint, then loads page 0 of the family's
 * moments into the caller's callback. onLoadMore continues from mPage, which successful refreshes
 * reset to 1. A ShowEvent on EventBus triggers a reload; registration starts in onViewCreated and
 * ends in onFinish.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.activity.TopicSquareActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.Moments2Adapter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.Moments2;
import com.ixvavex.model.Topic;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

public class MomentsFamilyFragment extends BaseSmartRefreshImplFragment {
    /**
     * Key under which the first live page is stored in onResume and read back in onViewCreated.
     */
    private static final String CACHE_KEY = "c0c3b9dd-16d5-4b95-92f1-09aab913ae47";
    private Moments2Adapter mAdapter;
    /**
     * Set once this view's first live load has been started in onResume. The cached page is applied only
     * while this is false, so cache never replaces live data.
     */
    private boolean mIsCreate;
    /**
     * True when the family's owner id equals the current user id; it decides whether the item menu
     * offers recommend or cancel-recommend. It is left unchanged when the user has no family.
     */
    private boolean mIsOwn;
    /**
     * mFamilyId is 0 when the user has no family or the id could not be read. mPage is the next
     * page onLoadMore requests; refresh always loads page 0.
     */
    private int mFamilyId, mPage;

    /**
     * Clickable span over the end of the empty hint that opens the family-creation web page, drawn
     * in a fixed blue with no underline.
     */
    private static final class CreateFamilyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ActivityUtil.startWebActivity(TextUtil.getString(R.string.family_create), HURL.$.CREATE_FAMILY);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#3C90C9"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mAdapter = new Moments2Adapter();
        mAdapter.setLinearLayoutManager();
        setEmptyHint();
        mAdapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter.attachToRecyclerView(recyclerView);

        // Reset on each new view, so a recreated view gets the cache and a fresh live load even if
        // this instance ran onResume before.
        mIsCreate = false;
        HttpResCacheUtil.get(CACHE_KEY, (success, res) -> {
            // The cache callback may arrive after the live load has started or after the fragment
            // is finishing; in both cases the cached data is dropped.
            if (success && !isFinishing() && !mIsCreate) {
                mAdapter.setData(res.getHttpRes().parseArray(Moments2.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after view creation loads; later resumes keep the current list.
        if (!mIsCreate) {
            refresh((res, moments2, total) -> {
                // The list is set even on failure, but only a successful response is cached and
                // resets paging.
                mAdapter.setData(moments2);
                if (res.isSuccessful()) {
                    HttpResCacheUtil.put(CACHE_KEY, res);
                    mPage = 1;
                    setHasMoreData(true);
                }
            });
            mIsCreate = true;
        }
    }

    /**
     * Chosen at view creation, when the family id is not known yet and so the create-family hint
     * is taken, and again once the user's family has been read.
     */
    private void setEmptyHint() {
        SpannableString emptyHint;
        if (mFamilyId == 0) {
            emptyHint = new SpannableString(TextUtil.getString(R.string.moments_family_empty_hint));
            // The span covers the last four characters, so the hint resource must end with the
            // clickable text and be at least four characters long.
            emptyHint.setSpan(new CreateFamilyClickableSpan(), emptyHint.length() - 4, emptyHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            emptyHint = new SpannableString(TextUtil.getString(R.string.empty_datas_0));
        }
        mAdapter.setEmptyHint(R.mipmap.ic_empty_friends, emptyHint);
    }

    private void onItemClick(View v, int position) {
        if (v.getId() == R.id.ib_more) {
            Moments2 moments2 = mAdapter.getItem(position);
            int[] menustrings;
            // The owner's menu has two entries: recommend or cancel-recommend, chosen by the
            // moment's current top state, then report. Everyone else gets report only.
            if (mIsOwn) {
                menustrings = new int[]{moments2.isTop()?
                        R.string.cancel_recommend_work : R.string.recommend_work, R.string.report};
            } else {
                menustrings = new int[]{R.string.report};
            }
            BottomMenuDialog.newInstance(menustrings).setOnMenuClickListener( (dialog, menuId, string) -> {
                dialog.dismiss();
                // Entries are matched by text id, not menu index, because report sits at a
                // different index in the owner's menu.
                if ( string.getTextId() == R.string.report) {
                    new AlertDialog3.Builder(true).setMessage(R.string.report_text_with_ktv)
                            .setPositiveButton(R.string.conform, (v1) -> {
                                TipHelper.showShort(R.string.report_success);
                            }).show(MomentsFamilyFragment.this);

                } else if ( string.getTextId() == R.string.cancel_recommend_work ) {
                    SongDataMgr3.with(MomentsFamilyFragment.this).cancelFamilySongTop(moments2.getSongId()).call(info -> {
                        if ( info.isSuccessful()) {
                            TipHelper.showShort(R.string.cancel_recommend_work_success);
                            // The adapter is updated in place at the position captured when the
                            // menu was opened.
                            mAdapter.cancelTop(position);
                        } else {
                            TipHelper.showShort(info.getToast());
                        }
                    });

                } else if ( string.getTextId() == R.string.recommend_work ) {
                    SongDataMgr3.with(MomentsFamilyFragment.this).setFamilySongTop(moments2.getSongId()).call(info -> {
                        if ( info.isSuccessful()) {
                            TipHelper.showShort(R.string.recommend_work_success);
                            mAdapter.setTop(position);
                        } else {
                            TipHelper.showShort(info.getToast());
                        }
                    });
                }
            })
            .setLightStatus(true)
            .show(MomentsFamilyFragment.this);
        } else if (v.getId() == R.id.tv_topic) {
            Moments2 moments2 = mAdapter.getItem(position);
            // Only the first topic is used; a moment with no topics opens the topic square
            // instead.
            Topic topic = CollectionUtil.getFirst(moments2.getTopics());
            if (topic == null) {
                TopicSquareActivity.start(mContext);
            } else {
                TopicMomentsActivity.start(mContext, topic);
            }
        } else {
            Moments2 moments2 = mAdapter.getItem(position);
            final long songId = moments2.getSongId();
            WorkActivity.start(mContext, songId);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }
    }

    /**
     * Two chained requests: the user's info, then page 0 of the family's moments. If the user info
     * fails, the callback gets that response with a null list and total 0, so callers must check
     * success. The info request sets a cache duration of 30 * 1000 and a timeout retry count of 3.
     */
    public void refresh(SongDataMgr3.HttpArrayCallback<Moments2> callback) {
        SongDataMgr3.with(this)
                .getUserAllInfo(getLastUserId())
                .setCacheDuration(30 * 1000)
                .setTimeoutRetryCount(3)
                .subscribe(new SongDataMgr3.Observable<UserInfo>() {
                    @Override
                    public UserInfo subscribeIO(HttpRes info) {
                        final UserInfo userInfo;
                        if (info.isSuccessful()) {
                            userInfo = new UserInfo(info.toJSONObject());
                        } else {
                            userInfo = null;
                        }
                        return userInfo;
                    }

                    @Override
                    public void observable(HttpRes info, UserInfo userInfo) {
                        if (userInfo != null) {
                            // Any exception while reading the family entity or parsing its id
                            // counts as no family.
                            try {
                                mFamilyId = CastUtil.parseInt(userInfo.getFamilyInfoEntity().getFamilyId());
                            } catch (Exception e) {
                                mFamilyId = 0;
                            }
                            // Ownership is re-evaluated only when the user has a family.
                            if ( mFamilyId > 0) {
                                try {
                                    mIsOwn = userInfo.getFamilyInfoEntity().getOwnUserId() == getLastUserId();
                                } catch (Exception e) {
                                    mIsOwn = false;
                                }
                            }
                            // Updated before the moments request, so an empty result already shows
                            // the right hint.
                            setEmptyHint();

                            SongDataMgr3.with(MomentsFamilyFragment.this).getMomentsSongsByFamily(mFamilyId, 0).into(Moments2.class, callback);
                        } else
                            callback.onCallback(info, null, 0);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh((res, list, total) -> {
            refreshLayout.finishRefresh();
            // Unlike onResume, a failed pull-to-refresh keeps the current list.
            if (res.isSuccessful()) {
                mAdapter.setData(list);
                setHasMoreData(true);
                mPage = 1;
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getMomentsSongsByFamily(mFamilyId, mPage).into(Moments2.class, (res, list, total) -> {
            refreshLayout.finishLoadMore();
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                // A page shorter than the request's limit is the last one. With limit 20, total 12
                // ends paging and mPage stays put; total 20 advances mPage.
                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishRefreshWithNoMoreData();
                    setHasMoreData(false);
                } else {
                    setHasMoreData(true);
                    mPage++;
                }
            }
        });
    }

    /**
     * Called on the main thread by EventBus for posted ShowEvents. It reloads only for
     * MOMENTS_FAMILY_UPDATE and does not update the cache.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        if (showEvent.type == ShowEvent.MOMENTS_FAMILY_UPDATE) {
            refresh((res, moments2, total) -> {
                mAdapter.setData(moments2);
                if (res.isSuccessful()) {
                    mPage = 1;
                    setHasMoreData(true);
                }
            });
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
