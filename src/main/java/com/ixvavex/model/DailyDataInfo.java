package com.ixvavex.model;

import java.util.List;

/**
 * Songs of one day's list; {@code tag} is the date string the list belongs to.
 */
public class DailyDataInfo {
    public String tag;
    public List<SongInfo> data;
}
