/* Stand-in for SVGAPlayer (not served by any registry): per-play changes to an animation's layers. */
package com.opensource.svgaplayer;

import java.util.HashMap;

public class SVGADynamicEntity {

    private final HashMap<String, Boolean> hidden = new HashMap<>();

    /** Hides (or shows again) the layer named forKey. */
    public void setHidden(boolean value, String forKey) {
        hidden.put(forKey, value);
    }
}
