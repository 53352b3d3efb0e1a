/*
 * Enumerates three recording modes; the constants carry no logic of their own.
 */
package com.ixvavex.audio;

public enum RecordMode {
	NORMAL,
	THREAD_LESS,
	OTHER1
}
