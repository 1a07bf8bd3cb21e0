/*
 * Stateless helpers that turn milliseconds or minutes into zero-padded clock strings for display.
 * Each method builds its text by putting a leading 0 before any field below 10.
 */
package app.fragments;

public class TimeFormatter {

    public String formatDuration(double dbDuration){
        //format duration in milliseconds to hh:mm:ss
        int hours = (int)dbDuration/3600000;
        double dur = dbDuration-hours*3600000;
        int minutes = (int) dur/60000;
        int seconds = (int)(dur-minutes*60000)/1000;

        String strDuration = "";
        if(hours==0&&minutes==0&&seconds==0){
            strDuration = "00:00:00";
        }else {
            if (hours < 10) {
                strDuration = "0";
            }
            strDuration = strDuration + hours + ":";
            if (minutes < 10) {
                strDuration = strDuration + "0";
            }
            strDuration = strDuration + minutes + ":";
            if (seconds < 10) {
                strDuration = strDuration + "0";
            }
            strDuration = strDuration + seconds;
        }
        return strDuration;
    }

    public String formatHourMinute(int hour, int minute){
        // Only one day is subtracted, so 25 becomes 1 but 49 becomes 25; e.g. 25 and 7 give 01:07.
        if(hour >=24){
            hour = hour -24;
        }
        String strHour = "";
        if(hour<10){
            strHour += "0";
        }
        strHour = strHour + hour + ":";

        if(minute <10){
            strHour += "0";
        }
        strHour =strHour + minute + "";

        return  strHour;
    }

    public String formatTimeOfDay(double mseconds){
        // The input is milliseconds since midnight, and the seconds are dropped. 90000000 ms is 25
        // hours; it is reduced to 3600000 here, giving 01:00.
        if(mseconds >= 24*3600*1000){
            mseconds -= 24*3600*1000;
        }

        int hours = (int)(mseconds/3600000);
        int minutes = (int)((mseconds-hours*3600000)/60000);

        // Catches inputs of two days or more that the first subtraction leaves at 24 hours or
        // above; e.g. 50 hours becomes 26 and then 2, giving 02:00.
        if(hours>=24){
            hours = hours-24;
        }
        String strTime;
        if(hours<10){
            strTime = "0";
        }else{
            strTime = "";
        }
        strTime = strTime + hours + ":";
        if(minutes<10){
            strTime = strTime + "0";
        }
        strTime = strTime + minutes;

        return strTime;
    }

    /**
     * Example: 125.5 is 7530 whole seconds (counted from the milliseconds, so a fraction of a second
     * is cut off), that is 2 hours, 5 minutes and 30 seconds, so the result is "02:05:30".
     */
    public String formatMinuteSecond(double dbDuration){
        //format a duration given in minutes to hh:mm:ss
        int totalSeconds = (int)(Math.round(dbDuration*60000)/1000);
        int hours = totalSeconds/3600;
        int minutes = totalSeconds/60%60;
        int seconds = totalSeconds%60;

        String strDuration = "";
        // Zero gives the two-field 00:00, while any other input gets three fields; e.g. 0.5
        // minutes is 30000 ms, which is 00:00:30.
        if(hours==0&&minutes==0&&seconds==0){
            strDuration = "00:00";
        }else {
            if (hours < 10) {
                strDuration = "0";
            }
            strDuration = strDuration + hours + ":";
            if (minutes < 10) {
                strDuration = strDuration + "0";
            }
            strDuration = strDuration + minutes + ":";
            if (seconds < 10) {
                strDuration = strDuration + "0";
            }
            strDuration = strDuration + seconds;
        }
        return strDuration;
    }


}
