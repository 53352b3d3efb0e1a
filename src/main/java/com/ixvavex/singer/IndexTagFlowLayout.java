/*
 * Lays out tags like the library's TagFlowLayout but gives each title tag its own line, and aligns
 * each line left, center or right. A title tag is one whose inner view carries a positive Integer
 * tag, as IndexTagAdapter sets. onMeasure sums line heights to size the view. onLayout splits the
 * visible children into lines in the inherited mAllViews, mLineHeight and mLineWidth lists, then
 * places each line top to bottom. Both passes apply the title rule, so a change to it in one pass
 * must be made in the other.
 */
package com.ixvavex.singer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

public class IndexTagFlowLayout extends TagFlowLayout {
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;
    /**
     * One of LEFT, CENTER or RIGHT; onLayout uses it to choose each line's starting x.
     */
    private int mGravity;
    /**
     * Views of the line being built in onLayout; it is replaced with a new list each time a line
     * is stored, so stored lines are not changed afterwards.
     */
    private List<View> lineViews = new ArrayList<>();
    public IndexTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Reads the attribute at index 1 of the library's TagFlowLayout styleable, defaulting to
        // LEFT when unset. The TypedArray is recycled right after, as Android requires.
        mGravity= a.getInt(1, LEFT);
        a.recycle();
    }

    public IndexTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTagFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    public void setAdapter(TagAdapter adapter) {
        super.setAdapter(adapter);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int cCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        // In this pass the flag describes only the current child, not the line; it is set again
        // from each child's inner tag view.
        boolean titleTagOnLine = false;

        int width = 0;
        int height = 0;

        for (int i = 0; i < cCount; i++) {
            TagView child = (TagView) getChildAt(i);
            Object tag = child.getTagView().getTag();
            if (tag != null && tag instanceof Integer && (int)tag > 0) {
                titleTagOnLine = true;
            } else {
                titleTagOnLine = false;
            }
            // A hidden child is skipped without measuring, but if it is the last child the open
            // line is still added to the totals.
            if (child.getVisibility() == GONE || child.getTagView().getVisibility() == GONE) {
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            //获得布局的margin值
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A title always closes the open line. Its height is added at once and its width
            // counts as zero, so the next tags start a line, and lineHeight starts at the title's
            // height, so that line counts at least as tall. Example: a title of height 20 followed
            // by two tags of height 30 that fit one line gives 20, then lineHeight 30 added at the
            // end, 50 in total.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight() || titleTagOnLine) {
                width = Math.max(width, lineWidth); // 取最大的
                // 标题单独占一行，下一行从零宽度开始
                if (titleTagOnLine) {
                    height += childHeight;
                    childWidth = 0;
                }
                lineWidth = childWidth; // 重新开启新行，开始记录
                // 叠加当前高度
                height += lineHeight;
                lineHeight = childHeight; // 开启记录下一行的高度

            } else { // 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // Under EXACTLY the given size is used; otherwise the content size plus padding.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // These three lists are inherited from TagFlowLayout and rebuilt on every layout pass.
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        lineViews.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        // Here the flag means the line being built holds a title, so the next visible child must
        // start a new line.
        boolean titleTagOnLine = false;

        // 逐个取出childView
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果当前行已记录的宽度+marginLeft+marginRight+子childView的宽度childWidth>flowlayoutWidth，
            // 则开启新行
            if ((childWidth + lineWidth + lp.leftMargin + lp.rightMargin) > width - getPaddingLeft() - getPaddingRight() || titleTagOnLine) {
                // 记录LineHeight
                mLineHeight.add(lineHeight);
                // 记录当前行的Views
                mAllViews.add(lineViews);
                // 记录当前行的width
                mLineWidth.add(lineWidth);

                // 重置行的宽高
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                // 重置view的集合
                lineViews = new ArrayList<>();
                titleTagOnLine = false;
            }
            Object tag = ((ViewGroup)child).getChildAt(0).getTag();
            if (tag != null && tag instanceof Integer && (int)tag > 0) {
                // A title also ends a line that already holds tags; if the check above just
                // started a new line, lineViews is empty and nothing is stored twice.
                if (lineViews.size() > 0){
                    // 记录LineHeight
                    mLineHeight.add(lineHeight);
                    // 记录当前行的Views
                    mAllViews.add(lineViews);
                    // 记录当前行的width
                    mLineWidth.add(lineWidth);

                    // 重置行的宽高
                    lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                    lineWidth = 0;
                    // 重置view的集合
                    lineViews = new ArrayList<>();
                }

                titleTagOnLine = true;
            }

            // Line width and height include margins, which the gravity offsets and the top advance
            // below rely on.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);
        mAllViews.add(lineViews);


        int left = getPaddingLeft();
        int top = getPaddingTop();

        // 得到总行数
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            // 每一行的所有的views
            lineViews = mAllViews.get(i);
            // 当前行的最大高度
            lineHeight = mLineHeight.get(i);
            // 当前行的总宽度
            lineWidth = mLineWidth.get(i);

            // Example with width 300, padding 10 on each side and lineWidth 200: CENTER starts at
            // (300 - 200) / 2 + 10 = 60, RIGHT at 300 - 200 - 10 = 90.
            switch (mGravity) {
                case LEFT:
                    left = getPaddingLeft();
                    break;
                case CENTER:
                    left = (width - lineWidth ) / 2 + getPaddingLeft();
                    break;
                case RIGHT:
                    left =  width - lineWidth - getPaddingRight();
                    break;
            }

            // 遍历所有的view
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // Each line advances by its tallest child, vertical margins included.
            top += lineHeight;
        }
    }

}
