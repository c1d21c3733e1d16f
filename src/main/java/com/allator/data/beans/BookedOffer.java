/*
 * An offer the user has booked, reduced to its id and title.
 */
package com.allator.data.beans;

/**
 * Забронированное предложение
 *
 */
public class BookedOffer {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
