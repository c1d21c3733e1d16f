/*
 * Holds one bonus transaction that Gson fills from JSON, as its SerializedName annotation shows,
 * and that passes between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel mirror each other field by field. The two Date fields are carried as epoch
 * milliseconds.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BonusTransaction implements Parcelable {

    private int id;
    private String trNum;
    private int bonus;
    private int bonusId;
    private String code;
    /**
     * Gson reads this field from either "activated" or "tr_activated" in the JSON and writes it as
     * "activated". If both keys appear, the later one in the input wins.
     */
    @SerializedName(alternate = {"tr_activated"}, value = "activated")
    private int activated;
    private String title;
    private String image;
    private String placeTitle;
    /**
     * Null until set or parsed; parceled as -1 when null.
     */
    private Date activatedTime;
    private Date created;

    public BonusTransaction() {
    }

    /**
     * Field order must match writeToParcel exactly: nine id and text fields, then activatedTime,
     * then created.
     */
    protected BonusTransaction(Parcel in) {
        id = in.readInt();
        trNum = in.readString();
        bonus = in.readInt();
        bonusId = in.readInt();
        code = in.readString();
        activated = in.readInt();
        title = in.readString();
        image = in.readString();
        placeTitle = in.readString();
        // -1 marks a missing date
        long activatedTimeMillis = in.readLong();
        // For example, 1000 becomes new Date(1000), while -1 becomes null.
        activatedTime = activatedTimeMillis != -1 ? new Date(activatedTimeMillis) : null;
        long createdMillis = in.readLong();
        created = createdMillis != -1 ? new Date(createdMillis) : null;
    }

    /**
     * Used by Android to rebuild transactions, and arrays of them, from a Parcel.
     */
    public static final Creator<BonusTransaction> CREATOR = new Creator<BonusTransaction>() {
        @Override
        public BonusTransaction createFromParcel(Parcel in) {
            return new BonusTransaction(in);
        }

        @Override
        public BonusTransaction[] newArray(int size) {
            return new BonusTransaction[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrNum() {
        return trNum;
    }

    public void setTrNum(String trNum) {
        this.trNum = trNum;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getBonusId() {
        return bonusId;
    }

    public void setBonusId(int bonusId) {
        this.bonusId = bonusId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getActivated() {
        return activated;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }

    public Date getActivatedTime() {
        return activatedTime;
    }

    public void setActivatedTime(Date activatedTime) {
        this.activatedTime = activatedTime;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the same eleven values, in the same order, that the Parcel constructor reads.
        parcel.writeInt(id);
        parcel.writeString(trNum);
        parcel.writeInt(bonus);
        parcel.writeInt(bonusId);
        parcel.writeString(code);
        parcel.writeInt(activated);
        parcel.writeString(title);
        parcel.writeString(image);
        parcel.writeString(placeTitle);
        // A null date is written as the sentinel -1, so the long slot is always present and later
        // reads stay aligned.
        parcel.writeLong(activatedTime != null ? activatedTime.getTime() : -1);
        parcel.writeLong(created != null ? created.getTime() : -1);
    }
}
