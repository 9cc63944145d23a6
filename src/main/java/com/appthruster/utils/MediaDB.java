/*
 * Keeps one row per vault file name in an SQLite table, mapping that name to the path the photo
 * was moved from. Callers construct it, call open() once to put the writable database in a field,
 * then insert, look up or delete by name, and close it when done. The name column is the primary
 * key, so two photos with the same file name share one row and the later insert wins.
 */
package com.appthruster.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers where each photo moved into the vault came from: its file name in the vault and its
 * original path.
 */
public class MediaDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "media.db";
    private static final String TABLE_MEDIA = "media";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";

    /**
     * Null until open() runs, and insertPath, originalPath and deletePath all use it, so open()
     * must come first.
     */
    private SQLiteDatabase db;

    public MediaDB(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MEDIA + " (" + KEY_NAME + " TEXT PRIMARY KEY, " + KEY_PATH + " TEXT)");
    }

    /**
     * The constructor only ever passes schema version 1, so there is no migration step to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MediaDB open() {
        db = getWritableDatabase();
        return this;
    }

    /** Records the original path of the vault file with this name, replacing any earlier record. */
    public void insertPath(String name, String path) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_PATH, path);
        db.insertWithOnConflict(TABLE_MEDIA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The original path recorded for this vault file name, or null when there is none. */
    public String originalPath(String name) {
        Cursor cursor = db.query(TABLE_MEDIA, new String[]{KEY_PATH}, KEY_NAME + " = ?",
                new String[]{name}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deletePath(String name) {
        db.delete(TABLE_MEDIA, KEY_NAME + " = ?", new String[]{name});
    }
}
