/*
 * Describes a bonus item that ORMLite persists in the "bonus" table and that can pass between
 * Android components as a Parcelable. Instances come from the no-argument constructor used by
 * ORMLite, from a positional Object array, or from a Parcel written by writeToParcel. The created
 * and priority fields belong to SortedStorable. Priority goes into the parcel, while created,
 * periodFrom and periodTo do not, so they stay unset after unparceling.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Бонус
 *
 */
@DatabaseTable(tableName = "bonus")
public class Bonus extends SortedStorable implements Parcelable {

    public static final int TYPE_LUCKY_BUTTON = 3;
    public static final int TYPE_LUCKY_PRIZE = 4;

    public static final Parcelable.Creator<Bonus> CREATOR
            = new Parcelable.Creator<Bonus>() {
        public Bonus createFromParcel(Parcel in) {
            return new Bonus(in);
        }

        public Bonus[] newArray(int size) {
            return new Bonus[size];
        }
    };

    /**
     * Primary key of the bonus table.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String placeTitle;
    @DatabaseField
    private String image;
    @DatabaseField
    private int price; //стоимость бонусного предмета
    @DatabaseField
    private int issuerId;
    @DatabaseField
    private int available;
    @DatabaseField
    private int bonusTypeId;
    @DatabaseField
    private Date periodFrom;
    @DatabaseField
    private Date periodTo;

    @DatabaseField
    private int mallId;
    @DatabaseField
    private int groupId;

    public Bonus() {
        super();
    }

    /**
     * Expects at least 12 elements in this fixed order. A wrong element type throws
     * ClassCastException, and a null in any Integer slot throws NullPointerException on unboxing.
     * mallId and groupId are left at 0.
     */
    public Bonus(Object[] objects){
        this();
        this.id = (Integer) objects[0];
        this.title = (String) objects[1];
        this.created = (Date) objects[2];
        this.price = (Integer) objects[3];
        this.issuerId = (Integer) objects[4];
        this.periodFrom = (Date) objects[5];
        this.periodTo = (Date) objects[6];
        this.image = (String) objects[7];
        this.placeTitle = (String) objects[8];
        this.available = (Integer) objects[9];
        this.priority = (Integer) objects[10];
        this.bonusTypeId = (Integer) objects[11];
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * shifts every later value.
     */
    protected Bonus(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readInt();
        issuerId = in.readInt();
        image = in.readString();
        placeTitle = in.readString();
        available = in.readInt();
        priority = in.readInt();
        bonusTypeId = in.readInt();
        mallId = in.readInt();
        groupId = in.readInt();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(int issuerId) {
        this.issuerId = issuerId;
    }

    public Date getPeriodFrom() {
        return periodFrom;
    }

    public void setPeriodFrom(Date periodFrom) {
        this.periodFrom = periodFrom;
    }

    public Date getPeriodTo() {
        return periodTo;
    }

    public void setPeriodTo(Date periodTo) {
        this.periodTo = periodTo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlaceTitle() {
        return placeTitle;
    }

    public void setPlaceTitle(String placeTitle) {
        this.placeTitle = placeTitle;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    /**
     * Сравнивает текущий бонус с переданным по названию
     * @param bonus
     */
    public boolean compare(Bonus bonus){
        // Titles are compared case-sensitively. A null title on this bonus, or a null argument,
        // throws NullPointerException, while a null title on the argument just gives false.
        if (getTitle().equals(bonus.getTitle())){
            return true;
        }
        return false;
    }

    public int getBonusTypeId() {
        return bonusTypeId;
    }

    public void setBonusTypeId(int bonusTypeId) {
        this.bonusTypeId = bonusTypeId;
    }

    /**
     * Returns the stored mall id, whereas ServiceData always returns 0.
     */
    @Override
    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes eleven values: id, title, price, issuerId, image, placeTitle, available,
        // priority, bonusTypeId, mallId and groupId. The Parcel constructor must read them back in
        // this order.
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeInt(price);
        parcel.writeInt(issuerId);
        parcel.writeString(image);
        parcel.writeString(placeTitle);
        parcel.writeInt(available);
        parcel.writeInt(priority);
        parcel.writeInt(bonusTypeId);
        parcel.writeInt(mallId);
        parcel.writeInt(groupId);
    }
}
