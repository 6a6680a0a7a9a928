/*
 * Static helpers that read and write exercise actions, mostly through the ORMLite Action DAO of
 * the current user's database, plus one raw SQL name search over tb_action. Each method fetches
 * the helper anew, so calls made after a user switch reach the new user's file. Writes come in
 * three forms: a single create, a batch create in one transaction, and a batch create-or-update
 * with manual commit and rollback. Failures mostly end as null, false or nothing rather than an
 * exception; only updateAction rethrows.
 */
package com.ralmevio.fitness.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.library.utils.TLog;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActionDao {


	public static boolean addAll(final List<Action> list){
		try {
			// All creates share one transaction. If any insert fails, ORMLite rolls back the
			// earlier ones and throws, so nothing is saved and false comes back. An empty list
			// returns true.
			TransactionManager.callInTransaction(DatabaseHelper.getHelper(App.context()).getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception{
                            for (Action data : list) {
                                DatabaseHelper.getHelper(App.context()).getActionDao().create(data);
                            }
                            return null;
                        }
                    });
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean add(final Action action){
		try {
			TransactionManager.callInTransaction(DatabaseHelper.getHelper(App.context()).getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception{
							DatabaseHelper.getHelper(App.context()).getActionDao().create(action);
                            return null;
                        }
                    });
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static List<Action> query(){
		List<Action> actions = null;
		try {
			 // The false flag sorts descending, so the highest ExerciseID comes first. A failed
			 // query returns null, not an empty list.
			 actions = DatabaseHelper.getHelper(App.context())
					.getActionDao().queryBuilder()
					.orderBy("ExerciseID", false).
					query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return actions;
	}

	public static List<Action> queryAction(String ex) {
		List<Action> actionList = new ArrayList<>();
		DatabaseHelper helper = DatabaseHelper.getHelper(App.context());
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// The term is bound as a parameter and wrapped in %, so "curl" matches any name
			// containing it, such as "Hammer Curl". SQLite's LIKE ignores ASCII case.
			cursor = db.rawQuery("select * from tb_action WHERE Name LIKE ?", new String[]{"%" + ex + "%"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (cursor.moveToNext()) {
			Action like = new Action();
			// Columns are looked up by name, so their order in tb_action doesn't matter, but each
			// one read here has to exist in the result.
			like.setExerciseID(cursor.getInt(cursor.getColumnIndex("ExerciseID")));
			like.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
			like.setMainBodyPart(cursor.getString(cursor.getColumnIndex("MainBodyPart")));
			like.setCalculateWeight(cursor.getString(cursor.getColumnIndex("CalculateWeight")));
			like.setGif(cursor.getString(cursor.getColumnIndex("Gif")));
			like.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
			like.setEquipment(cursor.getString(cursor.getColumnIndex("Equipment")));
			like.setCalculateDistance(cursor.getString(cursor.getColumnIndex("CalculateDistance")));
			like.setExerciseTargetID(cursor.getString(cursor.getColumnIndex("ExerciseTargetID")));
			like.setMuscleID(cursor.getString(cursor.getColumnIndex("MuscleID")));
			like.setBodyPartID(cursor.getString(cursor.getColumnIndex("BodyPartID")));
			like.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
			like.setName(cursor.getString(cursor.getColumnIndex("Name")));
			like.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
			like.setMainBodyPartDesc(cursor.getString(cursor.getColumnIndex("MainBodyPartDesc")));
			like.setBodyPart(cursor.getString(cursor.getColumnIndex("BodyPart")));
			like.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
			like.setUseTimesTotal(cursor.getInt(cursor.getColumnIndex("UseTimesTotal")));
			like.setConsumeCalories(cursor.getString(cursor.getColumnIndex("ConsumeCalories")));
			like.setDescriptionZip(cursor.getString(cursor.getColumnIndex("DescriptionZip")));
			like.setMuscle(cursor.getString(cursor.getColumnIndex("Muscle")));
			like.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
			like.setUnitTime(cursor.getInt(cursor.getColumnIndex("UnitTime")));
			like.setVersion(cursor.getInt(cursor.getColumnIndex("Version")));
			TLog.e("LikeActionDao-all", like.getName());
			actionList.add(like);
		}
		cursor.close();
		return actionList;
	}

	public static List<Action> queryForName(String name){
		List<Action> actions = null;
		try {
			// This is an exact match on Name, unlike queryAction's substring search. A
			// SQLException yields null without being printed.
			actions = DatabaseHelper.getHelper(App.context())
					.getActionDao().queryForEq("Name", name);

		} catch (SQLException e) {
		}
		return actions;
	}

	public static void update(Action action){
		try {
			// ORMLite finds the row by the entity's id field. When no row has that id, nothing
			// changes and no error is raised.
			DatabaseHelper.getHelper(App.context()).getActionDao().update(action);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public static void updateAction(List<Action>actions) throws SQLException {
		// Auto-commit is turned off on a connection over the helper's writable database, so the
		// upserts below are grouped until commit. On SQLException it rolls back and rethrows. A
		// null or empty list just commits nothing.
		AndroidDatabaseConnection db = new AndroidDatabaseConnection(DatabaseHelper.getHelper(App.context()).getWritableDatabase(), true);
		db.setAutoCommit(false);
		try {
			if(actions!=null&&actions.size()>0){
				for(int i=0;i<actions.size();i++){
					Action action=actions.get(i);
					// createOrUpdate inserts when the id isn't stored yet and updates otherwise,
					// so a repeated list overwrites rows instead of duplicating them.
					DatabaseHelper.getHelper(App.context()).getActionDao().createOrUpdate(action);
				}
			}
			db.commit(null);
		} catch (SQLException e) {
			db.rollback(null);
			throw e;
		}
	}

	/**
	 * 根据动作ID 去查询动作
	 */
	public static Action queryActionForID(int ExerciseID){
		// Null means either no matching row or a failed query. If several rows share the ID, the
		// first one returned wins.
		Action action = null;
		try {
			List<Action> actions = DatabaseHelper.getHelper(App.context())
					.getActionDao().queryBuilder().where().eq("ExerciseID", ExerciseID).query();
			if (actions != null && actions.size() > 0){
				action = actions.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return action;
	}
	public static void deleteAction(int exerciseID){
		try {
			DeleteBuilder<Action, Integer> deleteBuilder = DatabaseHelper.getHelper(App.context())
					.getActionDao().deleteBuilder();
			// Deletes every row with this ExerciseID. DatabaseHelper's version-3 upgrade relies on
			// this.
			deleteBuilder.where().eq("ExerciseID", exerciseID);
			deleteBuilder.delete();
			L.d("deletedata", "action");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
