/*
 * Checks the bonuses tab, bonus requests and a place's offer list against what the backend and the
 * local store hold, driving the app through launch, signIn and the bottom-navigation tabs of
 * AppTest. The helpers lay a RecyclerView out on a fixed large area so that its rows exist as
 * children, then read their texts. Expected data comes from repository calls run with runBlocking
 * or from DaoUtils, apart from the screen. Each test polls the main looper with waitUntil, because
 * loads and navigation finish asynchronously.
 */
package com.allator

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.Bonus
import com.allator.data.beans.Offer
import com.allator.data.selectedMall
import com.allator.repo.RepoBonus
import com.allator.repo.RepoTransactions
import com.allator.repo.local.DaoUtils
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BonusesTest : AppTest() {


    /**
     * Unwraps a successful response; any other Resp makes the cast throw, so the test fails where
     * the backend's answer was not a success.
     */
    private fun <T : Any> Resp<T>.ok() = (this as Resp.Success).data

    /** The rows of a list as laid out on the screen. */
    private fun MainActivity.rows(list: Int): List<View> {
        // The list is not laid out on its own in the host, so it is measured with unspecified
        // specs and laid out on 1000 x 20000 px, which makes the recycler bind as many rows as
        // that height holds; only those rows are returned.
        val rv = findViewById<RecyclerView>(list)
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Each row must hold a [title] view; a row without it makes the text lookup throw.
     */
    private fun MainActivity.titles(list: Int, title: Int) = rows(list).map { it.findViewById<TextView>(title).text.toString() }

    /**
     * Yields "" when the view is absent, so that waits can poll before the screen exists.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString() ?: ""

    @Test
    fun aCategoryTabShowsOnlyItsBonuses() {
        val main = launch().get()
        main.setNavTab(R.id.bonusesFragment)
        val tabs = { main.findViewById<TabLayout>(R.id.tabLayout) }
        // getTabAt(2) needs at least three tabs, and the list must already be filled so that the
        // size comparison below is made against the unfiltered rows.
        waitUntil { (tabs()?.tabCount ?: 0) > 2 && main.rows(R.id.recyclerViewBonus).isNotEmpty() }
        val tab = tabs().getTabAt(2)!!
        // The tab's tag is the category id that the repository filters by; the expected titles are
        // in the backend's order.
        val expected = runBlocking { RepoBonus(selectedMall).loadBonuses(user(), tab.tag as Int) }.ok().map { it.title }
        // The category must hold fewer bonuses than the full list, or selecting the tab would
        // change nothing and the wait below would pass trivially.
        assertTrue(expected.size < main.rows(R.id.recyclerViewBonus).size)
        tab.select()
        waitUntil { main.titles(R.id.recyclerViewBonus, R.id.textViewTitle) == expected }
    }

    @Test
    fun requestingABonusSpendsItsPointsAndShowsItsCodeOrTheBackendsError() {
        val main = launch().get()
        signIn(79161234567)
        main.setNavTab(R.id.bonusesFragment)
        // The trailing space keeps a balance such as "5000" from matching; the test expects a
        // newly signed-in user to hold 500 points.
        waitUntil { main.text(R.id.textViewBalance).startsWith("500 ") }
        // The priciest bonus of type 1 in the store; maxBy throws if there is none.
        val bonus = DaoUtils.readEntities(Bonus::class.java).filter { it.bonusTypeId == 1 }.maxBy { it.price }
        // Shared by both attempts: opens the bonus by its title, waits until its details show its
        // price, taps pay and confirms in the dialog tagged "1".
        fun request() {
            waitUntil { main.titles(R.id.recyclerViewBonus, R.id.textViewTitle).contains(bonus.title) }
            main.rows(R.id.recyclerViewBonus).first { it.findViewById<TextView>(R.id.textViewTitle).text == bonus.title }.performClick()
            waitUntil { main.text(R.id.textViewPrice).startsWith("${bonus.price} ") }
            main.findViewById<View>(R.id.textViewPay).performClick()
            // The first child of the nav host is the bonus details screen that owns the
            // confirmation dialog.
            val details = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
            val confirm = { (details.childFragmentManager.findFragmentByTag("1") as DialogFragment?)?.dialog }
            waitUntil { confirm() != null }
            val dialog = confirm()!!
            assertEquals("Спишется ${bonus.price} баллов", dialog.findViewById<TextView>(R.id.textViewPrice).text.toString())
            dialog.findViewById<View>(R.id.buttonOk).performClick()
        }
        request()
        waitUntil { main.text(R.id.textViewVercode).isNotEmpty() }
        val trs = runBlocking { RepoTransactions(selectedMall).loadTransactionBonuses(user(), 0) }.ok()
        // single fails unless exactly one transaction belongs to this bonus, and its code must be
        // the one on screen.
        assertEquals(trs.single { it.bonusId == bonus.id }.code, main.text(R.id.textViewVercode))

        main.findViewById<View>(R.id.imageViewBack).performClick()
        // After the first purchase the balance drops by the price: with a price of 300 the wait is
        // for "200 ".
        waitUntil { main.text(R.id.textViewBalance).startsWith("${500 - bonus.price} ") }
        request()
        val error = { (main.supportFragmentManager.findFragmentByTag("message") as DialogFragment?)?.dialog }
        waitUntil { error() != null }
        // The second request must fail, so the price must exceed what is left: price 300 leaves
        // 200, and the message reads "нужно 300, на счёте 200".
        assertEquals("Недостаточно баллов: нужно ${bonus.price}, на счёте ${500 - bonus.price}",
            error()!!.findViewById<TextView>(R.id.textViewDescription).text.toString())
        // No code area is shown after a refused payment.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutAfterPay).visibility)
    }

    @Test
    fun aPlacesOffersListHoldsOnlyThatPlacesOffers() {
        val main = launch().get()
        val offers = DaoUtils.readEntities(Offer::class.java)
        // The place with the most stored offers; on a tie maxBy keeps the first group found.
        val placeId = offers.groupBy { it.placeId }.maxBy { it.value.size }.key
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.placeOffersFragment, bundleOf("placeId" to placeId))
        // The home screen's bonus row has the list's id too: the wait is for offer cells.
        waitUntil { main.rows(R.id.recyclerViewBonus).any { it.findViewById<View>(R.id.textViewOfferTitle) != null } }
        // Compared in order: the list must show the place's offers in store order.
        assertEquals(offers.filter { it.placeId == placeId }.map { it.title }, main.titles(R.id.recyclerViewBonus, R.id.textViewOfferTitle))
    }
}
