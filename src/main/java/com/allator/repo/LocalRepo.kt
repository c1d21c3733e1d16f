/*
 * Stores and restores the app's local data. Generic load, write, search and remove calls go
 * through DaoUtils, and a shared Preferences object keeps the malls, selected mall id, user info
 * and map-loaded markers. Before each write, preProcess flattens list fields into strings or byte
 * arrays. After each read, postProcess rebuilds the lists, so separators on both sides must match.
 * A single Status row with id 1 holds update timestamps and per-section done flags. The check
 * methods compare an incoming Status with it, clear stale tables and return what to reload.
 * updateStatus marks a section done once its reload finishes.
 */
package com.allator.repo

import android.content.Context
import android.util.Log
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.allator.data.floorCount
import com.allator.data.selectedMall
import com.allator.data.beans.AMap
import com.allator.data.beans.AMap2
import com.allator.data.beans.AvailableMall
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusDetails
import com.allator.data.beans.Child
import com.allator.data.beans.DiscountCard
import com.allator.data.beans.ImgUrl
import com.allator.data.beans.Manager
import com.allator.data.beans.MapValidator
import com.allator.data.beans.NewsDetails
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferCategory
import com.allator.data.beans.OfferDetails
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceDetails
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.PlaceMap2
import com.allator.data.beans.Point
import com.allator.data.beans.Program
import com.allator.data.beans.Status
import com.allator.data.beans.Status.MapStatus
import com.allator.data.beans.Status.TAG.*
import com.allator.data.beans.Storable
import com.allator.data.beans.UserInfo
import com.allator.repo.local.DaoUtils
import java.nio.ByteBuffer
import java.util.Date
import java.util.StringTokenizer

/**
 * Has no state of its own apart from TAG; preferences live in the companion, so every instance
 * reads and writes the same Preferences.
 */
class LocalRepo {
    /**
     * Log tag for every Log call in this class; simpleName gives "LocalRepo".
     */
    val TAG = LocalRepo::class.simpleName

    /**
     * Companion named Prefs; its single preferences slot is shared by all LocalRepo instances.
     */
    companion object Prefs {
        /**
         * Null until initPrefs runs and again after clearPrefs; while null, the methods using ?.
         * silently do nothing or return defaults, and readMalls throws.
         */
        private var preferences: Preferences? = null

        /**
         * Replaces Kotpref.gson on every call, even when preferences already exists. It is lenient
         * and uses lower_case_with_underscores naming, so a field mallId is stored under the JSON
         * key mall_id.
         */
        fun initPrefs(context: Context?) {
            Kotpref.gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            // Only the first call, or the first after clearPrefs, builds Preferences. context!! is
            // evaluated only here, so a null context throws only when no instance exists yet. The
            // application context is kept rather than the caller's context.
            if (preferences == null) {
                preferences = Preferences(context!!.applicationContext)
            }
        }
    }

    /**
     * Reads every row of clazz. The list overload of postProcess only rebuilds Place and Offer, so
     * other types come back with just their packed columns filled.
     */
    suspend fun <T : Storable> loadData(clazz: Class<T>): List<T> {
        return DaoUtils.readEntities(clazz).also { postProcess(it, clazz) }
    }

    /**
     * Same as above, restricted to rows whose field equals value; the filtering itself is done by
     * DaoUtils.
     */
    suspend fun <T : Storable> loadData(field: String, value: Any?, clazz: Class<T>): List<T> {
        return DaoUtils.readEntitiesForEq(field, value, clazz).also { postProcess(it, clazz) }
    }

    /**
     * Single-row read by id. It uses the single-item postProcess, which unpacks more types
     * (DiscountCard, details, Status) than the list overload does. A missing row yields null and
     * skips unpacking.
     */
    suspend fun <T : Storable> loadData(id: Int, clazz: Class<T>): T? {
        return DaoUtils.readEntity<T>(id, clazz).also { if (it != null) postProcess(it, clazz) }
    }

    /**
     * The list overload of preProcess only packs Place, Offer, AMap2 and PlaceMap2. Entities of
     * other types are stored with whatever packed fields they already carry.
     */
    suspend fun <T : Storable> writeDataList(data: List<T>, clazz: Class<T>) {
        preProcess(data, clazz)
        DaoUtils.storeEntities(data, clazz)
    }

    /**
     * Packs first, then passes the field/value selector to DaoUtils.storeEntitiesSmart unchanged.
     */
    suspend fun <T : Storable> writeDataListSmart(data: List<T>, field: String, fval: Any?, clazz: Class<T>) {
        preProcess(data, clazz)
        DaoUtils.storeEntitiesSmart(data, field, fval, clazz)
    }

    /**
     * Same as the overload above, but with several field/value pairs given as a map.
     */
    suspend fun <T : Storable> writeDataListSmart(data: List<T>, fmap: Map<String,Any?>, clazz: Class<T>) {
        preProcess(data, clazz)
        DaoUtils.storeEntitiesSmart(data, fmap, clazz)
    }

    /**
     * Differs from updateData only in the false flag given to DaoUtils.storeEntity.
     */
    suspend fun <T : Storable> writeData(data: T, clazz: Class<T>) {
        preProcess(data, clazz)
        DaoUtils.storeEntity(data, clazz, false)
    }

    /**
     * The single-item preProcess turns coords into the dbcoords byte array before storePlaceMap
     * runs; updatedOnly is passed through as is.
     */
    suspend fun writePlaceMap(data: PlaceMap, updatedOnly: Boolean) {
        preProcess(data, PlaceMap::class.java)
        DaoUtils.storePlaceMap(data, updatedOnly)
    }

