package com.drarinex.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The OUI vendor table the network scanners look manufacturers up in: one row per MAC prefix
 * (the first three bytes as six upper-case hex digits, no separators, e.g. "A1B2C3") with the
 * vendor's name. A prefix that has no row gives no manufacturer.
 */
public class OuiDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "oui.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_OUI = "oui";
    public static final String COLUMN_PREFIX = "prefix";
    public static final String COLUMN_MANUFACTURER = "manufacturer";

    public OuiDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OUI + " (" + COLUMN_PREFIX + " TEXT PRIMARY KEY, " + COLUMN_MANUFACTURER + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
