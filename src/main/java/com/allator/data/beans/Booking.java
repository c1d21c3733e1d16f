/*
 * A single booking, held as an id and a title.
 */
package com.allator.data.beans;

/**
 * Бронь
 *
 */
public class Booking {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
