package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Категория предложений
 *
 */
@DatabaseTable
public class OfferCategory implements Storable, Serializable {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;

    public OfferCategory() {
    }

    /**
     * Only the id is known, as when an offer's packed categories are read back.
     */
    public OfferCategory(int id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }
}
