/*
 * Shows karaoke lyrics on two rows. dataInit loads the sentences and the singing start time from a
 * lyric file through LyricReader. updateLrc records the playback time and picks the current line,
 * and onDraw paints that line and the one after it. Even-indexed lines sit upper-left and
 * odd-indexed lines lower-right, so consecutive lines alternate rows. In word mode each line is
 * drawn twice under complementary clips, with the split point interpolated from per-word start and
 * stop times, and countdown dots appear before singing begins.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 显示二行的歌词
 */
public class LyricTwolineView extends View {

	private final String TAG= "LrcView";
	//before drawing
	Paint currentLineUnSingedPaint;
	//having drawed
	Paint currentLineHasSingedPaint;
	
	private int width;
	private int height;
	
	/**
	 * 3 dp in pixels; getContext() already works here because the super constructor has run before
	 * field initializers.
	 */
	private final int VIEW_PADDING= getDimensionPixelSize(this.getContext(),3);

	/**
	 * A value of -1 (set by dataInit) makes onDraw draw no lyric lines until updateLrc picks an
	 * index.
	 */
	private int currentLineIndex=0;
	
	private boolean eachWordMode;
	public int currenttime = 0;
	private float mFontSize;
	public List<LyricSentence> sentences=null;
	
	public int startSingTime=0;
	public LyricTwolineView(Context context) {
		super(context);
		init();
	}
	
	public LyricTwolineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Rounds half up: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5 px; returns 0 if the resource
	 * lookup throws.
	 */
	public static int getDimensionPixelSize(Context context, int size) {
		float density = 1.0f;
		try {
			density = context.getResources().getDisplayMetrics().density;
		} catch (Resources.NotFoundException e) {
			return 0;
		}
		return (int) (size * density + 0.5f);
	}

	private void init() {
		try {
			mFontSize = getDimensionPixelSize(this.getContext(),14);
		} catch (Resources.NotFoundException e) {
			mFontSize = 10;
		}
		LogUtils.e("font size", String.valueOf(mFontSize));
		// The two paints differ only in colour (white for unsung, green for sung), so clipped
		// halves of one string line up exactly.
		currentLineUnSingedPaint = new Paint();
		currentLineUnSingedPaint.setAntiAlias(true);
		currentLineUnSingedPaint.setTextSize(mFontSize);
		currentLineUnSingedPaint.setColor(Color.argb(255, 255, 255, 255));
		currentLineUnSingedPaint.setTypeface(Typeface.SERIF); 
		
		currentLineHasSingedPaint = new Paint();
		currentLineHasSingedPaint.setAntiAlias(true);
		currentLineHasSingedPaint.setTextSize(mFontSize);
		currentLineHasSingedPaint.setColor(Color.argb(255, 38, 243, 168));
		currentLineHasSingedPaint.setTypeface(Typeface.SERIF); 
		
	}
	
	public void setShadowLayer(float radius, float dx, float dy, int shadowColor){
		currentLineUnSingedPaint.setShadowLayer(radius, dx, dy, shadowColor);
		currentLineHasSingedPaint.setShadowLayer(radius, dx, dy, shadowColor);
	}
	
	/**
	 * The size is taken as pixels, not converted from dp like the default in init.
	 */
	public void setTextSize(int size) {
		this.mFontSize = size;
		currentLineHasSingedPaint.setTextSize(mFontSize);
		currentLineUnSingedPaint.setTextSize(mFontSize);
	}
	
	// load all lyric data at one time
	public void dataInit(File lyricFile) {
		// Missing or empty files leave the previously loaded sentences and times untouched.
		if(lyricFile != null && lyricFile.exists() && lyricFile.length() != 0){
			LyricReader lyricReader = new LyricReader();
			lyricReader.formatLyric(lyricFile);
			sentences = lyricReader.getSentences();
			startSingTime = lyricReader.getStartTime();
			currentLineIndex=-1;
			currenttime = 0;
		}
	}
	
	

    private void clearCanvas(Canvas canvas) {
    	Canvas c=new Canvas();
    	Paint paint = new Paint();
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    	c.drawPaint(paint);  
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }
	
