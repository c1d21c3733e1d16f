/*
 * One kind of feedback request, kept as an ORMLite row holding the server id and a title.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Тип обращения
 *
 */
@DatabaseTable
public class FeedBackType implements Storable {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0, because there is no mall column.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public String getTitle() {
        return title;
    }
}
