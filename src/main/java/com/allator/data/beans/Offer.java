/*
 * Holds one offer both as an ORMLite row and as a Parcelable, so it can be saved in the local
 * database and passed between Android screens. Categories appear twice. The categories list is
 * carried by neither the table nor the parcel; packedCats is carried by both, and it is the only
 * way categories survive a save or a parcel. The Parcel constructor and writeToParcel handle the
 * same eleven fields in the same order, turning each Date into epoch millis with -1 standing for
 * null.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * Предложение (акция или фильм)
 *
 */
@DatabaseTable
public class Offer implements Storable, Parcelable {

    /**
     * Android rebuilds offers from a Parcel through this creator. createFromParcel defers to the
     * Parcel constructor.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * 0 in a new Offer, which the lists show as the "next" tile.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String image;
    @DatabaseField
    private String imagePromo;
    /**
     * Either date may be null. In a parcel a null date travels as -1 and comes back as null.
     */
    @DatabaseField
    private Date periodFrom;
    @DatabaseField
    private Date periodTo;
    @DatabaseField
    private int placeId;
    @DatabaseField
    private String placeTitle;
    /**
     * 1 for a regular offer, otherwise a film.
     */
    @DatabaseField
    private int offerTypeId;
    /**
     * Today's session times of a film.
     */
    @DatabaseField
    private String cinemaPlanThisDay;
    /**
     * Category ids separated by "|", packed from categories for the database.
     */
    @DatabaseField
    private String packedCats;
    /**
     * After a database read, and after the Parcel constructor, this is null until it is rebuilt
     * from packedCats, for example with one OfferCategory(int) per id.
     */
    private List<OfferCategory> categories;

    public Offer() {
    }

    /**
     * Dates travel as millis, -1 for none; categories are not in the parcel.
     */
    protected Offer(Parcel in) {
        // Reads in exactly the order writeToParcel writes. If any line is moved, every later field
        // gets the wrong value or type.
        id = in.readInt();
        title = in.readString();
        image = in.readString();
        imagePromo = in.readString();
        // A -1 written for a null date gives null again. Any other value becomes a Date at that
        // many milliseconds since the epoch.
        long from = in.readLong();
        periodFrom = from == -1 ? null : new Date(from);
        long to = in.readLong();
        periodTo = to == -1 ? null : new Date(to);
        placeId = in.readInt();
        placeTitle = in.readString();
        offerTypeId = in.readInt();
        cinemaPlanThisDay = in.readString();
        packedCats = in.readString();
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
     * Always 0: offers have no mall column.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImagePromo() {
        return imagePromo;
    }

    public Date getPeriodFrom() {
        return periodFrom;
    }

    public Date getPeriodTo() {
        return periodTo;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getPlaceTitle() {
        return placeTitle;
    }

    public void setPlaceTitle(String placeTitle) {
        this.placeTitle = placeTitle;
    }

    public int getOfferTypeId() {
        return offerTypeId;
    }

    public String getCinemaPlanThisDay() {
        return cinemaPlanThisDay;
    }

    public String getPackedCats() {
        return packedCats;
    }

    public void setPackedCats(String packedCats) {
        this.packedCats = packedCats;
    }

    public List<OfferCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<OfferCategory> categories) {
        this.categories = categories;
    }

    /**
     * The parcel holds no file descriptors, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the read order of Offer(Parcel), so a new field has to be added at the
        // same position in both.
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(image);
        parcel.writeString(imagePromo);
        parcel.writeLong(periodFrom == null ? -1 : periodFrom.getTime());
        parcel.writeLong(periodTo == null ? -1 : periodTo.getTime());
        parcel.writeInt(placeId);
        parcel.writeString(placeTitle);
        parcel.writeInt(offerTypeId);
        parcel.writeString(cinemaPlanThisDay);
        parcel.writeString(packedCats);
    }
}
