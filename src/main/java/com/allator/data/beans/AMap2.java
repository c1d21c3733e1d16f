/*
 * Holds the floor map of one building of a mall as an ORMLite row keyed by a server-given id and
 * linked to a mall and a building by two int columns. Like AMap, it keeps its outline both as the
 * unstored borderCoords list and as the stored dbcoords blob, so saving or loading needs a
 * conversion between them.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Карта этажа здания торгового центра
 *
 */
@DatabaseTable
public class AMap2 implements Storable {

    @DatabaseField(id = true)
    private int id;
    /**
     * Stored as a column, and getMallId returns it.
     */
    @DatabaseField
    private int mallId;
    @DatabaseField
    private int buildingId;
    @DatabaseField
    private String title;
    /**
     * Not a column. A loaded map has this list empty until it is rebuilt from dbcoords.
     */
    private List<Point> borderCoords = new ArrayList<>();
    /**
     * borderCoords as x, y float pairs.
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
        return mallId;
    }

    public int getBuildingId() {
        return buildingId;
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
}
