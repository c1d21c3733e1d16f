/*
 * Holds a parking ticket's cost as sent by the server and passes it between screens as a
 * Parcelable. All five fields are strings. Balance and bonus hold numbers as text and status holds
 * a PaidStatus name, so readers must parse them. The Parcel constructor and writeToParcel go
 * through the fields in the same order.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Стоимость парковки по билету
 *
 */
public class ParkingCost implements Parcelable {

    /**
     * Android rebuilds a ParkingCost from a Parcel through this creator, which calls the protected
     * Parcel constructor.
     */
    public static final Creator<ParkingCost> CREATOR = new Creator<ParkingCost>() {
        @Override
        public ParkingCost createFromParcel(Parcel in) {
            return new ParkingCost(in);
        }

        @Override
        public ParkingCost[] newArray(int size) {
            return new ParkingCost[size];
        }
    };

    /**
     * Numeric text, the sum to pay.
     */
    private String balance;
    /**
     * Numeric text.
     */
    private String bonus;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String entranceTime;
    private String toExitTime;
    /**
     * The name of a PaidStatus constant.
     */
    private String status;

    /**
     * The only declared constructor. Being protected, it cannot be called from outside the package
     * and subclasses, so other code gets parcelled instances through CREATOR.
     */
    protected ParkingCost(Parcel in) {
        balance = in.readString();
        bonus = in.readString();
        entranceTime = in.readString();
        toExitTime = in.readString();
        status = in.readString();
    }

    /**
     * Text, not a number: it must be parsed before any arithmetic, and parsing fails on null or
     * non-numeric text.
     */
    public String getBalance() {
        return balance;
    }

    public String getBonus() {
        return bonus;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public String getToExitTime() {
        return toExitTime;
    }

    /**
     * PaidStatus.valueOf on this value throws IllegalArgumentException for any text that matches
     * no constant, including other casing such as "PAID". A null value throws
     * NullPointerException.
     */
    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor reads. Moving one line shifts every later field.
        parcel.writeString(balance);
        parcel.writeString(bonus);
        parcel.writeString(entranceTime);
        parcel.writeString(toExitTime);
        parcel.writeString(status);
    }
}
