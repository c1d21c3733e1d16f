/*
 * Builds request parameters for one mall's account, login, invite, feedback, subscription, route
 * and program calls, and sends them through Api with performCall. Each method starts a
 * ParamsBuilder from mall.apiKey and pairs a list of names with a list of values in the same
 * order. Some methods then append optional pairs, and the map from get() goes to the matching Api
 * endpoint. Calls that carry images use Api.get4Binary and wrap each stream with create as an
 * image/jpeg multipart part. The only state used is the mall passed at construction, so the
 * methods do not depend on being called in any order.
 */
package com.allator.repo

import com.google.gson.Gson
import com.allator.data.Mall
import com.allator.data.beans.DiscountCard
import com.allator.data.beans.Program
import com.allator.data.beans.RoutePoint
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.AppId
import com.allator.repo.remote.dto.FeedResp
import com.allator.repo.remote.dto.LoginRes
import com.allator.repo.remote.dto.Result
import java.io.InputStream
import java.text.SimpleDateFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class RepoUser(mall: Mall): RemoteRepo(mall) {

    /**
     * The push token is sent under app_id, and os_id is the fixed value 1, as in register,
     * appregister and login. The user_id pair is appended only when authKey is non-null, and the
     * builder is reassigned so the appended pair is kept.
     */
    suspend fun sendPushToken(token: String, user: UserInfo): Resp<String> {
        var bld = ParamsBuilder(mall.apiKey)
            .names("mall_id", "guest_id", "os_id", "app_id", "dev_id")
            .vals(mall.mallId, user.guestId, 1, token, user.deviceId)
        if (user.authKey != null) bld = bld.names("user_id").vals(user.userId)
        return performCall(Api.get(mall).sendPushToken(bld.get()))
    }

    suspend fun setUserMall(user: UserInfo): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "user_id")
            .vals(mall.mallId, user.userId)
        return performCall(Api.get(mall).setUserMall(params.get()))
    }

    suspend fun loadAccount(user: UserInfo): Resp<UserInfo> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "user_id", "auth_key")
            .vals(mall.mallId, user.userId, user.authKey)
        return performCall(Api.get(mall).loadAccount(params.get()))
    }

    /**
     * The JPEG image is optional; with a null stream, a null part is passed and only the form
     * fields are sent.
     */
    suspend fun updateAccount(user: UserInfo, instream: InputStream?): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "user_id", "auth_key", "msisdn", "email", "fullname", "gender", "address", "city")
            .vals(mall.mallId, user.userId, user.authKey, user.msisdn, user.email, user.fullname, user.gender, user.address, user.city)
        // children goes into the parameter map as one JSON string made by Gson, and birthday uses
        // the yyyy-MM-dd pattern, so 5 March 1990 is sent as "1990-03-05".
        if (user.children != null) params.get()["children"] = Gson().toJson(user.children)
        if (user.birthday != null) params.get()["birthday"] = SimpleDateFormat("yyyy-MM-dd").format(user.birthday)

        var fileBody: MultipartBody.Part? = null
        if (instream != null) {
            val type = "image/jpeg".toMediaType()
            val requestBody = create(type, instream)
            // The single part always uses the form field "image" and the file name image.jpg,
            // whatever the stream holds.
            fileBody = MultipartBody.Part.createFormData("image", "image.jpg", requestBody)
        }
        return performCall(Api.get4Binary(mall).updateAccount(params.get(), fileBody))
    }

    suspend fun loadCard(user: UserInfo): Resp<DiscountCard> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "user_id", "auth_key")
            .vals(mall.mallId, user.userId, user.authKey)
        return performCall(Api.get(mall).loadCard(params.get()))
    }

    /**
     * confirm is fixed at 1 here and in appregister; this call carries no signature.
     */
    suspend fun register(msisdn: Long, user: UserInfo): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn", "confirm", "dev_id", "os_id", "fullname")
            .vals(mall.mallId, msisdn, 1, user.deviceId, 1, user.fullname)
        return performCall(Api.get(mall).register(params.get()))
    }

    /**
     * Matches register except for the extra signature pair, which carries the hash argument.
     */
    suspend fun appregister(msisdn: Long, hash: String, user: UserInfo): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn", "confirm", "dev_id", "os_id", "fullname", "signature")
            .vals(mall.mallId, msisdn, 1, user.deviceId, 1, user.fullname, hash)
        return performCall(Api.get(mall).appregister(params.get()))
    }

    /**
     * Only the first five pairs are always sent; the rest are added only when they have a value.
     */
    suspend fun login(msisdn: Long, password: String, user: UserInfo, promo: String? = null): Resp<LoginRes> {
        var params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn", "dev_id", "os_id", "password")
            .vals(mall.mallId, msisdn, user.deviceId, 1, password)
        if (promo != null) params = params.names("promocode").vals(promo)
        // fullname and email are appended only when they are non-null and non-empty, so an empty
        // string is never sent. birthday needs only to be non-null.
        if (user.fullname != null && user.fullname!!.isNotEmpty()) params = params.names("fullname").vals(user.fullname)
        if (user.email != null && user.email!!.isNotEmpty()) params = params.names("email").vals(user.email)
        if (user.birthday != null) params = params.names("birthday").vals(SimpleDateFormat("yyyy-MM-dd").format(user.birthday))
        return performCall(Api.get(mall).login(params.get()))
    }

    suspend fun restorePassword(msisdn: Long): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn")
            .vals(mall.mallId, msisdn)
        return performCall(Api.get(mall).restorePassword(params.get()))
    }

    suspend fun checkInvite(user: UserInfo, msisdn: Long): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn", "auth_key", "user_id")
            .vals(mall.mallId, msisdn, user.authKey, user.userId)
        return performCall(Api.get(mall).checkInvite(params.get()))
    }

    suspend fun sendInvite(friendMsisdn: Long, message: String, user: UserInfo): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "msisdn", "auth_key", "user_id", "message")
            .vals(mall.mallId, friendMsisdn, user.authKey, user.userId, message)
        return performCall(Api.get(mall).sendInvite(params.get()))
    }

    /**
     * place_id, type_id and the message under request go as form fields, and the screenshots go as
     * multipart parts.
     */
    suspend fun sendFeedback(user: UserInfo, placeId: Int, typeId: Int, message: String, email: String,
                             streams: List<InputStream>?): Resp<FeedResp> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "user_id", "email", "place_id", "type_id", "request", "email")
            .vals(mall.mallId, user.userId, user.email, placeId, typeId, message, email)

        val parts = ArrayList<MultipartBody.Part>()
        // Parts are numbered from 1, so three streams give parts named 1.png, 2.png and 3.png, all
        // under the field "image" with the image/jpeg type.
        var cnt = 1
        // A null list falls back to an empty one, so the feedback is still sent, with no parts.
        for (instr in streams?: ArrayList<InputStream>()) {
            val type = "image/jpeg".toMediaType()
            val requestBody = create(type, instr)
            parts.add(MultipartBody.Part.createFormData("image", "${cnt++}.png", requestBody))
        }

        return performCall(Api.get4Binary(mall).sendFeedback(params.get(), parts))
    }

    suspend fun loadUserSubscriptions(user: UserInfo): Resp<Map<String, Map<String, Int>>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id")
            .vals(mall.mallId, user.authKey, user.userId)
        return performCall(Api.get(mall).loadUserSubscriptions(params.get()))
    }

    /**
     * The three flags map by position: email goes to subscr_11, sms to subscr_13 and push to
     * subscr_17.
     */
    suspend fun updateUserSubscriptions(user: UserInfo, email: Int, sms: Int, push: Int): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "subscr_11", "subscr_13", "subscr_17")
            .vals(mall.mallId, user.authKey, user.userId, email, sms, push)
        return performCall(Api.get(mall).updateUserSubscription(params.get()))
    }

    /**
     * from and to are sent as given; the result is the list of points between them.
     */
    suspend fun loadRoute(from: String, to: String): Resp<List<RoutePoint>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "from", "to")
            .vals(mall.mallId, from, to)
        return performCall(Api.get(mall).loadRoute(params.get()))
    }

    /**
     * Only user_id is sent, with no mall_id or auth_key, unlike the other user calls.
     */
    suspend fun loadPrograms(user: UserInfo): Resp<List<Program>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("user_id")
            .vals(user.userId)
        return performCall(Api.get(mall).loadPrograms(params.get()))
    }

    /**
     * Sends user_id, auth_key and program_id without mall_id, with the same numbered image parts
     * as sendFeedback.
     */
    suspend fun enjoyProgram(pid: Int, user: UserInfo, streams: Array<InputStream>?): Resp<AppId> {
        val params = ParamsBuilder(mall.apiKey)
            .names("user_id", "auth_key", "program_id")
            .vals(user.userId, user.authKey, pid)

        val parts = ArrayList<MultipartBody.Part>()
        var cnt = 1
        // A null array becomes an empty one, so the call goes out with no image parts.
        for (instr in streams?: emptyArray<InputStream>()) {
            val type = "image/jpeg".toMediaType()
            val requestBody = create(type, instr)
            parts.add(MultipartBody.Part.createFormData("image", "${cnt++}.png", requestBody))
        }
        return performCall(Api.get4Binary(mall).enjoyProgram(params.get(), parts))
    }
}
