package com.ixvavex.controller;

import com.ixvavex.model.SongSummary;

/**
 * Player contract whose getState returns one of the codes 0 to 5 below.
 */
public interface IMediaPlayer {
	int UNKNOWN = 0x000;
	int PREPARING = 0x001;
	int PLAYING = 0x002;
	int PAUSED = 0x003;
	int STOPPED = 0x004;
	int FINISH = 0x005;

	int getState();

	void play(SongSummary song);

	void play();
	void stop();
	void pause();

}
