package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for a running log such as a chat: when rows are added while the last row is shown,
 * it scrolls to keep the newest row in view.
 */
public class AutoLastListView extends ListView {

    public AutoLastListView(Context context) {
        this(context, null);
    }

    public AutoLastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }
}
