package com.torvinor.bauhinia.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvavex.util.TipHelper;

import java.util.Locale;

/**
 * Hands a point on the map to whatever map or navigation app the device has.
 */
public class MapUtil {

    /**
     * Opens a geo: link at the point, with label as the place name when given.
     */
    public static void openMap(Context context, String label, double longitude, double latitude) {
        String point = String.format(Locale.US, "%f,%f", latitude, longitude);
        String uri = "geo:" + point + "?q=" + point
                + (label == null || label.isEmpty() ? "" : "(" + Uri.encode(label) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TipHelper.showShort("No map app found");
        }
    }
}
