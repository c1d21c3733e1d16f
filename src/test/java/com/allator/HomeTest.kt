/*
 * Checks the home screen's rows, the pull-to-refresh of its feeds, the lucky-bonus entry for a
 * guest and the tap on a bonus. Each row is a horizontal RecyclerView ending in an "all" tile, so
 * titles() lays a row out wide and drops its last child. Expected titles come from the local store
 * through DaoUtils, which the start sequence fills; one test edits the store and points the malls
 * at an unused port to show what a failed refresh leaves on screen.
 */
package com.allator

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.Bonus
import com.allator.data.beans.Offer
import com.allator.data.malls
import com.allator.repo.local.DaoUtils
import com.allator.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {

    private fun MainActivity.row(id: Int) = findViewById<RecyclerView>(id)

    /** The titles a row shows, less its trailing "all" tile. */
    private fun MainActivity.titles(row: Int, title: Int): List<String> {
        val rv = row(row)
        rv.measure(0, 0)
        rv.layout(0, 0, 100000, 2000)
        // childCount - 1 skips the last child, the "all" tile; the 100000 px width lets the
        // horizontal row bind all its cells.
        return (0 until rv.childCount - 1).map { rv.getChildAt(it).findViewById<TextView>(title).text.toString() }
    }

    @Test
    fun theRowsShowTheStoredBonusesOffersAndFilms() {
        val main = launch().get()
        // More than one item means each row holds more than its "all" tile.
        waitUntil { listOf(R.id.recyclerViewBonus, R.id.recyclerViewOffers, R.id.recyclerViewCinema).all { main.row(it).adapter!!.itemCount > 1 } }
        val offers = DaoUtils.readEntities(Offer::class.java)
        // The first offer with a promo image is shown in the header (its subtitle checked below)
        // and left out of the offers row.
        val promo = offers.first { !it.imagePromo.isNullOrEmpty() }
        // The bonus row shows at most the first ten stored bonuses, in store order.
        assertEquals(DaoUtils.readEntities(Bonus::class.java).take(10).map { it.title }, main.titles(R.id.recyclerViewBonus, R.id.textViewTitle))
        assertEquals(offers.filter { it.offerTypeId == 1 && it.id != promo.id }.map { it.title }, main.titles(R.id.recyclerViewOffers, R.id.textViewOfferTitle))
        assertEquals(offers.filter { it.offerTypeId == 2 }.map { it.title }, main.titles(R.id.recyclerViewCinema, R.id.textViewOfferTitle))
        assertEquals(promo.title, main.findViewById<TextView>(R.id.textViewSubtitle).text.toString())
    }

    /** Pulls the feed down past its edge and lets go, as a finger does. */
    private fun MainActivity.pullFeed() {
        val feed = findViewById<View>(R.id.eplView)
        // Down at y 0, a small move, a long move to y 2000 and the release there; all events carry
        // time 0 and x 10.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 2000f, MotionEvent.ACTION_UP to 2000f)
            .forEach { (action, y) -> feed.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0)) }
    }

    @Test
    fun aPullFetchesTheFeedsAgainAndAFailedOneLeavesTheRows() {
        val main = launch().get()
        waitUntil { main.row(R.id.recyclerViewOffers).adapter!!.itemCount > 1 }
        // An offer of the offers row: type 1 without a promo image, so it is not the header's.
        val offer = DaoUtils.readEntities(Offer::class.java).first { it.offerTypeId == 1 && it.imagePromo.isNullOrEmpty() }
        DaoUtils.removeEntity(offer, Offer::class.java)
        // Nothing is expected to listen on port 1, so the refresh fails and the error dialog
        // tagged "message" appears.
        malls.forEach { it.serverUrl = "http://localhost:1/" }
        main.pullFeed()
        waitUntil { main.supportFragmentManager.findFragmentByTag("message") != null }
        // The failed refresh leaves the rows as they were, still holding the offer just removed
        // from the store.
        assertTrue(offer.title in main.titles(R.id.recyclerViewOffers, R.id.textViewOfferTitle))
        (main.supportFragmentManager.findFragmentByTag("message") as DialogFragment).dismiss()
        malls.forEach { it.serverUrl = Backend.url }
        // Back on the tab, the rows come from the store, which lacks the offer.
        main.setNavTab(R.id.bonusesFragment)
        main.setNavTab(R.id.mainFragment)
        waitUntil { main.row(R.id.recyclerViewOffers).adapter!!.itemCount > 1 }
        assertFalse(offer.title in main.titles(R.id.recyclerViewOffers, R.id.textViewOfferTitle))
        // With the backend's address restored, a pull fetches the feeds again and the offer comes
        // back from the backend.
        main.pullFeed()
        waitUntil { offer.title in main.titles(R.id.recyclerViewOffers, R.id.textViewOfferTitle) }
    }

    @Test
    fun theLuckyBonusAsksAGuestToSignIn() {
        val main = launch().get()
        val lucky = main.findViewById<TextView>(R.id.textViewLucky)
        // isShown holds only once the view and all its parents are visible.
        waitUntil { lucky.isShown }
        lucky.performClick()
        // A guest is sent to the unauthorized screen instead of the lucky bonus.
        assertEquals(R.id.unauthorizedFragment, Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun aTapOnABonusOpensItsDetails() {
        val main = launch().get()
        waitUntil { main.row(R.id.recyclerViewBonus).adapter!!.itemCount > 1 }
        val bonus = DaoUtils.readEntities(Bonus::class.java).first()
        val row = main.row(R.id.recyclerViewBonus)
        row.measure(0, 0)
        row.layout(0, 0, 100000, 2000)
        // The first cell's image is tapped; it shows the first stored bonus.
        row.getChildAt(0).findViewById<View>(R.id.imageViewBonus).performClick()
        waitUntil { main.findViewById<TextView>(R.id.textViewText) != null }
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        assertEquals(R.id.bonusDetailsFragment, nav.currentDestination!!.id)
        // The details screen receives the bonus's id as its "bonusId" argument.
        assertEquals(bonus.id, nav.currentBackStackEntry!!.arguments!!.getInt("bonusId"))
        waitUntil { main.findViewById<TextView>(R.id.textViewTitle).text == bonus.title }
    }
}
