/*
 * Saves workout notes to the tb_notes table and lists the notes kept for one exercise. insert
 * stamps each row with the current day, and queryAll rebuilds Note objects from rows matching an
 * ExerciseID, so a note shows up in queryAll only under the ExerciseID it was saved with.
 */
package com.ralmevio.fitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Note;
import com.ralmevio.library.utils.StringUtils;
import com.ralmevio.library.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class NoteDao {


    /**
     * Returns the new row ID from SQLiteDatabase.insert, or -1 if the insert fails; the value is
     * also logged.
     */
    public static long insert(Note note) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ExerciseID", note.getExerciseID());
        values.put("WorkoutID", note.getWorkoutID());
        values.put("ProgramDayID", note.getProgramDayID());
        values.put("UserID", note.getUserID());
        values.put("Note", note.getNote());
        values.put("Times", note.getTimes());
        values.put("Weight", note.getWeight());
        values.put("Duration", note.getDuration());
        values.put("Longitude", note.getLongitude());
        values.put("Latitude", note.getLatitude());
        values.put("Address", note.getAddress());
        // SaveDate is always today's value from StringUtils.getToday(), turned into text,
        // regardless of any date already set on the note.
        values.put("SaveDate", ""+ StringUtils.getToday());

        long l = db.insert("tb_notes", null, values);
        TLog.e("NoteDao",""+l+"   insert");
        return l;
    }

    /**
     * Returns all notes for the exercise in table order, or an empty list if there are none;
     * Times, Weight and Duration are read as int, Longitude and Latitude as double.
     */
    public static List<Note> queryAll(String exerciseID) {
        List<Note> notes=new ArrayList<>();
        TLog.e("NoteDao",""+exerciseID);
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // exerciseID is bound as a selection argument rather than joined into the SQL text.
        Cursor cursor = db.query("tb_notes", null, "ExerciseID=?", new String[]{exerciseID}, null, null, null);
        while (cursor.moveToNext()){
            Note note=new Note();
            note.setExerciseID(cursor.getString(cursor.getColumnIndex("ExerciseID")));
            note.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            note.setProgramDayID(cursor.getString(cursor.getColumnIndex("ProgramDayID")));
            note.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
            note.setNote(cursor.getString(cursor.getColumnIndex("Note")));
            note.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
            note.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            note.setDuration(cursor.getInt(cursor.getColumnIndex("Duration")));
            note.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
            note.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
            note.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            note.setSaveDate(cursor.getString(cursor.getColumnIndex("SaveDate")));
            TLog.e("NoteDao",note.getNote());
            notes.add(note);
        }
        cursor.close();

        return notes;
    }
}
