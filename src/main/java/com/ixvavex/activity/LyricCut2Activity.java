/*
 * Lets the user pick a span of song lyrics to sing by dragging two arrows, a left start arrow and
 * a right end arrow, over a vertical list of lyric sentences, then opens the singing screen for
 * that time span. The lyric file named by the passed SongInfo is parsed into sentences and padded
 * with blank rows at both ends. Touches on an arrow go through a GestureDetector that moves the
 * arrows, scrolls the list at its edges and re-highlights the chosen rows. The scroll listener
 * keeps arrows glued to their rows. refreshContent turns the span into seconds, which the record
 * button checks against the 5 to 60 second limits.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.io.File;
import java.util.List;

public class LyricCut2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Which arrow the finger is on, kept in mTouchDirection; NONE means no arrow is held and the
     * list scrolls freely.
     */
    public static final int LEFT = 0x0001 << 0;
    public static final int RIGHT = 0x0001 << 1;
    public static final int NONE = 0x0000;

    @ViewInject(id = R.id.fl_left)
    private View mLeftView;

    @ViewInject(id = R.id.fl_right)
    private View mRightView;

    @ViewInject(id = R.id.list)
    private RecyclerView list;

    private RecyclerView.Adapter mAdapter;

    /**
     * Number of blank rows added at each end of the list, so real sentences occupy positions 1..n
     * when this is 1.
     */
    private int mStartOffsetIndex = 1;
    /**
     * Position of the row just above the first selected row; the selection is the range
     * (mStartIndex, mLastIndex], so the initial 0 and 3 select sentences 1 to 3.
     */
    private int mStartIndex = 0;
    private int mLastIndex = 3;

    /**
     * Pixels the list is scrolled per gesture step when an arrow is pushed past the top or bottom
     * bound.
     */
    private int mDefinedOffset = 50;
    private GestureDetector mDetector;
    /**
     * Lead-in and tail in milliseconds added around the chosen sentences before they are passed
     * on.
     */
    private static final int ADD_START_TIME = 500;
    private static final int ADD_END_TIME = 2000;
    private static final String TAG = "Lyric";

    @ViewInject(bindClick = true, id = R.id.start_record)
    private Button start_record;

    @ViewInject(id = R.id.tv_content)
    private TextView tv_content;

    @ViewInject(id = R.id.action_title)
    private TextView tv_title;

    @ViewInject(id = R.id.title_layout)
    private View mTitleLayout;

    private int mTouchDirection;

    private int mFirstVisiItemIndex;
    private int mLastVisiItemIndex;
    private int mVisiItemCount;

    private boolean mIsDrag;

    private boolean mIsScrolling;

    private SongInfo mSongInfo;
    private File mLyricFile;

    private static final int MAX_RECORD_TIME = 60;//最大录音时长 秒
    private static final int MIN_RECORD_TIME = 5; //最小录音时长
    
    /**
     * Lowest allowed y for the left arrow, taken from the first real sentence row after the first
     * layout.
     */
    private float mStartYOffset;
    /**
     * Highest allowed arrow y, recomputed from the last visible row on every scroll.
     */
    private float mLastYOffset;
    /**
     * Height of one row in pixels, used as the minimum gap kept between the two arrows; it stays 0
     * if the first real row was not laid out.
     */
    private float mDefinedItemOffset;
    private float ratio = 1f;

    /**
     * Selected length in whole seconds, written by refreshContent and checked by onClick.
     */
    private int mCutTime;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.act_lyric_cut, null);
        ViewUtils.bindViewIds(this, view, this);
        setContentView(view);

        // initData has already finished the activity when it returns false, so nothing below may
        // touch the views or the intent data.
        if (!initData()) return;

        tv_title.setText(R.string.lyric_cut_title);

        RecyclerViewHelper.wrapToVerticalList(list);
        list.addOnScrollListener(mScrollListener);

        mLeftView.setOnTouchListener(mTouchListener);
        mRightView.setOnTouchListener(mTouchListener);

        mDetector = new GestureDetector(getContext(), mGestureListener);

        // If parsing fails the screen closes before the adapter is created, so later code can
        // assume mAdapter holds an ItemAdapter.
        LyricReader reader = LyricReader.createInstance();
        boolean ret = reader.formatLyric(mLyricFile, false);
        if (!ret) {
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return;
        }

        if (null == mAdapter) {
            mAdapter = new ItemAdapter();
        }

        List<LyricSentence> datas = reader.getSentences();
        // Padding is added before the data reaches the adapter, so every position used below
        // already counts the blank rows.
        addEmptyData(datas);

        ((ItemAdapter) mAdapter).updateDataSet(datas);

        ((ItemAdapter) mAdapter).update(mStartIndex, mLastIndex);

        // The highlight flags are filled before the adapter is attached, so the first bind already
        // shows the initial selection.
        list.setAdapter(mAdapter);

        // The arrows can only be placed once rows have real y positions, which is why this waits
        // for a layout pass.
        list.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // While an arrow is held this listener steals the list's touches, so the finger moves the
        // arrow rather than scrolling the list.
        list.addOnItemTouchListener(mItemTouchListener);

        // title layout 顶部留出状态栏高度
        mTitleLayout.setPadding(0, mStatusBarHeight, 0, 0);

    }

    /**
     * Each pass appends one null and inserts one null at the front; with an offset of 1 and
     * sentences [a, b], the list becomes [null, a, b, null]. A null list is left as it is.
     */
    private void addEmptyData(List<LyricSentence> datas) {
        if (null != datas && mStartOffsetIndex > 0) {
            for (int index = 0; index < mStartOffsetIndex; index++) {
                datas.add(null);
                datas.add(0, null);
            }
        }
    }

    /**
     * Reads the "info" extra and resolves its lyric file through DownloadMgr; a missing extra, an
     * empty path or a file that does not exist each close the screen and return false.
     */
    private boolean initData() {
        mSongInfo = getIntent().getParcelableExtra("info");
        if (null == mSongInfo) {
            finish();
            return false;
        }
        String path = DownloadMgr.getInstance().getChosenSongPathExist(mSongInfo.lyric);
        if (TextUtils.isEmpty(path)) {
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return false;
        }
        mLyricFile = new File(path);
        if (!mLyricFile.exists()) {
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_record) {
            // Limits are in seconds; mCutTime is only as fresh as the last refreshContent call.
            if(mCutTime > MAX_RECORD_TIME){
            	TipHelper.showShort(getString(R.string.over_fragment_limit, MAX_RECORD_TIME));
            	return;
            }else if(mCutTime < MIN_RECORD_TIME){
            	String mTop = String.valueOf(MIN_RECORD_TIME);
            	TipHelper.showShort(getString(R.string.over_fragment_limit_min, mTop));
            	return;
            }
            // The first selected row is one below mStartIndex, matching the highlight range used
            // by the adapter.
            int startIndex = mStartIndex + 1;
            LyricSentence startSence = ((ItemAdapter) mAdapter).getItem(startIndex);
            LyricSentence endSence = null;
            int endTime = 0;
            // Example: a first sentence starting at 10000 ms gives 9500 ms, and a last sentence
            // stopping at 20000 ms gives 22000 ms before the clamps below.
            int startTime = startSence.start - ADD_START_TIME;
            endSence = ((ItemAdapter) mAdapter).getItem(mLastIndex);
            endTime = endSence.stop + ADD_END_TIME;
            // True when a real sentence follows the last selected one; with n sentences and one
            // blank row at each end, the last real row sits at position n.
            if (mLastIndex < mAdapter.getItemCount() - 1 - mStartOffsetIndex) {
                int nextStart = ((ItemAdapter) mAdapter).getItem(mLastIndex + 1).start;
                // The 2000 ms tail may not run into the next sentence: with the next start at
                // 21000, 22000 becomes 20999.
                if (endTime >= nextStart) {
                    endTime = nextStart - 1;
                }
            } else if (endTime >= ((ItemAdapter) mAdapter).getItem(mLastIndex).start * 2) {
                endTime = endTime - ((ItemAdapter) mAdapter).getItem(mLastIndex).start;
            }

            // The 500 ms lead may not overlap the previous sentence: a previous stop of 9800 moves
            // 9500 to 9801. The null check skips the blank row in front of the first sentence.
            if (startIndex > 0 && null != ((ItemAdapter) mAdapter).getItem(startIndex - 1) && startTime <= ((ItemAdapter) mAdapter).getItem(startIndex - 1).stop) {
                startTime = ((ItemAdapter) mAdapter).getItem(startIndex - 1).stop + 1;
            }
            SongInfo songInfo = getIntent().getParcelableExtra("info");
            // The SongInfo is read again from the intent and handed on with the two times in
            // milliseconds; the screen closes right after launching.
            IntentHelper.startSingSongActivity(songInfo, 4,startTime , endTime);
            finish();
        }
    }
    
    /**
     * Returns the y that centers a view of that measured height on the given line (the height is
     * halved with integer division), so an arrow sits across the top edge of a row.
     */
    private float getCenterY(float top,View view){
    	return top - view.getMeasuredHeight() / 2;
    }

    /**
     * Shows sentences as centered text rows and colors the selected ones; selection flags live in
     * mArrays and are rebuilt only by update.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        private List<LyricSentence> mDatas;

        /**
         * Highlight flag for each position; positions never set read as false.
         */
        private SparseBooleanArray mArrays = new SparseBooleanArray();

        public void updateDataSet(List<LyricSentence> dataSet) {
            mDatas = dataSet;
            notifyDataSetChanged();
        }

        /**
         * Index access is not range-checked, so an out-of-range position throws from the list.
         */
        public LyricSentence getItem(int position) {
            return null == mDatas ? null : mDatas.get(position);
        }

		/**
		 * Marks positions strictly after startIndex up to and including lastIndex; update(0, 3)
		 * highlights 1, 2 and 3. Callers still have to notify the adapter for rows to redraw.
		 */
		public void update(int startIndex, int lastIndex) {

            int size = getItemCount();
            for (int index = 0; index < size; index++) {
                if (index > startIndex && index <= lastIndex) {
                    mArrays.put(index, true);
                } else {
                    mArrays.put(index, false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lyric_market_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bindPosition(position);
        }

        @Override
        public int getItemCount() {
            return null == mDatas ? 0 : mDatas.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            public TextView tv_content;

            public ItemHolder(View itemView) {
                super(itemView);
                tv_content = (TextView) itemView.findViewById(R.id.text);
                tv_content.setTextColor(Color.WHITE);
                tv_content.setGravity(Gravity.CENTER);
            }

            public void bindPosition(int position) {
                LyricSentence item = ItemAdapter.this.getItem(position);
                // Padding rows hold null and show a single space so they keep a normal row height.
                if (null != item) {
                    tv_content.setText(item.fulltxt);
                    if (ItemAdapter.this.mArrays.get(position)) {
                        tv_content.setTextColor(LyricCut2Activity.this.getContext().getResources().getColor(R.color.defined_a91932));
                    } else {
                        tv_content.setTextColor(Color.WHITE);
                    }
                } else {
                    tv_content.setText(" ");
                }
            }

        }
    }

    /**
     * Finds the adapter position of the row under the point; callers treat a negative value as no
     * row there.
     */
    private int getPositionWithTouch(float left, float top) {
        View itemView = list.findChildViewUnder(left, top);
        return list.getChildAdapterPosition(itemView);
    }
    
	/**
	 * Drives all arrow movement from touches on an arrow; the listener works only on the vertical
	 * distance measured from the down event and ignores mostly horizontal motion.
	 */
	GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		
		
		    @Override
		    public boolean onDown(MotionEvent e) {
		        // Returning true on down is what makes the detector keep reporting the following
		        // scroll events.
		        return true;
		    }
		
		    @Override
		    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		        // Total travel since the finger went down, truncated to whole pixels.
		        int yDistance = (int) (e2.getY() - e1.getY());
		        float yOffset = yDistance;
		        float lastTop = mLeftView.getY();
		        float lastLeft = mLeftView.getX();
		
		        float rastTop = mRightView.getY();
		        float rastLeft = mRightView.getX();
		
		        if (Math.abs(distanceY) > Math.abs(distanceX)) {
		            if (mTouchDirection == LEFT) {
		                if (yDistance > 0) {
		                    logMsg("Touch Left 下滑 : " + yDistance);
		                    float lastStartTop = lastTop + yOffset;
		                    // The left arrow would come within one row of the lowest allowed y, so
		                    // the list scrolls instead if it can, otherwise both arrows move or
		                    // are clamped at the bottom.
		                    if (lastStartTop + mDefinedItemOffset > mLastYOffset) {
		                        if (list.canScrollVertically(1)) {
		                            scrollBy(mDefinedOffset);
		                            // Hit-testing at an arrow's top-left corner, which lies half
		                            // an arrow above its row boundary, yields the row above that
		                            // boundary, i.e. the last selected row for the right arrow.
		                            int index = getPositionWithTouch(rastLeft, rastTop);
		                            if (index > 0) {
		                                mLastIndex = index;
		                            }
		                            logMsg("Touch Left 下滑 : A " + index + "  " +mLastYOffset);
		                        } else if (mRightView.getY() + yOffset < mLastYOffset) {
		                            offsetToAndBottomWithAllArrow(yDistance);
		                            logMsg("Touch Left 下滑 : F1");
		                        } else {
		                            mRightView.setY(mLastYOffset);
		                            mLeftView.setY(mLastYOffset - mDefinedItemOffset);
		                            logMsg("Touch Left 下滑 : F2 " + "   " + mLastYOffset + "   Left " +(mLastYOffset - mDefinedItemOffset));
		                        }
		                    } else {
		                        // Moving the left arrow would bring it within one row of the right
		                        // arrow, so both are pushed down together to keep the gap.
		                        if (lastStartTop + mDefinedItemOffset > rastTop) {
		                            offsetToAndBottomWithAllArrow(yDistance);
		                            int index = getPositionWithTouch(rastLeft, rastTop);
		                            if (index > 0) {
		                                mLastIndex = index;
		                            }
		                            logMsg("Touch Left 下滑 : B");
		                        } else if (mLeftView.getY() + yOffset > mRightView.getY() - mDefinedItemOffset) {
		                            logMsg("Touch Left 下滑 : E");
		                        } else {
		                            mLeftView.offsetTopAndBottom(yDistance);
		                            logMsg("Touch Left 下滑 : C");
		                        }
		                    }
		
		                } else {
		                    logMsg("Touch Left 上滑 : " + yDistance);
		                    // Above the top bound the list is scrolled back if possible, otherwise
		                    // the left arrow is pinned to mStartYOffset.
		                    if (lastTop + yOffset < mStartYOffset) {
		                        if (list.canScrollVertically(-1)) {
		                            scrollBy(-mDefinedOffset);
		                            logMsg("Touch Left 上滑 : A ");
		                        } else {
		                            mLeftView.setY(mStartYOffset);
		                            logMsg("Touch Left 上滑 : B ");
		                        }
		                    } else {
		                        mLeftView.offsetTopAndBottom(yDistance);
		                        int index = getPositionWithTouch(rastLeft, rastTop);
		                        if (index > 0) {
		                            mLastIndex = index;
		                        }
		                        logMsg("Touch Left 上滑 : C ");
		                    }
		                }
		
		                // Uses the left arrow position captured before this move; the row above
		                // its boundary becomes mStartIndex.
		                int index = getPositionWithTouch(lastLeft, lastTop);
		                if (index >= 0) {
		                    ((ItemAdapter) mAdapter).update(index, mLastIndex);
		                    mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
		                    mStartIndex = index;
		                }else if(!list.canScrollVertically(-1)){
		                	((ItemAdapter) mAdapter).update(index, mLastIndex);
		                    mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
		                    mStartIndex = index;
		                }
		                logMsg("Touch Left StartIndex : " + mStartIndex + "   LastIndex " + mLastIndex+"  LastVisiIndex : "+mLastVisiItemIndex+"  LastOffset : "+mLastYOffset);
		            } else if (mTouchDirection == RIGHT) {
		                // 在移动之前取右侧箭头下的条目
		                View childView = list.findChildViewUnder(rastLeft, rastTop);
		                if (yDistance > 0) {
		                    logMsg("Touch Right 下滑 : " + yDistance);
		                    float tempLastTop = rastTop + yOffset;
		                    // The right arrow may not go below mLastYOffset; at the list end it is
		                    // pinned there.
		                    if (tempLastTop > mLastYOffset) {
		                        if (list.canScrollVertically(1)) {
		                            scrollBy(mDefinedOffset);
		                        }else{
		                        	mRightView.setY(mLastYOffset);
		                        }
		                    } else {
		                        mRightView.offsetTopAndBottom(yDistance);
		                    }
		                } else {
		                    float tempLastTop = rastTop + yOffset;
		                    // Going up, the right arrow keeps one row below the top bound: the
		                    // list scrolls if it can, otherwise the left arrow is pinned at the
		                    // top with the right arrow one row under it, or both arrows move
		                    // together.
		                    if (tempLastTop - mDefinedItemOffset < mStartYOffset) {
		                        if (list.canScrollVertically(-1)) {
		                            scrollBy(-mDefinedOffset);
		                            int index = getPositionWithTouch(lastLeft, lastTop);
		                            if (index >= 0) {
		                                mStartIndex = index;
		                            }
		                        } else if(lastTop + yOffset < mStartYOffset){
		                            mLeftView.setY(mStartYOffset);
		                            mRightView.setY(mStartYOffset + mDefinedItemOffset);
		                        }else{
		                        	offsetToAndBottomWithAllArrow(yDistance);
		                            int index = getPositionWithTouch(lastLeft, lastTop);
		                            if (index >= 0) {
		                                mStartIndex = index;
		                            }
		                        }
		                    } else if(tempLastTop - mDefinedItemOffset < lastTop){
		                    	offsetToAndBottomWithAllArrow(yDistance);
		                        int index = getPositionWithTouch(lastLeft, lastTop);
		                        if (index >= 0) {
		                            mStartIndex = index;
		                        }
		                    }else{
		                    	mRightView.offsetTopAndBottom(yDistance);
		                    }
		                }
		
		                // mLastIndex comes from the row that was under the right arrow before this
		                // move, not after it.
		                int index = list.getChildAdapterPosition(childView);
		                if (index >= 0) {
		                    ((ItemAdapter) mAdapter).update(mStartIndex, index);
		                    mAdapter.notifyItemRangeChanged(mFirstVisiItemIndex, mVisiItemCount);
		                    mLastIndex = index;
		                }
		            }
		            // Runs after every vertical move so the length label and mCutTime follow the
		            // arrows.
		            refreshContent();
		        }
		        return true;
		    }
    };
    
    /**
     * Keeps the arrows moving with their rows while the list scrolls and tracks the visible range
     * and lower bound used by the gesture code.
     */
    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		
		    @Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		        Log.d("Chat", "ScrollListener  onScrollStateChanged  : " + newState);
		        // mIsDrag is cleared only at IDLE, so after a drag the arrows keep following
		        // through the fling that settles it.
		        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
		            mIsDrag = true;
		        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
		            mIsDrag = false;
		        }
		
		
		        // mIsScrolling records a fling started with no arrow held; mTouchListener ignores
		        // arrow touches until it ends.
		        if (mTouchDirection == NONE) {
		            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
		                mIsScrolling = false;
		            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
		                mIsScrolling = true;
		            }
		        }
		    }
		
		    @Override
		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		        if (mTouchDirection == NONE) {
		            if (mIsDrag) {
		                // Moving the arrows by -dy cancels the content shift, so each arrow stays
		                // on the same row boundary.
		                mLeftView.offsetTopAndBottom(-dy);
		                mRightView.offsetTopAndBottom(-dy);
		            }
		        } else if (mTouchDirection == LEFT) {
		            if (dy > 0) {
		                // While the left arrow scrolls the list down, the right arrow follows its
		                // row unless that would leave less than one row between them.
		                if (!(mLeftView.getY() + dy + mDefinedItemOffset > mRightView.getY())) {
		                    mRightView.offsetTopAndBottom(-dy);
		                }
		            } else {
		                mRightView.offsetTopAndBottom(-dy);
		            }
		        } else {
		            if (dy > 0) {
		                mLeftView.offsetTopAndBottom(-dy);
		            } else {
		                // While the right arrow scrolls the list up, the left arrow follows its
		                // row unless the gap would shrink below one row.
		                if (!(mRightView.getY() + dy - mDefinedItemOffset < mLeftView.getY())) {
		                    mLeftView.offsetTopAndBottom(-dy);
		                }
		            }
		        }
		
		        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		        // The number of visible rows: first 2 and last 8 give 7. This is the
		        // count passed to notifyItemRangeChanged.
		        mVisiItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
		        mFirstVisiItemIndex = layoutManager.findFirstVisibleItemPosition();
		        mLastVisiItemIndex = layoutManager.findLastVisibleItemPosition();
		        View lastView = layoutManager.findViewByPosition(mLastVisiItemIndex);
		        if(lastView != null){
		        	// The bottom bound is the top edge of the last visible row, with the right
		        	// arrow centered on it.
		        	mLastYOffset = getCenterY(lastView.getY(), mRightView);
		        }
		    }
    };
    
    RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.OnItemTouchListener() {
		
		    @Override
		    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		        // Intercepting while an arrow is held, with an empty onTouchEvent, swallows the
		        // list's own touches for that gesture.
		        return mTouchDirection != NONE;
		    }
		
		    @Override
		    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		
		    }
		
		    @Override
		    public void onRequestDisallowInterceptTouchEvent(boolean b) {
		
		    }
    };
    
    /**
     * Sets which arrow is held on each event, snaps the arrows to row boundaries when the finger
     * lifts, and passes every other event to the GestureDetector.
     */
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // During a fling arrow touches are declined entirely, so no arrow can be grabbed while
            // rows are still moving.
            if (mIsScrolling) {
                return false;
            }
            if (v.getId() == R.id.fl_left) {
                mTouchDirection = LEFT;
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    // On release the left arrow snaps to the top of the first selected row and the
                    // right arrow to the row after the last one, at least one row lower.
                    int index = mStartIndex + 1;
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
                    if (null != holder && null != holder.itemView) {
                        float top = getCenterY(holder.itemView.getY(),mLeftView);
                        mLeftView.setY(top);
                    }
                    int lastGary = mLastIndex + 1;
                    // Example: mStartIndex 2 and mLastIndex 2 give index 3 and lastGary 4, so the
                    // arrows snap to rows 3 and 4 and row 3 stays highlighted.
                    if (lastGary <= index) {
                        lastGary = index + 1;
                    }
                    RecyclerView.ViewHolder newHolder = list.findViewHolderForAdapterPosition(lastGary);
                    if (null != newHolder && null != newHolder.itemView) {
                        float top = getCenterY(newHolder.itemView.getY(),mRightView);
                        mRightView.setY(top);
                    }

                    ((ItemAdapter) mAdapter).update(index - 1, lastGary - 1);
                    // Every row is rebound, since rows outside the last visible range may have
                    // changed highlight.
                    mAdapter.notifyItemRangeChanged(0, ((ItemAdapter) mAdapter).getItemCount());

                    // Only the arrows and highlights are snapped; mStartIndex and mLastIndex keep
                    // the values set during the drag.
                    mTouchDirection = NONE;
                    return true;
                }
            } else {
                mTouchDirection = RIGHT;
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    int lastGary = mLastIndex + 1;

                    RecyclerView.ViewHolder newHolder = list.findViewHolderForAdapterPosition(lastGary);
                    if (null != newHolder && null != newHolder.itemView) {
                        float top = getCenterY(newHolder.itemView.getY(),mRightView);
                        mRightView.setY(top);
                    }

                    int index = mStartIndex + 1;
                    // For the right arrow the end row wins: the start is pulled up so it stays at
                    // least one row above lastGary.
                    if (index >= lastGary) {
                        index = lastGary - 1;
                    }
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
                    if (null != holder && null != holder.itemView) {
                        float top = getCenterY(holder.itemView.getY(),mLeftView);
                        mLeftView.setY(top);
                    }

                    ((ItemAdapter) mAdapter).update(index - 1, lastGary - 1);
                    mAdapter.notifyItemRangeChanged(0, ((ItemAdapter) mAdapter).getItemCount());

                    mTouchDirection = NONE;
                    Log.e("Chat", "--!-- Right StartX : " + mStartIndex + "   " + mLastIndex + "   " + index + "  " + lastGary + "");
                    return true;
                }
            }


            // Down and move events reach here, so the detector sees the down that starts a drag
            // and every later step.
            return mDetector.onTouchEvent(event);
        }
    };

    /**
     * Places both arrows after the first layout and records the top bound and row height; it
     * removes itself first so later layouts do not reset the arrows.
     */
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int start = mStartOffsetIndex;
            // Position mStartOffsetIndex is the first real sentence, whose top edge becomes the
            // top bound.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(start);
            if (null != holder) {
                View startView = holder.itemView;
                mStartYOffset = getCenterY(startView.getY(), mLeftView);
                mLeftView.setY(mStartYOffset);
                mDefinedItemOffset = startView.getMeasuredHeight();
            }

            int lastGray = mLastIndex + 1;
            // Looks the end row up by layout position, unlike the adapter-position lookups used
            // elsewhere.
            RecyclerView.ViewHolder newHolder = list.findViewHolderForLayoutPosition(lastGray);
            if (null != newHolder && null != newHolder.itemView) {
            	mRightView.setY(getCenterY(newHolder.itemView.getY(),mRightView));
            }
            refreshContent();
        }
    };
    
    /**
     * Computes the selected length from the first selected sentence's start to the last selected
     * sentence's stop, rounded up to whole seconds, shows it against the 60 second limit and
     * stores it in mCutTime.
     */
    private void refreshContent() {
        int startIndex = mStartIndex + mStartOffsetIndex;
        startIndex = Math.max(0, startIndex);
        int time = 0;
        if (mLastIndex >= startIndex) {
            LyricSentence getStartSence = ((ItemAdapter) mAdapter).getItem(startIndex);
            // With n sentences and one blank row at each end the count is n + 2, so this is n, the
            // last real sentence; a larger mLastIndex is clamped to it.
            int lastTmp = ((ItemAdapter) mAdapter).getItemCount() - mStartOffsetIndex * 2;
            lastTmp = mLastIndex < lastTmp ? mLastIndex : lastTmp;
            LyricSentence getEndSence = ((ItemAdapter) mAdapter).getItem(lastTmp);

            if (null != getStartSence && null != getEndSence) {
                int startTime = getStartSence.start;
                int endTime = getEndSence.stop;
                // Applied only to the last real sentence: when its stop is more than twice its
                // start, the start is subtracted from the stop.
                if (endTime - getEndSence.start * 2 > 0 && lastTmp >= ((ItemAdapter) mAdapter).getItemCount() - mStartOffsetIndex - 1) {
                    endTime = endTime - getEndSence.start ;
                }
                // Example: a start of 12000 ms and an end of 41500 ms give 29.5, rounded up to 30
                // seconds; a negative span counts as 0.
                time = (int)Math.ceil(Math.max(0, endTime - startTime) / 1000.0);
            }
        }
		tv_content.setText(getString(R.string.lyric_cut_choice, String.valueOf(MAX_RECORD_TIME), String.valueOf(time)));
		
		mCutTime = time;
		// Over the limit the label is white, otherwise a lighter color; onClick still blocks
		// lengths outside the limits.
		if(time > MAX_RECORD_TIME){
			tv_content.setTextColor(Color.WHITE);
		}else{
			tv_content.setTextColor(getResources().getColor(R.color.defined_light_white3));
		}
    }
    
    /**
     * Scrolls the list by pixels; the scroll listener then moves the arrows to match.
     */
    private void scrollBy(int offset) {
        list.scrollBy(0, offset);
    }

    /**
     * Moves both arrows by the same amount, scaled by ratio, which stays at 1 here so the offset
     * passes through unchanged.
     */
    private void offsetToAndBottomWithAllArrow(int offset){
        int finalOffset = (int) (offset * ratio);
        mLeftView.offsetTopAndBottom(finalOffset);
        mRightView.offsetTopAndBottom(finalOffset);
    }

    private void logMsg(String msg){
        Log.w("Lyric", msg);
    }

    @Override
    protected int getNotificationBarColor() {
        return 0;
    }
    
    /**
     * Builds the launch intent with the song under "info", the key initData and onClick read back.
     */
    public static Intent getIntent(Context context,SongInfo songInfo) {
        Intent it = new Intent(context, LyricCut2Activity.class);
        it.putExtra("info", songInfo);
        return it;
    }
}
