/*
 * Read-only receipt value holding an id, an amount and its creation time, with getters and no
 * setters.
 */
package com.allator.data.beans;

import java.util.Date;

/**
 * Чек
 *
 */
public class VirtualReceipt {

    private int id;
    private int amount;
    private Date created;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the held Date object itself, not a copy, so changes to it show in this receipt.
     */
    public Date getCreated() {
        return created;
    }
}
