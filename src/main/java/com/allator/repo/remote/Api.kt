/*
 * Declares the backend endpoints as a Retrofit service, plus companion factories that turn it into
 * working clients. All methods but one send a POST: most as a URL-encoded form built from a string
 * map, and seven upload methods as multipart with file parts. loadMapLogo alone issues a GET to a
 * URL it is given. Every factory call builds a new OkHttpClient with 60-second connect, read and
 * write timeouts and a new Retrofit instance, so nothing is pooled or cached between calls. Three
 * factories resolve paths against the mall's server URL and decode JSON with snake_case Gson; they
 * differ in logging and date handling.
 */
package com.allator.repo.remote

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.allator.data.Mall
import com.allator.data.beans.AMap
import com.allator.data.beans.AMap2
import com.allator.data.beans.AvailableFavorite
import com.allator.data.beans.AvailableMall
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusCat
import com.allator.data.beans.BonusDetails
import com.allator.data.beans.BonusResult
import com.allator.data.beans.BonusTransaction
import com.allator.data.beans.BookedOffer
import com.allator.data.beans.Booking
import com.allator.data.beans.DiscountCard
import com.allator.data.beans.Favorite
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.News
import com.allator.data.beans.NewsDetails
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferCategory
import com.allator.data.beans.OfferDetails
import com.allator.data.beans.OfferType
import com.allator.data.beans.ParkingCost
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceDetails
import com.allator.data.beans.PlacePromo
import com.allator.data.beans.PlaceType
import com.allator.data.beans.Program
import com.allator.data.beans.Promocode
import com.allator.data.beans.ReceiptStatus
import com.allator.data.beans.RenterOffer
import com.allator.data.beans.RoutePoint
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.Transaction
import com.allator.data.beans.TransactionEvent
import com.allator.data.beans.TransactionType
import com.allator.data.beans.UserInfo
import com.allator.data.beans.VirtualReceipt
import com.allator.repo.remote.dto.AppId
import com.allator.repo.remote.dto.DtoPayConfirm
import com.allator.repo.remote.dto.DtoReceipt
import com.allator.repo.remote.dto.FeedResp
import com.allator.repo.remote.dto.GiftResult
import com.allator.repo.remote.dto.Guest
import com.allator.repo.remote.dto.Id
import com.allator.repo.remote.dto.LoginRes
import com.allator.repo.remote.dto.Res
import com.allator.repo.remote.dto.Result
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Retrofit builds the implementation in create(Api::class.java) and checks each method the first
 * time it is invoked. Every method only returns a Call, so nothing goes out until execute() or
 * enqueue(). A Call runs once, so a retry needs clone().
 */
interface Api {

    @FormUrlEncoded
    @POST("user/login")
    fun login(@FieldMap params: Map<String, String>): Call<LoginRes>

    @FormUrlEncoded
    @POST("place/list")
    fun loadPlaces(@FieldMap params: Map<String, String>): Call<List<Place>>

    @FormUrlEncoded
    @POST("place/get")
    fun loadPlaceDetails(@FieldMap params: Map<String, String>): Call<PlaceDetails>

    @FormUrlEncoded
    @POST("user/account")
    fun loadAccount(@FieldMap params: Map<String, String>): Call<UserInfo>

    @Multipart
    @POST("user/account/update")
    fun updateAccount(@PartMap params: Map<String, String>,
                      @Part image: MultipartBody.Part?): Call<Result>

    @FormUrlEncoded
    @POST("place/promo/code/get")
    fun getPromoCode(@FieldMap params: Map<String, String>): Call<PlacePromo>

