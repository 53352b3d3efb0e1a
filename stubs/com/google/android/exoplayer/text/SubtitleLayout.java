/* Stand-in for ExoPlayer 1.x (not served by any registry): the view subtitle cues are shown in. No
 * cues are rendered here, so it is a plain empty view. */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class SubtitleLayout extends View {

    public SubtitleLayout(Context context) {
        super(context);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
