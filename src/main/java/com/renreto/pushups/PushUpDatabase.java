/*
 * Stores one row per workout in a single SQLite table and answers the history and statistics
 * queries. Each method opens the database through the helper, keeps it in the shared db field and
 * runs one statement. Read methods turn cursor rows into WorkoutStats objects and fill only the
 * fields their query selects, and aggregate methods set the workouts count from COUNT(*). The list
 * and per-period queries skip rows with ID 1 and 2, except the yearly totals. The record queries
 * skip only ID 1, and the overall totals and getMaxId count every row.
 */
package com.renreto.pushups;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.fragments.WorkoutStats;

public class PushUpDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Renreto_push_ups.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "main_table";
    private static final String COLUMN_ID = "ID";
    private static final String PUSH_UPS = "PUSH_UPS";
    private static final String CALORIES = "CALORIES";
    private static final String TIME_MILISEC = "TIME_MILISEC";
    private static final String START_TIME = "START_TIME";
    private static final String STOP_TIME = "STOP_TIME";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    /**
     * Reassigned by each method to the database it opens, so no method relies on an earlier call
     * having set it.
     */
    private SQLiteDatabase db;
    public PushUpDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 8 that getAllRecords and getRecordById
        // read after Select *, so reordering or inserting columns shifts every index read.
        // AUTOINCREMENT keeps IDs rising and does not hand out a deleted row's ID again.
        String query = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +  PUSH_UPS + " INTEGER, " + CALORIES + " REAL, " + TIME_MILISEC + " REAL, " + START_TIME + " TEXT, " + STOP_TIME
                + " TEXT, " + YEAR + " INT, " + MONTH + " INT, " + DAY + " INT)";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored workout is lost when DATABASE_VERSION rises, because the table is dropped
        // and recreated empty.
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    public void insertRecord (int push_ups, double calories, double time_milisec,
                              String start_time, String stop_time, int year, int month, int day){
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PUSH_UPS, push_ups);
        contentValues.put(CALORIES, calories);
        contentValues.put(TIME_MILISEC, time_milisec);
        contentValues.put(START_TIME, start_time);
        contentValues.put(STOP_TIME, stop_time);
        contentValues.put(YEAR, year);
        // Stored as given. HistoryFragment treats it as 1 to 12 and subtracts one for Calendar.
        contentValues.put(MONTH, month);
        contentValues.put(DAY, day);
        db.insert(TABLE_NAME, null, contentValues);
        db.close();
    }

    public void updateRecord (int id, int push_ups, double calories, double time_milisec,
                              String start_time, String stop_time, int year, int month, int day){
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PUSH_UPS, push_ups);
        contentValues.put(CALORIES, calories);
        contentValues.put(TIME_MILISEC, time_milisec);
        contentValues.put(START_TIME, start_time);
        contentValues.put(STOP_TIME, stop_time);
        contentValues.put(YEAR, year);
        contentValues.put(MONTH, month);
        contentValues.put(DAY, day);
        // The ID is an int, so the WHERE text is always a plain number. If no row has it, nothing
        // changes and no error is raised.
        db.update(TABLE_NAME, contentValues, COLUMN_ID + " = " + id, null);
        db.close();
    }

    public void deleteRecord (int id) {
        db = this.getWritableDatabase();
        // Deleting an ID that does not exist removes nothing.
        db.delete(TABLE_NAME, COLUMN_ID + "=" + id, null);
        db.close();
    }

    public ArrayList<WorkoutStats> getAllRecords(){
        db = this.getReadableDatabase();
        ArrayList<WorkoutStats> values = new ArrayList<>();

        // DESC on ID puts the most recently inserted rows first, which is the order
        // HistoryFragment shows.
        String query = "Select * from " + TABLE_NAME + " WHERE " + COLUMN_ID + " > 2 ORDER BY " + COLUMN_ID + " DESC";
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst is false for an empty result, so the list comes back empty, never null.
        if(cursor.moveToFirst()) {
            do {
                WorkoutStats record = new WorkoutStats();
                record.setId(cursor.getInt(0));
                record.setPushUps(cursor.getInt(1));
                record.setCalories(cursor.getDouble(2));
                // Index 3 is TIME_MILISEC, stored as the duration.
                record.setDuration(cursor.getDouble(3));
                // The START_TIME and STOP_TIME columns are exposed as the start and stop times.
                record.setStartTime(cursor.getString(4));
                record.setStopTime(cursor.getString(5));
                record.setYear(cursor.getInt(6));
                record.setMonth(cursor.getInt(7));
                record.setDay(cursor.getInt(8));
                values.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return values;
    }

    public ArrayList<WorkoutStats> getRecentDailyTotals(){
        db = this.getReadableDatabase();
        ArrayList<WorkoutStats> values = new ArrayList<>();
        // Each group sums one date, and COUNT(*) is the number of workouts in it. Groups are
        // ordered by their newest row, and LIMIT caps the result at 10 groups.
        String query = "Select SUM(" + PUSH_UPS + "), SUM(" + CALORIES + "), SUM(" + TIME_MILISEC + "), "
                + YEAR + ", " + MONTH + ", " + DAY + ", COUNT(*) from " + TABLE_NAME + " WHERE " + COLUMN_ID + " > 2 GROUP BY "
                + DAY + ", " + MONTH + ", " + YEAR + " ORDER BY MAX(" + COLUMN_ID + ") DESC" + " LIMIT 10";
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                WorkoutStats record = new WorkoutStats();
                // An aggregated row stands for no single workout, so id is 0 and the start and stop
                // times are empty.
                record.setId(0);
                // Indexes follow the SELECT list, not the table: 0 to 2 are the sums, 3 to 5 the
                // date and 6 the count. For example, workouts of 20 and 15 push-ups on one date
                // give one record with 35 push-ups and workouts set to 2.
                record.setPushUps(cursor.getInt(0));
                record.setCalories(cursor.getDouble(1));
                record.setDuration(cursor.getDouble(2));
                record.setStartTime("");
                record.setStopTime("");
                record.setYear(cursor.getInt(3));
                record.setMonth(cursor.getInt(4));
                record.setDay(cursor.getInt(5));
                record.setWorkouts(cursor.getInt(6));
                values.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return values;
    }

    ArrayList<WorkoutStats> getYearlyTotals(){
        db = this.getReadableDatabase();
        ArrayList<WorkoutStats> values = new ArrayList<>();
        // Only years 2018 to 2027 are included, the ten slots of the all-time view. Unlike the
        // other history queries, rows 1 and 2 are counted here.
        String query = "SELECT SUM(" + PUSH_UPS+ "), SUM(" + CALORIES + "), SUM(" + TIME_MILISEC + "), " + YEAR
                + ", COUNT(*) FROM " + TABLE_NAME + " WHERE " + YEAR + " >= 2018 AND " + YEAR + " <= 2027 GROUP BY " + YEAR;

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                WorkoutStats record = new WorkoutStats();
                // ID, times, month and day are not set, so they keep whatever a new WorkoutStats
                // starts with.
                record.setPushUps(cursor.getInt(0));
                record.setCalories(cursor.getDouble(1));
                record.setDuration(cursor.getDouble(2));
                record.setYear(cursor.getInt(3));
                record.setWorkouts(cursor.getInt(4));
                values.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return values;
    }

    ArrayList<WorkoutStats> getMonthlyTotalsForYear(int year){
        db = this.getReadableDatabase();
        ArrayList<WorkoutStats> values = new ArrayList<>();
        // Months without workouts produce no row. The list can hold fewer than 12 records, so
        // callers must read each record's month rather than rely on its position.
        String query = "SELECT SUM(" + PUSH_UPS+ "), SUM(" + CALORIES + "), SUM(" + TIME_MILISEC + "), " + MONTH +
                ", COUNT(*) FROM " + TABLE_NAME + " WHERE " + YEAR + " = " + year + " AND " + COLUMN_ID + " > 2 GROUP BY " + MONTH;

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                WorkoutStats record = new WorkoutStats();
                record.setPushUps(cursor.getInt(0));
                record.setCalories(cursor.getDouble(1));
                record.setDuration(cursor.getDouble(2));
                record.setMonth(cursor.getInt(3));
                record.setWorkouts(cursor.getInt(4));
                values.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return values;
    }

    ArrayList<WorkoutStats> getDailyTotalsForMonth(int year, int month){
        db = this.getReadableDatabase();
        ArrayList<WorkoutStats> values = new ArrayList<>();
        // Days without workouts produce no row, so the result is sparse, like the monthly totals,
        // and each record's day identifies it.
        String query = "SELECT SUM(" + PUSH_UPS+ "), SUM(" + CALORIES + "), SUM(" + TIME_MILISEC + "), " + DAY +
                ", COUNT(*) FROM " + TABLE_NAME + " WHERE " + YEAR + " = " + year + " AND " + MONTH + " = " + month + " AND " +
                COLUMN_ID + " > 2 GROUP BY " + DAY;

        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                WorkoutStats record = new WorkoutStats();
                record.setPushUps(cursor.getInt(0));
                record.setCalories(cursor.getDouble(1));
                record.setDuration(cursor.getDouble(2));
                record.setDay(cursor.getInt(3));
                record.setWorkouts(cursor.getInt(4));
                values.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return values;
    }

    public WorkoutStats getRecordById(int id) {
        db = this.getReadableDatabase();
        WorkoutStats record = new WorkoutStats();
        String query = "Select * from " + TABLE_NAME + " WHERE " + COLUMN_ID + " = " + id;
        Cursor cursor = db.rawQuery(query, null);

        // With no matching row the method returns the WorkoutStats as constructed, not null, so a
        // missing ID cannot be detected by a null check.
        if(cursor.moveToFirst()) {
                record.setId(cursor.getInt(0));
                record.setPushUps(cursor.getInt(1));
                record.setCalories(cursor.getDouble(2));
                record.setDuration(cursor.getDouble(3));
                record.setStartTime(cursor.getString(4));
                record.setStopTime(cursor.getString(5));
                record.setYear(cursor.getInt(6));
                record.setMonth(cursor.getInt(7));
                record.setDay(cursor.getInt(8));
           }
        cursor.close();
        return record;
    }

    int getMaxId(){
        db = this.getReadableDatabase();
        // An aggregate without GROUP BY yields exactly one row even on an empty table, so
        // moveToFirst is not checked.
        String query = "SELECT MAX(" + COLUMN_ID  + ") FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        db.close();
        return id;
    }

    public WorkoutStats getTotals() {
        WorkoutStats record = new WorkoutStats();
        db = this.getReadableDatabase();
        // Column order differs from the other aggregates: time is index 1 and calories index 2,
        // matching the reads below. There is no ID filter, so rows 1 and 2 are counted.
        String query = "SELECT SUM(" + PUSH_UPS + "), SUM(" + TIME_MILISEC + "), SUM(" + CALORIES +
                "), COUNT(*) FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            record.setPushUps(cursor.getInt(0));
            record.setDuration(cursor.getDouble(1));
            record.setCalories(cursor.getDouble(2));
            record.setWorkouts(cursor.getInt(3));
        }
        cursor.close();
        db.close();

        return record;
    }

    public WorkoutStats getMaxCaloriesRecord() {
        WorkoutStats record = new WorkoutStats();
        db = this.getReadableDatabase();
        // SQLite fills the bare ID and date columns from the row holding the maximum. For rows
        // with 12.5 and 30.0 calories, the ID and date come from the 30.0 row, and on a tie one of
        // the tied rows is used.
        String query = "SELECT " + COLUMN_ID + ", MAX(" + CALORIES + "), " + YEAR + ", " + MONTH + ", " + DAY + " FROM " +
                TABLE_NAME + " WHERE " + COLUMN_ID + " > 1";
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            record.setId(cursor.getInt(0));
            record.setCalories(cursor.getDouble(1));
            record.setYear(cursor.getInt(2));
            record.setMonth(cursor.getInt(3));
            record.setDay(cursor.getInt(4));
        }
        cursor.close();
        db.close();

        return record;
    }
    public WorkoutStats getMaxPushUpsRecord() {
        WorkoutStats record = new WorkoutStats();
        db = this.getReadableDatabase();
        // Same bare-column rule as getMaxCaloriesRecord, applied to push-ups, so ID and date
        // belong to the best row.
        String query = "SELECT " + COLUMN_ID + ", MAX(" + PUSH_UPS + "), " + YEAR + ", " + MONTH + ", " + DAY + " FROM " +
                TABLE_NAME + " WHERE " + COLUMN_ID + " > 1";
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            record.setId(cursor.getInt(0));
            record.setPushUps(cursor.getInt(1));
            record.setYear(cursor.getInt(2));
            record.setMonth(cursor.getInt(3));
            record.setDay(cursor.getInt(4));
        }
        cursor.close();
        db.close();

        return record;
    }

    public WorkoutStats getLongestTime() {
        WorkoutStats record = new WorkoutStats();
        db = this.getReadableDatabase();
        // Same rule again for the largest TIME_MILISEC value, which is set as the duration.
        String query = "SELECT " + COLUMN_ID + ", MAX(" + TIME_MILISEC + "), " + YEAR + ", " + MONTH + ", " + DAY + " FROM " +
                TABLE_NAME + " WHERE " + COLUMN_ID + " > 1";
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            record.setId(cursor.getInt(0));
            record.setDuration(cursor.getDouble(1));
            record.setYear(cursor.getInt(2));
            record.setMonth(cursor.getInt(3));
            record.setDay(cursor.getInt(4));
        }
        cursor.close();
        db.close();

        return record;
    }

    public int getMaxPushUps(){
        db = this.getReadableDatabase();
        // Returns only the value, without the row's ID or date, which getMaxPushUpsRecord
        // supplies. The single aggregate row always exists, so moveToFirst is not checked.
        String query = "SELECT MAX(" + PUSH_UPS  + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " > 1";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int maxPushUps = cursor.getInt(0);
        cursor.close();
        return maxPushUps;
    }

    public double getTotalCalories() {
        db = this.getReadableDatabase();
        // Sums every row, including IDs 1 and 2, like getTotals. The same holds for the two sums
        // below.
        String query = "SELECT SUM(" + CALORIES  + ") FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        double calories = cursor.getDouble(0);
        cursor.close();
        return calories;
    }

    public double getTotalTime() {
        db = this.getReadableDatabase();
        String query = "SELECT SUM(" + TIME_MILISEC  + ") FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        double time_milisec = cursor.getDouble(0);
        cursor.close();
        return time_milisec;
    }

    public int getTotalPushUps() {
        db = this.getReadableDatabase();
        String query = "SELECT SUM(" + PUSH_UPS  + ") FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int total = cursor.getInt(0);
        cursor.close();
        return total;
    }
}
