/*
 * Holds the user's discount card as an ORMLite row keyed by the server id. Its categories live
 * twice: as the cats list of Cat objects, which is not stored, and as the strcat column. The
 * card's categories therefore reach the database only when strcat is filled from cats, and they
 * come back only as that text.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Дисконтная карта пользователя
 *
 */
@DatabaseTable
public class DiscountCard implements Storable {

    @DatabaseField(id = true)
    private int id;
    /**
     * Starts as an empty list, not null, but is not a column. A card read from the database
     * therefore has no cats here while strcat still holds their titles.
     */
    private List<Cat> cats = new ArrayList<>();
    /**
     * Titles of cats separated by "|".
     */
    @DatabaseField
    private String strcat;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getMallId() {
        return 0;
    }

    public List<Cat> getCats() {
        return cats;
    }

    public void setCats(List<Cat> cats) {
        this.cats = cats;
    }

    public String getStrcat() {
        return strcat;
    }

    public void setStrcat(String strcat) {
        this.strcat = strcat;
    }

    /**
     * Категория карты
     */
    public static class Cat {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
