/*
 * Rewraps the view's text by inserting explicit newlines so every line fits the width left after
 * padding, measuring with the view's own Paint. Each constructor chains to the three-argument one,
 * which registers a global-layout listener. The first layout pass with a nonzero width unregisters
 * it and replaces the text once, so text set afterwards is not rewrapped.
 */
package com.ixvavex.wigets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ixvavex.utils.TextUtil;

@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    public AutoSplitTextView(Context context) {
        this(context, null);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (getWidth() == 0) {
            // Not laid out with a usable width yet; wait for a later layout pass.
            return;
        }
        // Unregistering before setText keeps the layout caused by the new text from starting
        // another split.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String autoSplitText = autoSplitText(this);
        // An empty result, such as from empty original text, leaves the text unchanged.
        if (TextUtil.isNotEmpty(autoSplitText)) {
            this.setText(autoSplitText);
        }
    }

    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            // A line that fits whole is copied unchanged, so only overlong lines get breaks.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    // a character wider than the whole line is still placed on its own line
                    boolean lineStart = lineWidth == 0;
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // With 30-pixel characters and 100 pixels free, the fourth character reaches
                    // 120, so a newline goes in instead. lineStart lets a character wider than the
                    // whole line through, which avoids an endless loop.
                    if (lineWidth <= tvWidth || lineStart) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Together with the loop's ++cnt, this retries the same character as the
                        // first of the new line.
                        --cnt;
                    }
                }
            }
            // Each source line gets a newline, including the last; the final one is removed below.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (sbNewText.length() > 0) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }
}
