/*
 * Sends a mall's renter-side requests: marking the current user as a renter, listing and reading
 * bookings, listing, deleting, creating and updating offers, and booking an offer. Each method
 * builds query parameters with ParamsBuilder and passes the Api call to performCall. Credentials
 * always come from UserInfo's shared AUTH_KEY and USER_ID rather than from a UserInfo argument.
 * createOrUpdateOffer also packs image streams into multipart parts and goes through
 * Api.get4Binary instead of Api.get.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.RenterOfferDetails
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.Result

import java.io.InputStream
import java.text.SimpleDateFormat

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class RepoRenter(mall: Mall) : RemoteRepo(mall) {
    suspend fun setAsRenter() =
        performCall(Api.get(mall)
            .setAsRenter(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "mall_id")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, mall.mallId)
                .get()))

    /**
     * Both booking reads pass the pattern "yyyy-MM-dd" to Api.get, unlike the other calls in this
     * class, which use Api.get(mall) alone.
     */
    suspend fun loadBookings() =
        performCall(Api.get(mall, "yyyy-MM-dd")
            .loadBookings(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "limit", "mall_id")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, 10000, mall.mallId)
                .get()))

    suspend fun loadBooking(id: Int) =
        performCall(Api.get(mall, "yyyy-MM-dd")
            .loadBooking(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "id", "mall_id")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, id, mall.mallId)
                .get()))

    suspend fun updateBooking(id: Int) =
        performCall(Api.get(mall)
            .updateBooking(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "id", "mall_id")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, id, mall.mallId)
                .get()))

    suspend fun loadRenterOffers(status: Int) =
        performCall(Api.get(mall)
            .loadRenterOffers(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "limit", "mall_id", "status")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, 10000, mall.mallId, status)
                .get()))

    suspend fun deleteOffer(id: Int) =
        performCall(Api.get(mall)
            .deleteOffer(ParamsBuilder(mall.apiKey)
                .names("auth_key", "user_id", "mall_id", "id")
                .vals(UserInfo.AUTH_KEY, UserInfo.USER_ID, mall.mallId, id)
                .get()))

    /**
     * Creates a new offer when create is true and otherwise updates the offer, returning
     * performCall's Resp<Result>. The offer's fields travel as query parameters and the images as
     * multipart parts.
     */
    suspend fun createOrUpdateOffer(offer: RenterOfferDetails, mainStream: InputStream?, streams: List<InputStream>?, create: Boolean): Resp<Result> {
        // Both period bounds are sent as text in this pattern, day then 24-hour time to the
        // second, in the default time zone. A new formatter is made on each call, so no instance
        // is shared between coroutines.
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // notification_time is appended only when the offer has one, so an offer without it omits
        // the parameter entirely.
        val qParams = ParamsBuilder(mall.apiKey)
            .names(
                "mall_id",
                "user_id",
                "auth_key",
                "title",
                "text",
                "requested",
                "redeemed_once",
                "price",
                "price_before",
                "notification",
                "cat_id",
                "period_from",
                "period_till")
            .vals(
                mall.mallId,
                UserInfo.USER_ID,
                UserInfo.AUTH_KEY,
                offer.title,
                offer.text,
                offer.requested,
                offer.redeemedOnce,
                offer.price,
                offer.priceBefore,
                offer.notification,
                offer.catId,
                fmt.format(offer.periodFrom),
                fmt.format(offer.periodTill))
            .let { if(offer.notificationTime == null) it else it.names("notification_time").vals(offer.notificationTime) }
            .get()
        // Gallery parts are named 1.png, 2.png and so on in list order, because i is incremented
        // after each use. Three streams therefore give 1.png, 2.png and 3.png, while the main
        // image is always 0.png. A null streams list yields no gallery parts.
        var i = 1
        val part = streams?.map {
            MultipartBody.Part.createFormData("gallery", "${i++}.png", this.create("image/jpeg".toMediaType(), it))
        }.orEmpty()
        // The create flag picks createOffer or updateOffer. Both receive the same query
        // parameters, the main image part (null when mainStream is null) and the gallery parts.
        return performCall(
            if(create)
                Api.get4Binary(mall).createOffer(qParams, mainStream?.let { MultipartBody.Part.createFormData("image", "0.png", this.create("image/jpeg".toMediaType(), mainStream)) }, part)
            else
                Api.get4Binary(mall).updateOffer(qParams, mainStream?.let { MultipartBody.Part.createFormData("image", "0.png", this.create("image/jpeg".toMediaType(), mainStream)) }, part))
    }


    /**
     * The date, phone, comment and size strings go out unchanged as bookdate, mobile, comment and
     * size, with no formatting or checking here.
     */
    suspend fun bookOffer(offerId: Int, date: String, phone: String, comment: String, size: String) =
        performCall(Api.get(mall)
            .bookOffer(ParamsBuilder(mall.apiKey)
                .names("mall_id", "user_id", "auth_key", "offer_id", "bookdate", "mobile", "comment", "size")
                .vals(mall.mallId, UserInfo.USER_ID, UserInfo.AUTH_KEY, offerId, date, phone, comment, size)
                .get()))

}
