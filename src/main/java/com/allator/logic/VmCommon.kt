package com.allator.logic

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.AMap
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.Point
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.UserInfo
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.data.selectedMall
import com.allator.repo.RepoStart
import com.allator.repo.RepoUser
import com.allator.repo.remote.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * Floor maps, routes, status, service data, the local user and the subscriptions.
 */
class VmCommon : VmBase() {
    val mapLife = MutableLiveData<AMap?>()
    val map4RouteLife = SingleLiveEvent<AMap?>()
    val stLife = MutableLiveData<Status?>()
    val sdLife = MutableLiveData<ServiceData?>()

    /**
     * Posts the stored map of a 1-based floor with its places and their outlines, or null when the
     * floor is not stored: to map4RouteLife for a route, else to mapLife.
     */
    fun loadMap(floor: Int, forRoute: Boolean) {
        scope.launch(Dispatchers.IO) {
            val map = repoLocal.loadData("floor", floor, AMap::class.java).firstOrNull()
            map?.let {
                it.borderCoords.addAll(points(it.dbcoords))
                it.places = repoLocal.loadData("floor", floor, PlaceMap::class.java)
                    .onEach { pm -> pm.coords.addAll(points(pm.dbcoords)) }
            }
            (if (forRoute) map4RouteLife else mapLife).postValue(map)
        }
    }

    fun loadStatusData() {
        scope.launch(Dispatchers.IO) {
            stLife.postValue(repoLocal.loadData(1, Status::class.java))
        }
    }

    /**
     * Posts ROUTE with the steps under "route", one per floor passed.
     */
    fun loadRouteOnMap(from: String?, to: String?) {
        scope.launch(Dispatchers.IO) {
            handle(RepoUser(selectedMall).loadRoute(from ?: "", to ?: ""))?.let {
                post(EventEnum.ROUTE, Bundle().apply { putParcelableArrayList("route", ArrayList(it)) })
            }
        }
    }

    /**
     * Loads the service data from the backend (handle keeps it) and posts it; null when that
     * failed.
     */
    fun loadServiceData() {
        scope.launch(Dispatchers.IO) {
            sdLife.postValue(handle(RepoStart(selectedMall).loadServiceData(user().userId)))
        }
    }

    /**
     * The stored service data, read on the caller's thread.
     */
    fun loadServiceDataLocal(): ServiceData? = runBlocking { repoLocal.loadData(1, ServiceData::class.java) }

    /**
     * The stored user, read on the caller's thread.
     */
    fun loadUserLocal(): UserInfo? = repoLocal.loadUserInfo(devId)

    /**
     * The feedback types stored at start, read on the caller's thread.
     */
    fun loadFeedbackTypes(): List<FeedBackType> = runBlocking { repoLocal.loadData(FeedBackType::class.java) }

    /**
     * Sends feedback (about a place when placeId is not 0) with the images as its photos; posts
     * FEED_SEND, successful or not.
     */
    fun sendFeedback(placeId: Int, typeId: Int, message: String, email: String, images: List<InputStream>?) {
        scope.launch(Dispatchers.IO) {
            val r = handle(RepoUser(selectedMall).sendFeedback(user(), placeId, typeId, message, email, images))
            post(EventEnum.FEED_SEND, null, r != null)
        }
    }

    /**
     * Posts SUBSCR with the "email", "sms" and "push" subscriptions.
     */
    fun loadUserSubscriptions() {
        scope.launch(Dispatchers.IO) {
            handle(RepoUser(selectedMall).loadUserSubscriptions(user()))?.let { subs ->
                fun on(key: String) = (subs[key]?.get("value") ?: 0) != 0
                post(EventEnum.SUBSCR, Bundle().apply {
                    putBoolean("email", on("subscr_11"))
                    putBoolean("sms", on("subscr_13"))
                    putBoolean("push", on("subscr_17"))
                })
            }
        }
    }

    /**
     * Posts UPD_SUBSCR, successful or not.
     */
    fun updateUserSubscriptions(email: Boolean, sms: Boolean, push: Boolean) {
        scope.launch(Dispatchers.IO) {
            fun flag(on: Boolean) = if (on) 1 else 0
            val r = RepoUser(selectedMall).updateUserSubscriptions(user(), flag(email), flag(sms), flag(push))
            post(EventEnum.UPD_SUBSCR, null, r is Resp.Success)
        }
    }
}

/**
 * The stored user, or a blank one before the start sequence has stored any.
 */
internal fun VmBase.user(): UserInfo = repoLocal.loadUserInfo(VmBase.devId) ?: UserInfo()

internal fun <T : Any> Resp<T>.data(): T? = (this as? Resp.Success)?.data

internal fun post(type: EventEnum, bundle: Bundle?, success: Boolean = true) =
    EventBus.getDefault().post(BaseEvent(type, bundle, success))

/**
 * Map outlines are stored as x, y float pairs (see LocalRepo.convertMapData).
 */
private fun points(bytes: ByteArray?): List<Point> {
    val fb = ByteBuffer.wrap(bytes ?: ByteArray(0)).asFloatBuffer()
    return List(fb.remaining() / 2) { Point(fb.get(), fb.get()) }
}
