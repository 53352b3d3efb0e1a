/*
 * Holds the name and creation statement of the SQLite table that stores one-to-one chat messages;
 * the class only carries constants and cannot be instantiated.
 */
package com.database.table;

/**
 * Messages of the old one-to-one chat, one row per message of one login (login_id) with one user
 * (uid).
 */
public final class IMChatInfoTable {
    public static final String TABLE_NAME = "im_chat_info";

    /**
     * With IF NOT EXISTS, running this on a database that already has the table leaves it as it
     * is, so a column added here never reaches existing tables.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "login_id INTEGER, "
            + "uid INTEGER, "
            + "msg_id INTEGER, "
            + "content TEXT, "
            + "name TEXT, "
            + "time TEXT, "
            + "time_millis INTEGER, "
            + "upload_compelete INTEGER DEFAULT 0, "
            + "type INTEGER DEFAULT 0, "
            + "read_state INTEGER DEFAULT 0, "
            + "voice_time INTEGER DEFAULT 0, "
            + "image_width INTEGER DEFAULT 0, "
            + "image_height INTEGER DEFAULT 0, "
            + "url TEXT, "
            + "send_state INTEGER DEFAULT 0"
            + ");";

    private IMChatInfoTable() {
    }
}
