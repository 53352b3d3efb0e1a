package com.ixvavex.component.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Items of a {@link com.ixvavex.component.wheel.widget.WheelView} from an array, shown by their
 * toString(), with the text size and colour the wheel draws them in.
 *
 * @param <T> the item type
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    private int textSize = 24;
    private int textColor = Color.BLACK;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * The text of the item, or null outside the array.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Text size in pixels.
     */
    public float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
