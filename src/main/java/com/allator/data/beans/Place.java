/*
 * Stores a venue as an OrmLite row and carries it between Android components as a Parcelable.
 * Category ids arrive as the cats list and are stored as the categories string, and the parcel
 * also carries categories rather than cats. The Parcel constructor and writeToParcel must keep one
 * field order: id, title, floor, logo, favorite, catId, mapcode, categories.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Заведение
 *
 */
@DatabaseTable
public class Place implements Storable, Parcelable {

    /**
     * Rebuilds a Place through the Parcel constructor, so cats is null in the copy.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Primary key supplied by the caller; OrmLite does not generate it because generatedId is not
     * set.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    /**
     * 1-based.
     */
    @DatabaseField
    private int floor;
    @DatabaseField
    private String logo;
    /**
     * 0 when the place is not a favourite.
     */
    @DatabaseField
    private int favorite;
    /**
     * The last id of cats, set when the place is stored.
     */
    @DatabaseField
    private int catId;
    @DatabaseField
    private String mapcode;
    /**
     * Category ids from the server; packed into categories for the database.
     */
    private List<Integer> cats;
    /**
     * Comma-separated category ids, e.g. "3,5,".
     */
    @DatabaseField
    private String categories = "";

    /**
     * No-argument constructor that OrmLite needs to build rows; categories starts as an empty
     * string, not null.
     */
    public Place() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; cats stays null because the parcel
     * holds no list.
     */
    protected Place(Parcel in) {
        id = in.readInt();
        title = in.readString();
        floor = in.readInt();
        logo = in.readString();
        favorite = in.readInt();
        catId = in.readInt();
        mapcode = in.readString();
        categories = in.readString();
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
     * Always 0; a Place keeps no mall id.
     */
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

    public String getLogo() {
        return logo;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getMapcode() {
        return mapcode;
    }

    public List<Integer> getCats() {
        return cats;
    }

    public void setCats(List<Integer> cats) {
        this.cats = cats;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes categories but not cats, so ids set only through setCats do not cross a parcel unless
     * categories is filled first.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeInt(floor);
        parcel.writeString(logo);
        parcel.writeInt(favorite);
        parcel.writeInt(catId);
        parcel.writeString(mapcode);
        parcel.writeString(categories);
    }
}
