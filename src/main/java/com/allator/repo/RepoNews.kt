/*
 * Loads the news list and a single news item for a mall through performCall. The reader is
 * identified as a guest when the auth key is null and as a user otherwise.
 */
package com.allator.repo

import com.allator.data.Mall
import com.allator.data.beans.News
import com.allator.data.beans.NewsDetails
import com.allator.data.beans.UserInfo
import com.allator.repo.remote.Api
import com.allator.repo.remote.ParamsBuilder
import com.allator.repo.remote.Resp

class RepoNews(mall: Mall) : RemoteRepo(mall) {
    /**
     * Unlike RepoBonus, this uses let, so get() is called on the result of the last vals() in the
     * chosen branch.
     */
    suspend fun loadNews(user: UserInfo): Resp<List<News>> {
        return performCall(
            Api.get(mall).loadNews(
                ParamsBuilder(mall.apiKey)
                    .names("limit", "mall_id")
                    .vals(10000, mall.mallId)
                    .let {
                        if (user.authKey == null)
                            it.names("guest_id").vals(user.guestId)
                        else
                            it.names("user_id").vals(user.userId)
                    }.get()
            )
        )
    }

    /**
     * Sends the item id plus the same guest or user id that loadNews chooses.
     */
    suspend fun loadNewsDetails(id: Int, user: UserInfo): Resp<NewsDetails> {
        return performCall(
            Api.get(mall).loadNewsDetails(
                ParamsBuilder(mall.apiKey)
                    .names("id","mall_id")
                    .vals(id, mall.mallId)
                    .let {
                        if (user.authKey == null)
                            it.names("guest_id").vals(user.guestId)
                        else
                            it.names("user_id").vals(user.userId)
                    }.get()
            )
        )
    }

}
