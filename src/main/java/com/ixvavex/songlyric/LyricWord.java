/*
 * Holds one timed lyric word: its start and stop values, its text, a level, plus drawing state
 * (textWidth, isAnimatorStarted). The object travels through an Android Parcel as level, start,
 * stop, word. The two drawing fields are not written, so a copy read back from a parcel has
 * textWidth 0 and isAnimatorStarted false.
 */
package com.ixvavex.songlyric;

import android.os.Parcel;
import android.os.Parcelable;

public class LyricWord implements Parcelable{

        public int start;
        public int stop;
        public String word;
        public int level;
        public int textWidth;
        public boolean isAnimatorStarted;

        public LyricWord() {
        }

        public LyricWord(int start, int stop, String word, int level) {
            this.start = start;
            this.stop = stop;
            this.word = word;
            this.level = level;
        }


        public static final Creator<LyricWord> CREATOR = new Creator<LyricWord>() {
            @Override
            public LyricWord createFromParcel(Parcel in) {
                return new LyricWord(in);
            }

            @Override
            public LyricWord[] newArray(int size) {
                return new LyricWord[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(level);
            parcel.writeInt(start);
            parcel.writeInt(stop);
            parcel.writeString(word);
        }

        /**
         * Reads the values in exactly the order writeToParcel wrote them (level, start, stop,
         * word). Changing the order on one side without the other would shift every value into the
         * wrong field.
         */
        protected LyricWord(Parcel in) {
            level =  in.readInt();
            start = in.readInt();
            stop = in.readInt();
            word = in.readString();
        }
}
