package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame over the player area that takes the taps on the player.
 */
public class PlayerContainer extends FrameLayout {

    public PlayerContainer(Context context) {
        this(context, null);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
