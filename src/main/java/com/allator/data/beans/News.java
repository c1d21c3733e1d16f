/*
 * A news item for lists: its id, title and image reference.
 */
package com.allator.data.beans;

/**
 * Новость
 *
 */
public class News {

    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
