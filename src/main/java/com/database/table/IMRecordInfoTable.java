package com.database.table;

/**
 * Conversation list of the old one-to-one chat: the last message with each user (uid) of one
 * login (login_id).
 */
public final class IMRecordInfoTable {
    public static final String TABLE_NAME = "im_record_info";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "login_id INTEGER, "
            + "uid INTEGER, "
            + "icon_url TEXT, "
            + "msg TEXT, "
            + "name TEXT, "
            + "time INTEGER, "
            + "time_string TEXT, "
            + "read INTEGER DEFAULT 0, "
            + "record_time INTEGER, "
            + "un_read_count INTEGER DEFAULT 0"
            + ");";

    private IMRecordInfoTable() {
    }
}
