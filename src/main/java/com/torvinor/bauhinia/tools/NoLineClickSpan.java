/*
 * A clickable text span that draws its text in a fixed color with no underline. When clicked, it
 * passes its stored uid and the clicked view to an optional nickname listener.
 */
package com.torvinor.bauhinia.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
    private int uid;
    private int color;

    public OnNickNameClickListener mNickListener;

    public interface OnNickNameClickListener {
        void onClickWithName(long sender, View v);
    }

    public NoLineClickSpan(int color, int uid) {
        super();
        this.color = color;
        this.uid = uid;
    }

    public NoLineClickSpan(int color, int uid, OnNickNameClickListener nickListener) {
        super();
        this.color = color;
        this.uid = uid;
        this.mNickListener = nickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, from the two-argument constructor or a null field, a click does
        // nothing; the int uid widens to the listener's long parameter.
        if (null != mNickListener) {
            mNickListener.onClickWithName(uid, v);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
