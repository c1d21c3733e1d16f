/*
 * Builds query parameters for the startup and reference-data requests of one mall and passes each
 * prepared Retrofit call to the inherited performCall, which returns the outcome wrapped in Resp.
 * Every parameter set starts from the mall's apiKey, with names and values listed in matching
 * order, and nearly all add mall.mallId. Requests that identify a person take either a plain
 * userId or a UserInfo. loadUserFavs and loadDislikedFavs choose between registered-user and guest
 * credentials. No state is kept between calls apart from the mall given at construction.
 */
package com.allator.repo

import android.util.Log

import com.allator.data.Mall
import com.allator.data.beans.AMap
import com.allator.data.beans.AMap2
import com.allator.data.beans.AvailableFavorite
import com.allator.data.beans.AvailableMall
import com.allator.data.beans.Favorite
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.ReceiptStatus
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.TransactionEvent
import com.allator.data.beans.TransactionType
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.Guest

import okhttp3.ResponseBody

import retrofit2.Call

class RepoStart(mall: Mall) : RemoteRepo(mall) {

    /**
     * Log tag built from the class's simple name; in this class only loadServiceData writes with
     * it.
     */
    val TAG = RepoStart::class.java.simpleName

    /**
     * Registers a device by sending the given devId with os_id fixed at 1 and the current mall id.
     */
    suspend fun createGuest(devId: String): Resp<Guest> {
        val params = ParamsBuilder(mall.apiKey)
            .names("dev_id", "os_id", "mall_id")
            .vals(devId, 1, mall.mallId)
            .get()
        return performCall(Api.get(mall).createGuest(params))
    }

    /**
     * Requests the status with os_id and ver_id both fixed at 1; no user data is sent.
     */
    suspend fun loadStatus(): Resp<Status> {
        val params = ParamsBuilder(mall.apiKey)
            .names("os_id", "ver_id", "mall_id")
            .vals(1, 1, mall.mallId)
            .get()
        return performCall(Api.get(mall).loadStatus(params))
    }

    /**
     * Same parameter shape as loadAvailableFavs, but the call is built separately so that both the
     * parameters and the prepared call are written to the info log before it runs.
     */
    suspend fun loadServiceData(userId: Int): Resp<ServiceData> {
        val params = ParamsBuilder(mall.apiKey)
            .names("user_id", "mall_id")
            .vals(userId, mall.mallId)
            .get()
        Log.i(TAG, params.toString())
        val call: Call<ServiceData> = Api.get(mall).loadServiceData(params)
        Log.i(TAG, call.toString())
        return performCall(call)
    }

    /**
     * Only user.userId is read from the UserInfo; the auth key is not sent.
     */
    suspend fun loadFeedbackTypes(user: UserInfo): Resp<List<FeedBackType>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("user_id", "mall_id")
            .vals(user.userId, mall.mallId)
            .get()
        return performCall(Api.get(mall).loadFeedbackTypes(params))
    }

    suspend fun loadAvailableFavs(userId: Int): Resp<List<AvailableFavorite>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("user_id", "mall_id")
            .vals(userId, mall.mallId)
            .get()
        return performCall(Api.get(mall).loadAvailableFavs(params))
    }

    /**
     * Chooses the identity by authKey: when it is non-null the request carries user_id and
     * auth_key, otherwise it falls back to guest_id. Example: a UserInfo with authKey null and
     * guestId 42 yields guest_id=42 plus mall_id.
     */
    suspend fun loadUserFavs(user: UserInfo): Resp<List<Favorite>> {
        val params = if (user.authKey != null)
            ParamsBuilder(mall.apiKey)
                .names("user_id", "auth_key", "mall_id")
                .vals(user.userId, user.authKey, mall.mallId)
                .get()
        else
            ParamsBuilder(mall.apiKey)
                .names("guest_id", "mall_id")
                .vals(user.guestId, mall.mallId)
                .get()
        return performCall(Api.get(mall).loadUserFavs(params))
    }

    /**
     * Same identity choice as loadUserFavs, sent to the disliked-favorites endpoint instead.
     */
    suspend fun loadDislikedFavs(user: UserInfo): Resp<List<Favorite>> {
        val params = if (user.authKey != null)
            ParamsBuilder(mall.apiKey)
                .names("user_id", "auth_key", "mall_id")
                .vals(user.userId, user.authKey, mall.mallId)
                .get()
        else
            ParamsBuilder(mall.apiKey)
                .names("guest_id", "mall_id")
                .vals(user.guestId, mall.mallId)
                .get()
        return performCall(Api.get(mall).loadUserDisliked(params))
    }

    /**
     * This lookup and the two after it send only the mall id on top of the api key.
     */
    suspend fun loadTransactionEvents(): Resp<List<TransactionEvent>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id")
            .vals(mall.mallId)
            .get()
        return performCall(Api.get(mall).loadTransactionEvents(params))
    }

    suspend fun loadTransactionTypes(): Resp<List<TransactionType>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id")
            .vals(mall.mallId)
            .get()
        return performCall(Api.get(mall).loadTransactionTypes(params))
    }

    suspend fun loadReceiptStatuses(): Resp<List<ReceiptStatus>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id")
            .vals(mall.mallId)
            .get()
        return performCall(Api.get(mall).loadReceiptStatuses(params))
    }

    /**
     * Requests the map of one floor; the floor value is passed through unchecked.
     */
    suspend fun loadMap(floor: Int): Resp<AMap> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "floor")
            .vals(mall.mallId, floor)
            .get()
        return performCall(Api.get(mall).loadMap(params))
    }

    /**
     * Sends the mallId argument rather than mall.mallId, so another mall's maps can be asked for,
     * while the Api instance and apiKey still come from this repo's mall.
     */
    suspend fun loadMaps(mallId: Int): Resp<List<AMap2>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id")
            .vals(mallId)
            .get()
        return performCall(Api.get(mall).loadMaps(params))
    }

    /**
     * Fetches the logo by full URL through Api.get() with no mall and no parameters, and returns
     * the raw body from performByteCall, which may be null.
     */
    suspend fun loadMapLogo(url: String): ResponseBody? {
        return performByteCall(Api.get().loadMapLogo(url))
    }

    /**
     * The only request here without mall_id; just the api key is sent.
     */
    suspend fun loadMallsList(): Resp<List<AvailableMall>> {
        val params = ParamsBuilder(mall.apiKey)
            .get()
        return performCall(Api.get(mall).loadMallsList(params))
    }
}
