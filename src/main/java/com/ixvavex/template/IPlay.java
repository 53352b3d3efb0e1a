/*
 * Declares isPlaying, which lets callers ask an object for its playing state.
 */
package com.ixvavex.template;

public interface IPlay {
    boolean isPlaying();
}
