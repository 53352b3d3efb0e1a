/*
 * Runs the newcomer free-gift flow for one user. It fetches the activity info, then decides
 * whether the gift is hidden, already received, capped for the day or claimable. A claim is
 * requested at once on the first time, and otherwise after a 60-second countdown. One shared
 * instance is kept for a (uid, tick) pair. Callbacks wait in a concurrent queue: onStart and
 * onTick leave them queued, while each final outcome drains the queue with poll, so a callback
 * gets at most one. mData and mCountdown persist across start calls, letting later callers reuse
 * cached data or join a running countdown.
 */
package com.ixvavex.ktv.handler;

import com.ixvavex.AppApplication;
import com.ixvavex.model.NewcomerFreeGift;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NewcomerFreeGiftPrefs;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.concurrent.ConcurrentLinkedQueue;

public class NewcomerFreeGiftCountDownTimer {

    /**
     * Countdown length before the claim request: 60,000 ms.
     */
    public static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private final int mUserId;
    private final int mTick;
    /**
     * Set when a fetch or countdown begins and cleared when a final outcome is sent or by the
     * response in onReceive.
     */
    private boolean mIsStarting;
    private NewcomerFreeGift mData;
    private HappyCountdown mCountdown;
    private final ConcurrentLinkedQueue<Callback> mCallbacks = new ConcurrentLinkedQueue<>();

    private static NewcomerFreeGiftCountDownTimer sInstance;

    /**
     * Reuses the instance only when both uid and tick match; otherwise the old one's countdown is
     * stopped and its callbacks dropped before the new instance replaces it.
     */
    public static NewcomerFreeGiftCountDownTimer instance(final int uid, int tick) {
        if (sInstance == null) {
            return sInstance = new NewcomerFreeGiftCountDownTimer(uid, tick);
        }
        if (sInstance.mUserId != uid || sInstance.mTick != tick) {
            sInstance.destroy();
            return sInstance = new NewcomerFreeGiftCountDownTimer(uid, tick);
        }
        return sInstance;
    }

    private NewcomerFreeGiftCountDownTimer(int uid, int tick) {
        mUserId = uid;
        mTick = tick;
    }

