/*
 * Accumulates the pitch score of one lyric line. setTotalTime(start, end) fixes the line span.
 * Each calculateScore(fixTime, lastTime, position) call then stores a sung segment keyed by its
 * time range, giving it a share of mFullScore proportional to its length, and it earns that share
 * times position. When the shares would exceed mFullScore, earlier shares and their earned points
 * are scaled down so their sum stays within it. getTotalScore sums the earned points, while
 * calculateScore() and addScore keep separate results.
 */
package com.ixvavex.songlyric;

import com.ixvavex.utils.CastUtil;

import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

public class LyricScoreItem {
    /**
     * Points the line is worth; calculateScore divides it among the sung segments.
     */
    private int mFullScore = 100;
    private int mTotalScore;
    private Float mPitchFit;
    private int startTime, endTime, totalTime, position;

    public void setFullScore(int fullScore) {
        mFullScore = fullScore;
    }

    public int getFullScore() {
        return mFullScore;
    }

    private final HashMap<WaveWord, Integer> mItemScoreMap = new HashMap<>();

    /**
     * addScore's repeat counter; it is shared by all words and reset whenever any word is scored
     * for the first time.
     */
    private int count;

    //position  表示音高分数的定位，如果position为准确的分数，score*当前准确率，为最终得分
    public int calculateScore(int fixTime, int lastTime, float position) {
        ScoreItemKey scoreItemKey = new ScoreItemKey(fixTime, lastTime);
        // TreeMap looks keys up with compareTo, so only a segment with exactly the same fixTime
        // and lastTime counts as already scored and earns 0.
        Score score = mScoreMap.get(scoreItemKey);
        if (score != null) {
            return 0;
        }
        int preScore = getTotalScore();
        //一句歌词原唱时间
        int lineTime = Math.abs(startTime - endTime);

        //一段音高的时间
        int itemTime = Math.abs(fixTime - lastTime);
        // With full 100, a 10000 ms line and a 2500 ms segment, the share is 25. With a zero line
        // span the ratio is infinite, and the cap hands the whole score to a non-empty segment.
        float max = mFullScore * Math.min((itemTime/(lineTime*1.0f)),1f);
        //如果该句歌词中已经有演唱的部分，需要按实际占比重新分配分数
        int newTotal;
        if (mScoreMap.size() > 0) {
            int existingTotal = 0;
            for (Score score1 : mScoreMap.values()) {
                existingTotal += score1.getFullScore();
            }
            // Earlier shares of 75 plus a new share of 50 give 125 > 100, so each earlier share
            // and its points scale by 0.8 (75 becomes 60), and the new share becomes 40.
            newTotal = (int) (existingTotal + max);
            if (newTotal > mFullScore) {
                for (Score score1 : mScoreMap.values()) {
                    int fullScore = score1.getFullScore();
                    float r = mFullScore * 1.0f / newTotal;
                    score1.setFullScore((int) (fullScore * r));
                }
                max *= mFullScore * 1.0f / newTotal;
            }
        }
        int resScore = CastUtil.parseInt(max * position);
        // A share tops 100 only when mFullScore is above 100, because the share is capped at the
        // full score.
        if(resScore < 30 && position>0 && max > 100){
            resScore = 30;
        }
        mScoreMap.put(scoreItemKey, new Score((int) max, resScore));
        // Returns the change in the summed total, so rescaled earlier segments can make it smaller
        // than this segment's points, or even negative.
        return getTotalScore() - preScore;
    }

    /**
     * No fit, or a fit of 0.7 or more, gives full marks; below that the score is proportional, so
     * fit 0.2 of 100 gives 20, which the floor raises to 30. getTotalScore does not read the
     * result.
     */
    public void calculateScore() {
        if (mPitchFit == null) {
            mTotalScore = mFullScore;
        } else {
            if (mPitchFit >= 0.7) {
                mTotalScore = mFullScore;
            } else {
                mTotalScore = (int) (mFullScore * mPitchFit);
            }
        }
        if(mPitchFit!=null && mPitchFit > 0 && mFullScore > 30 && mTotalScore < 30){//非零分情况，音高得分不能低于30分
            mTotalScore = 30;
        }
    }

    public void setPitchFit(float pitchFit) {
        this.mPitchFit = pitchFit;
    }

    /**
     * A repeat adds 1.2^count times the new score and caps the total at 100: scoring 10 three
     * times gives 10, then 22, then 36.
     */
    public void addScore(WaveWord word, int score) {
        Integer i = mItemScoreMap.get(word);
        if (i != null) {
            double p = Math.pow(1.2f, ++count);
            int n = (int) (p * score + i);
            n = Math.min(n, 100);
            mItemScoreMap.put(word, n);
        } else {
            count = 0;
            mItemScoreMap.put(word, score);
        }
    }

    /**
     * The counter, full score, position and line times are left as they are.
     */
    public void clearScore() {
        mTotalScore = 0;
        mItemScoreMap.clear();
        mScoreMap.clear();
    }

    private final TreeMap<ScoreItemKey, Score> mScoreMap = new TreeMap<>();

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 当前已经拿到的分数
     *
     * @return 当前音高的分数
     */
    public int getTotalScore() {
        int total = 0;
        for (Score score : mScoreMap.values()) {
            if (score != null && score.resScore > 0) {
                total += score.resScore;
            }
        }
        return total;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalScore(int score) {
        mTotalScore = score;
    }

    /**
     * Sets only totalTime; calculateScore reads startTime and endTime, which only the two-argument
     * form sets.
     */
    public void setTotalTime(int time) {
        totalTime = time;
    }

    /**
     * The bounds may be passed in either order.
     */
    public void setTotalTime(int startTime, int endTime) {
        this.startTime = Math.min(startTime, endTime);
        this.endTime = Math.max(startTime, endTime);
        totalTime = Math.abs(startTime - endTime);
    }

    private static class Score {
        private int fullScore;
        private int resScore;

        public Score(int fullScore, int resScore) {
            this.fullScore = fullScore;
            this.resScore = resScore;
        }

        /**
         * Earned points scale with the share: going from 75 to 60 turns 40 earned points into 32.
         */
        public void setFullScore(int fullScore) {
            int lastScore = this.fullScore;
            this.fullScore = fullScore;
            if (lastScore != fullScore) {
                float r = fullScore * 1.0f / lastScore;
                resScore = (int) (resScore * r);
            }
        }

        public void setResScore(int resScore) {
            this.resScore = resScore;
        }

        public int getFullScore() {
            return fullScore;
        }

        public int getResScore() {
            return resScore;
        }
    }

    /**
     * Time-range key of mScoreMap; compareTo orders by start, then by end.
     */
    private static class ScoreItemKey implements Comparable<ScoreItemKey> {
        private final int startTime;
        private final int endTime;

        public ScoreItemKey(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ScoreItemKey)) {
                return false;
            }
            ScoreItemKey that = (ScoreItemKey) o;
            // Besides identical bounds, equality also holds when one range strictly contains the
            // other.
            if ((startTime == that.startTime && endTime == that.endTime) || (startTime > that.startTime && endTime < that.endTime) || (startTime < that.startTime && endTime > that.endTime)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(startTime, endTime);
        }

        @Override
        public int compareTo(ScoreItemKey o) {
            if (startTime > o.startTime) {
                return 1;
            } else if (startTime < o.startTime) {
                return -1;
            } else {
                return Integer.compare(endTime, o.endTime);
            }
        }
    }


}
