/*
 * Builds a state-dependent drawable from Gradient descriptions: one normal gradient plus gradients
 * keyed by Android state attribute sets, each turned into a GradientDrawable when build runs.
 * Every Gradient property is nullable. A null property in a state gradient is filled from the
 * normal gradient inside buildGradientDrawable, so a state only needs to list what differs. The
 * normal gradient is read only at build time, so addState calls may come in any order.
 */
package com.ixvavex.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Objects;

public class StateListGradientDrawableBuilder {

    /**
     * Keyed by the int[] object itself, so keys compare by array identity: adding the same
     * attributes in a new array adds a second entry rather than replacing the first. Insertion
     * order is kept and is the order build adds states.
     */
    private final LinkedHashMap<int[], Gradient> mStateSets = new LinkedHashMap<>();
    /**
     * Fallback for every property a state gradient leaves null; if it stays null, states use only
     * their own properties.
     */
    private Gradient mNormalGradient;

    public StateListGradientDrawableBuilder() {
    }

    public StateListGradientDrawableBuilder(Gradient gradient) {
        this.mNormalGradient = gradient;
    }

    /**
     * A null or empty attribute array means the normal state, so it replaces the normal gradient
     * instead of adding a map entry.
     */
    public StateListGradientDrawableBuilder addState(int[] attrs, Gradient gradient) {
        if (attrs == null || attrs.length == 0) {
            mNormalGradient = gradient;
        }
        else {
            mStateSets.put(attrs, gradient);
        }
        return this;
    }

    public StateListGradientDrawableBuilder addState(int[] attrs, int color) {
        return this.addState(attrs, new Gradient().setColor(color));
    }

    /**
     * Attribute 0 stands for the normal state and is routed through the empty-array case of the
     * array overload.
     */
    public StateListGradientDrawableBuilder addState(int attr, Gradient gradient) {
        if (attr == 0) {
            this.addState(new int[]{}, gradient);
        }
        else {
            this.addState(new int[]{attr}, gradient);
        }
        return this;
    }

    public StateListGradientDrawableBuilder addState(int attr, int color) {
        return addState(attr, new Gradient().setColor(color));
    }

    /**
     * Resolves each property from the given gradient first and the normal gradient second;
     * building the normal gradient itself just resolves to its own values.
     */
    private GradientDrawable buildGradientDrawable(Gradient gradient) {
        GradientDrawable drawable = new GradientDrawable();
        Float radius = gradient.radius;
        if (radius == null && mNormalGradient != null) {
            radius = mNormalGradient.radius;
        }
        if (radius != null) {
            drawable.setCornerRadius(radius);
        }
        float[] radii = gradient.radii;
        // Radii are inherited only when the state sets no radius either, so a state with its own
        // single radius keeps it instead of getting the normal per-corner radii applied over it.
        if (radii == null && gradient.radius == null && mNormalGradient != null) {
            radii = mNormalGradient.radii;
        }
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }

        Integer strokeWidth = gradient.strokeWidth;
        if (strokeWidth == null && mNormalGradient != null) {
            strokeWidth = mNormalGradient.strokeWidth;
        }
        Integer strokeColor = gradient.strokeColor;
        if (strokeColor == null && mNormalGradient != null) {
            strokeColor = mNormalGradient.strokeColor;
        }
        // Width and color may come from different sources, e.g. a state width of 2 with the normal
        // gradient's color; without both, no stroke is set.
        if (strokeWidth != null && strokeColor != null) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        int[] colors = gradient.colors;
        if (colors == null && mNormalGradient != null) {
            colors = mNormalGradient.colors;
        }

        Float foreColorAlpha = gradient.foreColorAlpha;
        if (foreColorAlpha == null && mNormalGradient != null) {
            foreColorAlpha = mNormalGradient.foreColorAlpha;
        }
        if (colors != null) {
            if (colors.length != 1) {
                drawable.setColors(colors);
            }
            else {
                int color = colors[0];
                // Only alpha in 0..1 inclusive takes this path; foreColorAlpha is then nulled so
                // the filter step below is skipped.
                if (color == 0 && foreColorAlpha != null
                        && foreColorAlpha >= 0 && foreColorAlpha <= 1) {
                    // Transparent base color: use a black fill with the fore alpha instead of a filter
                    drawable.setColor(Color.argb(CastUtil.parseInt(foreColorAlpha * 255f), 0, 0, 0));
                    foreColorAlpha = null;
                }
                else {
                    drawable.setColor(color);
                }
            }
        }
        else {
            // With no colors anywhere, a fore alpha strictly between 0 and 1 becomes the fill
            // itself, e.g. 0.5 passes 127.5f to CastUtil.parseInt for the black fill's alpha.
            if (foreColorAlpha != null && foreColorAlpha > 0 && foreColorAlpha < 1) {
                drawable.setColor(Color.argb(CastUtil.parseInt(foreColorAlpha * 255f), 0, 0, 0));
                foreColorAlpha = null;
            }
        }
        // Any alpha still left darkens the fill already set: SRC_ATOP draws the translucent black
        // only over pixels the drawable paints.
        if (foreColorAlpha != null && foreColorAlpha > 0 && foreColorAlpha < 1) {
            int alpha = CastUtil.parseInt(foreColorAlpha * 255f);
            drawable.setColorFilter(new PorterDuffColorFilter(Color.argb(alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP));
        }

        GradientDrawable.Orientation orientation = gradient.orientation;
        if (orientation == null && mNormalGradient != null) {
            orientation = mNormalGradient.orientation;
        }
        if (orientation != null) {
            drawable.setOrientation(orientation);
        }

        return drawable;
    }

