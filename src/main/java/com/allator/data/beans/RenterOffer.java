/*
 * A renter's offer in short form, an id and a title, read through getters.
 */
package com.allator.data.beans;

/**
 * Предложение арендатора
 *
 */
public class RenterOffer {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
