/*
 * Holds one floor's map as an ORMLite table row keyed by a server-given id (id = true, so the key
 * is not generated). The floor outline exists twice: as the in-memory borderCoords list and as the
 * dbcoords blob. Only the blob is a column, so code that saves or loads a map must convert between
 * the two. The floor's places are not stored in this row and are attached through setPlaces.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Карта этажа
 *
 */
@DatabaseTable
public class AMap implements Storable {

    @DatabaseField(id = true)
    private int id;
    /**
     * 1-based.
     */
    @DatabaseField
    private int floor;
    @DatabaseField
    private String title;
    /**
     * Not a column, so ORMLite neither writes nor reads it. After a load it stays the empty list
     * from this initialiser until it is filled from dbcoords.
     */
    private List<Point> borderCoords = new ArrayList<>();
    /**
     * borderCoords as x, y float pairs.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] dbcoords;
    /**
     * Places of this floor; they are stored on their own.
     */
    private List<PlaceMap> places;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0, because this row has no mall column; AMap2 by contrast returns a stored mallId.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public int getFloor() {
        return floor;
    }

    public String getTitle() {
        return title;
    }

    public List<Point> getBorderCoords() {
        return borderCoords;
    }

    public byte[] getDbcoords() {
        return dbcoords;
    }

    public void setDbcoords(byte[] dbcoords) {
        this.dbcoords = dbcoords;
    }

    public List<PlaceMap> getPlaces() {
        return places;
    }

    public void setPlaces(List<PlaceMap> places) {
        this.places = places;
    }
}
