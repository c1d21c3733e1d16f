/*
 * Read-only holder of a place that can be made a favourite: its id, title and logo reference, with
 * getters and no setters. Favorite extends it and adds nothing.
 */
package com.allator.data.beans;

/**
 * Заведение, доступное для избранного
 *
 */
public class AvailableFavorite {

    private int id;
    private String title;
    private String favLogo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFavLogo() {
        return favLogo;
    }
}
