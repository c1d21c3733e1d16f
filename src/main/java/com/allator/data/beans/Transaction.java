/*
 * An account operation with its id, its title, an int amount and a creation Date, read through
 * getters only; nothing here sets the fields.
 */
package com.allator.data.beans;

import java.util.Date;

/**
 * Операция по счету
 *
 */
public class Transaction {

    private int id;
    private String title;
    private int amount;
    private Date created;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public Date getCreated() {
        return created;
    }
}
