/*
 * Holds one lyric sentence: its text wrapped by a centered StaticLayout, its position and its
 * timed words. KTVLyricView fills the public fields after newLayout, and uses getHeight and getTop
 * for stacking and scrolling. The draw overload that takes two LyricPaints draws each wrapped line
 * in the normal paint. In karaoke mode it then overlays the current paint clipped to the sung
 * part, tracking character offsets across the wrapped lines. The geometry getters return 0 until
 * newLayout has been called.
 */
package com.ixvavex.songlyric;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

public class LyricItem {
    private static final String TAG = "LyricItem";

    private StaticLayout layout; // wrap text.
    public String text;
    public int top; // text position top.
    public int left; // text position left.
    public List<LyricWord> words;

    public void newLayout(String text, TextPaint paint, int maxWidth) {
        // A spacing multiplier of 1 and extra spacing of 0 give the natural line height;
        // includePad false leaves out the font's extra top and bottom padding.
        layout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    public void draw(Canvas canvas, int currentY, int normalColor) {
        canvas.save();
        // left, and top plus currentY, turn layout coordinates into canvas coordinates; the color
        // is set on the layout's paint just before drawing.
        canvas.translate(left, top + currentY);
        layout.getPaint().setColor(normalColor);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * currentY shifts the item vertically, maxWidth is used to center each wrapped line, and
     * ktvRect is passed only for the first wrapped line.
     */
    public void draw(Canvas canvas, LyricPaint normalPaint, LyricPaint currentPaint,
                     int currentY, int currentTimeMills, int maxWidth, boolean ktvMode, Rect ktvRect) {
        final int lineCount = layout.getLineCount(); // 折行后的行数
        int wordCount = words.size();

        int currentWordIndex = 0;
        int currentCharEnd = 0;
        int currentWordStart = 0;
        // Finds the first unfinished word, with currentWordStart and currentCharEnd as its
        // character range; for word lengths 2, 3, 2 with only the first done, they are 2 and 5. If
        // every word is done, the index equals wordCount.
        if (ktvMode) {
            for (; currentWordIndex < wordCount; currentWordIndex++) {
                LyricWord word = words.get(currentWordIndex);
                currentCharEnd += word.word.length();
                // Using <= means a word whose stop equals the time still counts as current.
                if (currentTimeMills <= word.stop) {
                    break;
                }

                currentWordStart = currentCharEnd;
            }
        }

        int realTop = top + currentY; // init y position.

        // totalCharEnd is where the current wrapped line starts within text, and lastCharEnd is
        // where it ends.
        int totalCharEnd = 0;
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            int lineOffset = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            String line = text.substring(lineOffset, lineEnd);

            int lastCharEnd = totalCharEnd + (lineEnd - lineOffset);

            // Only the width and height of the returned Rect are read; the same Rect is then
            // reused to hold this line's placed box.
            Rect lineBound = LyricView.getAdaptTextFontSize(line, normalPaint, lineIndex == 0 ? ktvRect : null);
            int lineWidth = lineBound.right - lineBound.left;
            int lineLeft = (maxWidth - lineWidth) / 2; // 水平居中
            int lineHeight = lineBound.bottom - lineBound.top;//一行歌词的高度

            // lineTop is used as the baseline: the layout line top plus the item position plus one
            // measured line height.
            int lineTop = layout.getLineTop(lineIndex) + realTop + lineHeight;
            lineBound.left = lineLeft;
            lineBound.right = lineWidth + lineLeft;
            lineBound.top = lineTop - lineHeight;
            lineBound.bottom = lineTop;

            String lineText = text.substring(lineOffset, lineEnd);
            normalPaint.drawText(canvas, lineText, lineLeft, lineTop);//此行歌词绘制

            if (ktvMode) {// 歌词蒙版渲染
                // This line ends before the end of the current word, so the sung boundary lies on
                // this line or a later one.
                if (lastCharEnd < currentCharEnd) {
                    // Every word is finished, so the whole line is highlighted.
                    if (currentWordIndex >= wordCount) {
                        currentPaint.drawText(canvas
                                , text.substring(lineOffset, lineEnd)
                                , lineLeft, lineTop);
                    } else {
                        // partial current line
                        LyricWord word = words.get(currentWordIndex);
                        // The current word has not started, so only the finished text from
                        // totalCharEnd up to the word's start is highlighted.
                        if (currentTimeMills <= word.start) {
                            if (currentWordStart > totalCharEnd) {// 从前一个渲染过的词的结尾开始算起
                                currentPaint.drawText(canvas
                                        , text.substring(totalCharEnd, currentWordStart)
                                        , lineLeft, lineTop);
                            }
                        } else {
                            float strWidth = currentPaint.measureText(word.word);

                            int wordMSeconds = (word.stop - word.start);
                            // currentStrWidth is the unsung width of the word; a 40px word from
                            // 1000 to 2000 at time 1500 leaves 20px.
                            float currentStrWidth = (word.stop - currentTimeMills) * 1f / wordMSeconds * strWidth;

                            // current text width
                            if (currentStrWidth > currentCharEnd - lastCharEnd
                                    && (totalCharEnd + currentCharEnd <= text.length())) {
                                float totalClip = currentPaint.measureText(text, totalCharEnd, currentCharEnd) - currentStrWidth;

                                // clip render
                                canvas.save();
                                canvas.clipRect(0, lineBound.top, totalClip + lineLeft, lineBound.bottom + lineHeight);
                                currentPaint.drawText(canvas
                                        , text.substring(lineOffset, lineEnd)
                                        , lineLeft, lineTop);
                                canvas.restore();
                            } else {
                                currentPaint.drawText(canvas
                                        , text.substring(lineOffset, lineEnd)
                                        , lineLeft, lineTop);
                            }
                        }
                    }
                } else if (lastCharEnd >= currentCharEnd) {
                    if (currentWordIndex >= wordCount) {
                        currentPaint.drawText(canvas
                                , text.substring(lineOffset, lineEnd)
                                , lineLeft, lineTop);
                    } else if (totalCharEnd < currentCharEnd) {
                        LyricWord word = words.get(currentWordIndex);
                        if (currentTimeMills <= word.start) {
                            if (currentWordStart > totalCharEnd) {// 从前一个渲染过的词的结尾开始算起
                                currentPaint.drawText(canvas
                                        , text.substring(totalCharEnd, currentWordStart)
                                        , lineLeft, lineTop);
                            }
                        } else {
                            // The clip reaches the width from this line's start through the
                            // current word minus its unsung part; for example, 100px of text with
                            // a 40px word half sung clips 80px past lineLeft.
                            float strWidth = currentPaint.measureText(text, totalCharEnd, currentCharEnd);
                            float currentStrWidth = currentPaint.measureText(word.word);
                            int wordMSeconds = (word.stop - word.start);

                            float reduceLength = (word.stop - currentTimeMills) * 1f / wordMSeconds * currentStrWidth;

                            // clip render
                            canvas.save();
                            canvas.clipRect(0, lineBound.top, strWidth - reduceLength + lineLeft, lineBound.bottom + lineHeight);
                            currentPaint.drawText(canvas
                                    , text.substring(lineOffset, lineEnd)
                                    , lineLeft, lineTop);
                            canvas.restore();
                        }
                    }
                }
            }

            // The next wrapped line starts where this one ended.
            totalCharEnd = lastCharEnd;
        }
    }

    public int getLineCount() {
        if (layout == null) {
            return 0;
        }
        return layout.getLineCount();
    }

    public int getHeight() {
        if (layout == null) {
            return 0;
        }
        return layout.getHeight();
    }

    public int firstLineLeft() {
        if (layout == null) {
            return 0;
        }

        // getLineLeft is relative to the layout, so left is added to give the x position in the
        // view.
        return (int) layout.getLineLeft(0) + left;
    }

    public int firstLineWidth() {
        if (layout == null) {
            return 0;
        }
        return (int) layout.getLineWidth(0);
    }

    public int getTop() {
        if (layout == null) {
            return 0;
        }
        // The first line's top in view coordinates; KTVLyricView.getScrollYByIndex scrolls to this
        // value minus the line space.
        return layout.getLineTop(0) + top;
    }

    public int getBottom() {
        if (layout == null) {
            return 0;
        }
        return layout.getLineBottom(0) + top;
    }
}
