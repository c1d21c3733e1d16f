/*
 * A start-up view model that brings the app from a cold start to a loaded home screen for the
 * selected mall. init binds the repositories and, on the IO dispatcher, loads or creates the local
 * user, registers a guest on first run and fetches service data before handing over to
 * startLoading. startLoading pulls account and reference lists, compares the remote status with
 * local data to pick which catalogues to refresh concurrently, loads the feeds, posts READY, then
 * refreshes floor maps and posts DONE. The state field makes repeated init calls harmless, and
 * startLife reports each stage to observers.
 */
package com.allator.logic

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.allator.data.selectedMall
import com.allator.data.beans.AvailableMall
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.UserInfo
import com.allator.data.events.NetworkErrorEvent
import com.allator.repo.RepoBonus
import com.allator.repo.RepoOffer
import com.allator.repo.RepoPlace
import com.allator.repo.RepoStart
import com.allator.repo.RepoTransactions
import com.allator.repo.RepoUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

open class VmStart: VmBase() {

    var user: UserInfo? = null
    /**
     * Volatile because the IO coroutine writes this while init reads it on the caller's thread.
     */
    @Volatile var state = StartState.START

    lateinit var repoUser: RepoUser
    lateinit var repoPlace: RepoPlace
    private lateinit var repoTransact: RepoTransactions
    lateinit var repoStart: RepoStart
    lateinit var repoOffer: RepoOffer
    lateinit var repoBonus: RepoBonus

    val startLife = MutableLiveData<StartState>()
    val mallLife = SingleLiveEvent<List<AvailableMall>>()
    /**
     * Whether a reload of the home feeds arrived whole; a failed one has posted its error.
     */
    val feedsLife = SingleLiveEvent<Boolean>()

    /**
     * Only the START state begins loading. FIRST and LOADING ignore the call, so a second init
     * during start-up cannot start a parallel run. READY and DONE re-post the current state so a
     * new observer still sees it.
     */
    fun init(androidId: String) {
        devId = androidId
        Log.i(TAG,"devId= " + devId)
        when (state) {
            StartState.START -> {
                state = StartState.LOADING
                // Each repository is bound to selectedMall as it is at this moment; afterwards
                // only loadMallsList replaces one of them (repoStart).
                repoStart = RepoStart(selectedMall)
                repoTransact = RepoTransactions(selectedMall)
                repoUser = RepoUser(selectedMall)
                repoPlace = RepoPlace(selectedMall)
                repoOffer = RepoOffer(selectedMall)
                repoBonus = RepoBonus(selectedMall)

                scope.launch(Dispatchers.IO) {
                    user = repoLocal.loadUserInfo(devId)
                    // No stored user for this device id marks a first run.
                    if (user == null) {
                        state = StartState.FIRST
                        user = UserInfo()
                        val u = user!!
                        u.deviceId = devId
                        UserInfo.DEVICE_ID = devId
                        repoLocal.storeUserInfo(u)

                        // FIRST is posted before guest registration, so observers learn of the
                        // first run without waiting on the network.
                        startLife.postValue(state)

                        val status = Status()
                        status.id = 1
                        repoLocal.writeData(status, Status::class.java)

                        // If guest creation fails, the user stays stored without a guest id and
                        // start-up still continues to the service data.
                        val guest = handle(repoStart.createGuest(androidId))
                        if (guest != null) {
                            u.guestId = guest.guestId
                            u.registered = guest.registered
                            UserInfo.GUEST_ID = guest.guestId
                            repoLocal.storeUserInfo(u)
                        }
                    }
                    else {
                        state = StartState.LOADING
                        startLife.postValue(state)
                    }

                    Log.i(TAG, "load service data")
                    // user cannot be null here because both branches above set it. If the service
                    // data fails, an error event is posted and the coroutine ends, leaving state
                    // at FIRST or LOADING, so later init calls do nothing.
                    val serviceData = handle(repoStart.loadServiceData(user!!.userId))
                    if (serviceData == null) {
                        EventBus.getDefault().post(
                            NetworkErrorEvent(
                                -1,
                                "Что-то пошло не так. Пожалуйста, перезагрузите перилжени и попробуйте снова"
                            )
                        )
                    }
                    else {
                        Log.i(TAG, "service data loaded $serviceData")
                        serviceData.id = 1
                        repoLocal.writeData(serviceData, ServiceData::class.java)
                        Log.i(TAG, "service data written")
                        startLoading(androidId)
                    }
                }
            }
            StartState.FIRST, StartState.LOADING -> {}
            StartState.DONE, StartState.READY -> {
                startLife.postValue(state)
            }
        }
    }

