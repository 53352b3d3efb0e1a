package com.ixvavex.model;

import android.util.Log;

import com.ixvavex.util.LogUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Playlist is an abstraction containing a list of multimedia resources to be
 * played.
 */
public class Playlist implements Serializable {
    /**
     * Logger.
     */
    private static final String TAG = "Playlist";

    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Maps play positions to indexes in playlist. selected is a position in this list, not a
     * playlist index, so it must always be translated through mPlayOrder.
     */
    private ArrayList<Integer> mPlayOrder = new ArrayList<Integer>();

    public enum PlaylistPlaybackMode {
        NORMAL,
        SHUFFLE,
        REPEAT,
        SHUFFLE_AND_REPEAT
    }

    /**
     * <code>PlaylistPlaybackMode</code> for this instance.
     */
    private PlaylistPlaybackMode mPlaylistPlaybackMode = PlaylistPlaybackMode.NORMAL;

    /**
     * List containing the playlist.
     */
    protected ArrayList<PlaylistEntry> playlist = null;

    /**
     * Index of the selected track. -1 by default, so by with only one track, it
     * would be returned by selectNext() and the track will be played.
     */
    protected int selected = -1;

    /**
     * Default constructor.
     */
    public Playlist() {
        if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
            LogUtils.d(TAG, "Playlist constructor start");
        }
        this.playlist = new ArrayList<>();
        this.calculateOrder(true);
        if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
            LogUtils.d(TAG, "Playlist constructor stop");
        }
    }

    /**
     * Returns the <code>PlaylistPlaybackMode</code> for this instance.
     *
     * @return the <code>PlaylistPlaybackMode</code> for this instance.
     */
    public PlaylistPlaybackMode getPlaylistPlaybackMode() {
        return mPlaylistPlaybackMode;
    }

    /**
     * Sets a new <code>PlaylistPlaybackMode</code> mode for this instance.
     *
     * @param playlistPlaybackMode
     *            the new <code>PlaylistPlaybackMode</code> to set for this
     *            instance.
     */
    public void setPlaylistPlaybackMode(PlaylistPlaybackMode playlistPlaybackMode) {
        if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
            LogUtils.d(TAG, "(Set mode) selected = " + selected);
            LogUtils.d(TAG, "Plyback mode set on: " + playlistPlaybackMode);
        }
        // The order is rebuilt only when switching between the shuffled and unshuffled families.
        // Moving between NORMAL and REPEAT, or between SHUFFLE and SHUFFLE_AND_REPEAT, keeps the
        // current order.
        boolean reset = false;
        switch (playlistPlaybackMode) {
            case NORMAL:
            case REPEAT:
                if ((this.mPlaylistPlaybackMode == PlaylistPlaybackMode.SHUFFLE) ||
                        (this.mPlaylistPlaybackMode == PlaylistPlaybackMode.SHUFFLE_AND_REPEAT)) {
                    reset = true;
                }
                break;
            case SHUFFLE:
            case SHUFFLE_AND_REPEAT:
                if ((this.mPlaylistPlaybackMode == PlaylistPlaybackMode.NORMAL) ||
                        (this.mPlaylistPlaybackMode == PlaylistPlaybackMode.REPEAT)) {
                    reset = true;
                }
                break;
            default:
                break;
        }
        this.mPlaylistPlaybackMode = playlistPlaybackMode;
        calculateOrder(reset);
    }

    /**
     * Adds a {@link SongSummary} to the playlist and sets the playback order.
     *
     * @param summary
     */
    public void addSongSummary(SongSummary summary) {
        // The new entry goes to the end of the play order even in shuffle mode, so it plays after
        // the tracks already shuffled.
        PlaylistEntry pe = new PlaylistEntry();
        pe.setSongSummary(summary);
        this.playlist.add(pe);
        mPlayOrder.add(this.size() - 1);
    }

    /**
     * Keeps the selected track as the only entry at index 0, then appends the values. Items that
     * are neither SongSummary nor WorkInfo, have no summary, or share the kept track's songID are
     * skipped. Null or empty values leave just the kept track.
     */
    public void updatePlayList(List values) {

        PlaylistEntry first = getSelectedTrack();
        playlist.clear();
        mPlayOrder.clear();
        if (first != null) {
            playlist.add(first);
            mPlayOrder.add(0);
        }
        selected = 0;

        if(null == values || values.size() <= 0) {
            return;
        }
        int addsize = values.size();
        for(int i = 0; i < addsize; ++i) {
            Object obj = values.get(i);
            SongSummary summary = null;
            if(obj instanceof SongSummary) {
                summary = (SongSummary) obj;
            } else if (obj instanceof WorkInfo){
                WorkInfo info = (WorkInfo) obj;
                summary = info.songSummary;
            }

            if (summary == null){
                continue;
            }
            if (first != null && first.getSongSummary().songID ==  summary.songID)
            {
                continue;
            }
            addSongSummary(summary);
        }
    }

    /**
     * Returns true if the playlist has no entries.
     *
     * @return
     */
    public boolean isEmpty() {
        return playlist.size() == 0;
    }

    /**
     * Advances the playlist one track.
     */
    public void selectNext() {
        selectNext(false);
    }

    /**
     * Advances the playlist one track.
     *
     * @param isCompletion
     *            Set to <code>true</code> if the term of a song has been
     *            reached.
     */
    public void selectNext(boolean isCompletion) {
        if (this.isEmpty()) {
            return;
        }
        // In REPEAT mode a natural end of song does not advance, so the same track plays again; a
        // manual next still moves on. With 3 entries and selected 2, the next position is 0.
        if (!isCompletion || mPlaylistPlaybackMode != PlaylistPlaybackMode.REPEAT) {
            this.selected = ++this.selected % this.playlist.size();
        }
    }

    /**
     * Moves the playlist back one track, wrapping to the last one.
     */
    public void selectPrev() {
        if (!this.isEmpty()) {
            if (--this.selected < 0) {
                this.selected = this.playlist.size() - 1;
            }
        }
    }

    /**
     * Identify track by index.
     *
     * @param index
     *            Index of track to select.
     */
    public void select(int index) {
        // Converts a playlist index to its play position. An index outside the list leaves
        // selected as it was.
        if(!isEmpty()) {
            if(index >=0 && index < playlist.size()) {
                selected = mPlayOrder.indexOf(index);
            }
            LogUtils.e("Chat", "Selected : " + selected + "   " + index);
        }
    }

    /**
     * Selects the track with the same song id as the given
     * {@link com.ixvavex.model.SongSummary}, adding it first if not present.
     *
     * @param summary
     *            The track to search for selection, or add if not present, and
     *            then select.
     */
    public void selectOrAdd(SongSummary summary) {
        int index;

        // Matches by songID only, and the first matching entry is selected.
        for (index = 0; index < playlist.size(); index++) {
            if (playlist.get(index).getSongSummary().songID == summary.songID) {
                this.select(index);
                return;
            }
        }

        this.addSongSummary(summary);

        this.select(playlist.size() - 1);
    }

    /**
     * Returns the selected position, or -1 if the playlist is empty.
     *
     * @return The selected position.
     */
    public int getSelectedIndex() {
        // Normalises selected: -1 when the list is empty, 0 when it was unset but tracks exist.
        if (isEmpty()) {
            selected = -1;
        }
        if (selected == -1 && !isEmpty()) {
            selected = 0;
        }
        return selected;
    }

    /**
     * Returns the {@link PlaylistEntry} at the selected index.
     *
     * @return The {@link PlaylistEntry} at the selected index.
     */
    public PlaylistEntry getSelectedTrack() {
        int selectedIndex = getSelectedIndex();
        if (selectedIndex == -1) {
            return null;
        }
        int index = mPlayOrder.get(selectedIndex);
        if (index != -1) {
            return playlist.get(index);
        }
        return null;
    }

    /**
     * Adds a {@link PlaylistEntry} entry to the playlist.
     *
     * @param entry  new {@link PlaylistEntry} to add to playlist.
     */
    public void addPlaylistEntry(PlaylistEntry entry) {
        if (entry != null) {
            playlist.add(entry);
            mPlayOrder.add(this.size() - 1);
        }
    }

    /**
     * Total number of entries in the playlist.
     *
     * @return Total number of entries in the playlist.
     */
    public int size() {
        return playlist == null ? 0 : playlist.size();
    }

    /**
     * Returns a PlaylistEntry given a particular index.
     *
     * @param index
     *            PlaylistEntry index.
     *
     * @return PlaylistEntry in the required position.
     */
    public PlaylistEntry getTrack(int index) {
        return playlist.get(index);
    }

    /**
     * Returns all the tracks.
     *
     * @return Tracks.
     */
    public PlaylistEntry[] getAllTracks() {
        PlaylistEntry[] tracks = new PlaylistEntry[this.playlist.size()];

        playlist.toArray(tracks);

        return tracks;
    }

    public List<PlaylistEntry> getAllData() {
        return playlist;
    }
    /**
     * Removes a track from the playlist based on its index.
     *
     * @param index
     *            Index of the track.
     */
    public void remove(int index) {
        if (playlist == null) {
            return;
        }
        // Moving selected down for removals at or before it keeps it on the same track, or on the
        // previous one if the selected track itself is removed. The play position holding index
        // is dropped and higher playlist indexes in the play order shift down by one.
        if (index < playlist.size() && index >= 0) {
            int position = mPlayOrder.indexOf(index);
            if (selected >= position) {
                selected--;
            }
            playlist.remove(index);
            mPlayOrder.remove(position);
            for (int i = 0; i < mPlayOrder.size(); i++) {
                if (mPlayOrder.get(i) > index) {
                    mPlayOrder.set(i, mPlayOrder.get(i) - 1);
                }
            }
        }
    }

    /**
     * Rebuilds the identity order 0..size-1 when there is no order yet or a reset is requested. In
     * unshuffled modes selected becomes the playlist index the old position pointed to. For
     * example, with order [2,0,1] and selected 0, the new order is [0,1,2] and selected is 2: the
     * same track. In shuffled modes the old order is the identity one, so indexOf finds the new
     * position of the same track.
     */
    private void calculateOrder (boolean reset) {
        if (mPlayOrder.isEmpty() || reset) {
            // Check to see if an order exists, if not, create it.
            int selectedIndex = 0;
            if (!mPlayOrder.isEmpty()) {
                selectedIndex = mPlayOrder.get(selected);
                mPlayOrder.clear();
            }
            for (int c = 0; c < this.size(); c++) {
                mPlayOrder.add(c, c);
            }
            /**
             * Set mode by default to normal in case it has not been initialized.
             */
            if (mPlaylistPlaybackMode == null) {
                mPlaylistPlaybackMode = PlaylistPlaybackMode.NORMAL;
            }
            if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
                LogUtils.d(TAG, "Playlist has been maped in " + mPlaylistPlaybackMode + " mode.");
            }
            switch (mPlaylistPlaybackMode) {
                case SHUFFLE:
                case SHUFFLE_AND_REPEAT:
                    if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
                        LogUtils.d(TAG, "Before shuffle: " + Arrays.toString(mPlayOrder.toArray()));
                    }
                    Collections.shuffle(mPlayOrder);
                    selected = mPlayOrder.indexOf(selected);
                    if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
                        LogUtils.d(TAG, "After shuffle: " + Arrays.toString(mPlayOrder.toArray()));
                    }
                    break;
                case REPEAT:
                case NORMAL:
                    selected = selectedIndex;
                    break;
            }
        }
    }

    /**
     * Compares a play position, so in shuffle mode this means last in the play order, not last in
     * the list.
     */
    public boolean isLastTrackOnList() {
        return selected == this.size() - 1;
    }

    /**
     * Deserializes an instance of this class from a <code>ObjectInputStream</code>.
     *
     * @param in
     *            the <code>ObjectInputStream</code> to read the instance of
     *            this class from.
     *
     * @throws IOException
     *             if an I/O error occurs.
     * @throws ClassNotFoundException
     *             if an <code>ClassNotFoundException</code> occurs.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // A stream without mPlayOrder leaves it null after default reading, so an identity order
        // is built before use.
        in.defaultReadObject();
        if (mPlayOrder == null) {
            if (LogUtils.isLoggable(TAG, Log.DEBUG)) {
                LogUtils.d(TAG, "mPlayOrder is NULL");
            }
            mPlayOrder = new ArrayList<Integer>();
            this.calculateOrder(true);
        }
    }

}
