/*
 * Stand-in for the RDP client library's manual bookmark store: ManualBookmarks kept in a SQLite
 * table, looked up by label or host name, or by id. Written from this project's callers only.
 */
package com.welnenia.freerdpcore.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnenia.freerdpcore.domain.BookmarkBase;
import com.welnenia.freerdpcore.domain.ManualBookmark;

public class ManualBookmarkGateway {
    private static final String TABLE = "tbl_manual_bookmarks";
    private static final String[] COLUMNS = {"_id", "label", "hostname", "username", "password",
            "domain", "port", "screen_type", "screen_width", "screen_height", "remote_program"};

    private final SQLiteOpenHelper mHelper;

    public ManualBookmarkGateway(Context context) {
        mHelper = new SQLiteOpenHelper(context, "bookmarks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " label TEXT, hostname TEXT, username TEXT, password TEXT, domain TEXT,"
                        + " port INTEGER, screen_type TEXT, screen_width INTEGER,"
                        + " screen_height INTEGER, remote_program TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** Stores a new bookmark and gives it its row id. */
    public long insert(ManualBookmark bookmark) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, toValues(bookmark));
        bookmark.setId(id);
        return id;
    }

    public boolean update(ManualBookmark bookmark) {
        return mHelper.getWritableDatabase().update(TABLE, toValues(bookmark), "_id = ?",
                new String[]{String.valueOf(bookmark.getId())}) > 0;
    }

    /** The first bookmark whose label or host name equals the text, or null. */
    public ManualBookmark findByLabelOrHostname(String pattern) {
        return findOne("label = ? OR hostname = ?", new String[]{pattern, pattern});
    }

    public ManualBookmark findById(long id) {
        return findOne("_id = ?", new String[]{String.valueOf(id)});
    }

    private ManualBookmark findOne(String where, String[] args) {
        Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "_id", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            ManualBookmark b = new ManualBookmark();
            b.setId(c.getLong(0));
            b.setLabel(c.getString(1));
            b.setHostname(c.getString(2));
            b.setUsername(c.getString(3));
            b.setPassword(c.getString(4));
            b.setDomain(c.getString(5));
            b.setPort(c.getInt(6));
            BookmarkBase.ScreenSettings screen = new BookmarkBase.ScreenSettings();
            screen.setResolution(c.getString(7), c.getInt(8), c.getInt(9));
            b.setScreenSettings(screen);
            b.getAdvancedSettings().setRemoteProgram(c.getString(10));
            return b;
        } finally {
            c.close();
        }
    }

    private static ContentValues toValues(ManualBookmark b) {
        ContentValues v = new ContentValues();
        v.put("label", b.getLabel());
        v.put("hostname", b.getHostname());
        v.put("username", b.getUsername());
        v.put("password", b.getPassword());
        v.put("domain", b.getDomain());
        v.put("port", b.getPort());
        v.put("screen_type", b.getScreenSettings().getResolutionType());
        v.put("screen_width", b.getScreenSettings().getWidth());
        v.put("screen_height", b.getScreenSettings().getHeight());
        v.put("remote_program", b.getAdvancedSettings().getRemoteProgram());
        return v;
    }
}