	/**
	 * Auto-scale the font though viewwidth. 本函数会改变paint的大小
	 * 
	 * @param txt
	 *            string you want to calculate
	 * @param fontSize
	 *            the intended font size
	 * @param paint
	 *            the paint you use to draw the txt
	 */
	private Rect getAdaptTextFontSize(String txt, int fontSize, Paint paint) {
		Rect bounds = new Rect();
		paint.setTextSize(fontSize);
		paint.getTextBounds(txt, 0, txt.length(), bounds);
		// Shrinks in 2 px steps until the text plus padding on both sides fits, e.g. width 300 and
		// padding 6 need bounds.right <= 288; while width is still 0 (before onSizeChanged) no
		// shrinking happens.
		while (width > 0 && width < bounds.right + VIEW_PADDING*2) {
			fontSize -= 2;
			paint.setTextSize(fontSize);
			paint.getTextBounds(txt, 0, txt.length(), bounds);
		}
		
		return bounds;
	}
	
	
	private void drawLrcLine(Canvas canvas, int index){
		
		if (sentences == null || sentences.size() <= index){
			return;
		}
		
		LyricSentence cur = sentences.get(index);
		String txt= cur.fulltxt;
		if (txt == null || "".equals(txt.trim())){
			return;
		}

		// Starts from mFontSize on every call, so one long line's shrink does not carry over to
		// the next; the paint keeps the fitted size for the drawing below.
		Rect bounds =  getAdaptTextFontSize(txt, (int) mFontSize, currentLineHasSingedPaint);  
		int left = VIEW_PADDING;
		int bottom = height - VIEW_PADDING;

		// odd lines are right-aligned on the lower row, even lines left-aligned on the upper row
		if (index % 2 == 1) {
			left = width - VIEW_PADDING - bounds.width();
		} else {
			// Raises even lines by 1.4 font sizes, e.g. 28 px gives a baseline 39 px higher than
			// the odd row.
			bottom -= (int) (1.4 * mFontSize);
		}
		List<LyricWord> words = cur.words;
		if (words == null || words.size() == 0) {
			LogUtils.e("draw lrcline failure", String.valueOf(words == null ? 0 : words.size()));
			canvas.drawText(txt, left, bottom, currentLineHasSingedPaint);
		} else {
			int len = words.size();
			if (len > 0 && this.eachWordMode == true){
					// Copies the fitted size so the unsung half matches the sung half.
					currentLineUnSingedPaint.setTextSize(currentLineHasSingedPaint.getTextSize());
					if (currenttime >= words.get(len-1).stop) {
						canvas.drawText(txt,left , bottom,currentLineHasSingedPaint);
					} else {
						int step = 0;
  
						// Finds the first word not yet finished; the check above guarantees the
						// last word qualifies, so step always ends below len.
						for (int i = 0; i < len; ++i) {
							int tm = words.get(i).stop;
							if (currenttime < tm) {
								step = i;
								break;
							}
						}
						// calculate the hasLyricsSung and the lyricsSing
						int hasSingLength = 0;
						int singLength = step;
						for (int i = 0; i < step; ++i) {
							String word = words.get(i).word;
							if (word != null) {
								hasSingLength += word.length() - 1;
							}
						}
						singLength += hasSingLength;
						int hasSingWidth = 0;
						if (step > 0 ) {
							currentLineHasSingedPaint.getTextBounds(txt, 0, singLength, bounds);
							hasSingWidth = bounds.width();
						}
						int singStep = 1;
						
						if (step < len)
							singStep = words.get(step).word.length();
						
						int wordsLength = 0;
						// End index of the current word, clamped to the text length.
						if ( txt.length() > singStep)
							wordsLength = singLength + singStep >= txt.length() ? txt.length() : singLength + singStep;
						else 
							wordsLength = txt.length() ;
						
						currentLineHasSingedPaint.getTextBounds(txt, singLength, wordsLength, bounds);
	
						// width of the word being sung
						int singWidth = bounds.width();
						long startTime = words.get(step).start;
						long endTime = words.get(step).stop;
						// Fraction of the current word already sung: start 1000, stop 1500, time
						// 1250 gives 0.5, so half of a 40 px word adds 20 px to the sung prefix
						// width.
						float percent = (currenttime - startTime) / (float)(endTime - startTime);
						percent = percent * singWidth;
						int  hasSungWidth = (int)(percent + hasSingWidth);
						drawHasSingedWords(canvas, txt, left, bottom, hasSungWidth);
						drawUnSingedWords(canvas, txt, left, bottom, hasSungWidth);
					}
				
			} else {
				canvas.drawText(txt, left, bottom, currentLineHasSingedPaint);
			}
		}
	}
	private void drawHasSingedWords(Canvas canvas, String txt, int left,int bottom, int singedWidth){
		canvas.save();	
		// Clips from the view's left edge to the split point, so only the sung part gets the
		// highlight colour.
		canvas.clipRect(0, 0, left+singedWidth, getHeight()) ;
		canvas.drawText(txt,left,bottom,currentLineHasSingedPaint);
		canvas.restore();		
	}
	private void drawUnSingedWords(Canvas canvas, String txt, int left,int bottom, int singedWidth){
		canvas.save();		
		// The complementary clip, from the split point to the right edge.
		canvas.clipRect(left+singedWidth, 0, getWidth(), getHeight()) ;
		canvas.drawText(txt,left,bottom,currentLineUnSingedPaint);
		canvas.restore();
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Countdown dots are drawn first, under the lyric lines.
        if(this.eachWordMode == true){
        	drawStartPoint(canvas);
        }
        if (this.currentLineIndex >=0 ) {
        	drawLrcLine(canvas,this.currentLineIndex);
        	// The following line goes on the other row; drawLrcLine ignores an index past the end.
        	drawLrcLine(canvas,this.currentLineIndex + 1);
        } else {
        	this.clearCanvas(canvas);
        }
    }
    
