/*
 * Wraps the needConfirm result of a receipt check so it can pass between components as a
 * Parcelable; the parcel holds just that one int.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Результат проверки чека
 *
 */
public class RecWrapper implements Parcelable {

    public static final Creator<RecWrapper> CREATOR = new Creator<RecWrapper>() {
        @Override
        public RecWrapper createFromParcel(Parcel in) {
            // Reads the single int that writeToParcel writes and builds the object through the
            // public constructor.
            return new RecWrapper(in.readInt());
        }

        @Override
        public RecWrapper[] newArray(int size) {
            return new RecWrapper[size];
        }
    };

    /**
     * 0 when the receipt is accepted, 2 when nothing was recognised.
     */
    private int needConfirm;

    /**
     * Stores the value as given; nothing here checks its range.
     */
    public RecWrapper(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(needConfirm);
    }
}
