package com.galdarix.hmisempower.winit;

/**
 * One day of a month calendar: the date as MM/dd/yyyy, its short weekday name, and the date's
 * month, day and year parts.
 */
public class DateItem {

    private final String date;
    private final String dayofWeek;
    public String month = "";
    public String day = "";
    public String year = "";

    public DateItem(String date, String dayofWeek) {
        this.date = date;
        this.dayofWeek = dayofWeek;
    }

    public String getDate() {
        return date;
    }

    public String getDayofWeek() {
        return dayofWeek;
    }
}
