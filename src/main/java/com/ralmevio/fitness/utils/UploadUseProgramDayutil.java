/*
 * Builds the training history of a program day, posts it to the server, and marks that day as
 * uploaded in the app cache. getDayItem reads one day's rows from the local database and turns
 * each into either a Workout (with its actions and their sets) or a stand-alone Action (with its
 * sets). getProgramDayHistoryString and makeProgramDayItemHistoryString turn such a day into the
 * ProgramDayItemHistory payload, as a list of maps or as a hand-built JSON string. Both
 * upLoadProgramDayData overloads post that payload with the stored token and user ID. When the
 * reply's Code is "0", they set IsUploaded to "true" on the TrainingData cached under the given
 * date key.
 */
package com.ralmevio.fitness.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ActionOrWorkout;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUseProgramDayutil {

	public static void upLoadProgramDayData(ProgramDay programDay,
			Program program, List programDayItemHistory, String status,
			String date) {

		// The programDayItemHistory argument goes into the params unchanged, so the caller decides
		// its form, for example the map list from getProgramDayHistoryString.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ProgramName", program.getName());
		params.put("Sequence", programDay.getSequence() + "");
		params.put("StartDate", programDay.getStartDate());
		params.put("ProgramDayID", programDay.getProgramDayID());
		params.put("Status", status);
		// The token and user ID come from the stored login record, read when the upload starts
		// rather than when the reply arrives.
		params.put("Token", TokenDao.query().getToken());
		params.put("UserID", TokenDao.query().getUserID());
		// status must not be null. Status "1" sends the day's own end date; any other value sends
		// the current date as EndDate.
		if (status.equals("1")) {
			params.put("EndDate", programDay.getEndDate());
		} else {
			params.put("EndDate", DateUtil.getStringDate());
		}

		params.put("ProgramDayItemHistory", programDayItemHistory);
		Logger.json(GsonUtils.toJson(params));
		// The post is asynchronous, so this method returns before the reply and the cache update
		// happens later in the handler.
		HttpUtils.post(URLs.SET_PROGRAMDAY_HISTORY, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						Logger.json(new String(responseBody));
						try {
							JSONObject json = new JSONObject(new String(responseBody));
							// optString gives "" when Code is missing, so a missing Code, any code
							// other than "0", or a body that is not JSON leaves the cache as it
							// was.
							if (json.optString("Code").equals("0")) {
								Gson gson = new Gson();
								// The cached entry for date is updated rather than replaced, so
								// its other fields are kept. If nothing is cached, Gson returns
								// null for the null string and a new TrainingData is stored in its
								// place.
								TrainingData data = gson.fromJson(App.aCache
										.getAsString(date), TrainingData.class);
								if (data == null) {
									data = new TrainingData();
								}
								data.setIsUploaded("true");
								App.aCache.put(date, GsonUtils.toJson(data));

							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A failed request is only logged, and the cache entry for the date is not
						// marked as uploaded.
						L.d("setprogramday", responseBody == null ? "" : new String(responseBody));

					}
				});
	}

	/**
	 * Sends a day that is already held as TrainingData. Sequence and Status are fixed at "0", and
	 * EndDate repeats the start date.
	 */
	public static void upLoadProgramDayData(TrainingData trainingData,
			final String date) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ProgramName", trainingData.getProgramName());
		params.put("Sequence", "0");
		params.put("StartDate", trainingData.getStartDate());
		params.put("ProgramDayID", trainingData.getProgramDayID());
		params.put("Status", "0");
		params.put("Token", TokenDao.query().getToken());
		params.put("UserID", TokenDao.query().getUserID());
		params.put("EndDate", trainingData.getStartDate());

		params.put("ProgramDayItemHistory",
				trainingData.getProgramDayItemHistory());
		Logger.json(GsonUtils.toJson(params));
		HttpUtils.post(URLs.SET_PROGRAMDAY_HISTORY, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						try {
							// The CLOUND_SYNC_FINISHED broadcast goes out on every successful HTTP
							// reply, before the body is parsed. Listeners therefore receive it
							// even when Code is not "0" or the body is not valid JSON.
							Intent intent = new Intent(
									"CLOUND_SYNC_FINISHED");
							App.context().sendBroadcast(intent);
							JSONObject json = new JSONObject(new String(responseBody));
							Logger.json(new String(responseBody));
							if (json.optString("Code").equals("0")) {
								TrainingData data = new TrainingData();
								Gson gson = new Gson();
								data = gson.fromJson(App.aCache
										.getAsString(date), data.getClass());
								if (data == null) {
									data = new TrainingData();
								}
								data.setIsUploaded("true");
								App.aCache.put(date, GsonUtils.toJson(data));
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// Unlike the success path, a failure sends no broadcast.
						L.d("setprogramday", responseBody == null ? "" : new String(responseBody));
					}
				});
	}

	public static String makeProgramDayItemHistoryString(ProgramDay programDay,
			Program program) throws Exception {
		// A null or empty exercise list returns "" rather than "[]". Each Workout becomes an
		// object with IsWorkout "1" and a fixed AuthorType of "User", each Action one with
		// IsWorkout "0", and both end with a WorkoutItemHistory array.
		StringBuilder sb = new StringBuilder();
		List<Object> exercises = programDay.getExercises();
		if (exercises != null && exercises.size() > 0) {
			sb.append("[");
			for (int i = 0; i < exercises.size(); i++) {
				if (exercises.get(i) instanceof Workout) {
					Workout workout = (Workout) exercises.get(i);
					// Only Name goes through escapeJson. Other values are joined into quotes as
					// text, so a null field appears as "null" and numbers appear as quoted
					// strings.
					sb.append("{")
							.append("\"AuthorType\":")
							.append("\"" + "User" + "\"")
							.append(",")
							.append("\"AuthorUserID\":")
							.append("\"" + workout.getAuthorUserID() + "\"")
							.append(",").append("\"IsWorkout\":")
							.append("\"" + "1" + "\"").append(",")
							.append("\"Name\":")
							.append("\"" + escapeJson(workout.getName()) + "\"")
							.append(",").append("\"Picture\":")
							.append("\"" + workout.getPicture() + "\"")
							.append(",").append("\"SaveDate\":")
							.append("\"" + workout.getSaveDate() + "\"")
							.append(",").append("\"Sequence\":")
							.append("\"" + workout.getSequence() + "\"")
							.append(",").append("\"TargetID\":")
							.append("\"" + workout.getTargetID() + "\"")
							.append(",").append("\"Timer\":")
							.append("\"" + workout.getTimer() + "\"")
							.append(",").append("\"WorkoutID\":")
							.append("\"" + workout.getWorkoutID() + "\"")
							.append(",").append("\"WorkoutItemHistory\":");
					// Flattens the sets of every action in the workout into one list, and each
					// copy carries its owning action's ExerciseID and name. For example, actions
					// with 3 and 2 sets give 5 entries.
					List<Action> actions = workout.getExercises();
					List<WorkoutItem> workoutItems = new ArrayList<WorkoutItem>();
					for (int m = 0; m < actions.size(); m++) {
						for (int n = 0; n < actions.get(m).getWorkoutItem()
								.size(); n++) {
							WorkoutItem workoutitem = new WorkoutItem();
							workoutitem.setExerciseID(""
									+ actions.get(m).getExerciseID());
							workoutitem.setRestTime(actions.get(m)
									.getWorkoutItem().get(n).getRestTime());
							workoutitem.setGroupTime(actions.get(m)
									.getWorkoutItem().get(n).getGroupTime());
							workoutitem.setTimesTotal(actions.get(m)
									.getWorkoutItem().get(n).getTimesTotal());
							workoutitem.setWeight(actions.get(m)
									.getWorkoutItem().get(n).getWeight());
							workoutitem.setSequence(actions.get(m)
									.getWorkoutItem().get(n).getSequence());
							workoutitem.setName(actions.get(m).getName());
							workoutItems.add(workoutitem);
						}
					}
					// The last element gets the closing bracket and every other element gets a
					// comma, so two elements produce "[{...},{...}]".
					if (i == exercises.size() - 1) {
						sb.append(GsonUtils.toJson(workoutItems))
								.append("}").append("]");
					} else {
						sb.append(GsonUtils.toJson(workoutItems))
								.append("}").append(",");
					}

				} else if (exercises.get(i) instanceof Action) {
					Action action = (Action) exercises.get(i);
					sb.append("{").append("\"IsWorkout\":")
							.append("\"" + "0" + "\"").append(",")
							.append("\"Name\":")
							.append("\"" + escapeJson(action.getName()) + "\"").append(",")
							.append("\"Picture\":")
							.append("\"" + action.getPicture() + "\"")
							.append(",").append("\"ExerciseID\":")
							.append("\"" + action.getExerciseID() + "\"")
							.append(",").append("\"Sequence\":")
							.append("\"" + action.getSequence() + "\"")
							.append(",").append("\"WorkoutItemHistory\":");
					// A stand-alone action's sets are copied the same way as a workout's, with the
					// action's name on each set.
					List<WorkoutItem> workoutItems = new ArrayList<WorkoutItem>();
					for (int j = 0; j < action.getWorkoutItem().size(); j++) {
						WorkoutItem workoutitem = new WorkoutItem();
						workoutitem.setExerciseID("" + action.getExerciseID());
						workoutitem.setRestTime(action.getWorkoutItem().get(j)
								.getRestTime());
						workoutitem.setGroupTime(action.getWorkoutItem().get(j)
								.getGroupTime());
						workoutitem.setTimesTotal(action.getWorkoutItem()
								.get(j).getTimesTotal());
						workoutitem.setWeight(action.getWorkoutItem().get(j)
								.getWeight());
						workoutitem.setSequence(action.getWorkoutItem().get(j)
								.getSequence());
						workoutitem.setName(action.getName());
						workoutItems.add(workoutitem);
					}
					if (i == exercises.size() - 1) {
						sb.append(GsonUtils.toJson(workoutItems)).append("}")
								.append("]");
					} else {
						sb.append(GsonUtils.toJson(workoutItems)).append("}")
								.append(",");
					}
				} else {
					// Any element that is neither a Workout nor an Action aborts the whole string,
					// with part of it already built.
					throw new ClassCastException(
							"ClassCastException object must be Workout or Action");
				}

			}
		}
		return sb.toString();
	}

	private static String escapeJson(Object value) {
		// JSONObject.quote escapes quotes, backslashes and control characters and adds surrounding
		// quotes. Removing the first and last character leaves only the escaped body, which fits
		// inside the quotes the caller appends. String.valueOf turns null into "null".
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	public static List getProgramDayHistoryString(ProgramDay programDay)
			throws Exception {
		// Map-based form of the same history. Here Sequence is the element's position in the day,
		// not its stored sequence, AuthorType comes from the workout, and each set's Name is the
		// set's own name rather than the action's.
		List<HashMap> programdayHistroyLists = new ArrayList<HashMap>();
		for (int i = 0; i < programDay.getExercises().size(); i++) {
			HashMap<String, Object> programDayItem = new HashMap<String, Object>();
			if (programDay.getExercises().get(i) instanceof Workout) {
				Workout workout = (Workout) programDay.getExercises().get(i);
				programDayItem.put("AuthorType", workout.getAuthorType());
				programDayItem.put("AuthorUserID", workout.getAuthorUserID());
				programDayItem.put("IsWorkout", "1");
				programDayItem.put("Name", workout.getName());
				programDayItem.put("Picture", workout.getPicture());
				programDayItem.put("SaveDate", workout.getSaveDate());
				programDayItem.put("Sequence", i);
				programDayItem.put("TargetID", workout.getTargetID());
				programDayItem.put("Timer", workout.getTimer());
				programDayItem.put("WorkoutID", workout.getWorkoutID());
				List<HashMap> actionItem = new ArrayList<HashMap>();
				for (int j = 0; j < workout.getExercises().size(); j++) {
					// Each workout element is cast to Action, so a workout's exercise list must
					// hold only Actions.
					for (int m = 0; m < ((Action) workout.getExercises().get(j))
							.getWorkoutItem().size(); m++) {
						HashMap<String, Object> actionItems = new HashMap<String, Object>();
						actionItems
								.put("ExerciseID",
										((Action) workout.getExercises().get(j))
												.getExerciseID());
						actionItems
								.put("GroupTime",
										((Action) workout.getExercises().get(j)).getWorkoutItem().get(m)
												.getGroupTime());
						actionItems
								.put("Name",
										((Action) workout.getExercises().get(j)).getWorkoutItem().get(m)
												.getName());
						actionItems
								.put("RestTime",
										((Action) workout.getExercises().get(j)).getWorkoutItem().get(m)
												.getRestTime());
						// Unary plus on m just boxes the index. The index restarts at 0 for each
						// action, so a workout with actions of 3 and 2 sets numbers them
						// 0,1,2,0,1.
						actionItems.put("Sequence", +m);
						actionItems
								.put("TimesTotal",
										((Action) workout.getExercises().get(j)).getWorkoutItem().get(m)
												.getTimesTotal());
						actionItems
								.put("Weight",
										((Action) workout.getExercises().get(j)).getWorkoutItem().get(m)
												.getWeight());
						// WorkDistance is computed for the whole action, so every set of that
						// action carries the same value.
						actionItems.put("WorkDistance",
								CalculateUtil.getActionLength((Action) workout.getExercises().get(j)));
						actionItem.add(actionItems);
					}
				}
				programDayItem.put("WorkoutItemHistory", actionItem);

			} else if (programDay.getExercises().get(i) instanceof Action) {
				List<HashMap> actionItem;
				actionItem = new ArrayList<HashMap>();
				Action action = (Action) programDay.getExercises().get(i);
				programDayItem.put("ExerciseID", action.getExerciseID());
				programDayItem.put("IsWorkout", "0");
				programDayItem.put("Name", action.getName());
				programDayItem.put("Picture", action.getPicture());
				programDayItem.put("Sequence", i);
				for (int j = 0; j < action.getWorkoutItem().size(); j++) {
					HashMap<String, Object> actionItems = new HashMap<String, Object>();
					actionItems.put("ExerciseID", action.getExerciseID());
					actionItems.put("GroupTime", action.getWorkoutItem().get(j)
							.getGroupTime());
					actionItems.put("Name", action.getWorkoutItem().get(j).getName());
					actionItems.put("RestTime", action.getWorkoutItem().get(j)
							.getRestTime());
					actionItems.put("Sequence", +j);
					actionItems.put("TimesTotal", action.getWorkoutItem().get(j)
							.getTimesTotal());
					actionItems.put("WorkDistance",
							CalculateUtil.getActionLength(action));
					actionItems.put("Weight", action.getWorkoutItem().get(j)
							.getWeight());
					actionItem.add(actionItems);
				}
				programDayItem.put("WorkoutItemHistory", actionItem);

			} else {
				// Any element that is neither a Workout nor an Action aborts the whole list.
				throw new ClassCastException("ClassCastException");
			}
			programdayHistroyLists.add(programDayItem);
		}
		return programdayHistroyLists;

	}

	/**
	 * 获取完整的dayItem
	 */
	public static List<Object> getDayItem(String localDayID, int type)
			throws Exception {
		// The result mixes Workout and Action objects in the order queryAllDayItems returns the
		// rows for localDayID and type.
		List<Object> DataItem = new ArrayList<Object>();
		ArrayList<Action> actions;
		List<ActionOrWorkout> actionorworkouts = new ArrayList<ActionOrWorkout>();// 一天锻炼的动作
		actionorworkouts = LocalProgramDao.queryAllDayItems(localDayID, type);
		for (int i = 0; i < actionorworkouts.size(); i++) {
			// getLocalWorkoutID must not be null. A row counts as a workout only when its ID is
			// neither the text "null" nor empty; rows with neither a usable workout ID nor a
			// usable action ID are skipped.
			if (!actionorworkouts.get(i).getLocalWorkoutID().equals("null")
					&& actionorworkouts.get(i).getLocalWorkoutID().length() > 0) {
				Workout selectWorKouts = new Workout();
				selectWorKouts = LocalWorkoutDao.queryWorkout(actionorworkouts
						.get(i).getLocalWorkoutID());
				actions = new ArrayList<Action>();
				// A workout missing from the local table, or with an empty WorkoutID, is left out
				// of the result.
				if (selectWorKouts != null && selectWorKouts.getWorkoutID() != null
						&& selectWorKouts.getWorkoutID().length() > 0) {
					// Actions are looked up by the workout's WorkoutID, not by the local workout
					// ID stored in the row.
					actions = LocalWorkoutDao.queryLoaclAction(selectWorKouts
							.getWorkoutID());
					for (int j = 0; j < actions.size(); j++) {
						Action action = actions.get(j);
						// Sets of a workout's actions are looked up by the action's LocalUUID and
						// ExerciseID, so other workouts' sets of that exercise stay out. A
						// stand-alone action's sets are looked up by its LocalUUID below.
						ArrayList<WorkoutItem> _workoutItems = LocalWorkoutDao
								.quertLocalWorkoutItem(action.getLocalUUID(), ""
										+ action.getExerciseID());
						action.setWorkoutItem(_workoutItems);
					}
					selectWorKouts.setExercises(actions);
					DataItem.add(selectWorKouts);
				}
			} else if (!actionorworkouts.get(i).getLocalActionID().equals("null")
					&& actionorworkouts.get(i).getLocalActionID().length() > 0) {
				Action selectAction = new Action();
				// The returned action is used without a null check, so an action row must exist
				// for this local action ID.
				selectAction = LocalProgramDao.queryAction(actionorworkouts
						.get(i).getLocalActionID());
				ArrayList<WorkoutItem> _workoutItems = new ArrayList<WorkoutItem>();
				_workoutItems = LocalProgramDao.queryLocalWorkoutItem(
						selectAction.getLocalUUID());
				selectAction.setWorkoutItem(_workoutItems);
				DataItem.add(selectAction);
			}
		}
		return DataItem;
	}

}
