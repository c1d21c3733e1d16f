package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * Хранимый объект с датой создания и приоритетом для сортировки
 *
 */
public abstract class SortedStorable implements Storable {

    @DatabaseField
    protected Date created;
    @DatabaseField
    protected int priority;

    public SortedStorable() {
    }
}
