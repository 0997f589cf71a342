/*
 * Stores and reads push notification records in the `push` table through one process-wide
 * instance. addPush inserts a row marked unread, and editPush rewrites a row and stamps
 * updated_at. browsePush returns one row and readPushes returns a page, each as data.Push objects.
 * Every method opens the database from the shared helper and closes it before returning, so no
 * connection is held between calls.
 */
package com.selrilix.nameacademy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PushRepository {

    /**
     * Created lazily by getInstance; once set, it keeps the helper built from the first context
     * passed in.
     */
    private static PushRepository instance;
    private PushDatabaseHelper helper;

    private PushRepository(Context context) {
        this.helper = new PushDatabaseHelper(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static PushRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PushRepository(context);
        }

        return instance;
    }

    /**
     * content_id is the table's primary key, so inserting an id that already exists makes insert
     * return -1 instead of adding a second row. created_at is filled by the column's
     * CURRENT_TIMESTAMP default.
     */
    public void addPush(String user_id, String title, String message, String board, String content_id) {
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("title", title);
        values.put("message", message);
        values.put("board", board);
        values.put("content_id", content_id);
        // New rows start unread (0); editPush is the only method here that changes this flag.
        values.put("read", 0);

        Long commitId = db.insert("push", null, values);

        db.close();
    }

    public com.selrilix.nameacademy.data.Push browsePush(String user_id, String content_id) {
        String table = "push";
        // SQLite's CURRENT_TIMESTAMP stores created_at in UTC, so it is shifted to device local
        // time on read. updated_at stays null for rows never edited; otherwise DATETIME normalizes
        // it without a time shift.
        String[] columns = new String[]{
            "title",
            "message",
            "board",
            "read",
            "DATETIME(`created_at`, 'localtime') as `created_at` ",
            "(CASE WHEN(`updated_at` IS NULL) THEN `updated_at` ELSE DATETIME(`updated_at`) END) AS `updated_at`"
        };
        String selection = "user_id=? AND content_id=?";
        String[] selectionArgs = new String[]{user_id, content_id};
        String groupBy = null;
        String having = null;
        // Only updated_at carries DESC, so created_at sorts ascending first. Since content_id is
        // unique, at most one row can match anyway.
        String orderBy = new StringBuilder()
            .append("created_at")
            .append(", ")
            .append("updated_at")
            .append(" ")
            .append("DESC")
            .toString();
        // SQLite's "offset, count" form: skip 0 rows and return 1.
        String limit = "0, 1";

        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor c = db.query(
            table,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        );

        com.selrilix.nameacademy.data.Push push = null;

        // Because of the limit the loop runs at most once. push stays null when no row has this
        // user_id and content_id.
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String message = c.getString(c.getColumnIndexOrThrow("message"));
                    String board = c.getString(c.getColumnIndexOrThrow("board"));
                    // content_id is not among the selected columns, so the argument value is
                    // reused for the result.
                    String content_id_tmp = content_id;
                    int read = c.getInt(c.getColumnIndexOrThrow("read"));
                    String created_at = c.getString(c.getColumnIndexOrThrow("created_at"));
                    String updated_at = c.getString(c.getColumnIndexOrThrow("updated_at"));

                    push = new com.selrilix.nameacademy.data.Push(
                        user_id,
                        title,
                        message,
                        board,
                        content_id_tmp,
                        read,
                        created_at,
                        updated_at
                    );

                } while (c.moveToNext());
            }
        }

        if (c != null) {
            c.close();
        }

        db.close();

        if (push == null) {
            push = null;
        }

        // Returns null when nothing matched.
        return push;
    }

    /**
     * Replaces title, message, board and read for the row matching both ids. A content_id stored
     * under another user_id is left untouched, and no row is created when none matches.
     */
    public void editPush(String user_id, String title, String message, String board, String content_id, boolean read) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // updated_at is written as device local time in yyyy-MM-dd HH:mm:ss form, which is the
        // text form DATETIME parses in the read queries.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        String updated_at = dateFormat.format(date);

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("board", board);
        values.put("read", read ? 1:0);
        values.put("updated_at", updated_at);

        db.update(
            "push",
            values,
            "user_id=? AND content_id=?",
            new String[]{
                user_id,
                content_id
            }
        );

        db.close();
    }

    /**
     * Returns one page of a user's pushes, ordered by local created_at with the newest first.
     */
    public List<com.selrilix.nameacademy.data.Push> readPushes(String user_id, int offset, int limit) {
        SQLiteDatabase db = helper.getReadableDatabase();

        // The limit clause is built as "offset, count": offset 20 and limit 10 give "20, 10",
        // which skips the 20 newest rows and returns the next 10.
        Cursor c = db.query(
            "push",
            new String[]{
                "title",
                "message",
                "board",
                "content_id",
                "read",
                "DATETIME(`created_at`, 'localtime') as `created_at` ",
                "(CASE WHEN(`updated_at` IS NULL) THEN `updated_at` ELSE DATETIME(`updated_at`) END) AS `updated_at`"
            },
            "user_id=?",
            new String[]{user_id},
            null,
            null,
            "DATETIME(`created_at`, 'localtime') DESC",
            offset + ", " + limit
        );

        List<com.selrilix.nameacademy.data.Push> pushes = new ArrayList<>();

        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String message = c.getString(c.getColumnIndexOrThrow("message"));
                    String board = c.getString(c.getColumnIndexOrThrow("board"));
                    String content_id = c.getString(c.getColumnIndexOrThrow("content_id"));
                    int read = c.getInt(c.getColumnIndexOrThrow("read"));
                    String created_at = c.getString(c.getColumnIndexOrThrow("created_at"));
                    String updated_at = c.getString(c.getColumnIndexOrThrow("updated_at"));

                    com.selrilix.nameacademy.data.Push push = new com.selrilix.nameacademy.data.Push(
                        user_id,
                        title,
                        message,
                        board,
                        content_id,
                        read,
                        created_at,
                        updated_at
                    );

                    pushes.add(push);
                } while (c.moveToNext());
            }
        }

        if (c != null) {
            c.close();
        }

        db.close();

        // An empty page comes back as null rather than an empty list, for example when the offset
        // passes the last row, so callers must check for null.
        if (pushes.isEmpty()) {
            pushes = null;
        }

        return pushes;
    }

}
