package com.ixvavex.widget.wheel;

import android.content.Context;

/**
 * Shows the wheel pickers.
 */
public enum Utils {
    inst;

    /**
     * Shows a date picker and returns it.
     *
     * @param type     how many wheels, from the year down: 1 year, 2 month, 3 day, 4 hour,
     *                 5 minute
     * @param callBack hears the picked date when the user confirms
     */
    public DateTimeWheelDialog showDialog(Context context, String title, int type,
                                          DateTimeWheelDialog.OnClickCallBack callBack) {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context, type);
        dialog.setTitle(title);
        dialog.setOnClickCallBack(callBack);
        dialog.show();
        return dialog;
    }
}
