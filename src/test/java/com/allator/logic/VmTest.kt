/*
 * Tests the view models against a MockWebServer and the local stores under Robolectric. setUp
 * clears and reinitialises the prefs and DaoUtils, points selectedMall.serverUrl at the server and
 * registers the test on EventBus. Results come back either as BaseEvent posts, which onEvent
 * queues and event() takes, or as LiveData values read by next. Each test enqueues its answers in
 * the order the view model sends requests, because the server replies in that order.
 */
package com.allator.logic

import android.os.Looper
import androidx.lifecycle.LiveData
import com.allator.data.beans.AMap
import com.allator.data.beans.Offer
import com.allator.data.beans.ParkingCost
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.UserInfo
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.data.selectedMall
import com.allator.repo.LocalRepo
import com.allator.repo.local.DaoUtils
import com.chibatching.kotpref.Kotpref
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VmTest {
    /**
     * JUnit creates one instance per test, so each test gets its own server, started in setUp and
     * shut down in tearDown.
     */
    private val server = MockWebServer()
    private val repo = LocalRepo()
    /**
     * onEvent fills this on whichever thread posts and event() drains it, so posts from other
     * threads still reach the test.
     */
    private val events = LinkedBlockingQueue<BaseEvent>()
    /**
     * Snake-case naming lets keys such as offer_type_id and border_coords fill the camelCase
     * fields.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    @Subscribe
    fun onEvent(e: BaseEvent) {
        events.add(e)
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Kotpref.init(app)
        // Stored prefs are cleared before the repo's prefs are set up again, so no user from an
        // earlier test remains.
        repo.clearPrefs()
        LocalRepo.initPrefs(app)
        DaoUtils.init(app)
        server.start()
        // Every backend call in these tests goes to the mock server.
        selectedMall.serverUrl = server.url("/").toString()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.shutdown()
    }

    private fun answer(code: Int, body: String) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * Waits up to five seconds; the !! turns a missing event into a test failure.
     */
    private fun event(): BaseEvent = events.poll(5, TimeUnit.SECONDS)!!

    /**
     * Returns the value the LiveData already holds, or the next one set. Each value is wrapped in
     * a list, so a posted null can be told apart from nothing posted yet. It idles the main looper
     * up to 500 times with a 10 ms poll each, so it gives up after about five seconds.
     */
    private fun <T> LiveData<T>.next(): T? {
        val got = LinkedBlockingQueue<List<T?>>()
        observeForever { got.add(listOf(it)) }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            got.poll(10, TimeUnit.MILLISECONDS)?.let { return it[0] }
        }
        throw AssertionError("nothing posted")
    }

    @Test
    fun loginStoresTheUserAndPostsSendCodeWithoutBundle() {
        answer(200, """{"user_id":7,"auth_key":"k7"}""")
        VmUser().login(79001234567, "12345", null)
        val e = event()
        assertEquals(EventEnum.SEND_CODE, e.type)
        assertNull(e.bundle)
        // Login fills the UserInfo statics as well as the stored user that loadUserInfo reads
        // back.
        assertEquals(7, UserInfo.USER_ID)
        assertEquals("k7", UserInfo.AUTH_KEY)
        assertEquals("k7", repo.loadUserInfo("")!!.authKey)
        // takeRequest returns the login request, whose form body carries the code as password.
        assertTrue(server.takeRequest().body.readUtf8().contains("password=12345"))
    }

    @Test
    fun loginErrorPostsTheBackendMessageAndRestoreIsNoLogin() {
        // On a 403, the body's error text is passed on in the event bundle under the key error.
        answer(403, """{"error":"Неверный код"}""")
        VmUser().login(79001234567, "00000", null)
        val e = event()
        assertEquals(EventEnum.SEND_CODE, e.type)
        assertFalse(e.isSuccess)
        assertEquals("Неверный код", e.bundle!!.getString("error"))

        answer(200, """{"result":1}""")
        VmUser().restorePassword(79001234567)
        // The restore call is answered with result 1 and posts RESTORE_PASS.
        assertEquals(EventEnum.RESTORE_PASS, event().type)
    }

    @Test
    fun offersOfType1GoToOffersLifeAndCinemaToCinemaLife() {
        // Offers 1 and 3 have type 1; offer 2 has type 2.
        val offers = gson.fromJson("""[{"id":1,"offer_type_id":1},{"id":2,"offer_type_id":2},
            {"id":3,"offer_type_id":1}]""", Array<Offer>::class.java).toList()
        runBlocking { repo.writeDataList(offers, Offer::class.java) }
        val vm = VmOffers()
        vm.loadOffers(1)
        // Sorted because the order of the stored offers is not under test.
        assertEquals(listOf(1, 3), vm.offersLife.next()!!.map { it.id }.sorted())
        vm.loadOffers(2)
        assertEquals(listOf(2), vm.cinemaLife.next()!!.map { it.id })
    }

    @Test
    fun mapOfAFloorComesBackWithItsOutlineAndPlaces() {
        val map = gson.fromJson("""{"id":20,"floor":2,"border_coords":[{"x":0,"y":0},{"x":100,"y":50}]}""", AMap::class.java)
        val place = gson.fromJson("""{"id":5,"title":"Кафе","floor":2,"coords":[{"x":1.5,"y":2}]}""", PlaceMap::class.java)
        runBlocking {
            repo.writeData(map, AMap::class.java)
            repo.writeData(place, PlaceMap::class.java)
        }
        val vm = VmCommon()
        // With false, the floor 2 map goes to mapLife. With true, map4RouteLife gets null for
        // floor 1, since no map of floor 1 was stored.
        vm.loadMap(2, false)
        val got = vm.mapLife.next()!!
        // The outline points flattened into x,y pairs: (0,0) and (100,50).
        assertEquals(listOf(0f, 0f, 100f, 50f), got.borderCoords.flatMap { listOf(it.x, it.y) })
        // The place's x of 1.5 comes back as a float.
        assertEquals(1.5f, got.places.single().coords.single().x)
        vm.loadMap(1, true)
        assertNull(vm.map4RouteLife.next())
    }

    @Test
    fun parkingCostFromAnyThreadPostsTheCostOrTheError() {
        answer(200, """{"status":"paid","balance":"150.00"}""")
        // Calling from a background thread must still post the event, which the queue receives on
        // the posting thread.
        Thread { VmTransactions().loadParkingCost("123456789012345678") }.start()
        // The cost arrives as a Parcelable under the key data in the event bundle.
        val cost = event().bundle!!.getParcelable<ParkingCost>("data")!!
        assertEquals("paid", cost.status)

        answer(400, """{"error":"Билет не найден"}""")
        // With a null ticket, the event posted as PARKING_COST carries the error text of the 400
        // answer.
        VmTransactions().loadParkingCost(null)
        val e = event()
        assertEquals(EventEnum.PARKING_COST, e.type)
        assertEquals("Билет не найден", e.bundle!!.getString("error"))
    }

    @Test
    fun subscriptionsMapToEmailSmsAndPush() {
        // subscr_11, subscr_13 and subscr_17 with values 1, 0 and 1 must become email true, sms
        // false and push true.
        answer(200, """{"subscr_11":{"value":1},"subscr_13":{"value":0},"subscr_17":{"value":1}}""")
        VmCommon().loadUserSubscriptions()
        val b = event().bundle!!
        assertEquals(listOf(true, false, true), listOf(b.getBoolean("email"), b.getBoolean("sms"), b.getBoolean("push")))
    }
}
