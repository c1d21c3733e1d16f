/*
 * Holds a venue outline on the building map as an OrmLite row. coords holds the points in memory
 * and dbcoords holds their packed form, which callers must fill before storing and unpack after
 * loading.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Контур заведения на карте здания
 *
 */
@DatabaseTable
public class PlaceMap2 implements Storable {

    @DatabaseField(id = true)
    private int id;
    /**
     * Starts as an empty list and is not a column, so it is empty after every load.
     */
    private List<Point> coords = new ArrayList<>();
    /**
     * coords as x, y float pairs.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] dbcoords;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getMallId() {
        return 0;
    }

    public List<Point> getCoords() {
        return coords;
    }

    public byte[] getDbcoords() {
        return dbcoords;
    }

    public void setDbcoords(byte[] dbcoords) {
        this.dbcoords = dbcoords;
    }
}