    public void start(Callback callback) {
        // Queued first, so every branch below, including the asynchronous ones, also reaches this
        // callback.
        mCallbacks.add(callback);
        if (mData != null && !mData.isShow()) {
            for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                cb.onCompleted();
            }
            mIsStarting = false;
            return;
        }
        if (mData != null && mData.getUserGiftQty() == 0 && mData.getCanReceiveGiftQty() == 0) {
            for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                cb.onCompleted();
            }
            mIsStarting = false;
            return;
        }
        // With a flow already under way and data known, the new caller just gets onStart and stays
        // queued for later ticks and the outcome.
        if (mIsStarting && mData != null) {
            for (Callback cb : mCallbacks) {
                cb.onStart(mData);
            }
            return;
        }
        mIsStarting = true;
        // Positive only when an earlier countdown and data exist and time remains, in which case
        // callers join that countdown instead of starting another.
        final long initialSurplus = mCountdown != null && mData != null ? mCountdown.getSurplusCount() : 0;
        if (initialSurplus > 0) {
            for (Callback cb : mCallbacks) {
                cb.onStart(mData);
            }
            return;
        }

        // Cached data that already shows a received gift is reported as start followed by
        // received, with no network request.
        if (mData != null && mData.getUserGiftQty() > 0) {
            for (Callback cb : mCallbacks) {
                cb.onStart(mData);
            }
            for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                cb.onReceived(mData);
            }
            mIsStarting = false;
            return;
        }

        SongDataMgr3.with(AppApplication.getContext()).newcomerFreeGiftGetActivityInfo().call(res -> {
            if (res.isUnsuccessful()) {
                mIsStarting = false;
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onGetInfoError(res.getCode(), res.getMsg(), res.getToast());
                }
                return;
            }

            mData = res.parseClass(NewcomerFreeGift.class);
            NewcomerFreeGiftPrefs prefs = new NewcomerFreeGiftPrefs(mUserId);
            // A hidden result increments the stored day count before completing.
            if (!mData.isShow()) {
                prefs.addCurrentDayCount();
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onCompleted();
                }
                mIsStarting = false;
                return;
            }
            // 已领取？
            if (mData.getUserGiftQty() > 0) {
                for (Callback cb : mCallbacks) {
                    cb.onStart(mData);
                }
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onReceived(mData);
                }
                mIsStarting = false;
                return;
            }
            // 今日已领取过两次？
            if (prefs.getCurrentDayCount() >= 2) {
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onCompleted();
                }
                mIsStarting = false;
                return;
            }
            if (mData.getUserGiftQty() == 0 && mData.getCanReceiveGiftQty() == 0) {
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onCompleted();
                }
                mIsStarting = false;
                return;
            }
            // 第一次领取？
            if (prefs.isFirst()) {
                for (Callback cb : mCallbacks) {
                    cb.onStart(mData);
                }
                // The countdown is skipped; mIsStarting stays true until onReceive gets its
                // response.
                onReceive(mData);
                return;
            }

            // 启动倒计时，结束后领取礼物
            for (Callback cb : mCallbacks) {
                cb.onStart(mData);
            }
            // Any earlier countdown is destroyed before being replaced, so two never tick at once.
            if (mCountdown != null) {
                mCountdown.destroy();
            }
            mCountdown = new HappyCountdown(COUNT_DOWN_MILLIS, mTick, new HappyCountdown.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    for (Callback cb : mCallbacks) {
                        // initialSurplus is never positive here, because a positive value returned
                        // earlier, so ticks report the new countdown's remaining time.
                        cb.onTick(initialSurplus + millisUntilFinished);
                    }
                }

                @Override
                public void onComplete() {
                    for (Callback cb : mCallbacks) {
                        // A final tick of 0 goes to every waiting callback before the claim
                        // request is sent.
                        cb.onTick(0);
                    }
                    onReceive(mData);
                }
            });
            mCountdown.start();
        });
    }

    private void onReceive(NewcomerFreeGift data) {
        SongDataMgr3.with(AppApplication.getContext()).newcomerFreeGiftReceiveGift().call(res -> {
            // Cleared first, whatever the result, so a later start can begin a new flow.
            mIsStarting = false;
            if (res.isSuccessful()) {
                NewcomerFreeGiftPrefs prefs = new NewcomerFreeGiftPrefs(mUserId);
                prefs.addCurrentDayCount();
                JSONObjectParser p = res.getJSONParser();
                // Quantities come from the response. Show stays true only while more can be
                // received. For example, user_gift_qty 1 with can_receive_gift_qty 0 sets show to
                // false, so the next start completes at once from the cached data.
                data.setUserGiftQty(p.getInt("user_gift_qty"));
                data.setCanReceiveGiftQty(p.getInt("can_receive_gift_qty"));
                data.setShow(data.getCanReceiveGiftQty() > 0);
                for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                    cb.onReceived(data);
                }
                return;
            }
            for (Callback cb; (cb = mCallbacks.poll()) != null; ) {
                cb.onReceivedError(res.getCode(), res.getMsg(), res.getToast());
            }
        });
    }

    public void removeCallback(Callback cb) {
        mCallbacks.remove(cb);
    }

    public void removeAllCallback() {
        // Drops every callback but, unlike destroy, leaves a running countdown going.
        mCallbacks.clear();
    }

    /**
     * Stops the countdown and drops callbacks but keeps mData, mIsStarting and the static
     * instance, so instance() with the same uid and tick returns this object with its cached data.
     */
    public void destroy() {
        if (mCountdown != null) {
            mCountdown.destroy();
        }
        mCallbacks.clear();
    }

    /**
     * Leaves sInstance set; it is only replaced by instance() with a different uid or tick.
     */
    public static void destroyAll() {
        if (sInstance != null) {
            sInstance.destroy();
        }
    }

    /**
     * Each callback may get onStart and onTick many times but at most one of the final outcomes:
     * onCompleted, onReceived or one of the two errors.
     */
    public interface Callback {
        /**
         * 获取活动信息出错时的回调
         * @param code 错误码
         * @param msg 错误消息
         * @param toast Toast 提示消息
         */
        void onGetInfoError(int code, String msg, String toast);

        /**
         * 领取礼物出错时的回调
         * @param code 错误码
         * @param msg 错误消息
         * @param toast Toast 提示消息
         */
        void onReceivedError(int code, String msg, String toast);

        /**
         * 免费礼物领取结束的回调
         */
        void onCompleted();

        /**
         * 开始免费礼物计时
         * @param data 处于计时中的信息
         */
        void onStart(NewcomerFreeGift data);

        /**
         * 已领取免费礼物的回调，回调时 data 的已领取和可领取qty都最新的值
         * @param data 领取后的数据
         */
        void onReceived(NewcomerFreeGift data);

        /**
         * 计时事件回调
         * @param millisUntilFinished 距计时结束的剩余时间，直到为0
         */
        void onTick(long millisUntilFinished);
    }
}
