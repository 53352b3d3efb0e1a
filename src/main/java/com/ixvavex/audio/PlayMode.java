/*
 * Enumerates the playback modes a caller can choose between.
 */
package com.ixvavex.audio;

public enum PlayMode {
	NDK_MODE,
	SYS_MODE
}
