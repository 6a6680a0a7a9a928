/*
 * Static wrappers around the ORMLite CacheNote DAO of the current user's database: insert, look up
 * by id, list workout entries and update. Each one catches SQLException, prints it and carries on.
 */
package com.ralmevio.fitness.db;

import android.util.Log;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.CacheNote;

import java.sql.SQLException;
import java.util.List;

public class CacheNoteDao {


	public static void insert(CacheNote cacheNotes) {
		try {
			DatabaseHelper.getHelper(App.context()).getCacheNoteDao().create(cacheNotes);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public static CacheNote query(String id) {
		CacheNote cacheNotes = null;
		try {
			// queryForFirst gives null when no row has this id.
			cacheNotes = DatabaseHelper.getHelper(App.context())
					.getCacheNoteDao().queryBuilder().where().eq("id", id).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cacheNotes;
	}

	public static List<CacheNote> queryForWorkout() {
		List<CacheNote> cacheNotes = null;
		try {
			cacheNotes = DatabaseHelper.getHelper(App.context())
					.getCacheNoteDao().queryBuilder().where().eq("type","workout_key").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cacheNotes;
	}


	/**
	 * 更新
	 */
	public static void update(CacheNote cacheNote){
		int val = 0;
		try {
			// val is the number of rows ORMLite updated, which is 0 when no stored note has this
			// id.
			val = DatabaseHelper.getHelper(App.context())
					.getCacheNoteDao().update(cacheNote);
			Log.e("CacheNoteDao_update", val+"");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


}