    /**
     * Does nothing when user is null, in which case state never reaches READY.
     */
    suspend fun startLoading(deviceId: String) {
        Log.i(TAG, "start loading")
        val u = user
        if (u != null) {
            withContext(Dispatchers.IO) {
                // The account is fetched only for a user that already has an auth key.
                if (u.authKey != null) {
                    handle(repoUser.loadAccount(u))
                }
                handle(repoUser.loadCard(u))
                handle(repoStart.loadFeedbackTypes(u))
                handle(repoStart.loadReceiptStatuses())
                handle(repoStart.loadTransactionEvents())
                handle(repoStart.loadTransactionTypes())

                // If the status cannot be loaded, the whole block returns early: no catalogue or
                // map updates run and state never advances to READY or DONE.
                val status = handle(repoStart.loadStatus()) ?: return@withContext null

                val toUpdate = repoLocal.checkStatus(status)
                Log.i(TAG, "start updating by check result")
                val catsAsync =
                    if (toUpdate.contains(Status.TAG.PLACE_CATEGORY)) {
                        Log.i(TAG, "start place categories update")
                        async {
                            placeCategoriesUpdate(this@VmStart)
                        }
                    }
                    else
                        null
                Log.i(TAG, "start offers cats update")
                // Offer categories are refreshed on every start, whatever toUpdate holds, and are
                // awaited only after the feeds.
                val offerCatsAsync = async { defaultOfferCatsUpdate(this@VmStart) }
                val placeTypesAsync =
                    if (toUpdate.contains(Status.TAG.PLACE_TYPE)) {
                        Log.i(TAG, "start place type update")
                        async {
                            placeTypesUpdate(this@VmStart)
                        }
                    }
                    else
                        null
                val offerTypesAsync =
                    if (toUpdate.contains(Status.TAG.OFFER_TYPE)) {
                        Log.i(TAG, "start offer types update")
                        async { offerTypesUpdate(this@VmStart) }
                    }
                    else
                        null
                val bonusesAsync =
                    if (toUpdate.contains(Status.TAG.BONUS)) {
                        Log.i(TAG, "start bonus update")
                        async { repoBonus.loadBonuses(u) }
                    }
                    else
                        null
                // Each deferred update is awaited and passed through handle, so a failed update
                // does not stop start-up.
                catsAsync?.let { handle(catsAsync.await()) }
                offerTypesAsync?.let { handle(offerTypesAsync.await()) }
                placeTypesAsync?.let { handle(placeTypesAsync.await()) }
                bonusesAsync?.let { handle(bonusesAsync.await()) }

                Log.i(TAG, "start offers update")
                // The feeds' success flag is ignored here; READY follows either way.
                loadFeeds(u)
                handle(offerCatsAsync.await())
                // READY is posted before the map work below, so the UI can go on while floor maps
                // download.
                state = StartState.READY
                startLife.postValue(state)
                Log.i(TAG, "state ready posted")

                // Floor maps and place logos are only refreshed for malls that have maps
                if (selectedMall.mapExists) {
                    // The ordinal of each entry in toUpdate serves as a floor index. Example: with
                    // floorCount 3, an entry of ordinal 1 loads floor 2, and one of ordinal 5 is
                    // skipped.
                    for (floor in toUpdate) {
                        if (floor.ordinal >= selectedMall.floorCount) {
                            continue
                        }
                        else {
                            Log.i(TAG, "start map update, floor: ${floor.ordinal + 1}")
                            val amap = handle(repoStart.loadMap(floor.ordinal + 1))
                            if (amap != null) {
                                val places = amap.places
                                if (places != null) {
                                    for (place in places) {
                                        val pmap = place.image
                                        if (pmap != null) {
                                            place.logoUrl = pmap.url
                                            place.x = pmap.x
                                            place.y = pmap.y
                                            place.width = pmap.width
                                            place.height = pmap.height
                                            // The place is written with its position first and
                                            // updated only once logo bytes arrive, so a failed
                                            // logo download still leaves its position stored.
                                            repoLocal.writeData(place, PlaceMap::class.java)
                                            if (pmap.url != null) {
                                                val img = repoStart.loadMapLogo(pmap.url)
                                                if (img != null) {
                                                    place.imageBytes = img.bytes()
                                                    if (place.imageBytes != null)
                                                        repoLocal.updateData(
                                                            place,
                                                            PlaceMap::class.java
                                                        )
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // DONE is posted even when some maps or logos failed to load.
                state = StartState.DONE
                startLife.postValue(state)
                Log.i(TAG, "state done posted")
            }
        }
    }

    /**
     * Fetches again, as the start does, what the home rows show: bonuses, then offers (the promo
     * among them) and places.
     */
    fun reloadFeeds() {
        scope.launch(Dispatchers.IO) {
            val u = user
            // The && chain short-circuits: a missing user or failed bonus load skips the feeds and
            // posts false.
            feedsLife.postValue(u != null && handle(repoBonus.loadBonuses(u)) != null && loadFeeds(u))
        }
    }

    /**
     * Uses the non-short-circuit and, so places are loaded even when offers fail; the result is
     * true only when both calls return non-null.
     */
    private suspend fun loadFeeds(u: UserInfo) =
        (handle(repoOffer.loadOffers(u)) != null) and (handle(repoPlace.loadPlaces(u)) != null)

    fun loadMallsList() {
        // Rebuilds repoStart from the current selectedMall, so the list request goes out for the
        // mall selected now and not for the one bound in init.
        repoStart = RepoStart(selectedMall)
        scope.launch(Dispatchers.IO) {
            val malls = handle(repoStart.loadMallsList())
            // On failure nothing is stored or posted, so mallLife observers get no event.
            if (malls != null) {
                repoLocal.writeMalls(malls)
                mallLife.postValue(malls)
            }
        }
    }

    /**
     * START leads to FIRST (no stored user) or LOADING, then to READY once the feeds load, and to
     * DONE after the map refresh.
     */
    enum class StartState {
        START, FIRST, LOADING, READY, DONE
    }
}
