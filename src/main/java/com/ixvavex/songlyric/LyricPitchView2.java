/*
 * Draws a scrolling karaoke pitch guide and scores the singer against it. init loads reference
 * note blocks (WaveWord) from a pitch file, puts a placeholder word at index 0 and maps each word
 * to the LyricScoreItem of the lyric sentence it falls in. onMeasure sizes the rows and computes
 * each block's rectangle through calculateRect. updateMusicTime stores the playback time and
 * invalidates; onDraw then advances the current word index, which adds finished sentence scores to
 * the running total, and draws the blocks shifted left by that time. Pitch samples arriving
 * through onChanged are turned into levels and posted to the UI thread, where each level change
 * closes the open recorded segment, scores it against the current note and opens a new one.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.DpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The listener's second argument is divided by 100 before being treated as a frequency in Hz; the
 * first argument is ignored.
 */
public class LyricPitchView2 extends View implements OnChangedListener<Integer, Integer>{

	public final static String TAG = "LyricPitchView2";

	public final static int INVALID_LEVEL = -1;

	public final static int INVALID_POSTION = -1;
	
	public int LEVEL_MIN = 0; //最低级

	/**
	 * LEVEL_MIN..LEVEL_MAX matches the 0..11 range that hz2level produces through i % 12.
	 */
	public int LEVEL_MAX = 11; //最高级

	public static int BLOCK_MIN_HEIGHT = 5; 
	
	public final static int POSTION_MIN = 1; //最低级
	
	/**
	 * Ascending frequency table in Hz, one entry per semitone step as hz2level's comment
	 * describes; hz2level's midpoint bands need it to stay sorted.
	 */
	public static  float[] mPitchLevelArray = { 16.35f, 17.32f, 18.35f, 19.45f, 20.6f, 
		21.83f, 23.12f, 24.5f, 25.96f, 27.5f, 29.14f, 30.87f, 
		32.7f, 34.65f, 36.71f, 38.89f, 41.2f, 43.65f, 46.25f, 
		49f, 51.91f, 55f, 58.27f, 61.74f, 65.38f, 69.2413f,
		73.3612f, 77.7262f, 82.3509f, 87.2508f, 92.4422f, 97.9425f,
		103.77f, 109.944f, 116.486f, 123.417f, 130.76f, 138.541f, 146.784f,
		155.517f, 164.771f, 174.575f, 184.962f, 195.967f, 207.627f, 219.981f,
		233.07f, 246.937f, 261.63f, 277.81f, 293.66f, 311.13f, 329.63f, 349.23f,
		369.99f, 392f, 415.3f, 440f, 466.16f, 493.88f, 523.31f, 554.447f,
		587.437f,	622.389f,	659.421f,	698.657f,	740.227f,	784.27f,	830.934f,
		880.375f,	932.757f,	988.256f,	1047.1f,	1109.4f,	1175.41f,	1245.35f,
		1319.45f,	1397.95f,	1481.13f,	1569.26f,	1662.63f,	1761.56f,	1866.37f,
		1977.42f,	2095.1f,	2219.76f,	2351.83f,	2491.77f,	2640.03f,	2797.11f,
		2963.54f,	3139.87f,	3326.69f,	3524.63f,	3734.34f,	3956.54f,	4186.01f,
		4434.92f,	4698.64f,	4978.03f};

	/**
	 * Only grows: init raises it to the highest word.position. The view is split into mMaxPosition
	 * + 2 rows.
	 */
	private int mMaxPosition = 20; // 最大高度线
	
	private int mSplitLineLeft = 100; //左侧分界线位置
	
	private int mBlockHeight = 10; //音块高度

	private int mBottomPosition; //最低音条位置

	private boolean mIsValid;
	
	private int mPitchTotalMillis = 0; //音高总时间

	private int mRecordScoreMillis;
	
	private Paint mNoDataPaint = null;

	private List<WaveWord> mPitchList = null;

	private List<WaveWord> mRecordList = null;

	private Paint mPitchPaint = null;
	
	private Paint mRecordPaint = null;

	private Paint mLinePaint = null;

	private int mCurrentWordIndex = 0;
	
	/**
	 * Volatile because updateMusicTime may run on a player thread while onDraw and
	 * changeRecordPitch read it on the UI thread.
	 */
	private volatile int mCurrentMs = 0;
	
	/**
	 * The recorded segment currently being sung; its lastTime stays open until the level or the
	 * word index changes.
	 */
	private WaveWord mCurRecordWord = null;
	private int mLastRecordScore = 0;

	private int mCurPitchPosition = INVALID_POSTION;

