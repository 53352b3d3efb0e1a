package com.ixvavex.wigets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvavex.component.SelectableRoundedImageView;

/**
 * Image view for covers: the picture is clipped to a rectangle with rounded corners (6dp).
 */
public class AngleRoundedImageView extends SelectableRoundedImageView {

    private static final int CORNER_RADIUS_DP = 6;

    public AngleRoundedImageView(Context context) {
        this(context, null);
    }

    public AngleRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs, CORNER_RADIUS_DP);
    }
}
