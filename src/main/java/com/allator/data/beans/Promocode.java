/*
 * A user's promo code with its id, its code and periodTo, the Date it lasts until, read through
 * getters only.
 */
package com.allator.data.beans;

import java.util.Date;

/**
 * Промокод пользователя
 *
 */
public class Promocode {

    private int id;
    private String code;
    private Date periodTo;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public Date getPeriodTo() {
        return periodTo;
    }
}
