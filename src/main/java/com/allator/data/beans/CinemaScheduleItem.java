package com.allator.data.beans;

import java.io.Serializable;

/**
 * Сеанс фильма
 *
 */
public class CinemaScheduleItem implements Serializable {

    private int id;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String dateTime;
    /**
     * Parsed from dateTime by the screens; 0 until then.
     */
    private long millis;

    public int getId() {
        return id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }
}
