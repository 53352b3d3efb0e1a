/*
 * Restyles views that are already inflated by reading the same layout XML again. For each start
 * tag with an android:id, it finds the matching child of the given view and replaces its current
 * background, using the tag's sb_ attributes. processBackground is tried first and builds
 * pressed-state selectors, either from an explicit pressed drawable or color, or from a LIGHT,
 * DARK or ALPHA effect applied to the existing background. If it does nothing, processShapeBuild
 * builds a GradientDrawable through makeGradientDrawable, either replacing a plain background or
 * layering over an image. Both paths read getBackground(), so setup must run after the layout's
 * own background attributes have been applied.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ixvavex.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Applies the custom shape and background attributes declared in a layout to the matching views.
 */
public class ShapeBuilder {

    /**
     * Pressed-effect flags; the range check in processBackground relies on them being the
     * consecutive values 0, 1 and 2.
     */
    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int ALPHA = 2;

    /**
     * Walks every parser event up to END_DOCUMENT. Only START_TAG events are handled, and each
     * gets its own TypedArray. Tags with no id, or whose id is not found under view, are skipped.
     */
    public static void setup(Context context, View view, int layoutId) {
        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getLayout(layoutId);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    parser.getName();
                    // The XmlResourceParser doubles as the AttributeSet, so the tag's attributes
                    // are resolved against the View styleable the same way inflation would resolve
                    // them.
                    TypedArray array = context.obtainStyledAttributes(parser, R.styleable.View);
                    int id = array.getResourceId(R.styleable.View_android_id, 0);
                    // getResourceId returns the 0 default when android:id is absent, and real
                    // resource ids are positive.
                    if (id > 0) {
                        View targetView = view.findViewById(id);
                        // A handled background skips the shape attributes
                        if (targetView != null && !processBackground(targetView, array, resources)) {
                            boolean fullShape = array.getBoolean(R.styleable.View_sb_fullShape, false);
                            int shape = array.getInt(R.styleable.View_sb_shape, -1);
                            int bkColor = array.getColor(R.styleable.View_sb_solidColor, 0);
                            int strokeWidth = (int) array.getDimension(R.styleable.View_sb_strokeWidth, 0);
                            int gradientType = array.getInt(R.styleable.View_sb_gradientType, -1);
                            // A shape is built only when one of these five attributes is set. A
                            // tag that sets only sb_cornerRadius, for example, builds no shape at
                            // all.
                            if (fullShape || shape >= 0 || bkColor != 0 || strokeWidth > 0 || gradientType >= 0) {
                                processShapeBuild(targetView, array, resources);
                            }
                        }
                    }

                    // Recycled for every start tag, including tags that had no id or matched no
                    // view.
                    array.recycle();
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read failure ends the walk, so views after the failing tag keep their
            // inflated backgrounds.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both normal completion and failure, releasing the parser obtained from
            // getLayout.
            parser.close();
        }
    }

    /**
     * Builds a selector of two rounded color drawables, one for the pressed state.
     *
     * @param bkColor      color of the normal state
     * @param bkColorPress color of the pressed state
     * @param cornerRadius corner radius of both states
     */
    private static Drawable createStateListGradientDrawable(int bkColor, int bkColorPress, float cornerRadius) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(bkColor);
        normal.setCornerRadius(cornerRadius);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(bkColorPress);
        pressed.setCornerRadius(cornerRadius);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The empty set matches
        // everything, so it must stay last or it would hide the pressed entry. Disabled views
        // match the second entry and show the normal color.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /**
     * Replaces the view's background according to the pressed-state attributes.
     *
     * @return whether the background was handled
     */
    private static boolean processBackground(View targetView, TypedArray array, Resources resources) {
        // Read up front because both the pressed-color selector and the plain rounded color below
        // use it.
        float cornerRadius = array.getDimension(R.styleable.View_sb_backgroundRadius, 0);
        if (targetView != null) {
            Drawable originDrawable = targetView.getBackground();
            // Nothing here applies unless inflation already gave the view a background, and false
            // then lets setup try the shape attributes.
            if (originDrawable != null) {
                Drawable pressDrawable = array.getDrawable(R.styleable.View_sb_pressedBackground);
                if (pressDrawable != null) {
                    // For a pressed color, the normal color comes from android:background only
                    // when the current background is a ColorDrawable. Otherwise it stays 0, so a
                    // bitmap background plus a pressed color leaves the normal state transparent.
                    if (pressDrawable instanceof ColorDrawable) {
                        int bkColor = 0;
                        if (originDrawable != null && originDrawable instanceof ColorDrawable) {
                            bkColor = array.getColor(R.styleable.View_android_background, 0);
                        }
                        int bkColorPress = array.getColor(R.styleable.View_sb_pressedBackground, 0);
                        targetView.setBackground(createStateListGradientDrawable(bkColor, bkColorPress, cornerRadius));
                    } else {
                        processBackgroundPressedDrawable(targetView, pressDrawable, resources);
                    }
                    // Returning true tells setup to skip the shape attributes for this view.
                    return true;
                }

                // With no pressed background set, a plain color background and a positive
                // sb_backgroundRadius become one rounded shape with no pressed state.
                if (originDrawable != null && originDrawable instanceof ColorDrawable && cornerRadius > 0) {
                    int bkColor = 0;
                    if (originDrawable != null && originDrawable instanceof ColorDrawable) {
                        bkColor = array.getColor(R.styleable.View_android_background, 0);
                    }
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(bkColor);
                    shape.setCornerRadius(cornerRadius);
                    targetView.setBackground(shape);
                    return true;
                }

                boolean light = array.getBoolean(R.styleable.View_sb_pressedLight, false);
                boolean dark = array.getBoolean(R.styleable.View_sb_pressedDark, false);
                boolean alpha = array.getBoolean(R.styleable.View_sb_pressedAlpha, false);

                // Later checks overwrite earlier ones, so ALPHA beats DARK and DARK beats LIGHT.
                // If both light and dark are true, the flag is DARK. If none is set, the flag
                // stays -1 and the method returns false.
                int flag = -1;
                if (light) {
                    flag = LIGHT;
                }
                if (dark) {
                    flag = DARK;
                }
                if (alpha) {
                    flag = ALPHA;
                }

                if (flag >= LIGHT && flag <= ALPHA) {
                    processBackgroundPressedMode(targetView, flag, resources);
                    return true;
                }
            }
        }
        return false;
    }


    private static boolean isKitkat() {
        // True for API levels up to and including 19.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    // Renders the tinted drawable into a bitmap for old platform versions
    private static Drawable kitkatDrawable(Context context, Drawable drawable, int flag) {
        Bitmap bitmap = null;
        try {
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        switch (flag) {
            case LIGHT:
                // SRC_ATOP paints the overlay only where the drawable already has pixels, so
                // transparent areas stay transparent. The overlay is white at alpha 51, from 255 ×
                // 0.2.
                drawable.setColorFilter(alphaColor(Color.WHITE, alpha2int(0.2f)), PorterDuff.Mode.SRC_ATOP);
                break;
            case DARK:
                drawable.setColorFilter(alphaColor(Color.BLACK, alpha2int(0.2f)), PorterDuff.Mode.SRC_ATOP);
                break;
            case ALPHA:
                // 255 × 0.7 truncates to 178.
                drawable.setAlpha(alpha2int(0.7f));
                break;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // The effect is baked into the bitmap, so the returned drawable no longer depends on the
        // source drawable's filter or alpha.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Keeps the red, green and blue of colour and replaces only its alpha. For example, WHITE with
     * alpha 51 becomes 0x33FFFFFF.
     */
    private static int alphaColor(int colour, int alpha) {
        int red, green, blue;
        red = Color.red(colour);
        green = Color.green(colour);
        blue = Color.blue(colour);
        return Color.argb(alpha, red, green, blue);
    }

    // Uses the given drawable for the pressed state
    private static void processBackgroundPressedDrawable(View targetView, Drawable drawable, Resources resources) {
        Drawable originDrawable = targetView.getBackground();
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
        listDrawable.addState(new int[]{}, originDrawable);
        targetView.setBackground(listDrawable);
    }

    // Derives the pressed state from the current background by lightening, darkening or fading it
    private static void processBackgroundPressedMode(View targetView, int flag, Resources resources) {
        Drawable originDrawable = targetView.getBackground();
        // Only color, bitmap and nine-patch backgrounds get an effect; any other background type
        // is left as it is.
        if ((originDrawable instanceof ColorDrawable) || (originDrawable instanceof BitmapDrawable) || (originDrawable instanceof NinePatchDrawable)) {
            // newDrawable gives a second instance, and mutate() stops its filter or alpha from
            // reaching the original background, which stays in the default state.
            Drawable pressedDrawable = originDrawable.getConstantState().newDrawable();
            pressedDrawable.mutate();
            // On API 19 and earlier, bitmap and nine-patch copies are rasterized with the effect
            // already applied, while color drawables still get the filter directly.
            if (isKitkat() && !(pressedDrawable instanceof ColorDrawable)) {
                pressedDrawable = kitkatDrawable(targetView.getContext(), pressedDrawable, flag);
            } else {
                switch (flag) {
                    case LIGHT:
                        pressedDrawable.setColorFilter(alphaColor(Color.WHITE, alpha2int(0.2f)), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case DARK:
                        pressedDrawable.setColorFilter(alphaColor(Color.BLACK, alpha2int(0.2f)), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case ALPHA:
                        pressedDrawable.setAlpha(alpha2int(0.7f));
                        break;
                }
            }
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            listDrawable.addState(new int[]{}, originDrawable);
            targetView.setBackground(listDrawable);
        }
    }

    // Builds a shape background from the attributes, layered over bitmap backgrounds
    private static void processShapeBuild(View targetView, TypedArray array, Resources resources) {
        Drawable orginDrawable = targetView.getBackground();
        if (orginDrawable == null ||
                (orginDrawable instanceof ColorDrawable) ||
                (orginDrawable instanceof GradientDrawable) ||
                (orginDrawable instanceof BitmapDrawable) ||
                (orginDrawable instanceof NinePatchDrawable)
        ) {
            GradientDrawable gradientDrawable = null;

            if ((orginDrawable == null) ||
                    (orginDrawable instanceof ColorDrawable) ||
                    (orginDrawable instanceof BitmapDrawable) ||
                    (orginDrawable instanceof NinePatchDrawable)
            ) {
                // A fresh shape is created for null, color, bitmap and nine-patch backgrounds. It
                // inherits only a ColorDrawable's color, which sb_solidColor can still override.
                gradientDrawable = new GradientDrawable();
                if (orginDrawable instanceof ColorDrawable) {
                    int colorBg = ((ColorDrawable) orginDrawable).getColor();
                    gradientDrawable.setColor(colorBg);
                }
            } else if (orginDrawable instanceof GradientDrawable) {
                // An existing GradientDrawable is mutated and edited in place, so it keeps any
                // settings the attributes do not override, without touching other drawables that
                // share its state.
                gradientDrawable = (GradientDrawable) ((GradientDrawable) orginDrawable).mutate();
            }

            makeGradientDrawable(gradientDrawable, array);

            // Color, gradient and absent backgrounds are replaced by the shape. Bitmap and
            // nine-patch backgrounds are kept underneath it instead.
            boolean isBitmapBg = orginDrawable instanceof BitmapDrawable;
            if (!isBitmapBg && !(orginDrawable instanceof NinePatchDrawable)) {
                int srcPressColor = array.getColor(R.styleable.View_sb_solidPressedColor, 0);
                if (srcPressColor != 0) {
                    // The pressed shape is built from the attributes alone. It does not inherit
                    // settings from a mutated original GradientDrawable, only the solid color
                    // differs.
                    GradientDrawable gradientDrawableSrcPress = new GradientDrawable();
                    makeGradientDrawable(gradientDrawableSrcPress, array);
                    gradientDrawableSrcPress.setColor(srcPressColor);
                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawableSrcPress);
                    listDrawable.addState(new int[]{}, gradientDrawable);
                    targetView.setBackground(listDrawable);
                } else {
                    targetView.setBackground(gradientDrawable);
                }

            } else {
                // When a corner radius is set, the image beneath is rounded too. A nine-patch is
                // first flattened to a bitmap of its intrinsic size, so the rounded copy scales as
                // a plain bitmap rather than by its stretch regions.
                float cornerRadius = array.getDimension(R.styleable.View_sb_cornerRadius, 0);
                if (cornerRadius > 0) {
                    Bitmap bitmap = null;
                    if (isBitmapBg) {
                        BitmapDrawable bitmapDrawable = ((BitmapDrawable) orginDrawable);
                        bitmap = bitmapDrawable.getBitmap();
                    } else if (orginDrawable instanceof NinePatchDrawable) {
                        bitmap = ninePatchDrawable2Bitmap((NinePatchDrawable) orginDrawable);
                    }
                    if (bitmap != null) {
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                        orginDrawable = roundDrawable;
                        roundDrawable.setCornerRadius(cornerRadius);
                        roundDrawable.setAntiAlias(true);
                    }
                }

                // LayerDrawable draws its first layer at the bottom, so the shape's fill and
                // stroke sit on top of the image.
                Drawable[] drawables = {orginDrawable, gradientDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                targetView.setBackground(layerDrawable);
            }
        }
    }

    // Applies shape, color, stroke, corner and gradient attributes to the drawable
    public static void makeGradientDrawable(GradientDrawable gradientDrawable, TypedArray array) {
        int shape = array.getInt(R.styleable.View_sb_shape, -1);
        int bkColor = array.getColor(R.styleable.View_sb_solidColor, 0);
        float cornerRadius = array.getDimension(R.styleable.View_sb_cornerRadius, 0);
        float topstartRadius = array.getDimension(R.styleable.View_sb_cornerTopStartRadius, -1);
        float topendRadius = array.getDimension(R.styleable.View_sb_cornerTopEndRadius, -1);
        float bottomstartRadius = array.getDimension(R.styleable.View_sb_cornerBottomStartRadius, -1);
        float bottomendRadius = array.getDimension(R.styleable.View_sb_cornerBottomEndRadius, -1);
        int strokeWidth = (int) array.getDimension(R.styleable.View_sb_strokeWidth, 0);
        int strokeColor = array.getColor(R.styleable.View_sb_strokeColor, 0);

        int dashGap = (int) array.getDimension(R.styleable.View_sb_strokeDashGap, 0);
        int dashWidth = (int) array.getDimension(R.styleable.View_sb_strokeDashWidth, 0);

        int gradientType = array.getInt(R.styleable.View_sb_gradientType, -1);
        // These red, green and blue defaults only matter when sb_gradientType is set and a
        // gradient color attribute is missing.
        int startColor = array.getColor(R.styleable.View_sb_gradientStartColor, Color.RED);
        int centerColor = array.getColor(R.styleable.View_sb_gradientCenterColor, Color.GREEN);
        int endColor = array.getColor(R.styleable.View_sb_gradientEndColor, Color.BLUE);
        int orient = array.getInt(R.styleable.View_sb_gradientOrientation, 0);
        float gradientRadius = array.getDimension(R.styleable.View_sb_gradientRadius, 0);
        float centerX = array.getDimension(R.styleable.View_sb_gradientCenterX, 0);
        float centerY = array.getDimension(R.styleable.View_sb_gradientCenterY, 0);

        if (shape >= 0) {
            gradientDrawable.setShape(shape);
        }
        // orient indexes the Orientation enum in declaration order, so the default 0 is
        // TOP_BOTTOM.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.values()[orient]);
        // A color of 0 is treated as unset. It keeps whatever fill the drawable already has, such
        // as the ColorDrawable color copied in processShapeBuild, and fully transparent black
        // cannot be requested.
        if (bkColor != 0) {
            gradientDrawable.setColor(bkColor);
        }
        // Called even when no stroke attributes are set, in which case width, color, dash width
        // and dash gap are all 0.
        gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        if (cornerRadius > 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        // Corners without their own radius fall back to the common one
        if (topstartRadius >= 0 || topendRadius >= 0 || bottomstartRadius >= 0 || bottomendRadius >= 0) {
            topstartRadius = topstartRadius >= 0 ? topstartRadius : cornerRadius;
            topendRadius = topendRadius >= 0 ? topendRadius : cornerRadius;
            bottomstartRadius = bottomstartRadius >= 0 ? bottomstartRadius : cornerRadius;
            bottomendRadius = bottomendRadius >= 0 ? bottomendRadius : cornerRadius;
            // The array holds x/y pairs ordered top-left, top-right, bottom-right, bottom-left.
            // Start is placed on the left and end on the right, whatever the layout direction.
            gradientDrawable.setCornerRadii(new float[]{topstartRadius, topstartRadius, topendRadius, topendRadius,
                    bottomendRadius, bottomendRadius, bottomstartRadius, bottomstartRadius});
        }

        if (gradientType >= 0) {
            gradientDrawable.setGradientType(gradientType);
            // The three gradient colors replace any solid fill set above.
            gradientDrawable.setColors(new int[]{startColor, centerColor, endColor});
            gradientDrawable.setGradientRadius(gradientRadius);
            gradientDrawable.setGradientCenter(centerX, centerY);
        }
    }

    /**
     * Draws a NinePatch drawable into a bitmap of its intrinsic size.
     *
     * @param patchDrawable drawable to convert
     * @return Bitmap
     */
    public static Bitmap ninePatchDrawable2Bitmap(NinePatchDrawable patchDrawable) {
        if (patchDrawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(patchDrawable.getIntrinsicWidth(),
                    patchDrawable.getIntrinsicHeight(),
                    patchDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // This changes the bounds of the drawable that was passed in.
            patchDrawable.setBounds(0, 0, patchDrawable.getIntrinsicWidth(), patchDrawable.getIntrinsicHeight());
            patchDrawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    // Converts a 0..1 alpha to 0..255
    private static int alpha2int(float alpha) {
        // The product is truncated, not rounded. For example, 0.2f gives 51 and 0.7f gives 178.
        return (int) (255f * alpha);
    }


}
