/*
 * Wraps the bonus, prize, lucky-draw and promocode endpoints for one mall. Each method fills a
 * ParamsBuilder seeded with the mall's API key, pairing names with values in the order given. It
 * then sends the parameters through the Api client for that mall and hands the call to
 * performCall, so results come back as Resp and no exception escapes. The methods are suspend
 * functions, but the request still blocks whichever thread the coroutine runs on.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusCat
import com.allator.data.beans.BonusDetails
import com.allator.data.beans.BonusResult
import com.allator.data.beans.Promocode
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.GiftResult
import com.allator.repo.remote.dto.Result

class RepoBonus(mall: Mall) : RemoteRepo(mall) {
    /**
     * Unlike the list calls, this sends auth_key rather than a user or guest id.
     */
    suspend fun loadBonusCats(user: UserInfo): Resp<List<BonusCat>> {
        return performCall(
            Api.get(mall).loadBonusCats(
                ParamsBuilder(mall.apiKey)
                    .names("mall_id", "auth_key")
                    .vals(mall.mallId, user.authKey)
                    .get()
            )
        )
    }

    /**
     * A null auth key marks a guest: guests send guest_id, and logged-in users send user_id
     * instead. cat_id and place_id are added only when non-null; for example, loadBonuses(u, catId
     * = 7) adds cat_id=7 and no place_id.
     */
    suspend fun loadBonuses(user: UserInfo, catId: Int? = null, placeId: Int? = null): Resp<List<Bonus>> {
        return performCall(
            Api
                .get(mall)
                .loadBonuses(
                    ParamsBuilder(mall.apiKey)
                        .names("limit", "mall_id")
                        .vals(10000, mall.mallId)
                        .also {
                            if (user.authKey == null) {
                                it.names("guest_id").vals(user.guestId)
                            } else {
                                it.names("user_id").vals(user.userId)
                            }
                            catId?.let { catId -> it.names("cat_id").vals(catId) }
                            placeId?.let { placeId -> it.names("place_id").vals(placeId) }
                        }
                        .get()

                )
        )
    }

    /**
     * Uses the same endpoint and identity rule as loadBonuses, with bonus_type_id fixed at 4 and
     * no place filter.
     */
    suspend fun loadPrizes(user: UserInfo, catId: Int? = null): Resp<List<Bonus>> {
        return performCall(
            Api
                .get(mall)
                .loadBonuses(
                    ParamsBuilder(mall.apiKey)
                        .names("limit", "mall_id", "bonus_type_id")
                        .vals(10000, mall.mallId, 4)
                        .also {
                            if (user.authKey == null) {
                                it.names("guest_id").vals(user.guestId)
                            } else {
                                it.names("user_id").vals(user.userId)
                            }
                            catId?.let { catId -> it.names("cat_id").vals(catId) }
                        }
                        .get()
                )
        )
    }

    /**
     * Uses the same list request again with bonus_type_id 3 and no category or place filter.
     */
    suspend fun loadLucky(user: UserInfo): Resp<List<Bonus>> {
        return performCall(
            Api
                .get(mall)
                .loadBonuses(
                    ParamsBuilder(mall.apiKey)
                        .names("limit", "mall_id", "bonus_type_id")
                        .vals(10000, mall.mallId, 3)
                        .also {
                            if (user.authKey == null) {
                                it.names("guest_id").vals(user.guestId)
                            } else {
                                it.names("user_id").vals(user.userId)
                            }
                        }
                        .get()
                )
        )
    }

    /**
     * Sends auth_key together with user_id, whereas the list calls choose only one of them.
     */
    suspend fun requestBonus(id: Int, user: UserInfo): Resp<BonusResult> {
        return performCall(
            Api
                .get(mall)
                .requestBonus(
                    ParamsBuilder(mall.apiKey)
                        .names("id", "mall_id", "auth_key", "user_id")
                        .vals(id, mall.mallId, user.authKey, user.userId)
                        .get()
                )
        )
    }

    /**
     * Identifies the user only by msisdn, which clearUserInfo resets to 0, together with the bonus
     * id and the code the user entered.
     */
    suspend fun activateBonus(id: Int, code: String, user: UserInfo): Resp<BonusResult> {
        return performCall(
            Api
                .get(mall)
                .activateBonus(
                    ParamsBuilder(mall.apiKey)
                        .names("bonus_id", "mall_id", "msisdn", "code")
                        .vals(id, mall.mallId, user.msisdn, code)
                        .get()
                )
        )
    }

    /**
     * Takes no bonus id and asks for this user's lucky result in this mall, returning a single
     * GiftResult rather than a list.
     */
    suspend fun loadLuckyBonus(user: UserInfo): Resp<GiftResult> {
        return performCall(
            Api
                .get(mall)
                .loadLuckyBonus(
                    ParamsBuilder(mall.apiKey)
                        .names("mall_id", "auth_key", "user_id")
                        .vals(mall.mallId, user.authKey, user.userId)
                        .get()
                )
        )
    }

    /**
     * Needs no user data, because the request carries only the bonus id and mall id.
     */
    suspend fun loadBonusDetails(id: Int): Resp<BonusDetails> {
        return performCall(
            Api
                .get(mall)
                .loadBonusDetails(
                    ParamsBuilder(mall.apiKey)
                        .names("id", "mall_id")
                        .vals(id, mall.mallId)
                        .get()
                )
        )
    }

    /**
     * Sends both the login key and user id together with the code, and the reply is a generic
     * Result.
     */
    suspend fun sendPromocode(code: String, userInfo: UserInfo): Resp<Result> {
        return performCall(
            Api
                .get(mall)
                .sendPromocode(
                    ParamsBuilder(mall.apiKey)
                        .names("auth_key", "mall_id", "user_id", "code")
                        .vals(userInfo.authKey, mall.mallId, userInfo.userId, code)
                        .get()
                )
        )
    }

    /**
     * This is the only call here that passes a date-time pattern to Api.get, and it sends no
     * mall_id, so the list is not filtered by mall.
     */
    suspend fun loadPromocodes(userInfo: UserInfo): Resp<List<Promocode>> {
        return performCall(
            Api
                .get(mall, "yyyy-MM-dd HH:mm:ss")
                .loadPromocodes(
                    ParamsBuilder(mall.apiKey)
                        .names("auth_key", "user_id")
                        .vals(userInfo.authKey, userInfo.userId)
                        .get()
                )
        )
    }

}