	private int mCurPitchLevel = INVALID_LEVEL; 
	
	private int mLastHeight;
	
	private int mLastValidPosition = 0;

	private Bitmap mBmpRedPoint = null;
	
	/**屏幕逻辑长宽*/
	private float mDensity;
	private int mHeight;
	private Paint mLeftPaint;
	private int mRedPointLeft;
	/**
	 * Animated marker row; drawRedPoint moves it toward mCurPitchPosition.
	 */
	private int lastPointPosition = 7;

	private String mScoreStr;
	private int mScoreCount;
	private int mScoreXPos;
	
	private Paint mTempPaint;
	private Rect mTempRect, mTempRect2;
	private RectF mTempRect3;
	private int mSkipPreludeSeconds= 0;
	private long mBeginMs = -1;
	private int mOneDp;
	private String mLastCurLevel;
	private String mLastLevel;

	/**点击的canvas布局左边区域*/
	private final int mLeftAreaLength = DpUtil.value(104);
	private int mLastWidth;
	/**
	 * Several consecutive pitch words share one item, since an item covers a whole lyric sentence.
	 */
	private HashMap<WaveWord, LyricScoreItem> mWaveScoreMap;
	private LyricScoreItem mLastScoreItem;
	
	public LyricPitchView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSplitLineLeft = DpUtil.value(64);
		mPitchPaint = new Paint();
		mPitchPaint.setColor(getResources().getColor(R.color.song_pitch_unsing));
		mRecordPaint = new Paint();
		mRecordPaint.setColor(getResources().getColor(R.color.song_pitch_singed));
		mTempPaint= new Paint();
		mTempPaint.setColor(getResources().getColor(R.color.defined_blue));
		mTempPaint.setAntiAlias(true);
		mTempPaint.setTextSize(getResources().getDimension(R.dimen.large_font));
		mTempRect = new Rect();
		mTempRect2= new Rect();
		mTempRect3= new RectF();
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeight = context.getResources().getDisplayMetrics().heightPixels;
		mLeftPaint = new Paint();
		mLeftPaint.setColor(0x3a808080);
		mLinePaint = new Paint();
		mLinePaint.setColor(getResources().getColor(R.color.ktv_pitch_line));
		mBmpRedPoint = BitmapFactory.decodeResource(getResources(),
				R.drawable.singroom_sound_check_point);
		// Centres the marker bitmap horizontally on the right edge of the left area, which acts as
		// the playhead.
		mRedPointLeft = mLeftAreaLength - mBmpRedPoint.getWidth()/2 - 1;
		mOneDp = DpUtil.value(1);
		
