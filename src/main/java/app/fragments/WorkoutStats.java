/*
 * Plain mutable holder for one database result. The shown loaders read totals (push-ups, duration,
 * calories and workout count) from one instance, and a single record's value, id and date from
 * others. Getters and setters do no checks, so unset numbers read as 0 and unset strings as null.
 */
package app.fragments;

public class WorkoutStats {
    private int pushUps; //number of push-ups
    private double duration; //duration in milliseconds
    private double calories; //calories burned
    private int workouts; //number of workouts
    /**
     * RecordFragment sends this as the id extra when a record row opens the report screen.
     */
    private int id; //database id
    private int year; // workout year
    /**
     * RecordLoader subtracts one before giving it to Calendar, so it is treated as counting from
     * 1.
     */
    private int month; // workout month
    private int day; //workout day

    private String startTime;
    private String stopTime;

    public int getId(){return id;}
    public double getCalories(){return calories;}
    public double getDuration(){return duration;}
    public String getStartTime(){return startTime;}
    public String getStopTime(){return stopTime;}
    public int getPushUps(){return pushUps;}
    public int getWorkouts(){return workouts;}
    public int getDay(){return day;}
    public int getMonth(){return month;}
    public int getYear(){return year;}

    public void setId(int id){this.id=id;}
    public void setCalories(double calories){this.calories=calories;}
    public void setDuration(double duration){this.duration=duration;}
    public void setStartTime(String startTime){this.startTime=startTime;}
    public void setStopTime(String stopTime){this.stopTime=stopTime;}
    public void setPushUps(int pushUps){this.pushUps=pushUps;}
    public void setWorkouts(int workouts){this.workouts=workouts;}
    public void setDay(int day){this.day=day;}
    public void setMonth(int month){this.month=month;}
    public void setYear(int year){this.year=year;}
}
