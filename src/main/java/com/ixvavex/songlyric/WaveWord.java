/*
 * Plain mutable record of one word's timing, level, position and drawing area. Both constructors
 * set wordIndex to -1, nextStartTime and preLastTime to 0, and drawRect to null. The four-argument
 * form fills startTime, lastTime, level and position from its arguments.
 */
package com.ixvavex.songlyric;

import android.graphics.Rect;

public class WaveWord {

        public int startTime;
        public int lastTime;
        public int level;
        public int position;
        public int wordIndex;
        public int nextStartTime;
        public int preLastTime;
        public Rect drawRect;

        public WaveWord() {
            startTime = 0;
            lastTime = 0;
            level = 0;
            position = 0;
            wordIndex = -1;
            nextStartTime = 0;
            preLastTime = 0;
            drawRect = null;
        }

        public WaveWord(int startTime, int lastTime, int level, int position) {
            this.nextStartTime = 0;
            this.preLastTime = 0;
            this.startTime = startTime;
            this.lastTime = lastTime;
            this.level = level;
            this.position = position;
            this.wordIndex = -1;
            this.drawRect = null;
        }
}
