/*
 * Defines the SQLite schema for stored push notifications: one `push` table keyed by content_id,
 * plus an index on its two timestamp columns. PushRepository builds this helper and goes through
 * it for every read and write.
 */
package com.selrilix.nameacademy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabaseHelper extends SQLiteOpenHelper {

    private final static String PLACEHOLDER_TAG = "a";

    /**
     * Opens the database file "MyMemoDB.db" at schema version 1. Raising that number is what
     * triggers onUpgrade on devices that already have the file.
     */
    public PushDatabaseHelper(Context context) {
        super(context, "MyMemoDB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE `push` (");
        sb.append("`user_id` TEXT DEFAULT NULL, ");
        sb.append("`title` TEXT DEFAULT NULL, ");
        sb.append("`message` TEXT DEFAULT NULL, ");
        sb.append("`board` TEXT DEFAULT NULL, ");
        sb.append("`content_id` TEXT PRIMARY KEY NOT NULL, ");
        sb.append("`read` INTEGER DEFAULT NULL, ");
        sb.append("`created_at` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP, ");
        sb.append("`updated_at` TEXT DEFAULT NULL);");

        db.execSQL(sb.toString());

        // execSQL runs a single statement, so the index is created separately
        db.execSQL("CREATE INDEX `push_index` ON `push` (`created_at`, `updated_at`);");
    }

    /**
     * Drops the table and rebuilds it through onCreate, so every stored push row is discarded on
     * any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS `push`");

        db.execSQL(sb.toString());
        onCreate(db);
    }

}
