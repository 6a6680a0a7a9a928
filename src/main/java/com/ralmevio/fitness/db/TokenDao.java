/*
 * Keeps the stored login token through the DAO from DatabaseHelper, treating the first stored row
 * as the current token.
 */
package com.ralmevio.fitness.db;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Token;

import java.sql.SQLException;
import java.util.List;

public class TokenDao {

	/**
	 * Acts as an upsert keyed by UserID: an existing row for that user is updated, otherwise a new
	 * one is created; SQL errors are printed and ignored.
	 */
	public static void insert(Token user) {
		try {
			List<Token> findByUserId = DatabaseHelper.getHelper(App.context()).getTokenDao().queryForEq("UserID", user.getUserID());
			if (findByUserId != null && findByUserId.size() > 0) {
				DatabaseHelper.getHelper(App.context()).getTokenDao().update(user);
			} else {
				DatabaseHelper.getHelper(App.context()).getTokenDao().create(user);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first of all stored tokens, or null when none exist or the query fails.
	 */
	public static Token query() {
		try {
			List<Token> users = DatabaseHelper.getHelper(App.context()).getTokenDao().queryForAll();
			if (users != null && users.size() > 0) {
				return users.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void deleteData(Token u) {
		try {
			DatabaseHelper.getHelper(App.context()).getTokenDao().delete(u);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
