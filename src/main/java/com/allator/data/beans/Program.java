/*
 * A bonus program, an id and a title; PlaceDetails keeps a list of these.
 */
package com.allator.data.beans;

/**
 * Бонусная программа
 *
 */
public class Program {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
