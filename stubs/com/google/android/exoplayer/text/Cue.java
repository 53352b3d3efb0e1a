/* Stand-in for ExoPlayer 1.x (not served by any registry): one text cue (subtitle line) to show. */
package com.google.android.exoplayer.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