    /**
     * Same packing as writePlaceMap, for PlaceMap2.
     */
    suspend fun writePlaceMap2(data: PlaceMap2, updatedOnly: Boolean) {
        preProcess(data, PlaceMap2::class.java)
        DaoUtils.storePlaceMap2(data, updatedOnly)
    }

    /**
     * Same packing as writeData, with true passed to DaoUtils.storeEntity.
     */
    suspend fun <T : Storable> updateData(data: T, clazz: Class<T>) {
        preProcess(data, clazz)
        DaoUtils.storeEntity(data, clazz, true)
    }

    /**
     * Results go through the list postProcess, so only Place and Offer results get their lists
     * rebuilt.
     */
    suspend fun <T : Storable> search(field: String, query: String, clazz: Class<T>): List<T> {
        return DaoUtils.search(field, query, clazz).also { postProcess(it, clazz) }
    }

    /**
     * No Storable bound and no packing; DaoUtils removes all rows of the class.
     */
    suspend fun <T> clearData(clazz: Class<T>) {
        DaoUtils.clearEntity(clazz)
    }

    /**
     * Removes the row for data without any preProcess, so packed fields are not refreshed first.
     */
    suspend fun <T : Storable> removeData(data: T, clazz: Class<T>) {
        DaoUtils.removeEntity(data, clazz)
    }

    /**
     * Clears the shared slot for every instance. Until initPrefs runs again, loadMallId returns
     * -1, the stores do nothing and readMalls throws.
     */
    fun clearPrefs() {
        preferences = null
    }

    /**
     * Copies into a mutable list before storing; does nothing when preferences is null.
     */
    fun writeMalls(malls: List<AvailableMall>) {
        preferences?.mallsList = malls.toMutableList()
    }

    /**
     * Requires initPrefs to have run; a null preferences throws here rather than returning an
     * empty list.
     */
    fun readMalls(): List<AvailableMall> {
        return preferences!!.mallsList
    }

    /**
     * Returns -1 only when preferences is null; otherwise it returns whatever Preferences holds.
     */
    fun loadMallId(): Int {
        return preferences?.mallId ?: -1
    }

    /**
     * Does nothing when preferences is null, so the id is not kept.
     */
    fun storeMallId(id: Int) {
        preferences?.mallId = id
    }

    /**
     * An AMap floor value carries the mall id in its tens: with integer division, floor 23 belongs
     * to mall 2, so it is kept when selectedMall.mallId is 2.
     */
    fun loadFloorTitles(): List<String> {
        return DaoUtils.readEntities<AMap>(AMap::class.java)
            .filter { it.floor / 10 == selectedMall.mallId }
            .map { it.title }
    }

    /**
     * No mall filter: every stored AMap title is returned in the order DaoUtils gives.
     */
    fun loadFloorTitlesSingleMall(): List<String> {
        return DaoUtils.readEntities<AMap>(AMap::class.java)
            .map { it.title }
    }

    /**
     * Selects AMap2 rows by mallId in DaoUtils, then narrows them to one building in memory.
     */
    fun loadFloorTitles(mallId: Int, buildingId: Int): List<String> {
        return DaoUtils.readEntitiesForEq("mallId", mallId, AMap2::class.java)
            .filter { it.buildingId == buildingId }
            .map { it.title }
    }

    /**
     * Checks preferences first and falls back to the UserInfo row keyed by devId. A database hit
     * is cached into preferences, so the next call skips the database.
     */
    fun loadUserInfo(devId: String): UserInfo? {
        var uinfo = preferences?.loadUserInfo()
        Log.i(TAG, "uinfo from preefs= $uinfo")
        if (uinfo == null) {
            uinfo = DaoUtils.readEntity<UserInfo>(devId, UserInfo::class.java)
            Log.i(TAG, "uinfo from db= $uinfo")
            uinfo?.let { preferences?.userInfo = it }
        }
        // Children and manager are always re-read from their tables, replacing whatever the cached
        // object held. Every Child row is attached, with no per-user filter, and the manager is
        // always row 1.
        uinfo?.also {
            it.children = DaoUtils.readEntities(Child::class.java)
            it.manager = DaoUtils.readEntity<Manager>(1, Manager::class.java)
        }
        return uinfo
    }

    /**
     * Children are written only when the list is non-null, so a null list leaves the stored
     * children in place.
     */
    fun storeUserInfo(userInfo: UserInfo) {
        preferences?.userInfo = userInfo
        // The list replaces the stored children, so a removed child stays removed.
        userInfo.children?.let {
            DaoUtils.clearEntity(Child::class.java)
            DaoUtils.storeEntities(it, Child::class.java)
        }
        // The manager is forced to id 1 because loadUserInfo reads it back by id 1.
        userInfo.manager?.let {
            it.id = 1
            DaoUtils.storeEntity(it, Manager::class.java, false)
        }
    }

    /**
     * Clears the cached user info and all Child rows; the Manager row is left in the table.
     */
    suspend fun clearUserInfo(userInfo: UserInfo? = null) {
        preferences?.clearUserInfo(userInfo)
        DaoUtils.clearEntity(Child::class.java)
    }

