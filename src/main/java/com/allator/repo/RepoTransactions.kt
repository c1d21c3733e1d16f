/*
 * Wraps the transaction, receipt, QR and parking-payment endpoints for one mall. Every request
 * carries the mall's apiKey, and most also carry user_id and auth_key taken from UserInfo. Each
 * method fills a ParamsBuilder with names and values in matching order and picks one of three Api
 * instances: get for single calls, get4Trans for list and receipt loads, and get4Binary for
 * uploads. It then passes the prepared call to the inherited performCall. Receipt uploads differ
 * from the rest by sending an image as a multipart part next to the query parameters.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.BonusTransaction
import com.allator.data.beans.ParkingCost
import com.allator.data.beans.Transaction
import com.allator.data.beans.UserInfo
import com.allator.data.beans.VirtualReceipt
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.DtoPayConfirm
import com.allator.repo.remote.dto.DtoReceipt
import com.allator.repo.remote.dto.Id
import com.allator.repo.remote.dto.Res
import com.allator.repo.remote.dto.Result

import java.io.InputStream

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RepoTransactions(mall: Mall) : RemoteRepo(mall) {

    /**
     * Requests up to 10000 bonus transactions at once, filtered by the activated value, which is
     * passed straight through.
     */
    suspend fun loadTransactionBonuses(user: UserInfo, activated: Int): Resp<List<BonusTransaction>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "limit", "activated")
            .vals(mall.mallId, user.authKey, user.userId, 10000, activated)
            .get()
        return performCall(Api.get4Trans(mall).loadTransactionBonuses(params))
    }

    /**
     * Loads one bonus transaction by id through Api.get rather than the get4Trans instance used
     * for the list.
     */
    suspend fun loadTransactionBonus(user: UserInfo, trId: Int): Resp<BonusTransaction> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "id")
            .vals(mall.mallId, user.authKey, user.userId, trId)
            .get()
        return performCall(Api.get(mall).loadTransactionBonus(params))
    }

    /**
     * Same 10000 limit as the bonus list, with no filter.
     */
    suspend fun loadTransactions(user: UserInfo): Resp<List<Transaction>> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "limit")
            .vals(mall.mallId, user.authKey, user.userId, 10000)
            .get()
        return performCall(Api.get4Trans(mall).loadTransactions(params))
    }

    /**
     * Sends only the mall and receipt id; no user credentials are added.
     */
    suspend fun getReceipt(receiptId: Int): Resp<VirtualReceipt> {
        var builder = ParamsBuilder(mall.apiKey).names("mall_id", "id")
            .vals(mall.mallId, receiptId)

        return performCall(Api.get4Trans(mall).loadReceipt(builder.get()))
    }

    /**
     * The base parameters are always mall_id, user_id and auth_key, and receiptId and qrdata are
     * appended only when non-null. With both null, just the three base values and the image are
     * sent. The stream is turned into a request body through create and sent as the form field
     * "image".
     */
    suspend fun sendReceipt(receiptId: String?, qrdata: String?, user: UserInfo, instream: InputStream): Resp<Id> {
        var builder = ParamsBuilder(mall.apiKey).names("mall_id", "user_id", "auth_key")
            .vals(mall.mallId, user.userId, user.authKey)
        if (receiptId != null) builder = builder.names("receiptId").vals(receiptId)
        if (qrdata != null) builder = builder.names("qrdata").vals(qrdata)
        val body: RequestBody = create("image/jpeg".toMediaType(), instream)
        return performCall(Api.get4Binary(mall).sendReceipt(builder.get(), MultipartBody.Part.createFormData("image", "image.png", body)))
    }

    /**
     * Builds exactly the same parameters and multipart part as sendReceipt and differs only in the
     * endpoint it calls.
     */
    suspend fun updateReceipt(receiptId: String?, qrdata: String?, user: UserInfo, instream: InputStream): Resp<Id> {
        var builder = ParamsBuilder(mall.apiKey).names("mall_id", "user_id", "auth_key")
            .vals(mall.mallId, user.userId, user.authKey)
        if (receiptId != null) builder = builder.names("receiptId").vals(receiptId)
        if (qrdata != null) builder = builder.names("qrdata").vals(qrdata)
        val body: RequestBody = create("image/jpeg".toMediaType(), instream)
        return performCall(Api.get4Binary(mall).updateReceipt(builder.get(), MultipartBody.Part.createFormData("image", "image.png", body)))
    }

    /**
     * sendQr and verifyQr send the same four parameters and differ in endpoint and result type: Id
     * here, Res for verification.
     */
    suspend fun sendQr(qrdata: String, user: UserInfo): Resp<Id> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "qrdata")
            .vals(mall.mallId, user.authKey, user.userId, qrdata)
            .get()
        return performCall(Api.get(mall).sendQRData(params))
    }

    suspend fun verifyQr(qrdata: String, user: UserInfo): Resp<Res> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "qrdata")
            .vals(mall.mallId, user.authKey, user.userId, qrdata)
            .get()
        return performCall(Api.get(mall).verifyQRData(params))
    }

    /**
     * The recdata text travels as ocrdata and the receipt id as receipt_id, both required here,
     * unlike the optional values of the upload methods.
     */
    suspend fun validateReceipt(receiptId: String, recdata: String, user: UserInfo): Resp<DtoReceipt> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "ocrdata", "receipt_id")
            .vals(mall.mallId, user.authKey, user.userId, recdata, receiptId)
            .get()
        return performCall(Api.get(mall).validateReceipt(params))
    }

    /**
     * Looks up the cost of the given parking ticket for this user.
     */
    suspend fun loadParkingCost(ticket: String, user: UserInfo): Resp<ParkingCost> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "ticket")
            .vals(mall.mallId, user.authKey, user.userId, ticket)
            .get()
        return performCall(Api.get(mall).loadParkingCost(params))
    }

    /**
     * Pays for a ticket with points; amount, time_start and time_end are sent as given, with no
     * checks in this method.
     */
    suspend fun payWithPoints(ticket: String, amount: Int, timeStart: String, timeEnd: String, user: UserInfo): Resp<Result> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "ticket", "amount", "time_start", "time_end")
            .vals(mall.mallId, user.authKey, user.userId, ticket, amount, timeStart, timeEnd)
            .get()
        return performCall(Api.get(mall).payWithPoints(params))
    }

    /**
     * Same fields as payWithPoints, plus payment_token and the paymentType string sent as
     * payment_method; the response is a DtoPayConfirm rather than a Result.
     */
    suspend fun payWithMoney(
        ticket: String, paymentToken: String, amount: Int,
        timeStart: String, timeEnd: String, paymentType: String, user: UserInfo
    ): Resp<DtoPayConfirm> {
        val params = ParamsBuilder(mall.apiKey)
            .names("mall_id", "auth_key", "user_id", "ticket", "amount", "time_start", "time_end", "payment_token", "payment_method")
            .vals(mall.mallId, user.authKey, user.userId, ticket, amount, timeStart, timeEnd, paymentToken, paymentType)
            .get()
        return performCall(Api.get(mall).payWithMoney(params))
    }
}
