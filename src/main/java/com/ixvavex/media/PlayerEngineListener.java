/*
 * Callbacks the player engine fires on track lifecycle changes; a false return from onTrackStart
 * makes play() abort before starting.
 */
package com.ixvavex.media;

import com.ixvavex.model.PlaylistEntry;

public interface PlayerEngineListener {
	public boolean onTrackStart();

	public void onTrackPrepare();

	public void onTrackPause(boolean pause);

	public void onTrackStop();

	public void onTrackBuffering();

	public void onTrackStreamError();

	public void onTrackChanged(PlaylistEntry entry);
}
