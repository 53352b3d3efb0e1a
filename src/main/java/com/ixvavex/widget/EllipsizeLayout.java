/*
 * Measures a horizontal row of exact width and, when the children would overflow it, caps the max
 * width of the first ellipsizing TextView so the row fits and that text is cut short. onMeasure
 * measures the visible children once to total their widths, then lets LinearLayout measure again
 * with the cap applied.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 省略的布局
 */
public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int orientation = getOrientation();
        // 只支持横向排列且严格已知排列宽度
        if (orientation != LinearLayout.HORIZONTAL || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        TextView ellipsizeView = null;
        int totalWidth = 0;
        boolean ellipsizeFinished = false;

        // 遍历子View，查找需要省略
        final int childCount = getChildCount();
        // The loop stops after a second ellipsizing TextView or a weighted child; that child is
        // still measured and counted, but no cap is applied afterwards.
        for (int i = 0; i < childCount && !ellipsizeFinished; ++i) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                // 跳过
                continue;
            }

            // 记录第一个需要省略的View
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (textView.getEllipsize() != null) {
                    if (ellipsizeView == null) {
                        // The max width is reset on every pass, so a cap from an earlier measure
                        // does not shrink the width measured now.
                        ellipsizeView = textView;
                        // 省略的view不应该有最大宽度
                        textView.setMaxWidth(Integer.MAX_VALUE);
                    } else {
                        // 有多个省略的TextView，循环体以外不处理
                        ellipsizeFinished = true;
                    }
                }
            }

            final LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            // 已经按带权重处理，循环体以外不处理
            // NOTE: 这个原则上也会出现一直没有省略的View，导致整体宽度不符合预期
            if (childLp.weight > 0) {
                ellipsizeFinished = true;
            }
            // 测量子View宽度
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final int margins = childLp.leftMargin + childLp.rightMargin;
            totalWidth += (child.getMeasuredWidth() + margins);
        }

        if (ellipsizeView == null || totalWidth == 0) {
            // 省略的view缺失，不省略
            ellipsizeFinished = true;
        }

        // 计算实际应该有的宽度
        int remainderWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // No cap is applied when there is no ellipsizing view, the total is 0, the loop stopped
        // early, or the children already fit.
        boolean needEllipsize = !ellipsizeFinished && totalWidth > remainderWidth;
        if (needEllipsize) {
            // 排除超出的宽度
            int exceedWidth = totalWidth - remainderWidth;
            // With a 300 px spec, 10 px padding on each side and children totalling 350, the
            // excess is 70, so a 200 px ellipsizing view is capped at 130; an excess larger than
            // its width caps it at 0.
            int width = ellipsizeView.getMeasuredWidth() - exceedWidth;
            // 补空宽度
            ellipsizeView.setMaxWidth(width >= 0 ? width : 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
