/*
 * The user's personal manager as an ORMLite row keyed by a given id. Unlike most beans here it
 * does not implement Storable, yet it still has its own setId.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Персональный менеджер пользователя
 *
 */
@DatabaseTable
public class Manager {

    /**
     * id = true: the key is this value rather than a generated one, so saving two managers with
     * the same id targets one row.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String fullname;
    @DatabaseField
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhone() {
        return phone;
    }
}