    /**
     * Called after a section finishes loading. It sets that section's done flag on Status row 1,
     * so checkStatus stops requesting it. Errors are reported to Crashlytics and logged, never
     * rethrown.
     */
    suspend fun updateStatus(tag: Status.TAG) {
        try {
            var status = loadData(1, Status::class.java)
            // With no stored status, a new one is created as row 1 with isHideMaster set to true.
            if (status == null) {
                status = Status().also {
                    it.id = 1
                    it.isHideMaster = true;
                }
            }
            // Each branch assigns true and logs through also. Tags not listed go to else, so only
            // the unchanged status is rewritten.
            when (tag) {
                GEOMES -> status.isGeomesUpdatedDone = true.also { Log.i(TAG, "setGeomesUpdatedDone") }
                OFFERS -> status.isOffersUpdatedDone = true.also { Log.i(TAG, "setOffersUpdatedDone") }
                BONUS -> status.isBonusUpdatedDone = true.also { Log.i(TAG, "setBonusUpdatedDone") }
                PLACE_CATEGORY -> status.isPlacecatUpdatedDone = true.also {
                    Log.i(
                        TAG,
                        "setPlacecatUpdatedDone"
                    )
                }
                PLACES -> status.isPlacesUpdatedDone = true.also { Log.i(TAG, "setPlacesUpdatedDone") }
                FLOOR1 -> status.isMap1UpdatedDone = true.also { Log.i(TAG, "setMap1UpdatedDone") }
                FLOOR2 -> status.isMap2UpdatedDone = true.also { Log.i(TAG, "setMap2UpdatedDone") }
                FLOOR3 -> status.isMap3UpdatedDone = true.also { Log.i(TAG, "setMap3UpdatedDone") }
                FLOOR4 -> status.isMap4UpdatedDone = true.also { Log.i(TAG, "setMap4UpdatedDone") }
                FLOOR5 -> status.isMap5UpdatedDone = true.also { Log.i(TAG, "setMap5UpdatedDone") }
                FLOOR6 -> status.isMap6UpdatedDone = true.also { Log.i(TAG, "setMap6UpdatedDone") }
                FLOOR7 -> status.isMap7UpdatedDone = true.also { Log.i(TAG, "setMap7UpdatedDone") }
                else -> {}
            }
            // writeData runs the Status preProcess, which packs the maps list into packedMaps
            // before storing.
            writeData(status, Status::class.java)
            Log.i(TAG, "status for ${tag.name} is updated")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, e.message, e)
        }

    }

    /**
     * Compares newStatus with stored row 1 and returns the tags whose data must be reloaded, after
     * deleting the stale rows. It then saves newStatus as row 1. Any exception is sent to
     * Crashlytics and the set gathered so far is returned; in that case newStatus may not have
     * been written.
     */
    suspend fun checkStatus(newStatus: Status): Set<Status.TAG> {
        // Stays empty if nothing needs reloading or if an exception happens before any tag is
        // added.
        var set: MutableSet<Status.TAG> = HashSet()
        try {
            val oldStatus = loadData(1, Status::class.java)
            // newStatus always takes id 1, so the write below replaces the stored row.
            newStatus.id = 1
            if (oldStatus == null) {
                // First run: every TAG value is returned, including tags this method never checks
                // below. newStatus is saved with the done flags it arrived with.
                set = mutableSetOf(*Status.TAG.values())
            } else {
                // Reports a non-fatal marker exception on every check where a stored status
                // exists; nothing is thrown.
                FirebaseCrashlytics.getInstance().recordException(Exception("old status is not null"))
                // Keeps the locally stored isHideMaster instead of the incoming value.
                newStatus.isHideMaster = oldStatus.isHideMaster
                Log.i(TAG, "old status exists")
                // Reload if the old timestamp is null, older than the new one, or the last load
                // never finished. Example: old 5 and new 7 reload; old 7 and new 7 reload only if
                // isPlacecatUpdatedDone is false.
                if (oldStatus.placecatUpd == null || oldStatus.placecatUpd < newStatus.placecatUpd || !oldStatus.isPlacecatUpdatedDone) {
                    clearData(PlaceCategory::class.java)
                    set.add(PLACE_CATEGORY)
                    Log.i(TAG, "place categories have to be reloaded")

                } else {
                    // Nothing to reload, so the flag is carried forward. Otherwise the saved
                    // newStatus would request this section again next time.
                    newStatus.isPlacecatUpdatedDone = true
                }
                // Only OfferDetails rows are cleared here; Offer rows are left for the reload to
                // overwrite.
                if (oldStatus.offersUpdated == null || oldStatus.offersUpdated < newStatus.offersUpdated || !oldStatus.isOffersUpdatedDone) {
                    set.add(OFFERS)
                    clearData(OfferDetails::class.java)
                    Log.i(TAG, "offers have to be reloaded")

                } else {
                    newStatus.isOffersUpdatedDone = true
                }
                // Places use the mapUpdated timestamp; both Place and PlaceDetails are cleared.
                if (oldStatus.mapUpdated == null || oldStatus.mapUpdated < newStatus.mapUpdated || !oldStatus.isPlacesUpdatedDone) {
                    clearData(Place::class.java)
                    clearData(PlaceDetails::class.java)
                    set.add(PLACES)
                    Log.i(TAG, "places have to be reloaded")

                } else {
                    newStatus.isPlacesUpdatedDone = true
                }
                // Bonus and BonusDetails are both cleared before the reload.
                if (oldStatus.bonusUpdated == null || oldStatus.bonusUpdated < newStatus.bonusUpdated || !oldStatus.isBonusUpdatedDone) {
                    set.add(BONUS)
                    clearData(Bonus::class.java)
                    clearData(BonusDetails::class.java)
                    Log.i(TAG, "bonuses have to be reloaded")

                } else {
                    newStatus.isBonusUpdatedDone = true
                }
                // Floor 1 is checked regardless of floorCount. removeIf deletes only the AMap rows
                // whose floor column equals 1.
                if (oldStatus.mapFloor1 == null || oldStatus.mapFloor1 < newStatus.mapFloor1 || !oldStatus.isMap1UpdatedDone) {
                    set.add(FLOOR1)
                    DaoUtils.removeIf("floor", 1, AMap::class.java)
                    Log.i(TAG, "map on the floor 1 has to be reloaded")
                } else {
                    newStatus.isMap1UpdatedDone = true
                }
                // Floors 2 to 7 are compared only while their tag's ordinal is below floorCount. A
                // floor outside that range takes the else branch: it is marked done and its maps
                // are kept.
                if (FLOOR2.ordinal < floorCount && (oldStatus.mapFloor2 == null || oldStatus.mapFloor2 <
                        newStatus.mapFloor2
                     || !oldStatus.isMap2UpdatedDone)
                ) {
                    set.add(FLOOR2)
                    DaoUtils.removeIf("floor", 2, AMap::class.java)
                    Log.i(TAG, "map on the floor 2 has to be reloaded")
                } else {
                    newStatus.isMap2UpdatedDone = true
                }
                if (FLOOR3.ordinal < floorCount && (oldStatus.mapFloor3 == null || oldStatus.mapFloor3 <
                        newStatus.mapFloor3
                     || !oldStatus.isMap3UpdatedDone)
                ) {
                    set.add(FLOOR3)
                    DaoUtils.removeIf("floor", 3, AMap::class.java)
                    Log.i(TAG, "map on the floor 3 has to be reloaded")
                } else {
                    newStatus.isMap3UpdatedDone = true
                }
                if (FLOOR4.ordinal < floorCount && (oldStatus.mapFloor4 == null || oldStatus.mapFloor4 <
                        newStatus.mapFloor4
                     || !oldStatus.isMap4UpdatedDone)
                ) {
                    set.add(FLOOR4)
                    DaoUtils.removeIf("floor", 4, AMap::class.java)
                    Log.i(TAG, "map on the floor 4 has to be reloaded")
                } else {
                    newStatus.isMap4UpdatedDone = true
                }
                if (FLOOR5.ordinal < floorCount && (oldStatus.mapFloor5 == null || oldStatus.mapFloor5 <
                        newStatus.mapFloor5
                     || !oldStatus.isMap5UpdatedDone)
                ) {
                    set.add(FLOOR5)
                    DaoUtils.removeIf("floor", 5, AMap::class.java)
                    Log.i(TAG, "map on the floor 5 has to be reloaded")
                } else {
                    newStatus.isMap5UpdatedDone = true
                }
                if (FLOOR6.ordinal < floorCount && (oldStatus.mapFloor6 == null || oldStatus.mapFloor6 <
                        newStatus.mapFloor6
                     || !oldStatus.isMap6UpdatedDone)
                ) {
                    set.add(FLOOR6)
                    DaoUtils.removeIf("floor", 6, AMap::class.java)
                    Log.i(TAG, "map on the floor 6 has to be reloaded")
                } else {
                    newStatus.isMap6UpdatedDone = true
                }
                if (FLOOR7.ordinal < floorCount && (oldStatus.mapFloor7 == null || oldStatus.mapFloor7 <
                        newStatus.mapFloor7
                     || !oldStatus.isMap7UpdatedDone)
                ) {
                    set.add(FLOOR7)
                    DaoUtils.removeIf("floor", 7, AMap::class.java)
                    Log.i(TAG, "map on the floor 7 has to be reloaded")
                } else {
                    newStatus.isMap7UpdatedDone = true
                }
            }
            // Sections returned in the set are saved with done false. updateStatus must be called
            // after each reload, or they are requested again on the next check.
            writeData(newStatus, Status::class.java)
            Log.i(TAG, "new status object is written but substatuses perhaps are not")
        } catch (e: Exception) {
            // Errors are swallowed after reporting; the caller cannot tell a failed check from a
            // partial set.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return set
    }

    /**
     * Floor-only variant of checkStatus. It clears only AMap rows per floor and does not copy
     * isHideMaster, so the incoming value replaces the stored one. Without a stored status it
     * returns every TAG value, not just floors.
     */
    suspend fun checkMapStatus(newStatus: Status): Set<Status.TAG> {
        var set: MutableSet<Status.TAG> = HashSet()
        try {
            val oldStatus = loadData(1, Status::class.java)
            newStatus.id = 1
            if (oldStatus != null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("old status is not null"))
                // Same reload rule as checkStatus: null or older timestamp, or a previous floor
                // load left unfinished.
                if (oldStatus.mapFloor1 == null || oldStatus.mapFloor1 < newStatus.mapFloor1 || !oldStatus.isMap1UpdatedDone) {
                    set.add(FLOOR1)
                    DaoUtils.removeIf("floor", 1, AMap::class.java)
                    Log.i(TAG, "map on the floor 1 has to be reloaded")
                } else {
                    newStatus.isMap1UpdatedDone = true
                }
                // Same floorCount gate as in checkStatus: floors beyond it are treated as done.
                if (FLOOR2.ordinal < floorCount && (oldStatus.mapFloor2 == null || oldStatus.mapFloor2 <
                        newStatus.mapFloor2
                     || !oldStatus.isMap2UpdatedDone)
                ) {
                    set.add(FLOOR2)
                    DaoUtils.removeIf("floor", 2, AMap::class.java)
                    Log.i(TAG, "map on the floor 2 has to be reloaded")
                } else {
                    newStatus.isMap2UpdatedDone = true
                }
                if (FLOOR3.ordinal < floorCount && (oldStatus.mapFloor3 == null || oldStatus.mapFloor3 <
                        newStatus.mapFloor3
                     || !oldStatus.isMap3UpdatedDone)
                ) {
                    set.add(FLOOR3)
                    DaoUtils.removeIf("floor", 3, AMap::class.java)
                    Log.i(TAG, "map on the floor 3 has to be reloaded")
                } else {
                    newStatus.isMap3UpdatedDone = true
                }
                if (FLOOR4.ordinal < floorCount && (oldStatus.mapFloor4 == null || oldStatus.mapFloor4 <
                        newStatus.mapFloor4
                     || !oldStatus.isMap4UpdatedDone)
                ) {
                    set.add(FLOOR4)
                    DaoUtils.removeIf("floor", 4, AMap::class.java)
                    Log.i(TAG, "map on the floor 4 has to be reloaded")
                } else {
                    newStatus.isMap4UpdatedDone = true
                }
                if (FLOOR5.ordinal < floorCount && (oldStatus.mapFloor5 == null || oldStatus.mapFloor5 <
                        newStatus.mapFloor5
                     || !oldStatus.isMap5UpdatedDone)
                ) {
                    set.add(FLOOR5)
                    DaoUtils.removeIf("floor", 5, AMap::class.java)
                    Log.i(TAG, "map on the floor 5 has to be reloaded")
                } else {
                    newStatus.isMap5UpdatedDone = true
                }
                if (FLOOR6.ordinal < floorCount && (oldStatus.mapFloor6 == null || oldStatus.mapFloor6 <
                        newStatus.mapFloor6
                     || !oldStatus.isMap6UpdatedDone)
                ) {
                    set.add(FLOOR6)
                    DaoUtils.removeIf("floor", 6, AMap::class.java)
                    Log.i(TAG, "map on the floor 6 has to be reloaded")
                } else {
                    newStatus.isMap6UpdatedDone = true
                }
                if (FLOOR7.ordinal < floorCount && (oldStatus.mapFloor7 == null || oldStatus.mapFloor7 <
                        newStatus.mapFloor7
                     || !oldStatus.isMap7UpdatedDone)
                ) {
                    set.add(FLOOR7)
                    DaoUtils.removeIf("floor", 7, AMap::class.java)
                    Log.i(TAG, "map on the floor 7 has to be reloaded")
                } else {
                    newStatus.isMap7UpdatedDone = true
                }
            } else set = mutableSetOf(*Status.TAG.values())
            // Writes newStatus as row 1 even when the set is empty, so its timestamps become the
            // baseline for the next check.
            writeData(newStatus, Status::class.java)
            Log.i(TAG, "new status object is written but substatuses perhaps are not")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return set
    }


    /**
     * Works with per-mall map entries instead of floor fields. It returns the mall ids whose new
     * entry is dated after the stored one. Example: stored [mall 3 at 100] and incoming [mall 3 at
     * 200, mall 4 at 50] give [3]; mall 4 is absent from the stored list, so it is not returned.
     * Exceptions are not caught here.
     */
    suspend fun checkMapStatus2(ns: Status): List<Int> {
        val oldStatus = loadData(1, Status::class.java)
        ns.id = 1
        // A set, so a mall that appears in several building or floor entries is listed once, in
        // first-seen order.
        val list = mutableSetOf<Int>()
        // Each new entry is compared only with the first stored entry that has the same mallId.
        oldStatus?.maps?.also { maps->
            ns.maps.forEach { newStatus ->
                maps.find { it.mallId == newStatus.mallId }?.also { oldMapStatus ->
                    if (newStatus.updated.after(oldMapStatus.updated)) {
                        list.add(newStatus.mallId)
                    }
                }
            }
        } ?: list.addAll(ns.maps.map { it.mallId }.distinct())
        // Always saves ns, so later calls compare against these dates. The Status preProcess packs
        // ns.maps into packedMaps.
        writeData(ns, Status::class.java)
        return list.toList()
    }


    /**
     * List unpacking for reads; only Place and Offer are handled, and the AMap branch does
     * nothing. NumberFormatException from a non-numeric token is not caught and reaches the
     * loadData or search caller.
     */
    fun <T : Storable> postProcess(list: List<T>, clazz: Class<T>) {
        if (clazz == Place::class.java) {
            list.forEach {
                val cats = arrayListOf<Int>()
                val place = (it as Place)
                val categories = place.categories
                // StringTokenizer skips empty tokens, so "1,4," rebuilds cats as [1, 4].
                val tokenizer = StringTokenizer(categories, ",")
                while (tokenizer.hasMoreTokens()) {
                    val x = tokenizer.nextToken().toInt()
                    cats.add(x)
                }
                place.cats = cats
            }
        } else if (clazz == Offer::class.java) {
            // Category ids in packedCats are appended to any categories list already on the
            // object; a new list is created only when it is null.
            list.forEach {
                val offer = (it as Offer)
                if (offer.packedCats != null) {
                    val categories = offer.categories ?: ArrayList<OfferCategory>().also { cats->
                        offer.categories = cats
                    }
                    val tokenizer = StringTokenizer(offer.packedCats, "|")
                    while (tokenizer.hasMoreTokens()) {
                        val catId = tokenizer.nextToken().toInt()
                        // Only the id is known here, so each OfferCategory is built from the id
                        // alone.
                        categories.add(OfferCategory(catId))
                    }
                }
            }
        } else if(clazz == AMap::class.java) {

        }
    }

    /**
     * List packing for writes; Place, Offer, AMap2 and PlaceMap2 are handled. A null category list
     * leaves the stored string untouched.
     */
    fun <T : Storable> preProcess(list: List<T>, clazz: Class<T>) {
        if (clazz == Place::class.java) {
            for (it in list) {
                // Per item, a Place's cats are joined with commas, which the list postProcess
                // splits back.
                var s = ""
                val place = (it as Place)
                val cats = place.cats
                if (cats != null) {
                    for (x in cats) {
                        s += "$x,"
                        // catId ends up as the last id in cats; for [1, 4, 7] it becomes 7. An
                        // empty list leaves catId unchanged and stores "".
                        place.catId = x
                    }
                    if(s.isNotEmpty()) s.removeSuffix(",")
                    place.categories = s
                }
            }
        } else if(clazz == Offer::class.java) {
            // Offer category ids are joined with "|", the separator postProcess splits on.
            for (it in list) {
                var s = ""
                val offer = (it as Offer)
                val categories = offer.categories
                if (categories != null) {
                    for (x in categories) {
                        s += "${x.id}|"
                    }
                    if(s.isNotEmpty()) s.removeSuffix("|")
                    offer.packedCats = s
                }
            }
        } else if (clazz == AMap2::class.java) {
            // Border points become dbcoords bytes through convertMapData. AMap and PlaceMap are
            // packed only by the single-item overload.
            for (it in list) {
                val map = it as AMap2
                val bc = map.borderCoords
                val bs = convertMapData(bc)
                Log.i(TAG, "end convert map border coords")
                map.dbcoords = bs
            }
        } else if (clazz == PlaceMap2::class.java) {
            // PlaceMap2 coords are packed the same way for the storePlaceMap2 path.
            for (it in list) {
                val pm = it as PlaceMap2
                val bs = convertMapData(pm.coords)
                pm.dbcoords = bs
            }
        }
    }

    /**
     * Single-item unpacking used by loadData(id). Each branch rebuilds the in-memory lists from
     * the packed columns written by the single-item preProcess. Types not listed pass through
     * unchanged.
     */
    fun <T : Storable> postProcess(data: T, clazz: Class<T>) {
        when (clazz) {
            Place::class.java -> {
                // Same comma splitting as the list overload; a non-numeric token throws to the
                // caller.
                val cats = arrayListOf<Int>()
                val place = (data as Place)
                val categories = place.categories
                val tokenizer = StringTokenizer(categories, ",")
                while (tokenizer.hasMoreTokens()) {
                    val x = tokenizer.nextToken().toInt()
                    cats.add(x)
                }
                place.cats = cats
            }
            // strcat is split on "|", and each token becomes a Cat with only its title set, so
            // titles cannot contain "|".
            DiscountCard::class.java -> {
                val card = (data as DiscountCard)
                val tokenizer = StringTokenizer(card.strcat, "|")
                val list = arrayListOf<DiscountCard.Cat>()
                while (tokenizer.hasMoreTokens()) {
                    val c = DiscountCard.Cat().apply {
                        title = tokenizer.nextToken()
                    }
                    list.add(c)
                }
                card.cats = list
            }
            // The gallery is stored as alternating description and image tokens and read two at a
            // time. An odd token count makes the second nextToken throw NoSuchElementException,
            // which is not caught here.
            OfferDetails::class.java -> {
                val offerDetails = (data as OfferDetails)
                if (offerDetails.galleryPack != null) {
                    val tokenizer = StringTokenizer(offerDetails.galleryPack, "|")
                    val list = ArrayList<ImgUrl>()
                    offerDetails.gallery = list
                    while (tokenizer.hasMoreTokens()) {
                        val desc = tokenizer.nextToken()
                        val image = tokenizer.nextToken()
                        list.add(ImgUrl(desc, image))
                    }
                    // Categories are resolved only when galleryPack is non-null. Each id is looked
                    // up in the OfferCategory table, and ids with no row are dropped.
                    if (offerDetails.catsPack != null) {
                        val catlist = ArrayList<OfferCategory>()
                        val tokenizer = StringTokenizer(offerDetails.catsPack, "|")
                        offerDetails.cats = catlist
                        while (tokenizer.hasMoreTokens()) {
                            val catId = tokenizer.nextToken()
                            val cat = DaoUtils.readEntity(
                                catId.toInt(),
                                OfferCategory::class.java
                            )
                            if (cat != null) catlist.add(cat)
                        }
                    }
                }
            }
            // Same paired gallery format as OfferDetails, without categories.
            NewsDetails::class.java -> {
                val offerDetails = (data as NewsDetails)
                if (offerDetails.galleryPack != null) {
                    val tokenizer = StringTokenizer(offerDetails.galleryPack, "|")
                    val list = ArrayList<ImgUrl>()
                    offerDetails.gallery = list
                    while (tokenizer.hasMoreTokens()) {
                        val desc = tokenizer.nextToken()
                        val image = tokenizer.nextToken()
                        list.add(ImgUrl(desc, image))
                    }
                }
            }
            // Same rebuilding as the Offer branch of the list overload: ids are appended as
            // OfferCategory(id).
            Offer::class.java -> {
                val offer = (data as Offer)
                if(offer.packedCats != null) {
                    val categories = offer.categories ?: ArrayList<OfferCategory>().also {
                        offer.categories = it
                    }
                    val tokenizer = StringTokenizer(offer.packedCats, "|")
                    while (tokenizer.hasMoreTokens()) {
                        val catId = tokenizer.nextToken().toInt()
                        categories.add(OfferCategory(catId))
                    }
                }
            }
            // categoryTitle holds ";"-separated PlaceCategory ids, each resolved to a Category(id,
            // title); ids with no row are dropped. Any failure is only printed and leaves
            // categories as they were.
            PlaceDetails::class.java -> {
                val pd = (data as PlaceDetails)
                try {
                    val tokenizer = StringTokenizer(pd.categoryTitle, ";")
                    val list = ArrayList<PlaceCategory>()
                    while (tokenizer.hasMoreTokens()) {
                        val id = tokenizer.nextToken().toInt()
                        val cat = DaoUtils.readEntity<PlaceCategory>(
                            id,
                            PlaceCategory::class.java
                        )
                        if (cat != null) list.add(cat)
                    }
                    pd.categories = list.map { PlaceDetails.Category(it.id, it.title) }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Brands are always reset to a new list, which is empty when packedBrands is null.
                val brandsList = arrayListOf<String>()
                if(pd.packedBrands != null) {
                    val tokenizer = StringTokenizer(pd.packedBrands, ";")
                    while (tokenizer.hasMoreTokens()) {
                        val s = tokenizer.nextToken()
                        brandsList.add(s)
                    }
                }
                pd.brands = brandsList
                // Programs are parsed with a default Gson rather than Kotpref's underscore-naming
                // instance, matching the default Gson that preProcess writes with.
                pd.program = if (pd.packedPrograms == null) ArrayList() else {
                    val listType = object : TypeToken<List<Program>>() {}.type
                    GsonBuilder().create().fromJson<List<Program>>(pd.packedPrograms, listType)
                }
            }
            Status::class.java -> {
                val status = (data as Status)
                // An empty or null packedMaps leaves maps as it was.
                status.packedMaps?.let { packedMaps->
                    if(packedMaps.isNotEmpty()) {
                        val statusList = arrayListOf<MapStatus>()
                        val entries = StringTokenizer(packedMaps, ";")
                        while (entries.hasMoreTokens()) {
                            val ms = entries.nextToken()
                            val fields = StringTokenizer(ms, "|")
                            while (fields.hasMoreTokens()) {
                                // Reads four tokens per entry: mall id, building id, floor and
                                // epoch milliseconds. "3|1|2|5000;" gives MapStatus(3, 1, 2,
                                // Date(5000)); an entry with fewer fields throws.
                                statusList.add(MapStatus(fields.nextToken().toInt(),fields.nextToken().toInt(),fields.nextToken().toInt(),Date(fields.nextToken().toLong())))
                            }
                        }
                        status.maps = statusList
                    }
                }
            }
        }
    }

    // package: malid1|bid1|floor1|updatetime1;malid2|bid2|floor2|updatetime2;
    fun <T : Storable> preProcess(data: T, clazz: Class<T>) {
        // Any Throwable during packing is logged and swallowed, so the caller still stores the
        // entity with whatever fields were set before the failure.
        try {
            // One accumulator shared by the branches; PlaceDetails uses it for brands after
            // categories.
            var s = ""
            when (clazz) {
                Place::class.java -> {
                    val place = (data as Place)
                    val cats = place.cats
                    if (cats != null) {
                        for (x in cats) {
                            s += "$x,"
                            place.catId = x
                        }
                        if(s.isNotEmpty()) s.removeSuffix(",")
                        place.categories = s
                    }
                }
                // Cat titles are joined with "|"; the DiscountCard postProcess splits them back
                // into titles.
                DiscountCard::class.java -> {
                    val card = (data as DiscountCard)
                    val cats = card.cats
                    for (x in cats) {
                        s += x.title + "|"
                    }
                    if(s.isNotEmpty()) s.removeSuffix("|")
                    card.strcat = s
                }
                // Gallery items are written as url then image, which postProcess reads back as
                // description then image. galleryPack is always overwritten and is "" when gallery
                // is null, so a later read parses it.
                OfferDetails::class.java -> {
                    val offerDetails = (data as OfferDetails)
                    val gallery = offerDetails.gallery
                    var packedGallery = ""
                    if (gallery != null) {
                        for (x in gallery) {
                            packedGallery += x.url + "|" + x.image + "|"
                        }
                    }
                    if(packedGallery.isNotEmpty()) packedGallery.removeSuffix("|")
                    offerDetails.galleryPack = packedGallery
                    // Category ids joined with "|"; on read, the ids are resolved through the
                    // OfferCategory table.
                    val cats = offerDetails.cats
                    if (cats != null) {
                        for (x in cats) {
                            s += "${x.id}|"
                        }
                    }
                    if(s.isNotEmpty()) s.removeSuffix("|")
                    offerDetails.catsPack = s
                }
                NewsDetails::class.java -> {
                    val offerDetails = (data as NewsDetails)
                    val gallery = offerDetails.gallery
                    if (gallery != null) {
                        for (x in gallery) {
                            s += x.url + "|" + x.image + "|"
                        }
                    }
                    if(s.isNotEmpty()) s.removeSuffix("|")
                    offerDetails.galleryPack = s
                }
                // Ids 2 and 5 pack to "2;5", with the trailing separator cut by substring. An
                // empty or null list leaves the old categoryTitle in place.
                PlaceDetails::class.java -> {
                    val pd = (data as PlaceDetails)
                    val cats = pd.categories
                    if (cats != null && cats.size > 0) {
                        var packedIds = ""
                        for (x in cats) {
                            packedIds += x.id.toString() + ";"
                        }
                        if (packedIds.isNotEmpty()) packedIds = packedIds.substring(0, packedIds.length - 1)
                        pd.categoryTitle = packedIds
                    }
                    val brands = pd.brands
                    // ["A", "B"] packs to "A;B". Empty or null brands leave packedBrands
                    // unchanged, and the read side then rebuilds whatever was stored before.
                    if (brands != null && brands.isNotEmpty()) {
                        for (x in brands) s += x + ";"
                        if (s.isNotEmpty()) s = s.substring(0, s.length - 1)
                        pd.packedBrands = s
                    }
                    // Programs are stored as a JSON array; empty or null leaves packedPrograms as
                    // it was.
                    if (!pd.program.isNullOrEmpty()) {
                        val listType = object : TypeToken<List<Program>>() {}.type
                        val gson = GsonBuilder().create()
                        pd.packedPrograms = gson.toJson(pd.program, listType)
                    }
                }
                // AMap is packed only here, not in the list overload.
                AMap::class.java -> {
                    val map = data as AMap
                    val bc = map.borderCoords
                    val bs = convertMapData(bc)
                    Log.i(TAG, "end convert map border coords")
                    map.dbcoords = bs
                }
                PlaceMap::class.java -> {
                    val pm = data as PlaceMap
                    val bs = convertMapData(pm.coords)
                    pm.dbcoords = bs
                }
                AMap2::class.java -> {
                    val map = data as AMap2
                    val bc = map.borderCoords
                    val bs = convertMapData(bc)
                    Log.i(TAG, "end convert map border coords")
                    map.dbcoords = bs
                }
                PlaceMap2::class.java -> {
                    val pm = data as PlaceMap2
                    val bs = convertMapData(pm.coords)
                    pm.dbcoords = bs
                }
                // packedMaps is rebuilt from scratch on each write: each entry adds
                // "mall|building|floor|millis;". Maps [(3, 1, 2, 5000)] give "3|1|2|5000;", and
                // the tokenizer on read ignores the empty tail. With null maps it stays "", and
                // postProcess then leaves maps unset.
                Status::class.java -> {
                    val status = data as Status
                    status.packedMaps = ""
                    status.maps?.forEach { ms->
                        val x = "${ms.mallId}|${ms.buildingId}|${ms.floor}|${ms.updated.time}"
                        if(status.packedMaps == null || status.packedMaps?.isEmpty() == true) {
                            status.packedMaps = "${x};"
                        } else {
                            status.packedMaps += "${x};"
                        }
                    }
                    status.packedMaps?.also {
                        if(it.isNotEmpty()) it.dropLast(1)
                    }
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, ex.message, ex)
        }
    }

    /**
     * Each point takes 8 bytes: x then y as 4-byte floats in ByteBuffer's default big-endian
     * order. Three points give 24 bytes laid out x0 y0 x1 y1 x2 y2. The float view writes straight
     * into bs because wrap shares the array; an empty list gives an empty array.
     */
    fun convertMapData(mapcoords: List<Point>): ByteArray {
        val bs = ByteArray(mapcoords.size * 8)
        val buffer = ByteBuffer.wrap(bs).asFloatBuffer()
        mapcoords.forEach { pt ->
            buffer.put(pt.x)
            buffer.put(pt.y)
        }
        return bs
    }

    /**
     * Returns one slot per floor, set to 1 if the floor is marked loaded and 0 if not; no slot is
     * left null. Floors are 1-based: with floorCount 3 and floors [1, 3] the result is [1, 0, 1].
     * A stored floor outside 1 to floorCount throws ArrayIndexOutOfBoundsException.
     */
    fun checkMapLoaded(mallId: Int, floorCount: Int): Array<Int?> {
        val validators = preferences?.mapValidators?.find { it.mallId == mallId }
        var result: Array<Int?>? = null
        if (validators != null) {
            result = arrayOfNulls(floorCount)
            for (i in 0 until floorCount) result[i] = 0
            validators.floors.forEach {
                result[it - 1] = 1
            }
        }
        // An unknown mall, or null preferences, gives all zeros.
        if (result == null) {
            result = arrayOfNulls(floorCount)
            for (i in 0 until floorCount) result[i] = 0
        }
        return result
    }

    /**
     * True as soon as the mall has a validator, even one with no floors, such as one created by
     * markMapLoaded(mallId) or markMapEmpty.
     */
    fun checkMapLoaded(mallId: Int): Boolean {
        return preferences?.mapValidators?.find { it.mallId == mallId } != null
    }

    /**
     * Finds or creates the mall's validator, adds the floor, then assigns the list back to
     * preferences so the change is written.
     */
    fun markMapLoaded(mallId: Int, floorNum: Int) {
        var validators = preferences?.mapValidators
        var mallValidator = validators?.find { it.mallId == mallId }
        if (mallValidator == null) {
            mallValidator = MapValidator(mallId, mutableListOf())
            validators?.add(mallValidator)
        }
        mallValidator.floors.add(floorNum)
        if (preferences != null) preferences?.mapValidators = validators!!
    }

    /**
     * Registers the mall with an empty floor list if it is absent and leaves existing floors
     * alone; afterwards checkMapLoaded(mallId) is true.
     */
    fun markMapLoaded(mallId: Int) {
        val validators = preferences?.mapValidators
        var mallValidator = validators?.find { it.mallId == mallId }
        if (mallValidator == null) {
            validators?.add(MapValidator(mallId, mutableListOf()))
        }
        if (preferences != null) preferences?.mapValidators = validators!!
    }

    /**
     * Removes the floor, but first creates an empty validator when none exists. So afterwards
     * checkMapLoaded(mallId) returns true even with no floors loaded.
     */
    fun markMapEmpty(mallId: Int, floorNum: Int) {
        val validators = preferences?.mapValidators
        var mallValidator = validators?.find { it.mallId == mallId }
        if (mallValidator == null) {
            mallValidator = MapValidator(mallId, mutableListOf())
            validators?.add(mallValidator)
        }
        mallValidator.floors.remove(floorNum)
        if (preferences != null) preferences?.mapValidators = validators!!
    }

    /**
     * Drops the mall's validator entirely, so checkMapLoaded(mallId) returns false and the array
     * overload returns all zeros. Does nothing when no validator list exists.
     */
    fun markMapEmpty(mallId: Int) {
        val validators = preferences?.mapValidators
        validators?.also {
            val nlist = it.filter { it.mallId != mallId }.toMutableList()
            if (preferences != null) preferences?.mapValidators = nlist
        }
    }
}
