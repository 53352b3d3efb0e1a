/* Stand-in for SVGAPlayer (not served by any registry): a decoded animation. The stand-in decodes nothing, so an entity only carries
 * where it came from (URL, asset path or cache key) and has no frames. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }
}
