/* Stand-in for the Baidu map SDK (not served by any registry): a marker overlay. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Options are only stored here and nothing draws a marker from them, unlike the Baidu SDK, which
 * shows the marker on the map.
 */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;
    boolean flat;
    float alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
