package com.ixvavex.ktv.views.flyheart;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * Moves a view along a path inside a parent. Subclasses decide how; this class builds the path:
 * from the start point near the bottom it rises to the top, swaying left and right at random.
 */
public abstract class AbstractPathAnimator {

    protected final Config mConfig;
    private final Random mRandom = new Random();

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    /**
     * Adds the view to the parent and sends it up.
     */
    public abstract void start(View child, ViewGroup parent);

    /**
     * Path of a view's top-left corner from the start point to above the parent's top.
     */
    protected Path createPath(ViewGroup parent) {
        int width = Math.max(parent.getWidth(), mConfig.heartWidth * 2);
        float startX = mConfig.initX - mConfig.heartWidth / 2f;
        float startY = parent.getHeight() - mConfig.initY - mConfig.heartHeight / 2f;
        float endY = -mConfig.heartHeight;
        float endX = clampX(startX + (mRandom.nextFloat() * 2 - 1) * mConfig.xPointFactor * 2, width);
        float control1X = clampX(startX + (mRandom.nextFloat() * 2 - 1) * mConfig.xPointFactor, width);
        float control2X = clampX(startX + (mRandom.nextFloat() * 2 - 1) * mConfig.xPointFactor * 2, width);
        float rise = startY - endY;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(control1X, startY - rise / 3f, control2X, startY - rise * 2f / 3f, endX, endY);
        return path;
    }

    private float clampX(float x, int width) {
        return Math.max(0, Math.min(width - mConfig.heartWidth, x));
    }

    /**
     * Where hearts start, how far they sway, how big they are and how long they fly.
     */
    public static class Config {
        /**
         * Horizontal centre of the start point.
         */
        public int initX;
        /**
         * Distance of the start point above the parent's bottom.
         */
        public int initY;
        /**
         * Largest sideways sway.
         */
        public int xPointFactor;
        public int heartWidth;
        public int heartHeight;
        public int animDuration = 3000;

        /**
         * Builds a config from the given values; the typed array of the layout's attributes is
         * accepted for them but not read.
         */
        public static Config fromTypeArray(TypedArray typedArray, float x, float y, int pointx,
                                           int heartWidth, int heartHeight) {
            Config config = new Config();
            config.initX = (int) x;
            config.initY = (int) y;
            config.xPointFactor = Math.abs(pointx);
            config.heartWidth = heartWidth;
            config.heartHeight = heartHeight;
            return config;
        }
    }
}
