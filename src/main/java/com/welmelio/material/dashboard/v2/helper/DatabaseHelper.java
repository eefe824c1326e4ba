/*
 * Keeps wallpaper names in one SQLite table and turns the rows back into the same JSON shape that
 * the remote feed uses and that the Wallpaper class maps. The table is created on first open and
 * is dropped and rebuilt when DATABASE_VERSION rises.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local copy of the wallpaper list, one row a wall.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpapers.db";
    /**
     * Raising this number runs onUpgrade, which throws away every stored wall.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_WALLS = "walls";
    public static final String KEY_NAME = "name";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id records insertion order, and getAllWalls sorts by it.
        db.execSQL("CREATE TABLE " + TABLE_WALLS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLS);
        onCreate(db);
    }

    /**
     * Returns {"Wallpapers": [{"name": ...}, ...]} in stored order, with an empty array when no
     * wall is stored.
     */
    public JSONObject getAllWalls() throws JSONException {
        JSONArray walls = new JSONArray();
        // Only name is selected, so it is column 0. Ordering by _id returns walls in the order
        // they were inserted.
        Cursor cursor = getReadableDatabase().query(TABLE_WALLS, new String[]{KEY_NAME}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext())
                walls.put(new JSONObject().put(KEY_NAME, cursor.getString(0)));
        } finally {
            // Closing in finally releases the cursor even when put throws JSONException partway
            // through.
            cursor.close();
        }
        return new JSONObject().put("Wallpapers", walls);
    }
}
