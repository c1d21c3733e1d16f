/*
 * Holds a card payment confirmation, its type and its confirmation URL, and passes them between
 * Android components as a Parcelable. The Parcel constructor reads the two strings in the order
 * writeToParcel writes them, and CREATOR builds each object through that constructor.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Подтверждение платежа картой
 *
 */
public class PayConfirmation implements Parcelable {

    public static final Creator<PayConfirmation> CREATOR = new Creator<PayConfirmation>() {
        @Override
        public PayConfirmation createFromParcel(Parcel in) {
            return new PayConfirmation(in);
        }

        @Override
        public PayConfirmation[] newArray(int size) {
            return new PayConfirmation[size];
        }
    };

    /**
     * The name of a PayConfirmType constant.
     */
    private String type;
    private String confirmationUrl;

    /**
     * Reads type and then confirmationUrl, matching writeToParcel; changing the order on one side
     * alone would put the URL into type.
     */
    protected PayConfirmation(Parcel in) {
        type = in.readString();
        confirmationUrl = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getConfirmationUrl() {
        return confirmationUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(confirmationUrl);
    }
}
