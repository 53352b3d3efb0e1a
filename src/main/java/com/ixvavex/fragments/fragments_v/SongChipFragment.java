/*
 * Lets the user pick a run of lyric lines by dragging two handle views over a vertical
 * RecyclerView of sentences. The left handle marks the start boundary and the right handle marks
 * the end. Sentences come from the song's lyric file, padded with null rows at both ends. The
 * choice is held as mStartIndex (the row just above the start boundary) and mLastIndex (the last
 * chosen row), which drive the adapter's highlight flags and the duration label. A touch on a
 * handle sets mTouchDirection and feeds a GestureDetector that moves the handles, auto-scrolls the
 * list near its limits and snaps both handles to row edges on release. The record button accepts
 * only MIN_RECORD_TIME to MAX_RECORD_TIME seconds and starts singing with padded millisecond
 * times.
 */
package com.ixvavex.fragments.fragments_v;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class SongChipFragment extends LazyFragment implements View.OnClickListener{

        private static final String TAG = "Lyric";
        @ViewInject(id = R.id.recycler)
        private RecyclerView mRecyclerView;
        @ViewInject(id = R.id.tv_content)
        private TextView mTvContent;
        @ViewInject(id = R.id.fl_left)
        private View mLeftView;
        @ViewInject(id = R.id.fl_right)
        private View mRightView;
        @ViewInject(bindClick = true, id = R.id.btn_start_record)
        private Button mStartRecord;
        /**
         * Static, so it is shared by every instance; when non-null, initView asks it not to
         * intercept child touches, so vertical handle drags are not taken as page swipes.
         */
        private static ViewPager mViewPager;
        /**
         * True while the list settles after a fling with no handle active; the handle touch
         * listener refuses touches until the list goes idle.
         */
        private boolean mIsScrolling;
        /**
         * Set once after the first layout, when the left handle is centred on the top edge of the
         * first sentence row; it is the upper limit for both handles.
         */
        private float mStartYOffset;//歌词判段取值 Y坐标初始偏移量
        /**
         * Recomputed on every list scroll from the last visible row; neither handle is dragged
         * below it, so reaching it triggers an auto-scroll instead.
         */
        private float mLastYOffset;
        /**
         * Measured height of one lyric row, taken after the first layout; it keeps the two handles
         * at least one row apart.
         */
        private float mDefinedItemOffset;// item 单位偏移量
        /**
         * Number of null padding rows at each end of the list, which is also the adapter position
         * of the first sentence.
         */
        private int mStartOffsetIndex = 1;
        /**
         * The first chosen row is mStartIndex + 1; 0 means the choice starts at the first
         * sentence.
         */
        private int mStartIndex = 0;
        /**
         * Adapter position of the last chosen row; with the defaults, rows 1 to 3, the first three
         * sentences, are chosen.
         */
        private int mLastIndex = 3;
        /**
         * Pixels the list is scrolled each time a dragged handle reaches the top or bottom limit.
         */
        private int mDefinedOffset = 50; // 定义每次滚动偏移量

        /**
         * Visible range, refreshed on each scroll, so a drag redraws only the rows on screen.
         */
        private int mFirstVisiItemIndex;
        private int mLastVisiItemIndex;
        private int mVisiItemCount;

        /**
         * True from the list's DRAGGING state until it is IDLE again, so a fling that follows a
         * finger drag still moves the handles with the content.
         */
        private boolean mIsDrag;

        private SingRecordData singRecordData;

        private ItemAdapter mAdapter;

        public static final int NONE = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        /**
         * Set on each handle touch and reset to NONE on release; it chooses the branch taken in
         * the gesture, scroll and item-touch listeners.
         */
        private int mTouchDirection;

        private GestureDetector mDetector;
        /**
         * Stores the song under "SingRecordData", the key lazyLoad reads back once the fragment is
         * ready.
         */
        public static SongChipFragment newInstance(SingRecordData songData) {
            SongChipFragment fragment = new SongChipFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SingRecordData", songData);
            fragment.setArguments(bundle);
            return fragment;
        }
        /**
         * Receives events only through mTouchListener, so coordinates are relative to the touched
         * handle.
         */
        GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets mTouchListener consume ACTION_DOWN, so the handle keeps
                // getting the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Both events are in the handle's own coordinates and the handle moves with the
                // finger, so this is the finger's drift from its grab point since the handle was
                // last moved.
                final int offsetY = (int) (e2.getY() - e1.getY());
                // Read before any move below, so the row lookups at the end of each branch use
                // where the handles stood when this event arrived.
                float leftY = mLeftView.getY();
                float leftX = mLeftView.getX();
                float rY = mRightView.getY();
                float rX = mRightView.getX();
                com.ixvavex.util.LogUtils.d("motionEvent","mRightView.getY()--"+"e1.gety->"+e1.getY()+" / e2.gety-->"+e2.getY()+" / rY-->"+rY);
                // Only mostly vertical moves act; a sideways move leaves handles, highlight and
                // label unchanged.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (mTouchDirection == LEFT) {
                        float targetTopOffset = mLeftView.getY() + offsetY;
                        if (offsetY > 0) {
                            logMsg("Touch Left 下滑 : " + offsetY);
                            // The left handle plus one row would pass the right handle's bottom
                            // limit: the list scrolls a step if it can; otherwise both handles are
                            // pushed down or pinned at the limit.
                            if (targetTopOffset + mDefinedItemOffset > mLastYOffset) {
                                if (mRecyclerView.canScrollVertically(1)) {
                                    // onScrolled then shifts the right handle with the content,
                                    // and the row under the right handle's earlier position
                                    // becomes the last chosen row.
                                    scrollBy(mDefinedOffset);
                                    int pos = getPositionWithTouch(rX,rY);
                                    // Position 0 is the top padding row and -1 is
                                    // RecyclerView.NO_POSITION; neither is taken as the last row.
                                    if(pos>0){
                                        mLastIndex = pos;
                                    }

                                    logMsg("Touch Left 下滑 : A " + pos + "  " + mLastYOffset);
                                } else {
                                    // At the list bottom, both handles move together while the
                                    // right one stays above mLastYOffset; otherwise the right one
                                    // is pinned there with the left one a row above.
                                    if (mRightView.getY() + offsetY < mLastYOffset) {
                                        offsetToAndBottomWithAllArrow(offsetY);
                                        logMsg("Touch Left 下滑 : F1");
                                    } else {
                                        mRightView.setY(mLastYOffset);
                                        mLeftView.setY(mLastYOffset - mDefinedItemOffset);
                                        logMsg("Touch Left 下滑 : F2   " + " " + mLastYOffset + "   Left " + (mLastYOffset - mDefinedItemOffset));
                                    }
                                }
                            } else if (targetTopOffset + mDefinedItemOffset > rY) {//同时移动
                                offsetToAndBottomWithAllArrow(offsetY);
                                int pos = getPositionWithTouch(rX,rY);
                                if(pos>0){
                                    mLastIndex = pos;
                                }
                                logMsg("Touch Left 下滑 : B");
                            } else if (mLeftView.getY() + offsetY > mRightView.getY() - mDefinedItemOffset) {
                                logMsg("Touch Left 下滑 : E");
                            } else {
                                // There is room, so only the left handle moves.
                                mLeftView.offsetTopAndBottom(offsetY);
                                logMsg("Touch Left 下滑 : C");
                            }
                        } else {//上滑
                            logMsg("Touch Left 上滑 : " + offsetY);
                            // Above the first sentence row: scroll up one step if the list can;
                            // otherwise pin the left handle at the top limit.
                            if (targetTopOffset < mStartYOffset) {
                                if (mRecyclerView.canScrollVertically(-1)) {
                                    scrollBy(-mDefinedOffset);
                                    logMsg("Touch Left 上滑 : A ");
                                } else {
                                    mLeftView.setY(mStartYOffset);
                                    logMsg("Touch Left 上滑 : B ");
                                }
                            } else {
                                mLeftView.offsetTopAndBottom(offsetY);
                                int pos = getPositionWithTouch(rX,rY);
                                if(pos>0){
                                    mLastIndex = pos;
                                }
                                logMsg("Touch Left 上滑 : C ");
                            }
                        }
                        // The row under the left handle becomes mStartIndex, and rows after it up
                        // to mLastIndex are highlighted; e.g. row 2 and mLastIndex 5 highlight
                        // rows 3 to 5.
                        int touchPosition = getPositionWithTouch(leftX,leftY);
                        if (touchPosition >= 0) {
                            mAdapter.update(touchPosition, mLastIndex);
                            mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
                            mStartIndex = touchPosition;
                        }else{
                            //超过顶点
                            if(!mRecyclerView.canScrollVertically(-1)){
                                mAdapter.update(touchPosition, mLastIndex);
                                mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
                                mStartIndex = touchPosition;
                            }

                        }
                        logMsg("Touch Left StartIndex : " + mStartIndex + "   LastIndex " + mLastIndex + "  LastVisiIndex : " + mLastVisiItemIndex + "  LastOffset : " + mLastYOffset);
                    } else if (mTouchDirection == RIGHT) {
                        // The right handle mirrors the left: its downward limit is mLastYOffset,
                        // and its upward moves are bounded by the left handle and the top limit,
                        // each plus one row.
                        float targetTopOffset = mRightView.getY() + offsetY;
                        // Looked up before the move, so the end row follows where the handle was
                        // at the start of this event.
                        View touchChildView = mRecyclerView.findChildViewUnder(rX, rY);
                        if (offsetY > 0) {
                            logMsg("Touch Right 下滑 : " + offsetY);
                            // Past the bottom limit: scroll down one step if the list can;
                            // otherwise pin the handle at mLastYOffset.
                            if (targetTopOffset > mLastYOffset) {
                                if (mRecyclerView.canScrollVertically(1)) {
                                    scrollBy(mDefinedOffset);
                                } else {
                                    mRightView.setY(mLastYOffset);
                                }

                            } else {
                                mRightView.offsetTopAndBottom(offsetY);
                            }
                        } else if (targetTopOffset - mDefinedItemOffset < mStartYOffset) {
                            if (mRecyclerView.canScrollVertically(-1)) {
                                scrollBy(-mDefinedOffset);
                                int pos = getPositionWithTouch(leftX, leftY);
                                if (pos >= 0) {
                                    mStartIndex = pos;
                                }

                            } else {
                                // At the list top, if the left handle would rise above the limit,
                                // it is pinned there with the right handle one row below;
                                // otherwise both move up together.
                                if (offsetY + leftY < mStartYOffset) {
                                    mLeftView.setY(mStartYOffset);
                                    mRightView.setY(mStartYOffset + mDefinedItemOffset);
                                } else {
                                    offsetToAndBottomWithAllArrow(offsetY);
                                    int pos = getPositionWithTouch(leftX, leftY);
                                    if (pos >= 0) {
                                        mStartIndex = pos;
                                    }
                                }

                            }
                        } else if ((targetTopOffset - mDefinedItemOffset) < leftY) {
                            offsetToAndBottomWithAllArrow(offsetY);
                            int pos = getPositionWithTouch(leftX, leftY);
                            if (pos >= 0) {
                                mStartIndex = pos;
                            }

                        } else {
                            mRightView.offsetTopAndBottom(offsetY);

                        }

                        // The row under the right handle's earlier position becomes mLastIndex,
                        // and the highlight runs from mStartIndex + 1 to it.
                        int touchPosition = mRecyclerView.getChildAdapterPosition(touchChildView);
                        LogUtils.d("motionEvent","getChildAdapterPosition----->");
                        if (touchPosition >= 0) {
                            mAdapter.update(mStartIndex, touchPosition);
                            mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
                            mLastIndex = touchPosition;
                        }
                    }
                    // The duration label is refreshed after every vertical move of either handle.
                    refreshContent();
                }
                return true;
            }
        };

        /**
         * Keeps the handles on the same rows as the content moves, and keeps the visible range and
         * the bottom limit current.
         */
        RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d("Chat", "ScrollListener  onScrollStateChanged  : " + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIsDrag = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsDrag = false;
                }
                // The fling flag changes only while no handle is active, so auto-scrolls during a
                // handle drag do not block touches.
                if (mTouchDirection == NONE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mIsScrolling = false;
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        mIsScrolling = true;
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Content moving up by dy means both handles move by -dy to stay on their rows;
                // this happens only when the user scrolls the list itself.
                if (mTouchDirection == NONE) {
                    if (mIsDrag) {
                        mLeftView.offsetTopAndBottom(-dy);
                        mRightView.offsetTopAndBottom(-dy);
                    }
                } else if (mTouchDirection == LEFT) {
                    if (dy > 0) {
                        if (mLeftView.getY() + dy + mDefinedItemOffset > mRightView.getY()) {
                            //不移动

                        } else {
                            mRightView.offsetTopAndBottom(-dy);
                        }
                    } else {
                        mRightView.offsetTopAndBottom(-dy);
                    }
                } else {
                    if (dy > 0) {
                        mLeftView.offsetTopAndBottom(-dy);
                    } else {
                        if ((mRightView.getY() + dy - mDefinedItemOffset) < mLeftView.getY()) {
                            //不移动
                        } else {
                            mLeftView.offsetTopAndBottom(-dy);
                        }
                    }
                }


                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is the number of visible rows.
                mVisiItemCount = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition() + 1;
                mFirstVisiItemIndex = lm.findFirstVisibleItemPosition();
                mLastVisiItemIndex = lm.findLastVisibleItemPosition();

                // The bottom limit becomes the right handle centred on the top edge of the last
                // visible row. Without scrolling, the last row that can be chosen is the one above
                // it.
                View lastView = lm.findViewByPosition(mLastVisiItemIndex);
                if (lastView != null) {
                    mLastYOffset = getCenterY(lastView.getY(), mRightView);
                }

            }
        };
        /**
         * While a handle is active, touches reaching the list go to this listener's empty
         * onTouchEvent instead of scrolling the list under the finger.
         */
        RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return mTouchDirection != NONE;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {


            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        /**
         * Scale for moving both handles together; at 1 they follow the finger exactly.
         */
        private float ratio = 1;
        /**
         * Routes handle touches: it ignores them during a fling, snaps the handles on release and
         * otherwise passes them to the gesture detector.
         */
        View.OnTouchListener mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                LogUtils.d("motionEvent","motionEvent--->"+event.getY()+mIsScrolling);

                // Returning false refuses the gesture, so the handle gets no more events until the
                // next press.
                if (mIsScrolling) {
                    return false;
                }
                // fl_left is the left handle; any other view with this listener counts as the
                // right handle.
                if (v.getId() == R.id.fl_left) {
                    mTouchDirection = LEFT;
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        // Release snaps the handles to the first chosen row and the row after the
                        // last. E.g. mStartIndex 2 and mLastIndex 5 give 3 and 6, highlighting 3
                        // to 5; mLastIndex 2 makes the end 4, keeping one row.
                        int nPstart = mStartIndex + 1;
                        RecyclerView.ViewHolder holderStart = mRecyclerView.findViewHolderForAdapterPosition(nPstart);
                        // Holders are null for rows not laid out; that handle then stays where it
                        // is, though the highlight still changes.
                        if (holderStart != null) {
                            float newY = getCenterY(holderStart.itemView.getY(), mLeftView);
                            mLeftView.setY(newY);
                        }

                        int nPend = mLastIndex + 1;
                        nPend = nPend > nPstart ? nPend : nPstart + 1;
                        RecyclerView.ViewHolder holderEnd = mRecyclerView.findViewHolderForAdapterPosition(nPend);
                        if (holderEnd != null) {
                            float newY = getCenterY(holderEnd.itemView.getY(), mRightView);
                            mRightView.setY(newY);
                        }
                        mAdapter.update(nPstart - 1, nPend - 1);
                        // Release redraws every row, not only the visible ones.
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());

                        // Back to NONE, so list touches get through again and onScrolled moves
                        // both handles with the content.
                        mTouchDirection = NONE;
                        return true;
                    }
                } else {
                    mTouchDirection = RIGHT;
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        // The right handle snaps first; the start is then held at least one row
                        // above it, e.g. mStartIndex 5 and mLastIndex 5 give end 6 and start 5,
                        // one row.
                        int nPend = mLastIndex + 1;
                        RecyclerView.ViewHolder holderEnd = mRecyclerView.findViewHolderForAdapterPosition(nPend);
                        if (holderEnd != null) {
                            float newY = getCenterY(holderEnd.itemView.getY(), mRightView);
                            mRightView.setY(newY);

                        }
                        int nPstart = mStartIndex + 1;
                        nPstart = nPstart >= nPend ? nPend - 1 : nPstart;
                        RecyclerView.ViewHolder holderStart = mRecyclerView.findViewHolderForAdapterPosition(nPstart);
                        if (holderStart != null) {
                            float newY = getCenterY(holderStart.itemView.getY(), mLeftView);
                            mLeftView.setY(newY);

                        }
                        mAdapter.update(nPstart - 1, nPend - 1);
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());

                        mTouchDirection = NONE;

                        Log.e("Chat", "--!-- Right StartX : " + mStartIndex + "   " + mLastIndex + "   " + nPstart + "  " + nPend);
                        return true;
                    }
                }


                // While the handle is pressed, the detector's result decides whether the gesture
                // stays with this handle.
                return mDetector.onTouchEvent(event);
            }
        };
        /**
         * Runs once: it unregisters itself first, then places both handles on the edges of the
         * default choice and records the top limit and the row height.
         */
        ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Position mStartOffsetIndex is the first sentence. If its holder is null, the top
                // limit and the row height stay 0.
                RecyclerView.ViewHolder holderStart = mRecyclerView.findViewHolderForAdapterPosition(mStartOffsetIndex);
                if (holderStart != null) {
                    View viewStart = holderStart.itemView;
                    float viewStartY = getCenterY(viewStart.getY(), mLeftView);
                    mStartYOffset = viewStartY;
                    mLeftView.setY(mStartYOffset);
                    mDefinedItemOffset = viewStart.getMeasuredHeight();
                }

                // The right handle goes on the top edge of the row after mLastIndex, which is the
                // bottom edge of the last default row.
                RecyclerView.ViewHolder holderEnd = mRecyclerView.findViewHolderForLayoutPosition(mLastIndex + 1);
                if (holderEnd != null) {
                    View viewEnd = holderEnd.itemView;
                    float viewEndY = getCenterY(viewEnd.getY(), mRightView);
                    mRightView.setY(viewEndY);
                }
                // The label shows the default choice's length straight away.
                refreshContent();
            }
        };



        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration lets song-change events reach onEventMainThread; onDestroy undoes it.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        protected int getLayoutResource() {
            return R.layout.fragment_song_chip;
        }

        @Override
        protected void initView(View view) {
            // Fills the annotated view fields; the listeners below need them set.
            ViewUtil.bindViewIds(this, view, this);
            if (mViewPager != null) {
                mViewPager.requestDisallowInterceptTouchEvent(true);
            }
            RecyclerViewHelper.wrapToVerticalList(mRecyclerView);
            mRecyclerView.addOnScrollListener(mScrollListener);
            mLeftView.setOnTouchListener(mTouchListener);
            mRightView.setOnTouchListener(mTouchListener);

            // mTouchListener uses this detector, so it has to exist before a handle is touched.
            mDetector = new GestureDetector(getActivity(), mGestureListener);
            mRecyclerView.addOnItemTouchListener(mItemTouchListener);
        }

        /**
         * 在头部和尾部添加空数据
         */
        private void addEmptyData(List<LyricSentence> list) {
            // Adds mStartOffsetIndex nulls at each end, one appended and one inserted at index 0
            // per pass; e.g. [A, B] with 1 becomes [null, A, B, null]. The given list is changed
            // in place.
            if (list != null && mStartOffsetIndex > 0) {
                for (int i = 0; i < mStartOffsetIndex; i++) {
                    list.add(null);
                    list.add(0, null);
                }
            }
        }

        /**
         * Y that centres a handle on an edge at topY, using integer half height; e.g. top 300 and
         * height 41 give 300 - 20 = 280.
         */
        private float getCenterY(float topY, View view) {

            return topY - view.getMeasuredHeight() / 2;
        }

        /**
         * The adapter position is RecyclerView.NO_POSITION (-1) for a row without a bound
         * position.
         */
        private int getPositionWithTouch(float x, float y) {
            View view = mRecyclerView.findChildViewUnder(x, y);
            return mRecyclerView.getChildAdapterPosition(view);
        }

        /**
         * Works out the chosen span in whole seconds, shows it with the maximum and stores it in
         * mCutTime for the record button.
         */
        private void refreshContent() {
            // First chosen row, clamped to 0.
            int nPstart = Math.max(0, mStartIndex + mStartOffsetIndex);
            com.ixvavex.util.LogUtils.d("motionEvent","refreshContent--->"+mLastIndex+" / "+nPstart);
            int time = 0;
            // A start past mLastIndex leaves the time at 0.
            if (mLastIndex >= nPstart) {
                LyricSentence startSentence = mAdapter.getItem(nPstart);
                // The row count minus both paddings is the last sentence's position, so the end
                // never lands on the bottom padding; e.g. 10 sentences give 12 rows and a cap of
                // 10.
                int endIndex = mAdapter.getItemCount() - mStartOffsetIndex * 2;
                endIndex = mLastIndex < endIndex ? mLastIndex : endIndex;
                LyricSentence endSentence = mAdapter.getItem(endIndex);
                if (endSentence != null && startSentence != null) {
                    int time_start = startSentence.start;
                    int time_end = endSentence.stop;
                    long temp = time_end - time_start;
                    // For the last sentence only, when its stop exceeds twice its start, stop
                    // minus start replaces the end; e.g. start 4000 and stop 9000 give 5000.
                    int startTimeDiff = time_end - endSentence.start * 2;
                    boolean bRange = endIndex >= mAdapter.getItemCount() - mStartOffsetIndex - 1;
                    if (startTimeDiff > 0 && bRange) {
                        time_end = endSentence.stop - endSentence.start;
                    }

                    temp = time_end - time_start;
                    // Negative spans count as 0; milliseconds are rounded up to seconds, e.g.
                    // 15500 gives 16.
                    temp = Math.max(0L, temp);
                    temp = (long) Math.ceil(temp / 1000d);
                    time = (int) temp;
                }
            }
            mTvContent.setText(getString(R.string.lyric_cut_choice, String.valueOf(MAX_RECORD_TIME), String.valueOf(time)));
            mCutTime = time;
            if (mCutTime > MAX_RECORD_TIME) {
                mTvContent.setTextColor(Color.WHITE);
            } else {
                mTvContent.setTextColor(getResources().getColor(R.color.white));
            }
        }

        /**
         * A positive dy scrolls the content up to show later rows, and the list then calls
         * onScrolled.
         */
        private void scrollBy(int dy) {
            mRecyclerView.scrollBy(0, dy);
        }

        private void offsetToAndBottomWithAllArrow(int offset) {
            // Scaled by ratio and truncated to whole pixels before both handles move.
            offset = (int) (offset * ratio);
            mLeftView.offsetTopAndBottom(offset);
            mRightView.offsetTopAndBottom(offset);
        }

        private void logMsg(String msg) {
            Log.w(TAG, msg);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_start_record:
                    // Out-of-range lengths only show a toast; nothing starts.
                    if (mCutTime > MAX_RECORD_TIME) {
                        TipHelper.showShort(getString(R.string.over_fragment_limit, MAX_RECORD_TIME));
                        return;
                    } else if (mCutTime < MIN_RECORD_TIME) {
                        TipHelper.showShort(getString(R.string.over_fragment_limit_min, String.valueOf(MIN_RECORD_TIME)));
                        return;
                    }

                    // The start is the first chosen sentence's start minus 500 ms; the end is the
                    // last chosen sentence's stop plus 2000 ms.
                    int nPstart = mStartIndex + 1;
                    int startTime = mAdapter.getItem(nPstart).start - ADD_START_TIME;
                    int endTime = mAdapter.getItem(mLastIndex).stop + ADD_END_TIME;

                    // When another sentence follows, the end is clipped to 1 ms before it starts;
                    // e.g. stop 20000 gives 22000, and a next start of 21000 gives 20999.
                    if (mLastIndex < mAdapter.getItemCount() - 1 - mStartOffsetIndex) {
                        int nextStart = mAdapter.getItem(mLastIndex + 1).start;
                        endTime = endTime >= nextStart ? nextStart - 1 : endTime;
                    } else {
                        // For the last sentence, if the padded end is at least twice its start,
                        // that start is subtracted, matching the rule in refreshContent.
                        endTime = endTime >= mAdapter.getItem(mLastIndex).start*2 ? endTime-mAdapter.getItem(mLastIndex).start : endTime;
                    }


                    // The start moves to 1 ms after the previous sentence's stop if the lead-in
                    // overlaps it; the null top padding row skips this.
                    if (nPstart > 0) {
                        LyricSentence prevSentence = mAdapter.getItem(nPstart - 1);
                        if (prevSentence != null) {
                            int prev_end = prevSentence.stop;
                            startTime = startTime <= prev_end ? prev_end + 1 : startTime;
                        }
                    }

                    // Logs the click with the song's id and name before leaving.
                    new UserAction("click_sing_fragment").setExtra("song_id",singRecordData.musicID,"song_name",
                            singRecordData.musicName).post();

                    // Starts singing with the chosen times, then closes the host activity.
                    ActivityUtil.startSingSongActivityByChip(singRecordData, 4, startTime, endTime);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Resets the choice to the defaults, loads the sentences into a new adapter and leaves
         * handle placement to the layout listener. A null song, reader or lyric path leaves the
         * list unchanged.
         */
        private void initDatas(SingRecordData songData) {
            if (songData == null) return;
            mStartIndex = 0;
            mLastIndex = 3;
            LyricReader reader = LyricReader.createInstance();
            if (reader != null && songData.musicLyricPath!=null) {
                reader.formatLyric(new File(songData.musicLyricPath), false);
                mAdapter = new ItemAdapter();
                List<LyricSentence> list = reader.getSentences();
                addEmptyData(list);
                mAdapter.updateDataSet(list);
                mAdapter.update(mStartIndex, mLastIndex);

                mRecyclerView.setAdapter(mAdapter);
                // Added on every call; the listener removes itself after one run, so each load
                // places the handles once.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        }

        @Override
        protected void lazyLoad(boolean prepared) {
            super.lazyLoad(prepared);
            if(prepared){
                singRecordData = (SingRecordData) getArguments().getParcelable("SingRecordData");
                initDatas(singRecordData);
                loaded(true);
            }
        }

        /**
         * EventBus calls onEventMainThread methods on the main thread; a song-change event reloads
         * the list with the new song.
         */
        public void onEventMainThread(EventData event){

            if (event.type == ShowEvent.SONG_CHANGE_UPDATA) {
                singRecordData = (SingRecordData) event.data;
                initDatas(singRecordData);
            }
        }
        /**
         * Second limits checked against mCutTime.
         */
        private static final int MAX_RECORD_TIME = 60;
        private static final int MIN_RECORD_TIME = 5;
        /**
         * Length of the current choice in seconds, set by refreshContent.
         */
        private int mCutTime;

        /**
         * Milliseconds added before the first chosen sentence and after the last.
         */
        private static final int ADD_START_TIME = 500;
        private static final int ADD_END_TIME = 2000;

        /**
         * Serves the padded sentence list; each row is highlighted when its flag in mArrays is
         * set.
         */
        public class ItemAdapter extends RecyclerView.Adapter {

            private List<LyricSentence> mDatas;
            /**
             * Missing positions read as false, so rows not yet flagged are not highlighted.
             */
            private SparseBooleanArray mArrays = new SparseBooleanArray();

            public void updateDataSet(List<LyricSentence> datas) {
                mDatas = datas;
                notifyDataSetChanged();
            }

            /**
             * Padding rows and a missing list both give null.
             */
            public LyricSentence getItem(int position) {
                return mDatas == null ? null : mDatas.get(position);
            }
            /**
             * Flags rows start + 1 through last and clears the rest; e.g. update(0, 3) flags 1, 2
             * and 3. Callers must notify the adapter to redraw.
             */
            public void update(int start,int last){
                int count = getItemCount();
                for(int i=0;i<count;i++){
                    if(i>start && i<=last){
                        mArrays.put(i,true);
                    }else{
                        mArrays.put(i,false);
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lyric_market_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.bindPosition(position);
            }

            @Override
            public int getItemCount() {
                return mDatas == null ? 0 : mDatas.size();
            }

            public class ItemHolder extends RecyclerView.ViewHolder {

                public TextView tv_content;

                public ItemHolder(View itemView) {
                    super(itemView);
                    tv_content = itemView.findViewById(R.id.text);
                    tv_content.setTextColor(Color.WHITE);
                    tv_content.setGravity(Gravity.CENTER);
                }

                /**
                 * Padding rows show a single space, so they keep a row's height without text.
                 */
                public void bindPosition(int position) {
                    LyricSentence sentence = getItem(position);
                    if (sentence != null) {
                        tv_content.setText(sentence.fulltxt);
                        if (mArrays.get(position)) {
                            tv_content.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            tv_content.setTextColor(Color.WHITE);
                        }
                    } else {
                        tv_content.setText(" ");
                    }
                }

            }
        }


    }
