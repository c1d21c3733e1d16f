/*
 * Handles place requests for one mall: place types and categories, the place list and details,
 * promo and program codes, ratings, and favourite or dislike marks. Each method builds query
 * parameters with ParamsBuilder, listing names in the same order as their values, and wraps the
 * matching Api call in performCall. Identity is supplied in one of two ways. Methods that take a
 * UserInfo choose between guest and user fields, while the code methods read UserInfo's shared
 * AUTH_KEY and USER_ID.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder

class RepoPlace(mall: Mall) : RemoteRepo(mall) {
    suspend fun loadPlaceTypes() =
        performCall(Api.get(mall)
            .loadPlaceTypes(ParamsBuilder(mall.apiKey)
                .names("mall_id")
                .vals(mall.mallId)
                .get()))

    suspend fun loadPlaceCats() =
        performCall(Api.get(mall)
            .loadPlaceCats(ParamsBuilder(mall.apiKey)
                .names("mall_id")
                .vals(mall.mallId)
                .get()))

    /**
     * program_id is added only when programId is given, so the default null leaves it out of the
     * query. As in the other loads, guest_id or user_id is chosen by whether user.authKey is null.
     */
    suspend fun loadPlaces(user: UserInfo, programId: Int? = null) =
        performCall(
            Api.get(mall)
                .loadPlaces(
                    ParamsBuilder(mall.apiKey)
                        .names("limit", "with_cat", "mall_id")
                        .vals(10000, 1, mall.mallId)
                        .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id").vals(user.userId) }
                        .let { if(programId != null) it.names("program_id").vals(programId) else it }
                        .get())
        )

    suspend fun loadPlaceDetails(id: Int, user: UserInfo) =
        performCall(Api.get(mall)
            .loadPlaceDetails(ParamsBuilder(mall.apiKey)
                .names("id", "mall_id")
                .vals(id, mall.mallId)
                .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id").vals(user.userId) }
                .get()))

    /**
     * The promo code is requested by place id rather than code id. Credentials always come from
     * UserInfo's shared AUTH_KEY and USER_ID, so no UserInfo argument is taken.
     */
    suspend fun loadPromoCode(id: Int) =
        performCall(Api.get(mall)
            .getPromoCode(ParamsBuilder(mall.apiKey)
                .names("place_id", "mall_id", "auth_key", "user_id")
                .vals(id, mall.mallId, UserInfo.AUTH_KEY, UserInfo.USER_ID)
                .get()))

    /**
     * Activation takes the code's own id as code_id, the same parameter shape that
     * activateProgramCode uses.
     */
    suspend fun activatePromoCode(id: Int) =
        performCall(Api.get(mall)
            .activatePromoCode(ParamsBuilder(mall.apiKey)
                .names("code_id", "mall_id", "auth_key", "user_id")
                .vals(id, mall.mallId, UserInfo.AUTH_KEY, UserInfo.USER_ID)
                .get()))

    /**
     * There is no guest branch here: auth_key and user_id are taken straight from the given user,
     * whatever their values.
     */
    suspend fun setRating(id: Int, rate: Int, user: UserInfo) =
        performCall(Api.get(mall)
            .setRating(ParamsBuilder(mall.apiKey)
                .names("place_id", "mall_id", "auth_key", "user_id", "rate")
                .vals(id, mall.mallId, user.authKey, user.userId, rate)
                .get()))

    /**
     * The place id is wrapped as a one-element bracketed list, so id 42 is sent as places "[42]".
     * A user with an authKey sends auth_key along with user_id, while a guest sends only guest_id.
     */
    suspend fun addUserFav(id: Int, user: UserInfo) =
        performCall(Api.get(mall)
            .addUserFav(ParamsBuilder(mall.apiKey)
                .names("places", "mall_id")
                .vals("[$id]", mall.mallId)
                    .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id", "auth_key").vals(user.userId, user.authKey) }
                .get()))

    /**
     * This has the same parameter shape as addUserFav but goes to the dislike call instead.
     */
    suspend fun addUserDislike(id: Int, user: UserInfo) =
        performCall(Api.get(mall)
            .addUserDislike(ParamsBuilder(mall.apiKey)
                .names("places", "mall_id")
                .vals("[$id]", mall.mallId)
                    .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id", "auth_key").vals(user.userId, user.authKey) }
                .get()))

    suspend fun activateProgramCode(id: Int) =
        performCall(Api.get(mall)
            .activateProgramCode(ParamsBuilder(mall.apiKey)
                .names("code_id", "mall_id", "auth_key", "user_id")
                .vals(id, mall.mallId, UserInfo.AUTH_KEY, UserInfo.USER_ID)
                .get()))
}
