package com.ralmevio.fitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.User;

/**
 * 环信用户表: chat users' nick and avatar in the `uers` table that DatabaseHelper creates.
 */
public class HuanxingDBManager {
    private static final String TABLE_NAME = "uers";
    private static final HuanxingDBManager dbMgr = new HuanxingDBManager();

    private HuanxingDBManager() {
    }

    public static HuanxingDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Saves or replaces a chat user's nick and avatar.
     */
    public synchronized void saveContact(String username, String nick, String avatar) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("nick", nick);
        values.put("avatar", avatar);
        db.replace(TABLE_NAME, null, values);
    }

    /**
     * The saved user (UserID, UserName = nick, HeadPicture = avatar), or null when unknown.
     */
    public synchronized User getContact(String username) {
        if (username == null) {
            return null;
        }
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT nick, avatar FROM " + TABLE_NAME + " WHERE username = ?",
                new String[]{username});
        User user = null;
        if (cursor.moveToFirst()) {
            user = new User();
            user.setUserID(username);
            user.setUserName(cursor.getString(0));
            user.setHeadPicture(cursor.getString(1));
        }
        cursor.close();
        return user;
    }

    /**
     * Closes the database, so the next use opens it again for the user now logged in.
     */
    public synchronized void closeDB() {
        DatabaseHelper.getHelper(App.context()).closeDB();
    }
}
