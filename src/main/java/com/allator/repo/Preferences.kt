/*
 * Keeps the selected mall, floor count, stored user and cached mall and validator lists in one
 * shared preferences file, with Gson storing the user and lists as text. loadUserInfo copies the
 * stored user into UserInfo's static fields, and clearUserInfo wipes the login part of both
 * copies.
 */
package com.allator.repo

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.chibatching.kotpref.gsonpref.gsonPref
import com.allator.data.beans.AvailableMall
import com.allator.data.beans.MapValidator
import com.allator.data.beans.UserInfo

class Preferences(context: Context) : KotprefModel(context) {
    /**
     * This is the same file name Android uses for default shared preferences, so both views read
     * the same keys.
     */
    override val kotprefName = context.packageName + "_preferences"

    var mallId by intPref(0, "mall_id")
    var floorCount by intPref(1, "floor_count")

    var userInfo by gsonNullablePref<UserInfo>(null, "user_info")

    var mallsList by gsonPref<List<AvailableMall>>(ArrayList(), "malls_list")
    var mapValidators by gsonPref<MutableList<MapValidator>>(ArrayList(), "map_validators")

    // Copies the stored user into the static UserInfo fields, resetting them when none is stored
    fun loadUserInfo(): UserInfo? {
        val info = userInfo
        UserInfo.AUTH_KEY = info?.authKey
        UserInfo.GUEST_ID = info?.guestId ?: 0
        UserInfo.MSISDN = info?.msisdn ?: 0L
        UserInfo.USER_ID = info?.userId ?: 0
        UserInfo.AVA = info?.avatar
        UserInfo.DEVICE_ID = info?.deviceId
        return info
    }

    /**
     * Guest id and device id are left unchanged in both the static fields and the stored user.
     */
    fun clearUserInfo(ui: UserInfo? = null) {
        UserInfo.MSISDN = 0
        UserInfo.AUTH_KEY = null
        UserInfo.USER_ID = 0
        UserInfo.AVA = null
        (ui ?: userInfo)?.apply {
            authKey = null
            userId = 0
            avatar = null
            msisdn = 0
            // Reassigning the property writes the changed object back to storage, because changing
            // its fields alone does not persist them.
            userInfo = this
        }
    }
}
