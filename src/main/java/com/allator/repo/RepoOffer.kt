/*
 * Fetches a mall's offer data: offer types, categories, the offer list and the details of one
 * offer. Each method builds its query with ParamsBuilder from the mall's API key and id, listing
 * names in the same order as their values, and hands the matching call from Api.get(mall) to
 * performCall.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder

class RepoOffer(mall: Mall) : RemoteRepo(mall) {
    suspend fun loadOfferTypes() =
        performCall(Api.get(mall)
            .loadOfferTypes(ParamsBuilder(mall.apiKey)
                .names("mall_id")
                .vals(mall.mallId)
                .get()))

    suspend fun loadOfferCats() =
        performCall(Api.get(mall)
            .loadOfferCats(ParamsBuilder(mall.apiKey)
                .names("mall_id")
                .vals(mall.mallId)
                .get()))

    /**
     * A user whose authKey is null is sent as guest_id, and any other user as user_id, with no
     * auth_key. requested is 0 unless the caller gives another value.
     */
    suspend fun loadOffers(user: UserInfo, requested: Int = 0) =
        performCall(
            Api.get(mall)
                .loadOffers(ParamsBuilder(mall.apiKey)
                    .names("limit", "with_cat", "mall_id", "requested")
                    .vals(10000, 1, mall.mallId, requested)
                    .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id").vals(user.userId) }
                    .get())
        )

    suspend fun loadOfferDetails(id: Int, user: UserInfo) =
        performCall(Api.get(mall)
            .loadOfferDetails(ParamsBuilder(mall.apiKey)
                .names("id", "mall_id")
                .vals(id, mall.mallId)
                .let { if(user.authKey == null) it.names("guest_id").vals(user.guestId) else it.names("user_id").vals(user.userId) }
                .get()))
}