    @FormUrlEncoded
    @POST("place/promo/code/activate")
    fun activatePromoCode(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("place/fav/list")
    fun loadAvailableFavs(@FieldMap params: Map<String, String>): Call<List<AvailableFavorite>>

    @FormUrlEncoded
    @POST("place/fav/user")
    fun loadUserFavs(@FieldMap params: Map<String, String>): Call<List<Favorite>>

    @FormUrlEncoded
    @POST("place/fav/add")
    fun addUserFav(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("place/dislike/user")
    fun loadUserDisliked(@FieldMap params: Map<String, String>): Call<List<Favorite>>

    @FormUrlEncoded
    @POST("place/dislike/add")
    fun addUserDislike(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("user/registration")
    fun register(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("user/password/restore")
    fun restorePassword(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("user/guest")
    fun createGuest(@FieldMap params: Map<String, String>): Call<Guest>

    @FormUrlEncoded
    @POST("offer/list")
    fun loadOffers(@FieldMap params: Map<String, String>): Call<List<Offer>>

    @FormUrlEncoded
    @POST("offer/get")
    fun loadOfferDetails(@FieldMap params: Map<String, String>): Call<OfferDetails>

    @FormUrlEncoded
    @POST("bonus/list")
    fun loadBonuses(@FieldMap params: Map<String, String>): Call<List<Bonus>>

    @FormUrlEncoded
    @POST("bonus/get")
    fun loadBonusDetails(@FieldMap params: Map<String, String>): Call<BonusDetails>

    @FormUrlEncoded
    @POST("offer/category/list")
    fun loadOfferCats(@FieldMap params: Map<String, String>): Call<List<OfferCategory>>

    @FormUrlEncoded
    @POST("bonus/category/list")
    fun loadBonusCats(@FieldMap params: Map<String, String>): Call<List<BonusCat>>

    @FormUrlEncoded
    @POST("bonus/request")
    fun requestBonus(@FieldMap params: Map<String, String>): Call<BonusResult>

    @FormUrlEncoded
    @POST("bonus/activate")
    fun activateBonus(@FieldMap params: Map<String, String>): Call<BonusResult>

    @FormUrlEncoded
    @POST("bonus/promocode")
    fun sendPromocode(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("bonus/luckybutton")
    fun loadLuckyBonus(@FieldMap params: Map<String, String>): Call<GiftResult>

    @FormUrlEncoded
    @POST("offer/book")
    fun bookOffer(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("place/type/list")
    fun loadPlaceTypes(@FieldMap params: Map<String, String>): Call<List<PlaceType>>

    @FormUrlEncoded
    @POST("place/category/list")
    fun loadPlaceCats(@FieldMap params: Map<String, String>): Call<List<PlaceCategory>>

    @FormUrlEncoded
    @POST("news/list")
    fun loadNews(@FieldMap params: Map<String, String>): Call<List<News>>

    @FormUrlEncoded
    @POST("news/get")
    fun loadNewsDetails(@FieldMap params: Map<String, String>): Call<NewsDetails>

    /**
     * The body is read as a JSON object of objects with integer leaves, so a top-level array or a
     * non-numeric leaf makes Gson fail the call.
     */
    @FormUrlEncoded
    @POST("user/subscription/get")
    fun loadUserSubscriptions(@FieldMap params: Map<String, String>): Call<Map<String, Map<String, Int>>>

    @FormUrlEncoded
    @POST("user/subscription/update")
    fun updateUserSubscription(@FieldMap params: Map<String, String>): Call<Result>

    /**
     * The body comes back as plain text, because ScalarsConverterFactory is asked before Gson and
     * claims String.
     */
    @FormUrlEncoded
    @POST("user/sendtoken")
    fun sendPushToken(@FieldMap params: Map<String, String>): Call<String>

    /**
     * Shares the place/map path with loadMap. This method expects a JSON array and loadMap a
     * single object; Gson fails the call if the server answers with the other shape.
     */
    @FormUrlEncoded
    @POST("place/map")
    fun loadMaps(@FieldMap params: Map<String, String>): Call<List<AMap2>>

    @FormUrlEncoded
    @POST("place/map")
    fun loadMap(@FieldMap params: Map<String, String>): Call<AMap>

    @FormUrlEncoded
    @POST("place/route/get")
    fun loadRoute(@FieldMap params: Map<String, String>): Call<List<RoutePoint>>

    @FormUrlEncoded
    @POST("transaction/bonus/list")
    fun loadTransactionBonuses(@FieldMap params: Map<String, String>): Call<List<BonusTransaction>>

    @FormUrlEncoded
    @POST("transaction/bonus/get")
    fun loadTransactionBonus(@FieldMap params: Map<String, String>): Call<BonusTransaction>

    @FormUrlEncoded
    @POST("transaction/list")
    fun loadTransactions(@FieldMap params: Map<String, String>): Call<List<Transaction>>

    @FormUrlEncoded
    @POST("transaction/type/list")
    fun loadTransactionTypes(@FieldMap params: Map<String, String>): Call<List<TransactionType>>

    @FormUrlEncoded
    @POST("transaction/event/list")
    fun loadTransactionEvents(@FieldMap params: Map<String, String>): Call<List<TransactionEvent>>

    @FormUrlEncoded
    @POST("enka/parking/ap/getprice")
    fun loadParkingCost(@FieldMap params: Map<String, String>): Call<ParkingCost>

    @FormUrlEncoded
    @POST("enka/parking/ap/paybypoints")
    fun payWithPoints(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("enka/parking/ap/paybymoney")
    fun payWithMoney(@FieldMap params: Map<String, String>): Call<DtoPayConfirm>

    @GET
    @Streaming
    fun loadMapLogo(@Url logoUrl: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("request/type/list")
    fun loadFeedbackTypes(@FieldMap params: Map<String, String>): Call<List<FeedBackType>>

    /**
     * Each element of file becomes one part; an empty list sends only the text parts from params.
     */
    @Multipart
    @POST("request/send")
    fun sendFeedback(@PartMap params: Map<String, String>,
                     @Part file: List<MultipartBody.Part>): Call<FeedResp>

    @FormUrlEncoded
    @POST("place/rate")
    fun setRating(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("renter/booking/update")
    fun updateBooking(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("renter/booking/list")
    fun loadBookings(@FieldMap params: Map<String, String>): Call<List<Booking>>

    @FormUrlEncoded
    @POST("user/card/get")
    fun loadCard(@FieldMap params: Map<String, String>): Call<DiscountCard>

    @FormUrlEncoded
    @POST("offer/type/list")
    fun loadOfferTypes(@FieldMap params: Map<String, String>): Call<List<OfferType>>

    @FormUrlEncoded
    @POST("renter/offer/list")
    fun loadRenterOffers(@FieldMap params: Map<String, String>): Call<List<RenterOffer>>

    @FormUrlEncoded
    @POST("renter/booking/get")
    fun loadBooking(@FieldMap params: Map<String, String>): Call<BookedOffer>

    @FormUrlEncoded
    @POST("renter/offer/delete")
    fun deleteOffer(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("renter/user/isrenter")
    fun setAsRenter(@FieldMap params: Map<String, String>): Call<Result>

    /**
     * The main file part may be null, as the image in updateAccount, and is then left out.
     * imageStack may be empty.
     */
    @Multipart
    @POST("renter/offer/create")
    fun createOffer(@PartMap params: Map<String, String>,
                    @Part file: MultipartBody.Part?,
                    @Part imageStack: List<MultipartBody.Part>): Call<Result>

    @FormUrlEncoded
    @POST("user/mall")
    fun setUserMall(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("bonus/user/promocode")
    fun loadPromocodes(@FieldMap params: Map<String, String>): Call<List<Promocode>>

    @FormUrlEncoded
    @POST("bp/promocode/activate")
    fun activateProgramCode(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("receipt/status/list")
    fun loadReceiptStatuses(@FieldMap params: Map<String, String>): Call<List<ReceiptStatus>>

    @FormUrlEncoded
    @POST("friend/invite/send")
    fun sendInvite(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("friend/invite/check")
    fun checkInvite(@FieldMap params: Map<String, String>): Call<Result>

    @FormUrlEncoded
    @POST("service/status")
    fun loadStatus(@FieldMap params: Map<String, String>): Call<Status>

    @FormUrlEncoded
    @POST("service/data")
    fun loadServiceData(@FieldMap params: Map<String, String>): Call<ServiceData>

    @FormUrlEncoded
    @POST("user/appreg")
    fun appregister(@FieldMap params: Map<String, String>): Call<Result>

    /**
     * Takes the same parts as createOffer, and a null file or an empty imageStack is handled the
     * same way.
     */
    @Multipart
    @POST("renter/offer/update")
    fun updateOffer(@PartMap params: Map<String, String>,
                    @Part file: MultipartBody.Part?,
                    @Part imageStack: List<MultipartBody.Part>): Call<Result>

    @FormUrlEncoded
    @POST("bp/program/list")
    fun loadPrograms(@FieldMap params: Map<String, String>): Call<List<Program>>

    @Multipart
    @POST("bp/application/send")
    fun enjoyProgram(@PartMap params: Map<String, String>,
                     @Part file: List<MultipartBody.Part>): Call<AppId>

    @FormUrlEncoded
    @POST("place/mall/list")
    fun loadMallsList(@FieldMap params: Map<String, String>): Call<List<AvailableMall>>

    @FormUrlEncoded
    @POST("receipt/verifyqr")
    fun verifyQRData(@FieldMap params: Map<String, String>): Call<Res>

    @FormUrlEncoded
    @POST("receipt/sendqr")
    fun sendQRData(@FieldMap params: Map<String, String>): Call<Id>

    @FormUrlEncoded
    @POST("receipt/validate")
    fun validateReceipt(@FieldMap params: Map<String, String>): Call<DtoReceipt>

    @FormUrlEncoded
    @POST("receipt/get")
    fun loadReceipt(@FieldMap params: Map<String, String>): Call<VirtualReceipt>

    /**
     * Unlike createOffer, the file part is non-null, so every request carries exactly one file
     * part beside the text parts; updateReceipt is the same.
     */
    @Multipart
    @POST("receipt/send")
    fun sendReceipt(@PartMap params: Map<String, String>,
                    @Part file: MultipartBody.Part): Call<Id>

    @Multipart
    @POST("receipt/update")
    fun updateReceipt(@PartMap params: Map<String, String>,
                      @Part file: MultipartBody.Part): Call<Id>

    /**
     * Each factory returns a fresh Api over its own OkHttpClient. A caller that keeps the result
     * reuses its connection pool; one that calls a factory per request does not.
     */
    companion object {
        // Declared as operator get, so callers write Api[mall] or Api[mall, pattern]. A null
        // dateFormat falls back to the zone-less pattern also used by get4Trans and get4Binary.
        operator fun get(mall: Mall,
                         dateFormat: String? = null): Api {
            val interceptor = HttpLoggingInterceptor()
            // request bodies carry passwords and api keys, so only request lines are logged
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            // The 60-second limits apply separately to connecting, to each read and to each write,
            // not to the call as a whole.
            val client = OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build()
            // LOWER_CASE_WITH_UNDERSCORES maps property names to JSON keys, so serverUrl is read
            // from server_url and userId from user_id. The date pattern has no zone, so Gson reads
            // such times in the device's default time zone.
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setDateFormat(dateFormat ?: "yyyy-MM-dd'T'HH:mm:ss")
                    .create()
            // Order matters here. Retrofit asks converter factories in turn;
            // ScalarsConverterFactory only takes String, primitives and their boxes, while Gson
            // takes every type, so Gson must come last. baseUrl() throws IllegalArgumentException
            // if a URL with a path does not end in a slash, and endpoint paths such as user/login
            // resolve under that path.
            return Retrofit.Builder().client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(mall.serverUrl)
                    .build().create(Api::class.java)
        }

        // Registers no converter factory, so only Retrofit's built-in converters apply. A
        // ResponseBody result from an absolute @Url, as in loadMapLogo, works; methods whose
        // results need Gson fail with IllegalArgumentException when first invoked.
        fun get(): Api {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val client = OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            return Retrofit.Builder().client(client)
                    .baseUrl("https://shopping-center.example")
                    .build().create(Api::class.java)
        }

        // Builds the same client and converters as operator get, but always uses the fixed pattern
        // and adds GsonUTCDateAdapter.
        fun get4Trans(mall: Mall): Api {
            val interceptor = HttpLoggingInterceptor()
            // request bodies carry api keys, so only request lines are logged
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val client = OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build()
            // Adapters registered here take precedence over the one setDateFormat creates, so
            // java.util.Date fields go through GsonUTCDateAdapter instead of the pattern.
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
                    .create()
            return Retrofit.Builder().client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(mall.serverUrl)
                    .build().create(Api::class.java)
        }

        // Same converters and date handling as operator get, but the client has no logging
        // interceptor, so it logs nothing of the exchange.
        fun get4Binary(mall: Mall,
                       dateFormat: String? = null): Api {
            val client = OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setDateFormat(dateFormat ?: "yyyy-MM-dd'T'HH:mm:ss")
                    .create()
            return Retrofit.Builder().client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(mall.serverUrl)
                    .build().create(Api::class.java)
        }
    }
}
