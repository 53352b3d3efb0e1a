/*
 * Declares getSongSummary, which returns a SongSummary for the implementing object.
 */
package com.ixvavex.template;

import com.ixvavex.model.SongSummary;

public interface ISongSummary {
    SongSummary getSongSummary();
}
