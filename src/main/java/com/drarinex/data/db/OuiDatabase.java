package com.drarinex.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The OUI vendor table the network scanners look manufacturers up in: one row per MAC prefix
 * (the first three bytes as six upper-case hex digits, no separators, e.g. "A1B2C3") with the
 * vendor's name. A prefix that has no row gives no manufacturer. The rows ship in the asset
 * oui.csv (prefix,name per line) and are loaded when the table is created.
 */
public class OuiDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "oui.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_OUI = "oui";
    public static final String COLUMN_PREFIX = "prefix";
    public static final String COLUMN_MANUFACTURER = "manufacturer";

    private final Context context;

    public OuiDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OUI + " (" + COLUMN_PREFIX + " TEXT PRIMARY KEY, " + COLUMN_MANUFACTURER + " TEXT NOT NULL)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("oui.csv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                int comma = line.indexOf(',');
                if (comma <= 0) continue;
                ContentValues row = new ContentValues();
                row.put(COLUMN_PREFIX, line.substring(0, comma));
                row.put(COLUMN_MANUFACTURER, line.substring(comma + 1));
                db.insert(TABLE_OUI, null, row);
            }
        } catch (IOException e) {
            throw new IllegalStateException("oui.csv", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
