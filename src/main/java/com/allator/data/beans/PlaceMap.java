/*
 * Holds a venue's outline on a floor map, and where its logo sits, as an OrmLite row. The outline
 * arrives as the coords list and is stored in the dbcoords byte array. The logo arrives as the
 * image object and is stored as logoUrl, x, y, width and height, with imageBytes as a further byte
 * column. The class converts none of these, so callers must pack coords and copy image before
 * storing. After a load, coords is an empty list and image is null until callers rebuild them.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Контур заведения на карте этажа с положением логотипа
 *
 */
@DatabaseTable
public class PlaceMap implements Storable {

    /**
     * Primary key supplied by the caller; the database does not generate it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    /**
     * 1-based floor of the map the place was loaded with.
     */
    @DatabaseField
    private int floor;
    @DatabaseField
    private String mapcode;
    /**
     * Starts empty and is never null, so points can be added without a check; it is not a column.
     */
    private List<Point> coords = new ArrayList<>();
    /**
     * coords as x, y float pairs.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] dbcoords;
    /**
     * The logo as the server sends it; its values are copied into the fields below.
     */
    private Logo image;
    /**
     * The stored logo rectangle is x, y, width and height, mirroring the Logo fields with the same
     * names.
     */
    @DatabaseField
    private String logoUrl;
    @DatabaseField
    private float x;
    @DatabaseField
    private float y;
    @DatabaseField
    private float width;
    @DatabaseField
    private float height;
    /**
     * Stored as raw bytes through DataType.BYTE_ARRAY, the same way as dbcoords.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] imageBytes;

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

    public String getTitle() {
        return title;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getMapcode() {
        return mapcode;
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

    public Logo getImage() {
        return image;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    /**
     * Логотип заведения: адрес и прямоугольник на карте
     */
    public static class Logo {

        /**
         * Nothing in the class sets these fields: it has only the default constructor and no
         * setters.
         */
        private String url;
        private float x;
        private float y;
        private float width;
        private float height;

        public String getUrl() {
            return url;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }
}
