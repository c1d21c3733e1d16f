/*
 * Stores a venue category, an id and a title, as an OrmLite row and passes it between components
 * as a Parcelable. The Parcel constructor reads id and then title, the order writeToParcel writes
 * them.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Категория заведений
 *
 */
@DatabaseTable
public class PlaceCategory implements Storable, Parcelable {

    public static final Creator<PlaceCategory> CREATOR = new Creator<PlaceCategory>() {
        @Override
        public PlaceCategory createFromParcel(Parcel in) {
            return new PlaceCategory(in);
        }

        @Override
        public PlaceCategory[] newArray(int size) {
            return new PlaceCategory[size];
        }
    };

    /**
     * Primary key set by the caller through setId or the Parcel; the database does not generate
     * it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;

    /**
     * No-argument constructor that OrmLite needs to build the rows it reads.
     */
    public PlaceCategory() {
    }

    protected PlaceCategory(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0; a category keeps no mall id.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
    }
}