    //draw countdown points before singing starts, in order to give the user a start tip
    private void drawStartPoint(Canvas canvas){
    	try {
    		// Dots show only when 0 < time <= 4000 in currenttime units; time / 1000 sets their
    		// count, e.g. 3500 gives 3 and 999 gives none.
    		int time = this.startSingTime - this.currenttime;
        	if( time <= 0 || time > 4000 || this.sentences == null){
        		return;
        	}
    		int index = time / 1000;
    		Bitmap bmp;
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
    			bmp = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.lyric_start_point)).getBitmap(); 
    		} else {
    			bmp = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.lyric_start_point)).getBitmap(); 
    		}
    		for (int i = 0; i < index; ++i) {
    			// Dots are spaced 1.5 bitmap widths apart, placed above both lyric rows.
    			int left = VIEW_PADDING + (int)(bmp.getWidth() * i * 1.5);
    			float top = this.getHeight() - mFontSize*2 - bmp.getHeight()*2 - 8;
    			canvas.drawBitmap(bmp, left, top, null);
    		}
    	} catch(Resources.NotFoundException e) {
    		LogUtils.e("View", "draw start point error");
    		LogUtils.e("View", e.toString());
    	}
    }
    
    
    /**
     * Scans backwards for the last sentence that starts strictly before time: starts 0, 5000, 9000
     * and time 6000 give 1. If none qualifies, including an empty list, the result is 0; with no
     * data it is -1.
     */
    private int getLineIndexByTime(int time){
    	
    	if(sentences == null){
    		return -1;
    	}
    	
    	int ret =  0;
        int j = sentences.size() - 1;
        
        while (true){
            if(j < 0){
            	ret = 0;
            	break;
            }
            if (sentences.get(j).start < time){
            	ret= j;
            	break;
            }
            j--;
        }
        
        return ret;
    }
    /**
     * 根据歌词时间刷新歌词到界面上
     */
    public void updateLrc(int time, boolean bEachWordMode){
        this.currenttime = time;
        this.eachWordMode = bEachWordMode;
    	int i= getLineIndexByTime(time);
        // Word mode always redraws because the highlight moves within a line; otherwise it redraws
        // only when the line changes.
        if(!this.eachWordMode && this.currentLineIndex == i){
        	return;
        }
        this.currentLineIndex = i;
        this.invalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Kept for text fitting and line placement in drawLrcLine.
    	width= w;
    	height= h;
    }
}
