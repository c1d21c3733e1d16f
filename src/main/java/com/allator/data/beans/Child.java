package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

/**
 * Ребенок пользователя. Имена полей совпадают с ключами JSON.
 *
 */
@DatabaseTable
public class Child {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String fullname;
    /**
     * "yyyy-MM-dd"
     */
    @DatabaseField
    private String birthdate = "";
    /**
     * 1 for a boy, 2 for a girl.
     */
    @DatabaseField
    private int gender_id;

    public Child() {
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getGender_id() {
        return gender_id;
    }

    public void setGender_id(int gender_id) {
        this.gender_id = gender_id;
    }

    /**
     * By value, without the row id, so the same child read twice is one child.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Child)) return false;
        Child child = (Child) o;
        return gender_id == child.gender_id && Objects.equals(fullname, child.fullname)
                && Objects.equals(birthdate, child.birthdate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullname, birthdate, gender_id);
    }
}
