/*
 * Sends collect messages in mPending and post one flush, which hands them to the adapter in a
 * single batch, trims the oldest rows and follows the bottom. setAdapter empties the buffer when
 * the adapter changes, and detaching cancels a posted flush.
 */
package com.ixvavex.widget.chatview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A room chat list. New messages are copied when sent and added to the adapter together on the
 * next frame, so the caller may clear its own list right after sending. The list keeps the
 * newest MAX_COUNT messages and follows the newest one while the user is at the bottom.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleChatView<D extends BaseChatMsg, A extends BaseChatAdapter> extends RecyclerView {
    private static final int MAX_COUNT = 200;

    private A mChatAdapter;
    private final List<D> mPending = new ArrayList<>();
    // Keeps several sends made before the next frame down to a single posted flush.
    private boolean mFlushPosted;

    private final Runnable mFlush = this::flush;

    public SimpleChatView(Context context) {
        super(context);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleChatView<D, A> setAdapter(A adapter) {
        if (mChatAdapter != adapter) {
            // Buffered messages were meant for the old adapter, so they are dropped rather than
            // added to the new one.
            mPending.clear();
        }
        mChatAdapter = adapter;
        super.setAdapter(adapter);
        return this;
    }

    /**
     * Gives the list its vertical layout; call after setAdapter.
     */
    public SimpleChatView<D, A> setUp() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // Stacking from the end keeps a short list against the bottom, beside the newest
            // message.
            lm.setStackFromEnd(true);
            setLayoutManager(lm);
        }
        // Without an item animator, batch inserts and trims redraw at once.
        setItemAnimator(null);
        return this;
    }

    public void sendSingleMsg(D msg) {
        if (msg == null) {
            return;
        }
        mPending.add(msg);
        postFlush();
    }

    public void sendMultiMsg(List<D> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        mPending.addAll(new ArrayList<>(msgs));
        postFlush();
    }

    public void scrollToBottom() {
        if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
            scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    private void postFlush() {
        if (!mFlushPosted) {
            mFlushPosted = true;
            post(mFlush);
        }
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    private void flush() {
        mFlushPosted = false;
        if (mChatAdapter == null || mPending.isEmpty()) {
            return;
        }
        // Checked before the batch goes in, so the choice to follow reflects what the user was
        // looking at.
        boolean follow = isAtBottom();
        // The batch is copied and mPending cleared first, so a send made during addItemList waits
        // for the next flush.
        List<D> batch = new ArrayList<>(mPending);
        mPending.clear();
        mChatAdapter.addItemList(batch);
        // Example: 190 rows plus a batch of 15 gives 205, so overflow is 5 and rows 0 to 4 are
        // removed.
        int overflow = mChatAdapter.getItemCount() - MAX_COUNT;
        if (overflow > 0) {
            mChatAdapter.removeItems(0, overflow);
        }
        if (follow) {
            scrollToBottom();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending flush is dropped, but its messages stay in mPending and go out with the next
        // send after reattaching.
        removeCallbacks(mFlush);
        mFlushPosted = false;
    }
}
