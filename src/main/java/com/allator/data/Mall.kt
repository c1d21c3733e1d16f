/*
 * Holds one mall's settings and carries them across Android Parcel boundaries. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order, so adding or reordering a field means changing both. The nullable lat and lon each get an
 * int flag first: 0 for null, or 1 followed by the double. CREATOR lets the framework rebuild a
 * Mall through the Parcel constructor.
 */
package com.allator.data

import android.os.Parcel
import android.os.Parcelable

/**
 * dbName defaults from mallId, so mallId 10 gives "mall10".
 */
class Mall (
        var caption: String,
        var apiKey: String,
        var mallId: Int,
        var mapExists: Boolean = false,
        var dbVersion: Int = 50,
        var dbName: String  = "mall" + mallId,
        var floorCount: Int = 1,
        var serverUrl:  String = "",
        var logo:       String? = null,
        var worktime:   String  = "",
        var phone:      String  = "",
        var lat:        Double? = 0.0,
        var lon:        Double? = 0.0
) : Parcelable {
    /**
     * Only logo may come back null. The other strings go through !!, so a null written in one of
     * those places throws when it is read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeString(apiKey)
        parcel.writeInt(mallId)
        parcel.writeInt(if (mapExists) 1 else 0)
        parcel.writeInt(dbVersion)
        parcel.writeString(dbName)
        parcel.writeInt(floorCount)
        parcel.writeString(serverUrl)
        parcel.writeString(logo)
        parcel.writeString(worktime)
        parcel.writeString(phone)
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        }
        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Mall> {
        override fun createFromParcel(parcel: Parcel): Mall {
            return Mall(parcel)
        }

        override fun newArray(size: Int): Array<Mall?> {
            return arrayOfNulls(size)
        }
    }

}