		mWaveScoreMap = new HashMap<WaveWord, LyricScoreItem>();
	}

	/**
	 * Must run before onMeasure's calculateRect can place blocks. Returns early with mIsValid
	 * false when the path is empty or nothing loads, and onDraw then only shows the no-data text.
	 */
	public void init(String filePath, List<LyricSentence> lyrics, boolean newPitch) {
		mIsValid = false;
		mCurrentWordIndex = 0;
		mLastScoreItem = null;
		mLastRecordScore = 0;
		// Recreated before the early returns so later clear() and add() calls never meet a stale
		// or null list.
		mRecordList = Collections.synchronizedList(new ArrayList<WaveWord>());
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		
		LogUtils.e(TAG, "isNewPitch = " + (newPitch ? "true" : "false"));
		File f = new File(filePath);
		if (newPitch) {
			mPitchList = LyricReader.loadNewPitch(f);
		} else {
			mPitchList = LyricReader.LoadPitch(f, 0);
		}
		
		if (mPitchList == null || mPitchList.size() == 0) {
			return;
		}
		LogUtils.e(TAG, "mPitchList size %d", mPitchList == null?0:mPitchList.size());
		mIsValid = true;
		
		if(mPitchList != null && mPitchList.size() > 0) {
			WaveWord word = mPitchList.get(0);
			// Placeholder word at index 0 (start 0, end 0, level 1, position 0) whose
			// nextStartTime is the first real note's start. drawPitchBlock skips index 0.
			WaveWord startWord = new WaveWord(0, 0, 1, 0);
			startWord.nextStartTime = word.startTime;
			mPitchList.add(0, startWord);
		}
		
		mPitchTotalMillis = 0;
		mRecordScoreMillis = 0;
		int pitchCount = mPitchList.size();
		// MAX_VALUE marks "no previous word in this sentence", so the first word of a sentence
		// never has its start moved.
		int lastWordEndTime = Integer.MAX_VALUE;
		LyricScoreItem item = new LyricScoreItem();
		int notesCount = 0;
		for (int i = 0; i < pitchCount; i++) {
			WaveWord word = mPitchList.get(i);
			mPitchTotalMillis += (word.lastTime - word.startTime);
			if (mMaxPosition < word.position) {
				mMaxPosition = word.position;
			}
			if (lyrics == null) {
				continue;
			}
			int lyricSize = lyrics.size();
			// Resumes at the current sentence index. A word belongs to the first sentence whose
			// stop lies after its start; otherwise the next sentence gets a fresh item. Example:
			// stops at 5000 and 9000 ms, a word starting at 6000 skips sentence 0 and joins item
			// 1. Words after the last sentence get no item.
			for (int j = notesCount; j < lyricSize; j++) {
				LyricSentence sentence = lyrics.get(j);
				item.setPosition(notesCount);
				item.setTotalTime(sentence.stop - sentence.start);
				if (word.startTime < sentence.stop) {
					mWaveScoreMap.put(word, item);
					item.addScore(word, 0);
					// A word with an invalid level that starts after the previous word's end in
					// the same sentence is pulled back to close the gap.
					if (word.startTime > lastWordEndTime && word.level == INVALID_LEVEL) {
						word.startTime = lastWordEndTime;
					}
					lastWordEndTime = word.lastTime;
					break;
				}
				
				notesCount++;
				item = new LyricScoreItem();
				lastWordEndTime = Integer.MAX_VALUE;
			}
		}
	}
	
	public boolean containsRect(Rect rect1, Rect rect2) {
		if (rect1 == null || rect2 == null) {
			return false;
		}
		LogUtils.e(TAG, "rect1: %s, rect2: %s", rect1.toString(), rect2.toShortString());
		return rect1.contains(rect2);
	}

	/**
	 * 计算音高、音符的Rect
	 */
	private void calculateRect() {
		if (mPitchList == null || mPitchList.size() == 0) {
			return;
		}
		// Example: measured height 220 px with mMaxPosition 20 gives 10 px rows.
		mBlockHeight = getMeasuredHeight() / (mMaxPosition + 2);
		int size = mPitchList.size();
		for (int i = 0; i < size; i++) {
			WaveWord word = mPitchList.get(i);
			calcDrawRect(word);
		}
		// Resting height for the marker when there is no valid position: the bottom of the last
		// row minus half the bitmap height.
		mBottomPosition = (mMaxPosition + 1 + 1) * mBlockHeight
				- mBmpRedPoint.getHeight() / 2;
	}

	/**
	 * 计算绘制区域
	 * 
	 * @param word
	 */
	public void calcDrawRect(WaveWord word) {
		// Places the block in absolute time, not screen time. onDraw later subtracts the current
		// offset, so the rectangle is only recomputed when the geometry or the word changes.
		int duration = (word.lastTime - word.startTime);
		
		//不做滑动的情况下坐标是固定的
		int realX = DpUtil.value(ms2dp(word.startTime)) + mLeftAreaLength;
		
		int width = DpUtil.value(ms2dp(duration));
		// Higher positions sit higher on screen; position mMaxPosition lands in row 1, position 0
		// in row mMaxPosition + 1.
		int top = (mMaxPosition - word.position + 1) * mBlockHeight;
		if (word.drawRect == null) {
			word.drawRect = new Rect(realX, top, realX + width, top + mBlockHeight);
		} else {
			word.drawRect.set(realX, top, realX + width, top + mBlockHeight);
		}
	}

	/**
	 * 毫秒转dp
	 * 
	 * @param ms
	 * @return
	 */
	public int ms2dp(int ms) {
		// 10 ms per dp, truncating: 2505 ms gives 250.
		return ms / 10;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {

		if (!mIsValid) {
			drawNoPitchData(canvas);
			return;
		}

		refreshCurrentWordIndex();

		// Uses the same ms-to-dp scale as calcDrawRect, so the note at mCurrentMs lines up with
		// the left area's edge.
		int deltaPixels = dp2px(ms2dp(mCurrentMs));
		drawPitchBlock(canvas, deltaPixels);
		
		drawSplitLine(canvas);
		
		WaveWord word = getPitchWord(mCurrentWordIndex);
		if (word != null) {
			mLastLevel = String.valueOf(word.level);
		}
	}

	
	/**
	 * Animates mScoreStr over successive frames. Counts 0 to 2 slide the text up from mLastHeight
	 * to mScoreXPos; for example, count 0 draws it at mLastHeight. From count 3 it holds, and the
	 * hold timer starts on the first held frame. The text clears once the count reaches 6 and 300
	 * ms have passed.
	 */
	private void drawScore(Canvas canvas) {
		if (mScoreStr == null) {
			return;
		}
		float scoreX_pos = mLeftAreaLength - mTempPaint.measureText(mScoreStr)/2;
		if (mScoreCount >= 6 && System.currentTimeMillis() - mBeginMs >= 300) {
			// 延迟后取消上次得分
			mScoreStr = null;
			mScoreCount = 0;
		} else if (mScoreCount >= 3){ //得分停留在屏幕上显示
			canvas.drawText(mScoreStr, scoreX_pos, mScoreXPos, mTempPaint);
			if (mBeginMs <=0) {
				mBeginMs = System.currentTimeMillis();
			}
		}else {
			//动画特效
			mBeginMs = -1;
			canvas.drawText(mScoreStr, scoreX_pos, mScoreXPos + (mLastHeight - mScoreXPos)*(3-mScoreCount)/3, mTempPaint);
		}
		mScoreCount++;
	}

	/**
	 * Debug overlay comparing the last sung level with the reference level. It keeps showing the
	 * last value after recording stops.
	 */
	private void drawLevelTest(Canvas canvas) {
		
		if (mCurRecordWord == null) {
			if (mLastCurLevel != null) { //上一次录制结束时会置空一次
				drawTest(canvas);
			}
			return;
		}
		mLastCurLevel = String.valueOf(mCurRecordWord.level);
		WaveWord word = getPitchWord(mCurRecordWord.wordIndex);
		if (word == null) {
			if (mLastCurLevel != null) { //上一次录制结束时会置空一次
				drawTest(canvas);
			}
			return;
		}
		
		drawTest(canvas);
	}

	private void drawTest(Canvas canvas) {
		canvas.drawText(mLastCurLevel, 10, 100, mTempPaint);
		canvas.drawText(mLastLevel, 10, 200, mTempPaint);
	}

	/**
	 * Walks from the newest segment to the oldest and returns at the first one fully off the left
	 * edge, since older segments lie further left. Only the part of a segment that overlaps a
	 * reference note of the same level is drawn, in that note's row.
	 */
	public void drawRecordBlock(Canvas canvas, int deltaPixels) {
		if (mRecordList == null || mRecordList.size() == 0) {
			return;
		}
		
		Rect rect1 = mTempRect;
		boolean needDraw = false;
		int lastIndex = mRecordList.size() - 1;
		for (int i = lastIndex; i >= 0; i--) {
			WaveWord word = mRecordList.get(i);
			needDraw = (word.drawRect == null);
			// The newest segment is still growing, so its rectangle is recomputed and its right
			// edge pinned to the playhead.
			if (i == lastIndex || needDraw) {
				calcDrawRect(word);
				copyRect(rect1, word.drawRect);
				rect1.left -= deltaPixels;
				// 正在录制的音块右侧截止到左侧区域边界
				rect1.right = mLeftAreaLength;
			} else {
				copyRect(rect1, word.drawRect);
				rect1.left -= deltaPixels;
				rect1.right -= deltaPixels;
			}
			
			// rect1 is reused; when copyRect gets a null source, rect1 keeps the previous
			// iteration's values.
			if (rect1.right < 0) {
				return;
			}
			
			if (word.wordIndex >= 0 && word.wordIndex < mPitchList.size()) {
				WaveWord pitchWord = mPitchList.get(word.wordIndex);
				if (word.level == pitchWord.level) {
					copyRect(mTempRect2, pitchWord.drawRect);
					mTempRect2.left -= deltaPixels;
					mTempRect2.right -= deltaPixels;
					
					rect1.top = mTempRect2.top;
					rect1.bottom = mTempRect2.bottom;

					mTempRect3.top = mTempRect2.top;
					mTempRect3.bottom = mTempRect2.bottom;
					// 计算两个矩形的交集
					int left = Math.max(rect1.left, mTempRect2.left);
					int right = Math.min(rect1.right, mTempRect2.right);
					
					mTempRect3.left = left;
					mTempRect3.right = right;
					if (left < right) {
						// Clips the overlap so nothing sung is drawn past the playhead.
						if (right > mLeftAreaLength) {
							mTempRect3.right = mLeftAreaLength ;
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							canvas.drawRoundRect(mTempRect3 , mTempRect3.height()/2, mTempRect3.height()/2, mRecordPaint);
						} else {
							canvas.drawRect(mTempRect3 , mRecordPaint);
						}
					}
				}// end if level compatible
			}
			// A rectangle built only for this frame is dropped again, so the segment is recomputed
			// on the next frame.
			if (needDraw) {
				word.drawRect = null;
			}
		}
	}

	/**
	 * Leaves rect1 unchanged when rect2 is null.
	 */
	public void copyRect(Rect rect1, Rect rect2) {
		if (rect2 == null) {
			return;
		}
		rect1.left = rect2.left;
		rect1.top = rect2.top;
		rect1.right = rect2.right;
		rect1.bottom = rect2.bottom;
	}

	/**
	 * Returns rect3 holding the intersection, or null when the two rectangles do not overlap.
	 */
	public Rect getBothArea(Rect rect1, Rect rect2, Rect rect3) {
		if (rect3.setIntersect(rect1, rect2)) {
			return  rect3;
		}
		return null;
	}

	public void drawPitchBlock(Canvas canvas, int deltaPixels) {
		int size = mPitchList.size();
		
		// May return -1; the i > 0 check skips both that and the placeholder at index 0.
		int firstIndex = findFirstIndex(deltaPixels);
		for (int i = firstIndex; i < size; i++) {
			if (i > 0) {
				WaveWord word = mPitchList.get(i);
				if (word.drawRect == null) {
					continue;
				}
				Rect rect = word.drawRect;
				int left = rect.left - deltaPixels;
				// Trims 1 dp from the right so adjacent notes show a gap.
				int right = rect.right - deltaPixels - mOneDp;
				// word 是否需要绘制
				boolean needDraw = isNeedDraw(left, right);
				if (needDraw) {
					canvas.drawRect(left, rect.top,
							right,
							rect.bottom, mPitchPaint);
				}
				
				// Words are time-ordered, so the first off-screen word after the current one means
				// all later ones are off-screen too.
				if (i > mCurrentWordIndex && !needDraw) {
					// 如果当前word之后的word不在绘制区域，则可以结束循环
					return;
				}
			}
		}
	}

	/**
	 * Example with mLastWidth 1080: left -50 and right 30 is drawn because the right edge is
	 * inside; left -50 and right -1 is not.
	 */
	public boolean isNeedDraw(int left, int right) {
		// Drawn if the left or right edge lies strictly inside (0, mLastWidth), or the block spans the view.
		return left > 0 && left < mLastWidth || right > 0 && right < mLastWidth
				|| left <= 0 && right >= mLastWidth;
	}

	public void drawLeftAlpha(Canvas canvas) {
		canvas.drawRect(-1, 1, mLeftAreaLength, mLastHeight, mLeftPaint);
	}

	public void drawSplitLine(Canvas canvas) {
		canvas.drawRect(mSplitLineLeft - 2, 1, mSplitLineLeft, mLastHeight - 1, mLinePaint);
	}

	/**
	 * Moves at most two rows per call and clamps to avoid overshoot. Example: 7 toward 2 goes 7,
	 * 5, 3, 2. A negative target (INVALID_POSTION) parks the marker at mBottomPosition.
	 */
	public void drawRedPoint(Canvas canvas) {
		if (lastPointPosition == mCurPitchPosition) {
		} else if (lastPointPosition > mCurPitchPosition) {
			lastPointPosition--;
			lastPointPosition--;
			if (lastPointPosition < mCurPitchPosition) {
				lastPointPosition = mCurPitchPosition;
			}
		} else {
			lastPointPosition++;
			lastPointPosition++;
			if (lastPointPosition > mCurPitchPosition) {
				lastPointPosition = mCurPitchPosition;
			}
		}

		int top = 0;
		if (lastPointPosition < 0) {
			top = mBottomPosition;
		} else {
			top = (mMaxPosition - lastPointPosition + 1) * mBlockHeight
					- (mBmpRedPoint.getHeight() + mBlockHeight) / 2;
		}
		canvas.drawBitmap(mBmpRedPoint, mRedPointLeft, top, null);
	}

	/**
	 * Steps back from the word before the current one until a block's left edge is off-screen, so
	 * a partly visible block is still drawn. Words without a rectangle are skipped, and the result
	 * is -1 if none is found.
	 */
	private int findFirstIndex(int deltaPixels) {
		int i = mCurrentWordIndex - 1;
		for (; i >= 0 && i < mPitchList.size();) {
			WaveWord word = mPitchList.get(i);
			if (word == null || word.drawRect == null) {
				i--;
				continue;
			}
			int left = word.drawRect.left - deltaPixels;
			if (left < 0) {
				break;
			}
			i--;
		}
		return i;
	}

	public void setPitchColor(int pitchColor, int recordColor) {
		mPitchPaint.setColor(pitchColor);
		mRecordPaint.setColor(recordColor);
	}

	/**
	 * 刷新当前句子
	 */
	public int refreshCurrentWordIndex() {
		if (mPitchList == null || mPitchList.size() == 0) {
			return 0;
		}
		
		// Also flushes scoring: a change of word closes the recorded segment, and moving into a
		// different score item finalises the previous sentence.
		int newIndex = getCurrentWord(mCurrentMs);
		
		if (mCurrentWordIndex != newIndex && newIndex >= 0) {
			int oldIndex = mCurrentWordIndex;
			
			onWordIndexChanged(oldIndex, newIndex);
			
			WaveWord word = mPitchList.get(newIndex);
			LyricScoreItem item = mWaveScoreMap.get(word);
				
			if (mLastScoreItem != null && mLastScoreItem != item) {
				// 将最新一句的得分计算，并加入到总得分中
				mLastScoreItem.calculateScore();
						
				mLastRecordScore += mLastScoreItem.getTotalScore();
							
				// Starts drawScore's "+N" animation text for the finished sentence.
				mScoreStr = new StringBuffer("+").append(mLastScoreItem.getTotalScore()).toString();
			}
			
			mLastScoreItem = item;
			mCurrentWordIndex = newIndex;
		}
		
		int pitchCount = mPitchList.size();
		
		WaveWord lastWord = mPitchList.get(pitchCount - 1);
		// After the last word ends, the final item is scored once; nulling mLastScoreItem stops it
		// being added again on later frames.
		if (mCurrentMs >= lastWord.lastTime && mLastScoreItem != null) {
			LogUtils.e(TAG, "mCurrentMs: :::: %d" , mCurrentMs);
			mLastScoreItem.calculateScore();
			mLastRecordScore += mLastScoreItem.getTotalScore();
			mLastScoreItem = null;
		}
		
		return mCurrentWordIndex;
	}
	
	/**
	 * Runs while mCurrentWordIndex still holds the old index, so the new segment is first tagged
	 * with the old word and then corrected to newIndex.
	 */
	private void onWordIndexChanged(int oldIndex, int newIndex) {
		changeRecordPitch(true);
		if (mCurRecordWord != null) {
			mCurRecordWord.wordIndex = newIndex;
		}
	}
	
	/**
	 * Synchronized because both the word-boundary split and the posted level updates mutate
	 * mCurRecordWord and mRecordList.
	 */
	private synchronized void changeRecordPitch(boolean elongate) {

		if (!mIsValid) {
			return;
		}
		
		WaveWord lastWord = mCurRecordWord;
		if (lastWord != null) {
			int endTime = mCurrentMs;
			
			lastWord.lastTime = endTime;
			// 计算上次的区域
			calcDrawRect(lastWord);
			//当一段音高演唱结束时，计算得分
			calculateScore();
		}
		
		mCurRecordWord = null;
		mCurPitchPosition = INVALID_POSTION;
		if (isLevelValid(mCurPitchLevel)) {
			int startTime = mCurrentMs;
			
			int endTime = mCurrentMs + 0;
			
			// elongate continues the segment across a word boundary with the same level and row.
			// Without a previous segment it falls through and derives a new position.
			if (elongate && lastWord != null) {
				mCurRecordWord = new WaveWord(startTime, endTime, 
						lastWord.level, lastWord.position);
			} else {
				WaveWord pitchWord = getPitchWord(mCurrentWordIndex);
				
				if (pitchWord != null) {
					// Offsets the reference row by the level difference. Example: note position 9
					// at level 4, sung level 6, gives position 11.
					mCurPitchPosition = pitchWord.position - pitchWord.level + mCurPitchLevel;
				}
				// 音高跳过Level的位置
				if (isPositionValid(mCurPitchPosition)) {
					mLastValidPosition = mCurPitchPosition;
				}
				mCurRecordWord = new WaveWord(startTime, endTime, 
						mCurPitchLevel, mCurPitchPosition);
			}
			mCurRecordWord.wordIndex  = mCurrentWordIndex;
			mRecordList.add(mCurRecordWord);
		}
	}

	public boolean isLevelValid(int level) {

		return level >= LEVEL_MIN && level <= LEVEL_MAX;
	}

	public boolean isPositionValid(int position) {
		return position >= POSTION_MIN && position <= mMaxPosition;
	}

	/**
	 * Credits the overlap of the segment and the current note only when their levels match. Credit
	 * is capped at a third of the note and at the overlap length. Example: a 3000 ms note caps at
	 * 1000; a 1500 ms overlap scores 100*1000/3000 = 33, and a 600 ms overlap scores 20.
	 */
	private void calculateScore() {
		WaveWord pitchWord = getPitchWord(mCurrentWordIndex);
		WaveWord recordWord = mCurRecordWord;
		if (pitchWord != null && recordWord != null && recordWord.level == pitchWord.level) {
			
			int startTime = Math.max(recordWord.startTime, pitchWord.startTime);
				
			int endTime = Math.min(recordWord.lastTime, pitchWord.lastTime);
			int maxWaitTime = (pitchWord.lastTime - pitchWord.startTime)/3;
			int aliveTime = endTime - startTime;
			// A zero-length note always returns here, because its end can't exceed the overlap
			// start, so the division below never sees zero.
			if (endTime <= startTime) { // 音高未变化
				return ;
			} if (startTime > 0) {
				// 演唱起始处不计入演唱时间
				if (maxWaitTime > aliveTime) {
					maxWaitTime = aliveTime;
				}
			} else {
				maxWaitTime = 0;
			}
			
			
			// Trims the segment to the credited span, so drawRecordBlock shows only what was
			// scored.
			recordWord.startTime = endTime - maxWaitTime;
			
			LyricScoreItem item = mWaveScoreMap.get(pitchWord);
			if (item != null) {
				item.addScore(pitchWord, 100 * maxWaitTime/ (pitchWord.lastTime - pitchWord.startTime));
			}
			
			recordWord.level = pitchWord.level;
		}
	}

	public WaveWord getPitchWord(int index) {
		if (mIsValid) {
			if (index < 0 || index >= mPitchList.size()) {
				return null;
			}
			return mPitchList.get(index);
		}
		return null;
	}

	/**
	 * A backward seek clears every score item from the current word back to the word containing
	 * time, then rebuilds the total from earlier words. Both directions drop the recorded
	 * segments.
	 */
	public void seekTo(int time){
		if (mPitchList == null) {
			return;
		}
		int i = mCurrentWordIndex;
		if (time < mCurrentMs) {  // 倒退
			for (; i >= 0; i--) {
				WaveWord word = mPitchList.get(i);
				LyricScoreItem item = mWaveScoreMap.get(word);
				if (time >= word.startTime) {
					if (item != null) { //当前词句也不统计
						item.clearScore();
					}
					mLastRecordScore = getScore(i);
					break;
				} else {
					if (item != null) {
						item.clearScore();
					}
				}
			}
		} else {
			int pitchCount = mPitchList.size();
			for (; i < pitchCount; i++) {
				WaveWord word = mPitchList.get(i);
				if (time <= word.lastTime) {
					break;
				}
			}
		}
		
		mRecordList.clear();
		
		// 删除当前一句
		mCurRecordWord = null;
		
	}

	/**
	 * Adds each distinct item once, which relies on words of one item being contiguous.
	 */
	private int getScore(int wordIndex) {
		LyricScoreItem lastItem = null;
		int recordScore = 0;
		for (int i = 0; i < wordIndex; i++) {
			WaveWord word = mPitchList.get(i);
			LyricScoreItem item = mWaveScoreMap.get(word);
			if (item != null && item != lastItem) {
				recordScore += item.getTotalScore();
				lastItem = item;
			}
		}
		return recordScore;
	}
	
	/**
	 * 获取当前音高index
	 * 
	 * @param time
	 * @return
	 */
	public int getCurrentWord(int time) {
		if (!mIsValid || mPitchList == null) {
			return -1;
		}
		
		int pitchCount = mPitchList.size();
		if (pitchCount == 0) {
			return -1;
		}
		if (mCurrentWordIndex < 0) {
			return -1;
		}
		
		if (mCurrentWordIndex > pitchCount - 1) {
			return -1;
		}
		
		WaveWord info = mPitchList.get(mCurrentWordIndex);
		
		int i = mCurrentWordIndex;
		
		int step = 1;
		if (time < info.startTime) {
			step = -1;
		}
		for (; i < pitchCount && i >= 0; i += step) {
			WaveWord word = mPitchList.get(i);
			
			if (time > word.preLastTime && time <= word.lastTime) {
				return i;
			}
		}
		if (i >= pitchCount) {
			i = -1;
		}
		return i;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		
		LogUtils.e(TAG, "onMeasure, w:" + w +",h:"+ h + ",mLastHeight:" + mLastHeight+ ",mHeight:" + mHeight);

		// Skips the recompute when rectangles exist and the height is unchanged or over half the
		// screen height.
		if (mPitchList != null && mPitchList.size() > 0 && mPitchList.get(0).drawRect != null
				&& (h == mLastHeight || h > mHeight/2)) {
			return;
		}
		
		
		LogUtils.e(TAG, "onMeasure, w:" + w +",h:"+ h);
		mLastHeight = h;

		// Score text settles at 37% of the view height.
		mScoreXPos = (int)(h * 0.37f);
		mLastWidth = w;

		
		calculateRect();
		
	}

	public void drawNoPitchData(Canvas canvas) {
		if (mNoDataPaint == null) {
			mNoDataPaint = new Paint();
			mNoDataPaint.setColor(getResources().getColor(
					R.color.fontcolor_lightwhite));
			mNoDataPaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.fontsize_s));
			mNoDataPaint.setAntiAlias(true);
			mNoDataPaint.setTypeface(Typeface.SERIF);

		}
		String noPitchStr = getResources().getString(R.string.no_pitch);
		Rect textRect = new Rect();
		mNoDataPaint.getTextBounds(noPitchStr, 0, noPitchStr.length(), textRect);
		// Centres the text horizontally from its measured bounds, with the baseline at mid-height.
		int padding = (getWidth() / 2 - textRect.width() / 2);
		canvas.drawText(noPitchStr, padding, getHeight() / 2, mNoDataPaint);
	}

	@Override
	public void onChanged(Integer cmd, Integer hz) {
		if (isValid() && getVisibility() == View.VISIBLE) {
			// Example: a raw value of 43000 becomes 430.0 Hz, which falls in index 57's band and
			// gives level 9.
			final int level = hz2level(hz * 1.0f/ 100); //获取当前音频音级
			// Posting keeps updatePitchLevel, which mutates the recording state, on the thread
			// that draws.
			post(new Runnable() { //异步更新音高用于绘制
				@Override
				public void run() {
					updatePitchLevel(level);
				}
			});
		}
	}

	/**
	 * 频率转换为音级
	 * @param hz
	 * @return 音级，无效时返回-1
	 */
	public int hz2level(float hz) {
		int level = INVALID_LEVEL;
		int length = mPitchLevelArray.length;
		float first = mPitchLevelArray[0];
		if (hz <= first) { // (low, first)
			if (hz > 0) {
				level = 0;
			} 
			return level;
		}
		float end = mPitchLevelArray[length -1];
		if (hz >= end) {
			return level;
		}
		int i = 1;
		for (;i < length -1;) {
			float levelHz = mPitchLevelArray[i];
			if (hz >= (levelHz - (levelHz - mPitchLevelArray[i-1])/2) &&
				 hz <= (levelHz + (mPitchLevelArray[i+1] - levelHz)/2)	) { //十二平均值律计算当前频率位于哪个级别上
				level = i % 12;
				return level;
			}
			i++;
		}
		
		return level;
	}
	
	public int getRecordScore() {
		return mLastRecordScore;
	}

	/**
	 * Stores the time even when hidden, but only redraws when visible and valid.
	 */
	public void updateMusicTime(int millis) {
		mCurrentMs = millis;
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		if (mIsValid) {
			invalidate();
		}
	}

	/**
	 * Keeps mLastRecordScore so getRecordScore still reports the finished total.
	 */
	public void stop() {
		mCurrentMs = 0;
		mRecordScoreMillis = 0;
		if (mRecordList != null) {
			mRecordList.clear();
		}
		mSkipPreludeSeconds = 0;
	}

	/**
	 * Does nothing while hidden, leaving the previous time and score in place.
	 */
	public void start() {
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		mCurrentMs = 0;
		mRecordScoreMillis = 0;
		mLastRecordScore = 0;
		mSkipPreludeSeconds = 0;
		if (mRecordList != null) {
			mRecordList.clear();
		}
	}

	/**
	 * 跳过前奏
	 * @param seconds
	 */
	public void skipMusicPrelude(int seconds) {
		this.mSkipPreludeSeconds = seconds;
	}
	
	/**
	 * Repeated samples of the same level are ignored; each real change closes one segment and
	 * opens the next.
	 */
	public void updatePitchLevel(int level) {
		if (mCurPitchLevel == level) {
			return;
		}
		
		this.mCurPitchLevel = level;
		changeRecordPitch(false);
	}

	/**
	 * dp值转成屏幕上自适应的像素值
	 * 
	 * @param p
	 * @return
	 */
	public int dp2px(float p) {
		// Rounds to the nearest pixel: 250 dp at density 3.0 gives 750.
		return (int) (p * mDensity + 0.5f);
	}

	public boolean isValid() {
		return mIsValid;
	}
}