    /**
     * Counts the normal gradient plus each non-null state gradient that ObjUtil.unequals reports
     * as differing from it, the same checks build applies before adding a state.
     */
    public int getStateCount() {
        int count = 0;
        if (mNormalGradient != null) {
            count += 1;
        }
        for (Gradient gradient : mStateSets.values()) {
            if (gradient != null && ObjUtil.unequals(gradient, mNormalGradient)) {
                count += 1;
            }
        }
        return count;
    }

    public StateListGradientDrawable build() {
        StateListGradientDrawable slDrawable = new StateListGradientDrawable();
        // States matching the normal gradient are skipped, since the trailing empty-set entry
        // already draws that gradient.
        for (int[] stateSet : mStateSets.keySet()) {
            Gradient gradient = mStateSets.get(stateSet);
            if (ObjUtil.unequals(mNormalGradient, gradient)) {
                if (gradient != null) {
                    slDrawable.addState(stateSet, buildGradientDrawable(gradient));
                }
            }
        }
        // Added after every specific state, because an empty state set matches any state and
        // Android state lists take the first match.
        if (mNormalGradient != null) {
            slDrawable.addState(new int[]{}, buildGradientDrawable(mNormalGradient));
        }
        return slDrawable;
    }

    /**
     * Starts from the normal gradient's values, or empty if none is set; the arrays are the same
     * objects the normal gradient holds, so editing their elements changes both.
     */
    public Gradient obtainGradient() {
        return new Gradient(mNormalGradient);
    }

    /**
     * Null fields mean unset, letting buildGradientDrawable take the normal gradient's value;
     * setters return this for chaining.
     */
    public static class Gradient {
        private Float radius;
        private float[] radii;
        private int[] colors;
        private Float foreColorAlpha;
        private GradientDrawable.Orientation orientation;

        private Integer strokeWidth;
        private Integer strokeColor;

        public Gradient() {
        }

        public Gradient(Gradient gradient) {
            if (gradient != null) {
                this.radius = gradient.radius;
                this.radii = gradient.radii;
                this.colors = gradient.colors;
                this.foreColorAlpha = gradient.foreColorAlpha;
                this.orientation = gradient.orientation;
                this.strokeWidth = gradient.strokeWidth;
                this.strokeColor = gradient.strokeColor;
            }
        }

        /**
         * A single radius and per-corner radii exclude each other: setting one clears the other,
         * and a null radius leaves both unchanged.
         */
        public Gradient setCornerRadius(Float radius) {
            if (radius == null) {
                return this;
            }
            this.radius = radius;
            this.radii = null;
            return this;
        }

        /**
         * Unlike setCornerRadius, a null here is stored, clearing radii while leaving radius as it
         * was.
         */
        public Gradient setCornerRadii(float[] radii) {
            this.radii = radii;
            if (radii != null) {
                this.radius = null;
            }
            return this;
        }

        public Gradient setColor(Integer color) {
            if (color == null) {
                return this;
            }
            this.colors = new int[]{color};
            return this;
        }

        /**
         * Two colors become three by inserting their 50 percent ARGB blend between them; other
         * lengths are stored as given.
         */
        public Gradient setColors(int[] colors) {
            if (colors == null) {
                return this;
            }
            if (colors.length == 2) {
                this.colors = new int[]{
                        colors[0],
                        ColorUtils.blendARGB(colors[0], colors[1], 0.5f),
                        colors[1]
                };
            }
            else {
                this.colors = colors;
            }
            return this;
        }

        public Gradient setForeColorAlpha(Float alpha) {
            if (alpha == null) {
                return this;
            }
            this.foreColorAlpha = alpha;
            return this;
        }

        public Gradient setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Width is always overwritten, null included, while a null color keeps the previous stroke
         * color.
         */
        public Gradient setStroke(Integer width, Integer color) {
            this.strokeWidth = width;
            if (color != null) {
                this.strokeColor = color;
            }
            return this;
        }

        /**
         * Arrays are compared by content, so separately built gradients with the same settings are
         * equal; hashCode hashes the same fields the same way to stay consistent.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o)
                return true;
            if (o instanceof Gradient) {
                Gradient obj = (Gradient) o;
                return Objects.equals(radius, obj.radius)
                        && Arrays.equals(radii, obj.radii) && Arrays.equals(colors, obj.colors)
                        && Objects.equals(foreColorAlpha, obj.foreColorAlpha)
                        && orientation == obj.orientation
                        && Objects.equals(strokeWidth, obj.strokeWidth)
                        && Objects.equals(strokeColor, obj.strokeColor);
            }
            else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = Objects.hash(radius, foreColorAlpha, orientation,
                    strokeWidth, strokeColor);
            result = 31 * result + Arrays.hashCode(radii);
            result = 31 * result + Arrays.hashCode(colors);
            return result;
        }
    }
}
