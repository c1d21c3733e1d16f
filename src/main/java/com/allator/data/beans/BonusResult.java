/*
 * Carries the outcome of a bonus operation as an error text, an integer result, a transaction
 * number and an activated value, and lets it pass between Android components as a Parcelable.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Результат операции с бонусом
 *
 */

public class BonusResult implements Parcelable {

    public static final Creator<BonusResult> CREATOR = new Creator<BonusResult>() {
        @Override
        public BonusResult createFromParcel(Parcel in) {
            return new BonusResult(in);
        }

        @Override
        public BonusResult[] newArray(int size) {
            return new BonusResult[size];
        }
    };

    private String error;
    private int result;
    private String transactionNum;
    private int activated;

    /**
     * Lets the object be built empty and filled through setters, alongside the Parcel constructor.
     */
    public BonusResult() {
    }

    /**
     * Reads in the order writeToParcel writes: error, result, transactionNum, activated. Both
     * sides must change together.
     */
    protected BonusResult(Parcel in) {
        error = in.readString();
        result = in.readInt();
        transactionNum = in.readString();
        activated = in.readInt();
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getResult() {
        return result;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(String transactionNum) {
        this.transactionNum = transactionNum;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getActivated() {
        return activated;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings go through writeString, so a null error or transactionNum comes back as null.
        parcel.writeString(error);
        parcel.writeInt(result);
        parcel.writeString(transactionNum);
        parcel.writeInt(activated);
    }
}
