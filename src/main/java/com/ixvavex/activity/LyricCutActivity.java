/*
 * Lets the user pick a stretch of a song's lyrics, from 5 to 40 seconds long, before singing it.
 * The lyric file for the song passed in the intent is parsed into sentences, padded with empty
 * rows at both ends and shown in a vertical list. Two draggable handles mark the edges of the
 * chosen rows. Touches on a handle go through a gesture detector that moves it, updates the
 * highlighted adapter range and recomputes the duration label. When neither handle is held, the
 * scroll callbacks move both handles along with the list, and the start button checks the duration
 * before opening the singing screen.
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
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * قص الكلمات (اختيار مدة مناسبة)
 */
public class LyricCutActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.title_layout)
    private View mTitleLayout;

    @ViewInject(id = R.id.action_title)
    private TextView tv_title;

    private ItemAdapter mAdapter;

    @ViewInject(id = R.id.list)
    private RecyclerView list;

    /**
     * Drag state kept in mTouchDirection: NONE lets the list scroll and carries the handles along
     * with it, while LEFT or RIGHT routes gestures to that handle.
     */
    public static final int NONE = 0, LEFT = 1, RIGHT = 2;

    /**
     * mStarY is the highest Y the left handle may take, set once after the first layout.
     * mLastLeftY is the lowest Y, refreshed on every scroll from the last visible row.
     */
    private float mLastLeftY, mStarY;

    /**
     * The selection covers adapter rows mStartIndex+1 through mLastIndex, so the defaults select
     * rows 1 to 3, the first three sentences after the leading empty row. mPOffset is the row the
     * left handle first sits on.
     */
    private int mPOffset = 1, mStartIndex = 0, mLastIndex = 3;

    @ViewInject(id = R.id.fl_left)
    private View mLeftView;

    @ViewInject(id = R.id.fl_right)
    private View mRightView;

    private GestureDetector mDetector;

    /**
     * mFirstVisiItemPos and mVisiItem give the row range passed to notifyItemRangeChanged; 12 is
     * only used until the first scroll callback overwrites it.
     */
    private int mFirstVisiItemPos, mVisiItem = 12;

    /**
     * Lowest Y allowed for the right handle, derived from the last visible row just like
     * mLastLeftY.
     */
    private float mLastItemY;

    private int mTouchDirection;

    /**
     * Duration of the current selection in whole seconds, rounded up; written by refreshContent
     * and checked by onClick.
     */
    private int mCutTime;

    /**
     * Both limits are in seconds and are compared with mCutTime.
     */
    private static final int MAX_RECORD_TIME = 40;
    private static final int MIN_RECORD_TIME = 5;
    /**
     * Number of null rows added before and after the sentences; every sentence's adapter index is
     * shifted by this amount.
     */
    private int mEmptyDataSize = 1;

    private SongInfo mSongInfo;
    private File mLyricFile;
    /**
     * Height of one row, used as the smallest gap between the two handles.
     */
    private float mDefinedItemOffset;



    @ViewInject(id = R.id.tv_content)
    private TextView tv_content;

    @ViewInject(bindClick = true, id = R.id.start_record)
    private Button start_record;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The inflated view is passed to the view binder before it becomes the content view, so
        // every injected field is set before it is used below.
        View child = getLayoutInflater().inflate(R.layout.act_lyric_cut, null);
        ViewUtils.bindViewIds(this, child, this);
        setContentView(child);
        // initData has already called finish() when it returns false, so nothing else may run.
        if (!initData()) {
            return;
        }
        tv_title.setText(R.string.lyric_cut_title);
        RecyclerViewHelper.wrapToVerticalList(list);
        list.addOnScrollListener(mScrollListener);
        list.addOnItemTouchListener(mItemTouchListener);

        mLeftView.setOnTouchListener(mTouchListener);
        mRightView.setOnTouchListener(mTouchListener);

        mDetector = new GestureDetector(getContext(), mGestureListener);

        LyricReader reader = LyricReader.createInstance();

        // A file that cannot be parsed is handled like a missing one: a tip is shown and the
        // screen closes.
        if (!reader.formatLyric(mLyricFile, false)){
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return;
        }

        if(mAdapter==null){
            mAdapter = new ItemAdapter();
        }

        List<LyricSentence> lyricSentences = reader.getSentences();

        // The reader's sentence list is changed in place, so it has to accept additions.
        addEmptyData(lyricSentences);

        for (int i=0;i<lyricSentences.size();i++){
            LyricSentence sentence=lyricSentences.get(i);
            if(sentence!=null){
                LogUtils.e("Chat","Lyric : "+i+"  "+sentence.fulltxt+"  "+sentence.start+"  "+sentence.stop+"\n");
            }
        }


        mAdapter.updateDataSet(lyricSentences);
        // Highlights the default range before the first bind; update only sets flags and doesn't
        // notify, which setAdapter covers here.
        mAdapter.update(mStartIndex, mLastIndex);
        list.setAdapter(mAdapter);
        // Row positions are not known until the list has been laid out, so placing the handles is
        // deferred to the global layout callback.
        list.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mTitleLayout.setPadding(0, mStatusBarHeight, 0, 0);
    }

    /**
     * إضافة عناصر فارغة في بداية القائمة ونهايتها.
     */
    private void addEmptyData(List<LyricSentence> data){
        if(data!=null&&mEmptyDataSize>0){
            for (int i=0;i<mEmptyDataSize;i++){
                data.add(null);
                data.add(0,null);
            }
        }
    }


    /**
     * إحضار ملف الكلمات.
     */
    private boolean initData(){
        // The lyric path is resolved from the song's lyric field. Any failure shows a tip where
        // needed, calls finish() and returns false so the caller stops.
        mSongInfo = getIntent().getParcelableExtra("info");
        if(mSongInfo==null){
            finish();
            return false;
        }
        String lyricPath =   DownloadMgr.getInstance().getChosenSongPathExist(mSongInfo.lyric);
        if(TextUtils.isEmpty(lyricPath)){
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return false;
        }

        mLyricFile=new File(lyricPath);
        if(!mLyricFile.exists()){
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return false;
        }
        return true;
    }

    GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true on down makes the detector keep sending onScroll for the rest of the
            // drag.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // pix is the total vertical travel since the down event, not the step since the last
            // callback in distanceY.
            int pix = (int) (e2.getY() - e1.getY());
            float leftY = mLeftView.getY();
            float lX = mLeftView.getX();
            float rightY = mRightView.getY();
            float rX = mRightView.getX();
            // Only mostly vertical gestures move a handle; horizontal drags are ignored.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                if (mTouchDirection == LEFT) {
                    float targetY = pix + leftY;
                    // The left handle is clamped to no higher than the first row (mStarY) and to
                    // at least one row height above the right handle. Once mLastLeftY has been
                    // recorded, it also stays no lower than the last visible row.
                    if (targetY <= mStarY) {
                        mLeftView.setY(mStarY);
                    } else if (targetY >= rightY - mDefinedItemOffset) {
                        mLeftView.setY(rightY - mDefinedItemOffset);
                    } else if (targetY > mLastLeftY && mLastLeftY >= 0) {
                        mLeftView.setY(mLastLeftY);
                    } else {
                        mLeftView.offsetTopAndBottom(pix);
                    }
                    // The row is looked up at the handle's Y from before this move. A negative
                    // result means no row lies under it; it is only accepted when the list is
                    // already scrolled to the top.
                    int p = getPositionWithTouch(lX, leftY);
                    if (p >= 0) {
                        mAdapter.update(p, mLastIndex);
                        mAdapter.notifyItemRangeChanged(mFirstVisiItemPos, mVisiItem);
                        mStartIndex = p;
                    } else {
                        if(!list.canScrollVertically(-1)){
                            mAdapter.update(p, mLastIndex);
                            mAdapter.notifyItemRangeChanged(mFirstVisiItemPos, mVisiItem);
                            mStartIndex = p;
                        }
                    }
                } else if (mTouchDirection == RIGHT) {
                    // The right handle is kept no lower than the last visible row and at least one
                    // row height below the left handle. The new end row is the one under the
                    // handle's previous Y.
                    float targetY = pix + rightY;
                    View childAt = list.findChildViewUnder(rX, rightY);

                    if (targetY > mLastItemY && mLastItemY >= 0) {
                        mRightView.setY(mLastItemY);
                    } else if (targetY <= leftY + mDefinedItemOffset) {
                        mRightView.setY(leftY + mDefinedItemOffset);
                    } else {
                        mRightView.offsetTopAndBottom(pix);
                    }
                    int childAdapterPosition = list.getChildAdapterPosition(childAt);
                    if (childAdapterPosition >= 0) {
                        mAdapter.update(mStartIndex, childAdapterPosition);
                        mAdapter.notifyItemRangeChanged(mFirstVisiItemPos, mVisiItem);
                        mLastIndex = childAdapterPosition;
                    }

                }
                refreshContent();
            }
            return true;
        }
    };

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is the idle state; any other state blocks handle touches in mTouchListener.
            if (newState == 0) {
                mIsScrolling = false;
            } else {
                mIsScrolling = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While no handle is held, both handles move by -dy so they stay over the same rows as
            // the content scrolls.
            if (mTouchDirection == NONE) {
                mLeftView.offsetTopAndBottom(-dy);
                mRightView.offsetTopAndBottom(-dy);
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Each change is applied to the range from mFirstVisiItemPos spanning mVisiItem rows,
            // which is the number of visible rows.
            mVisiItem = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition() + 1;
            mFirstVisiItemPos = manager.findFirstVisibleItemPosition();
            mLastVisiItemPos = manager.findLastVisibleItemPosition();
            // The last visible row's top edge sets the lowest position either handle may be
            // dragged to.
            View child = manager.findViewByPosition(manager.findLastVisibleItemPosition());
            if (child != null) {
                mLastLeftY = getCenterY(child.getY(), mLeftView);
                mLastItemY = getCenterY(child.getY(), mRightView);
            }
        }
    };

    RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // While a handle is held, the list intercepts and drops the touch stream so it does
            // not scroll under the drag.
            return mTouchDirection != NONE;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    private boolean mIsScrolling;

    private int mLastVisiItemPos;


    View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handle touches are refused while the list is moving, so the list keeps scrolling
            // under the finger.
            if (mIsScrolling) {
                return false;
            }
            int action = event.getAction();
            if (v == mLeftView) {
                mTouchDirection = LEFT;
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    // On release the left handle snaps to the top edge of row mStartIndex+1, the
                    // first selected row. If that row is not attached, the handle stays where it
                    // was dropped.
                    int i = mStartIndex + 1;
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        v.setY(getCenterY(holder.itemView.getY(), v));
                    }
                    // Back to NONE, so list scrolls once again carry the handles.
                    mTouchDirection = NONE;
                    return true;
                }
            } else {
                mTouchDirection = RIGHT;
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    if (mLastIndex >= 0) {
                        // The right handle snaps to the top edge of the row after mLastIndex,
                        // which is the bottom edge of the last selected row.
                        int i = mLastIndex + 1;
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            v.setY(getCenterY(holder.itemView.getY(), v));
                        }
                    }
                    mTouchDirection = NONE;
                    return true;
                }
            }
            // Every other action goes to the detector, whose onScroll does the actual moving.
            return mDetector.onTouchEvent(event);
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed at once so the handles are placed only once, after the first layout.
            list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(mPOffset);
            if (holder != null) {
                View itemView = holder.itemView;
                mStarY = getCenterY(itemView.getY(), mLeftView);
                mLeftView.setY(mStarY);
                // The row height taken here is the minimum gap kept between the handles while
                // dragging.
                mDefinedItemOffset = itemView.getMeasuredHeight();
            }
            // With the default mLastIndex of 3, the right handle is put at the top of row 4, just
            // below the third sentence.
            holder = list.findViewHolderForLayoutPosition(mLastIndex + 1);
            if (holder != null) {
                mRightView.setY(getCenterY(holder.itemView.getY(), mRightView));
            }
            refreshContent();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_record) {
            // Selections over 40 or under 5 seconds are refused with a tip, and the screen stays
            // open.
            if(mCutTime>MAX_RECORD_TIME){
                TipHelper.showShort(getString(R.string.over_fragment_limit,Integer.valueOf(MAX_RECORD_TIME)));
                return;
            }
            if(mCutTime<MIN_RECORD_TIME){
                TipHelper.showShort(getString(R.string.over_fragment_limit_min,String.valueOf(MIN_RECORD_TIME)));
                return ;
            }
            SongInfo songInfo =getIntent().getParcelableExtra("info");

            // Passes the start time of the first selected row (mStartIndex+1) and the stop time of
            // the last one (mLastIndex).
            IntentHelper.startSingSongActivity(songInfo, 4, mAdapter.getItem(mStartIndex + 1).start, mAdapter.getItem(mLastIndex).stop);
            finish();
            return;
        }

    }

    /**
     * Returns the Y that puts the view's vertical centre on itemY. A row top at 300 with a
     * 40-pixel handle gives 280.
     */
    private float getCenterY(float itemY, View view) {
        return (itemY - view.getMeasuredHeight() / 2);
    }

    /**
     * Builds the launch intent; initData and onClick read the song back under the same "info" key.
     */
    public static Intent getIntent(Context context, SongInfo songInfo) {
        Intent starter = new Intent(context, LyricCutActivity.class);
        starter.putExtra("info", songInfo);
        return starter;
    }

    public class ItemAdapter extends RecyclerView.Adapter {

        /**
         * Highlight flag per adapter position, filled by update and read when rows are bound.
         */
        private SparseBooleanArray mArrays = new SparseBooleanArray();

        private List<LyricSentence> mDatas;

        public void updateDataSet(List<LyricSentence> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        public LyricSentence getItem(int i) {
            return mDatas == null ? null : mDatas.get(i);
        }

        /**
         * Flags rows with startIndex < i <= endIndex; update(0, 3) marks rows 1, 2 and 3. Callers
         * must notify the adapter themselves for the colours to change.
         */
        public void update(int startIndex, int endIndex) {
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (i > startIndex && i <= endIndex) {
                    mArrays.put(i, true);
                } else {
                    mArrays.put(i, false);
                }
            }
            Log.e("Chat", "StartIndex : " + startIndex + "  EndIndex : " + endIndex);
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
            return mDatas == null ? 0 : mDatas.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            public TextView tv_content;

            public ItemHolder(View itemView) {
                super(itemView);
                tv_content=itemView.findViewById(R.id.text);
                tv_content.setTextColor(Color.WHITE);
                tv_content.setGravity(Gravity.CENTER);
            }

            public void bindPosition(int position) {
                LyricSentence sentence = getItem(position);
                if(sentence!=null){
                    tv_content.setText(sentence.fulltxt);
                    if(mArrays.get(position)){
                        tv_content.setTextColor(getContext().getResources().getColor(R.color.defined_a91932));
                    }else{
                        tv_content.setTextColor(Color.WHITE);
                    }
                }else{
                    // Padding rows show a single space and keep whatever text colour the recycled
                    // view had.
                    tv_content.setText(" ");
                }
            }
        }
    }


    /** موضع العنصر الموجود تحت النقطة المعطاة */
    private int getPositionWithTouch(float x, float y) {
        // Returns the adapter position of the child under the point, or a negative value when no
        // row is there.
        View childAt = list.findChildViewUnder(x, y);
        return list.getChildAdapterPosition(childAt);
    }

    private void refreshContent() {
        // The first selected row is mStartIndex plus the padding count, clamped to 0 when the
        // start index has gone negative.
        int startIndex = Math.max(0,mStartIndex+mEmptyDataSize);
        int cutTime = 0;
        if(mLastIndex>=startIndex){
            LyricSentence startSentence=mAdapter.getItem(startIndex);
            LyricSentence stopSentence=mAdapter.getItem(mLastIndex);
            // Either end can be a padding row; the duration then stays 0, which the start button
            // rejects as too short.
            if(stopSentence!=null&&startSentence!=null){
                int star=startSentence.start;
                int stop= stopSentence.stop;
                // تحويل إلى ثوانٍ مع التقريب للأعلى
                long ml =Math.max(0,stop-star);
                double s =ml/1000.0;
                cutTime= (int) Math.ceil(s);
                LogUtils.e("Chat","Time ------------> "+ml+"  Second "+s+"  start "+star+"  Stop : "+stop+"  "+startSentence.fulltxt+"   "+stopSentence.fulltxt+"  StartIndex :  "+startIndex+"  LastIndex : "+mLastIndex+"    Second "+cutTime+"  "+Math.ceil(s));
            }


        }

        tv_content.setText(getString(R.string.lyric_cut_choice,String.valueOf(MAX_RECORD_TIME),String.valueOf(cutTime)));
        mCutTime=cutTime;
        // The label turns white once the selection is longer than the maximum; otherwise it uses
        // the lighter colour.
        if(cutTime>MAX_RECORD_TIME){
            tv_content.setTextColor(Color.WHITE);
        }else{
            tv_content.setTextColor(getResources().getColor(R.color.defined_light_white3));
        }
    }
}
