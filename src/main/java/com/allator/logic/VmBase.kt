package com.allator.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allator.data.beans.AMap
import com.allator.data.beans.Bonus
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferType
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceType
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.Storable
import com.allator.data.beans.UserInfo
import com.allator.data.events.NetworkErrorEvent
import com.allator.repo.LocalRepo
import com.allator.repo.remote.Resp
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Base of the view models: a scope for their work, the local repository and handle(), which keeps
 * what the backend returns.
 */
open class VmBase : ViewModel() {
    val TAG: String = javaClass.simpleName
    val scope: CoroutineScope
        get() = viewModelScope
    val repoLocal = LocalRepo()

    companion object {
        /**
         * The device id, shared by all view models; VmStart.init sets it.
         */
        @Volatile
        var devId = ""

        // Lists that complete a section of Status once stored
        private val sections = mapOf(
            Bonus::class.java to Status.TAG.BONUS,
            Offer::class.java to Status.TAG.OFFERS,
            Place::class.java to Status.TAG.PLACES,
            PlaceCategory::class.java to Status.TAG.PLACE_CATEGORY,
            PlaceType::class.java to Status.TAG.PLACE_TYPE,
            OfferType::class.java to Status.TAG.OFFER_TYPE
        )
    }

    /**
     * Returns the data of a success after storing it, or null after posting a NetworkErrorEvent.
     */
    suspend fun <T : Any> handle(resp: Resp<T>): T? = when (resp) {
        is Resp.Success -> resp.data.also { keep(it) }
        is Resp.Error -> {
            EventBus.getDefault().post(NetworkErrorEvent(resp.code, resp.message))
            null
        }
    }

    /**
     * Stores data by its type: lists of stored beans (an empty list stores nothing), a floor map
     * (its places take its floor; VmStart stores them), the account over the stored user's
     * credentials, service data as the single row 1, and other stored beans by their id. The
     * status is left to LocalRepo.checkStatus.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun keep(data: Any) {
        when (data) {
            is List<*> -> {
                val clazz = (data.firstOrNull() as? Storable ?: return).javaClass as Class<Storable>
                repoLocal.writeDataList(data as List<Storable>, clazz)
                sections[clazz]?.let { repoLocal.updateStatus(it) }
            }
            is AMap -> {
                data.places?.forEach { it.floor = data.floor }
                repoLocal.writeData(data, AMap::class.java)
                if (data.floor in 1..7) repoLocal.updateStatus(Status.TAG.values()[data.floor - 1])
            }
            is UserInfo -> repoLocal.loadUserInfo(devId)?.let { old ->
                data.deviceId = old.deviceId
                data.guestId = old.guestId
                data.authKey = old.authKey
                data.userId = old.userId
                repoLocal.storeUserInfo(data)
            }
            is ServiceData -> {
                data.id = 1
                repoLocal.writeData(data, ServiceData::class.java)
            }
            is Status -> {}
            is Storable -> repoLocal.writeData(data, data.javaClass as Class<Storable>)
        }
    }
}
