/*
 * A ViewPager page transformer in which pages at or left of the current position rotate and slide
 * left, while pages to the right cancel the pager's own offset so they stay behind the current
 * page, slightly shrunk and lowered, forming a stack.
 */
package com.ixvavex.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class OverlayTransformer implements ViewPager.PageTransformer {


    private final int overlayCount;

    public OverlayTransformer(int overlayCount) {
        this.overlayCount = overlayCount;
    }

    public int getOverlayCount() {
        return overlayCount;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setRotation(position * 45);
            // width / 3 is integer division done before the float multiply, so width 300 at
            // position -0.5 gives 100 * -0.5 = -50 pixels, together with a -22.5 degree rotation.
            page.setTranslationX(page.getWidth() / 3 * position);

        } else {
            // [1,0]
            // 缩放
            float scale = (page.getWidth() - position * 0.8f) / page.getWidth();
            page.setScaleX(scale);
            page.setScaleY(scale);

            // 水平位移
            page.setTranslationX(-page.getWidth() * position);

            // 垂直位移
            page.setTranslationY(position * 0.64000005f);
        }

    }

    private void otherTrans(View page, float position) {
    }

}
