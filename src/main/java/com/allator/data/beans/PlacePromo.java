/*
 * A venue promo code, an id and a code, read through getters only.
 */
package com.allator.data.beans;

/**
 * Промокод заведения
 *
 */
public class PlacePromo {

    private int id;
    private String code;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
