package com.allator.data.beans;

/**
 * Объект, хранимый в локальной базе
 *
 */
public interface Storable {

    int getId();

    void setId(int id);

    int getMallId();
}
