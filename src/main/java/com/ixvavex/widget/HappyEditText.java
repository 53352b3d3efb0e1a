/*
 * An EditText that runs its hint through LanguageUtil when it is built, then resizes its compound
 * drawables to sizes read from the HappyEditText styled attributes. When only one side of a size
 * is given, the other side is scaled from the drawable's own width and height so its shape is
 * kept. On Android Q and later, setting the cursor drawable uses the platform call; on older
 * versions it writes a TextView field through reflection. An after-text-changed callback API wraps
 * each callback in a SimpleTextWatcher and keeps the pair in a map, so remove can find the watcher
 * that add created.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.collection.ArrayMap;

import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.ObjUtil;

import java.lang.reflect.Field;

public class HappyEditText extends AppCompatEditText {

    /**
     * Maps each caller callback to the watcher built for it, because the framework only knows the
     * watcher. Adding the same callback twice replaces its entry, so only the newest watcher can
     * be looked up for removal.
     */
    private final ArrayMap<OnAfterTextChanged, SimpleTextWatcher> mAddTextChangedListeners = new ArrayMap<>();

    public HappyEditText(Context context) {
        this(context, null);
    }

    public HappyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public HappyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //change hint
        setHint(LanguageUtil.getText(getHint()));

        //rewrite left,top,right,bottom Drawable
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HappyEditText);
        // The numbers are positions in the styleable array. Each read returns 0 when the attribute
        // is absent, and the checks below treat 0 as not set.
        int leftDrawableWidth = typedArray.getDimensionPixelSize(5, 0);
        int leftDrawableHeight = typedArray.getDimensionPixelSize(4, 0);
        // The relative (start) slot comes before the absolute left slot, so a drawable declared
        // either way is found; right does the same with the end slot.
        Drawable leftDrawable = ObjUtil.firstNotNull(new Drawable[]{getCompoundDrawablesRelative()[0], getCompoundDrawables()[0]});
        // Top and bottom are the same in relative and absolute form, so only the relative array is
        // read for them.
        Drawable topDrawable = getCompoundDrawablesRelative()[1];
        Drawable rightDrawable = ObjUtil.firstNotNull(new Drawable[]{getCompoundDrawablesRelative()[2], getCompoundDrawables()[2]});
        Drawable bottomDrawable = getCompoundDrawablesRelative()[3];
        int rightDrawableWidth = typedArray.getDimensionPixelSize(3, 0);
        int rightDrawableHeight = typedArray.getDimensionPixelSize(2, 0);
        int topDrawableWidth = typedArray.getDimensionPixelSize(7, 0);
        int topDrawableHeight = typedArray.getDimensionPixelSize(6, 0);
        int bottomDrawableWidth = typedArray.getDimensionPixelSize(1, 0);
        int bottomDrawableHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        boolean updateCompoundDrawables = false;

        // A side is resized only when it has a drawable and at least one size is set. Example:
        // height 48 with width 0 on a 24x12 drawable gives width 24*48/12 = 96. Multiplying before
        // dividing keeps integer precision. The scaling expects a drawable with a positive
        // intrinsic size.
        if ((leftDrawableWidth > 0 || leftDrawableHeight > 0) && leftDrawable != null) {
            if (leftDrawableWidth == 0) {
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth() * leftDrawableHeight / leftDrawable.getIntrinsicHeight(), leftDrawableHeight);
            } else if (leftDrawableHeight == 0) {
                leftDrawable.setBounds(0, 0, leftDrawableWidth, leftDrawable.getIntrinsicHeight() * leftDrawableWidth / leftDrawable.getIntrinsicWidth());
            } else {
                leftDrawable.setBounds(0, 0, leftDrawableWidth, leftDrawableHeight);
            }
            updateCompoundDrawables = true;
        }

        if ((rightDrawableWidth > 0 || rightDrawableHeight > 0) && rightDrawable != null) {
            if (rightDrawableWidth == 0) {
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth() * rightDrawableHeight / rightDrawable.getIntrinsicHeight(), rightDrawableHeight);
            } else if (rightDrawableHeight == 0) {
                rightDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawable.getIntrinsicHeight() * rightDrawableWidth / rightDrawable.getIntrinsicWidth());
            } else {
                rightDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
            }
            updateCompoundDrawables = true;
        }


        if ((topDrawableWidth > 0 || topDrawableHeight > 0) && topDrawable != null) {
            if (topDrawableWidth == 0) {
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth() * topDrawableHeight / topDrawable.getIntrinsicHeight(), topDrawableHeight);
            } else if (topDrawableHeight == 0) {
                topDrawable.setBounds(0, 0, topDrawableWidth, topDrawable.getIntrinsicHeight() * topDrawableWidth / topDrawable.getIntrinsicWidth());
            } else {
                topDrawable.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
            }
            updateCompoundDrawables = true;
        }

        if ((bottomDrawableWidth > 0 || bottomDrawableHeight > 0) && bottomDrawable != null) {
            if (bottomDrawableWidth == 0) {
                bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth() * bottomDrawableHeight / bottomDrawable.getIntrinsicHeight(), bottomDrawableHeight);
            } else if (bottomDrawableHeight == 0) {
                bottomDrawable.setBounds(0, 0, bottomDrawableWidth, bottomDrawable.getIntrinsicHeight() * bottomDrawableWidth / bottomDrawable.getIntrinsicWidth());
            } else {
                bottomDrawable.setBounds(0, 0, bottomDrawableWidth, bottomDrawableHeight);
            }
            updateCompoundDrawables = true;
        }

        // setCompoundDrawables keeps the bounds set above, where the intrinsic-bounds variant
        // would reset them. It runs only if some side was resized, so a view with no size
        // attributes keeps its drawables as inflated.
        if (updateCompoundDrawables) {
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
    }

    @Override
    public void setTextCursorDrawable(int textCursorDrawable) {
        // TextView.setTextCursorDrawable(int) is public from API 29 (Q). Below that, the loop
        // climbs the class chain to the class whose simple name is TextView and writes the
        // resource id into its private mCursorDrawableRes field. Any reflection failure is
        // swallowed, and the cursor stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextCursorDrawable(textCursorDrawable);
        } else {
            Class clazz = this.getClass();
            while (clazz != null && !clazz.getSimpleName().equals("TextView")) {
                clazz = clazz.getSuperclass();
            }
            if (clazz != null) {
                clazz.getSimpleName();
                try {
                    Field editor = clazz.getDeclaredField("mCursorDrawableRes");
                    editor.setAccessible(true);
                    editor.set(this, textCursorDrawable);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A one-method callback that receives only the edited text after each change.
     */
    public interface OnAfterTextChanged {
        void onTextChanged(Editable s);
    }

    /**
     * Wraps the callback so that only afterTextChanged forwards to it. Storing the wrapper before
     * registering it lets removeTextChangedListener detach the same watcher object later.
     */
    public void addTextChangedListener(OnAfterTextChanged textChanged) {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                textChanged.onTextChanged(s);
            }
        };
        mAddTextChangedListeners.put(textChanged, watcher);
        super.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(OnAfterTextChanged textChanged) {
        // A callback that was never added finds no watcher and is ignored. The map entry is left
        // in place.
        SimpleTextWatcher watcher = mAddTextChangedListeners.get(textChanged);
        if (watcher != null) {
            super.removeTextChangedListener(watcher);
        }
    }
}
