/*
 * Runs the app's start sequence and its local repository against a MockWebServer that answers
 * fixed JSON for each path, then checks what lands in the local store. The dispatcher records each
 * path in requests and answers from answer. The status body comes from the mutable status field,
 * and any path it does not know gets a 500 error. Tests either drive the whole start through
 * VmStart and poll until it reports DONE, or call LocalRepo's write, load and status checks
 * directly with objects parsed by gson. setUp must run first: it readies preferences and the
 * database and points selectedMall at the server, whose url changes on each run.
 */
package com.allator.repo

import com.allator.data.beans.AMap
import com.allator.data.beans.Bonus
import com.allator.data.beans.DiscountCard
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferCategory
import com.allator.data.beans.OfferDetails
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.events.NetworkErrorEvent
import com.allator.data.selectedMall
import com.allator.logic.VmStart
import com.allator.repo.local.DaoUtils
import com.chibatching.kotpref.Kotpref
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Date

/**
 * Robolectric supplies the Android application that preferences and the database are initialised
 * with.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val server = MockWebServer()
    private val repo = LocalRepo()
    /**
     * Synchronized because MockWebServer calls the dispatcher on its own threads while the test
     * reads the list on the test thread.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Maps snake_case keys such as guest_id to camel-case fields and parses dates in the same
     * pattern as day, which the test JSON relies on.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
    private val day = "2024-01-01T00:00:00"
    /**
     * The service/status body: every section is dated day, with floor 1's map under map_floor1.
     * Tests rewrite it with replace to change one date or floor, and setting it to null makes the
     * server answer 500.
     */
    private var status: String? = """{"placecat_upd":"$day","offers_updated":"$day","map_updated":"$day",
        "bonus_updated":"$day","map_floor1":"$day"}"""

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Kotpref.init(app)
        repo.clearPrefs()
        LocalRepo.initPrefs(app)
        DaoUtils.init(app)
        // Each request, whatever its method, is answered by its path without the leading slash, so
        // "/place/list" matches "place/list".
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request.path!!.removePrefix("/"))
        }
        server.start()
        // The base url ends in a slash, so the app's calls arrive as "/user/guest" and the like.
        selectedMall.serverUrl = server.url("/").toString()
        selectedMall.floorCount = 1 // the backend here has one floor map
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(path: String): MockResponse {
        requests += path
        // place/map names this server's logo.png as the place's image, so storing the map fetches
        // the three bytes that the first test finds in imageBytes.
        val body = when (path) {
            "user/guest" -> """{"guest_id":7,"registered":false}"""
            "service/data" -> """{"id":3,"about":"About us"}"""
            "user/card/get" -> """{"id":1,"cats":[{"title":"Food"},{"title":"Kids"}]}"""
            "request/type/list", "receipt/status/list", "transaction/event/list",
            "transaction/type/list" -> """[{"id":1,"title":"T"}]"""
            "service/status" -> status
            "place/category/list" -> """[{"id":3,"title":"Food"},{"id":5,"title":"Kids"}]"""
            "offer/category/list" -> """[{"id":2,"title":"Sale"}]"""
            "bonus/list" -> """[{"id":11,"title":"Coffee"}]"""
            "offer/list" -> """[{"id":21,"title":"Sale","offer_type_id":1,"categories":[{"id":2}]}]"""
            "place/list" -> """[{"id":31,"title":"Cafe","floor":1,"cats":[3,5]}]"""
            "place/map" -> """{"id":41,"floor":1,"border_coords":[{"x":0,"y":0},{"x":10,"y":5}],
                "places":[{"id":31,"title":"Cafe","coords":[{"x":1,"y":1}],"image":{
                "url":"${server.url("/logo.png")}","x":2.5,"y":3,"width":4,"height":5}}]}"""
            "logo.png" -> return MockResponse().setBody(Buffer().write(byteArrayOf(1, 2, 3)))
            else -> null
        }
        // An unknown path, or a null status, gets a 500 whose error text Unknown call is what the
        // error test expects in its NetworkErrorEvent.
        return if (body != null) MockResponse().setBody(body)
        else MockResponse().setResponseCode(500).setBody("""{"error":"Unknown call"}""")
    }

    private fun start() {
        val vm = VmStart()
        vm.init("dev1")
        // Polls every 20 ms for at most 20 s, so a stuck start fails the assert below with the
        // state it reached instead of hanging.
        val end = System.currentTimeMillis() + 20000
        while (vm.state != VmStart.StartState.DONE && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(VmStart.StartState.DONE, vm.state)
    }

    @Test
    fun startStoresWhatTheBackendAnswersAndASecondStartKeepsIt() {
        start()
        assertEquals(7, repo.loadUserInfo("dev1")!!.guestId)
        runBlocking {
            assertEquals("About us", repo.loadData(1, ServiceData::class.java)!!.about)
            assertEquals(listOf("Food", "Kids"), repo.loadData(1, DiscountCard::class.java)!!.cats.map { it.title })
            assertEquals(1, repo.loadData(FeedBackType::class.java).size)
            assertEquals(2, repo.loadData(PlaceCategory::class.java).size)
            assertEquals(listOf(2), repo.loadData(OfferCategory::class.java).map { it.id })
            assertEquals(listOf(11), repo.loadData(Bonus::class.java).map { it.id })
            assertEquals(listOf(2), repo.loadData(Offer::class.java).single().categories.map { it.id })
            assertEquals(listOf(3, 5), repo.loadData(Place::class.java).single().cats)
            // border_coords holds two points, packed as floats of four bytes each: 2 points × 2
            // floats × 4 bytes = 16.
            assertEquals(16, repo.loadData("floor", 1, AMap::class.java).single().dbcoords.size)
            val place = repo.loadData("floor", 1, PlaceMap::class.java).single()
            // x comes from the image object of the place in the map JSON, 2.5 there.
            assertEquals(2.5f, place.x)
            assertArrayEquals(byteArrayOf(1, 2, 3), place.imageBytes)
            val st = repo.loadData(1, Status::class.java)!!
            assertTrue(st.isPlacecatUpdatedDone && st.isOffersUpdatedDone && st.isBonusUpdatedDone)
            assertTrue(st.isPlacesUpdatedDone && st.isMap1UpdatedDone)
        }

        // The second start gets the same dates from service/status, so it must ask for the status
        // again but fetch none of the guest, category, bonus or map data.
        requests.clear()
        start()
        assertTrue("service/status" in requests)
        assertFalse(requests.any { it in listOf("user/guest", "place/category/list", "bonus/list", "place/map") })
    }

    @Test
    fun checkStatusReturnsOnlyWhatChangedAndKeepsTheRest() = runBlocking {
        // The stored status has the server's dates and every section marked loaded, as after a
        // finished earlier start.
        val old = gson.fromJson(status, Status::class.java).apply {
            id = 1
            isPlacecatUpdatedDone = true; isOffersUpdatedDone = true; isBonusUpdatedDone = true
            isPlacesUpdatedDone = true; isMap1UpdatedDone = true
        }
        repo.writeData(old, Status::class.java)
        repo.writeDataList(listOf(gson.fromJson("""{"id":31}""", Place::class.java)), Place::class.java)
        repo.writeDataList(listOf(gson.fromJson("""{"id":11}""", Bonus::class.java)), Bonus::class.java)

        // Only the bonus date moves to 2025, so BONUS is the one changed section: checkStatus
        // empties the Bonus table and clears its flag, while the place row and the other flags
        // stay.
        val new = gson.fromJson(status!!.replace("\"bonus_updated\":\"2024", "\"bonus_updated\":\"2025"), Status::class.java)
        assertEquals(setOf(Status.TAG.BONUS), repo.checkStatus(new))
        assertTrue(repo.loadData(Bonus::class.java).isEmpty())
        assertEquals(1, repo.loadData(Place::class.java).size)
        val stored = repo.loadData(1, Status::class.java)!!
        assertTrue(stored.isPlacesUpdatedDone && stored.isMap1UpdatedDone)
        assertFalse(stored.isBonusUpdatedDone)
    }

    @Test
    fun aSeventhFloorMarkedLoadedIsKeptByBothStatusChecks() = runBlocking {
        // With seven floors and only map_floor7 dated, the flag that updateStatus sets must
        // survive both checkStatus and checkMapStatus against an unchanged status, and remain
        // stored afterwards.
        selectedMall.floorCount = 7
        val floor7 = status!!.replace("map_floor1", "map_floor7")
        repo.writeData(gson.fromJson(floor7, Status::class.java).apply { id = 1 }, Status::class.java)
        repo.updateStatus(Status.TAG.FLOOR7)
        assertTrue(repo.loadData(1, Status::class.java)!!.isMap7UpdatedDone)
        assertFalse(Status.TAG.FLOOR7 in repo.checkStatus(gson.fromJson(floor7, Status::class.java)))
        assertFalse(Status.TAG.FLOOR7 in repo.checkMapStatus(gson.fromJson(floor7, Status::class.java)))
        assertTrue(repo.loadData(1, Status::class.java)!!.isMap7UpdatedDone)
    }

    @Test
    fun anErrorAnswerGivesNoDataAndPostsTheErrorEvent() = runBlocking {
        // With no status body the server answers service/status with the 500 error, which the load
        // turns into a null result and a NetworkErrorEvent.
        status = null
        val events = ArrayList<NetworkErrorEvent>()
        val subscriber = object {
            @Subscribe
            fun on(event: NetworkErrorEvent) {
                events += event
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            assertNull(VmStart().handle(RepoStart(selectedMall).loadStatus()))
        } finally {
            // Unregistered in finally so the subscriber does not stay on the process-wide default
            // bus when the assertion fails.
            EventBus.getDefault().unregister(subscriber)
        }
        assertEquals("Unknown call", events.single().message)
        // The failed load leaves no status row behind.
        assertNull(repo.loadData(1, Status::class.java))
    }

    @Test
    fun packedCategoriesGalleriesAndMapsSurviveAStoreAndALoad() = runBlocking {
        // The category is stored first because the details' cats carry only id 2, and loading
        // fills in the title Sale from the stored category.
        repo.writeDataList(listOf(gson.fromJson("""{"id":2,"title":"Sale"}""", OfferCategory::class.java)),
            OfferCategory::class.java)
        val details = """{"id":5,"gallery":[{"url":"u1","image":"i1"},{"url":"u2","image":"i2"}],"cats":[{"id":2}]}"""
        repo.writeData(gson.fromJson(details, OfferDetails::class.java), OfferDetails::class.java)
        val od = repo.loadData(5, OfferDetails::class.java)!!
        // Each gallery entry keeps its url and image, in order, through the store.
        assertEquals(listOf("u1", "i1", "u2", "i2"), od.gallery.flatMap { listOf(it.url, it.image) })
        assertEquals(listOf("Sale"), od.cats.map { it.title })

        repo.writeData(gson.fromJson("""{"id":41,"floor":2,"border_coords":[{"x":1.5,"y":-2}]}""", AMap::class.java),
            AMap::class.java)
        // dbcoords holds the points as packed floats; read in ByteBuffer's default big-endian
        // order, they give back x 1.5 and y -2.
        val coords = ByteBuffer.wrap(repo.loadData("floor", 2, AMap::class.java).single().dbcoords).asFloatBuffer()
        assertEquals(listOf(1.5f, -2f), listOf(coords.get(), coords.get()))

        // A map entry survives the store with its mall, building and floor, and its date to the
        // millisecond: Date(1000) comes back as 1000.
        repo.writeData(Status().apply { id = 1; maps = listOf(Status.MapStatus(10, 1, 2, Date(1000))) },
            Status::class.java)
        val map = repo.loadData(1, Status::class.java)!!.maps.single()
        assertEquals(listOf(10, 1, 2, 1000), listOf(map.mallId, map.buildingId, map.floor, map.updated.time.toInt()))
    }
}
