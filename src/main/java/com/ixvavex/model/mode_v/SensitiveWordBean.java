package com.ixvavex.model.mode_v;

import android.database.Cursor;

import com.database.DbHelper;
import com.database.table.SensitiveWordTable;
import com.google.gson.annotations.SerializedName;

/**
 * The sensitive-word lexicon as sent by the server and kept in the local table: a JSON array of
 * {@link WordBean} as text, and its version.
 */
public class SensitiveWordBean implements DbHelper.CursorToObject {
    @SerializedName("lexicon")
    private String lexicon;
    @SerializedName("version")
    private int version;

    public String getLexicon() {
        return lexicon;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void cursorToObject(Cursor cursor) {
        int index = cursor.getColumnIndex(SensitiveWordTable.COLUMNS.LEXICON);
        lexicon = index >= 0 ? cursor.getString(index) : null;
        index = cursor.getColumnIndex(SensitiveWordTable.COLUMNS.VERSION);
        version = index >= 0 ? cursor.getInt(index) : 0;
    }

    /**
     * One word of the lexicon.
     */
    public static class WordBean {
        @SerializedName("word")
        private String word;

        public String getWord() {
            return word;
        }
    }
}
