/*
 * Holds one workout row for the history list; the constructor sets every value and HistoryAdapter
 * reads them through the getters.
 */
package app.fragments;

public class HistoryItem {
    private int id;
    private int pushUps;
    private double calories;
    /**
     * In milliseconds: HistoryAdapter compares it with 3600000 and offsets the chronometer base by
     * it.
     */
    private double duration;
    /**
     * Displayed rounded to a whole number, followed by a push-ups per minute label.
     */
    private double pace;
    private String stopTime;
    private String date;
    private String startTime;

    /**
     * Argument order differs from field order: date, startTime and stopTime come before duration and
     * pace.
     */
    public HistoryItem(int id, int pushUps, double calories, String date, String startTime, String stopTime, double duration, double pace) {
        this.id = id;
        this.pushUps = pushUps;
        this.calories = calories;
        this.duration = duration;
        this.pace = pace;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.date = date;
    }

    public double getCalories() {
        return calories;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public double getPace() {
        return pace;
    }

    public int getPushUps() {
        return pushUps;
    }

    public String getStopTime() {
        return stopTime;
    }

    public double getDuration() {
        return duration;
    }
}
