/*
 * A bonus category: only an id and a title, readable through getters.
 */
package com.allator.data.beans;

/**
 * Категория бонусов
 *
 */
public class BonusCat {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
