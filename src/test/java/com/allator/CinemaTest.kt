/*
 * Checks the film grid, film and shop-offer details, the showing times and the ticket link. film()
 * navigates straight to a details destination with an offer id and waits for its info text;
 * cells() waits for a list's adapter, lays it out and returns one view from each cell. One test
 * writes an OfferDetails parsed by Gson into the details screen's VmOffer, so the shown days are
 * controlled regardless of the backend and today's date.
 */
package com.allator

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferDetails
import com.allator.data.beans.Place
import com.allator.logic.VmOffer
import com.allator.repo.local.DaoUtils
import com.allator.ui.activities.MainActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class CinemaTest : AppTest() {

    /** View [id] of each cell of the list [list], once it has items. */
    private fun MainActivity.cells(list: Int, id: Int): List<View> {
        // Waits on the adapter's item count, since the views themselves only appear after layout.
        waitUntil { (findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0) > 0 }
        val rv = findViewById<RecyclerView>(list)
        rv.measure(0, 0)
        // A 100000 px height lets the recycler bind every cell of a long list; each child must
        // hold view [id].
        rv.layout(0, 0, 1000, 100000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById(id) }
    }

    private fun MainActivity.textView(id: Int) = findViewById<TextView>(id)

    /** Opens an offer's details ([dest]: a film's, or an offer's) and waits until they are shown (the home rows have titles too). */
    private fun MainActivity.film(offerId: Int, dest: Int = R.id.cinemaDetailsFragment): MainActivity {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(dest, bundleOf("offerId" to offerId))
        // The details screen's info text is used as its readiness mark, because titles also appear
        // on the home rows.
        waitUntil { textView(R.id.textViewInfo)?.text?.isNotEmpty() == true }
        return this
    }

    @Test
    fun theGridListsOnlyFilmsAndOpensTheTappedOne() {
        val main = launch().get()
        main.findViewById<View>(R.id.textViewCinemaAll).performClick()
        // The search button marks that the grid screen has replaced the home screen.
        waitUntil { main.findViewById<View>(R.id.imageButtonSearch) != null }
        // Films are the offers of type 2; the grid must list them in store order.
        val films = DaoUtils.readEntities(Offer::class.java).filter { it.offerTypeId == 2 }
        val titles = main.cells(R.id.recyclerViewOffers, R.id.textViewOfferTitle).map { (it as TextView).text.toString() }
        assertEquals(films.map { it.title }, titles)
        (main.cells(R.id.recyclerViewOffers, R.id.textViewOfferTitle)[1].parent as View).performClick()
        // A non-empty plan text shows that the film's details have loaded.
        waitUntil { main.textView(R.id.textViewPlan)?.text?.isNotEmpty() == true }
        assertEquals(films[1].title, main.textView(R.id.textViewTitle).text.toString())
    }

    @Test
    fun aFilmWithShowingsTodayShowsThemAndTheBuyButton() {
        val main = launch().get().film(5)
        // Film 5's times for today, joined by spaces in the order given.
        assertEquals("11:00 15:30 19:45", main.textView(R.id.textViewPlan).text.toString())
        assertEquals(View.VISIBLE, main.textView(R.id.textViewBuyTicket).visibility)
    }

    @Test
    fun aFilmWithoutShowingsHidesThemAndTheBuyButton() {
        val main = launch().get().film(8)
        // With no showings both the times and the buy button are hidden, not just left empty.
        assertEquals(View.GONE, main.textView(R.id.textViewPlan).visibility)
        assertEquals(View.GONE, main.textView(R.id.textViewBuyTicket).visibility)
    }

    @Test
    fun withNoTimesTodayTheDetailsNameTheNextDayThatHasThem() {
        val main = launch().get().film(5)
        val details = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // 1 Monday to 7 Sunday, as the screen counts them
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        // Day after today on the Monday 1 to Sunday 7 scale: Sunday gives (1 + 5) % 7 + 1 = 7 for
        // today and 7 % 7 + 1 = 1 for next; Wednesday gives 3, then 4.
        val next = today % 7 + 1
        // The JSON key of that day's times; the list is indexed from 0, hence next - 1.
        val times = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")[next - 1]
        // The JSON sets times only for the next day, so today has none and the screen must name
        // that day.
        ViewModelProvider(details).get(VmOffer::class.java).offerLife.value =
            Gson().fromJson("""{"title":"Путь домой","text":"","$times":"12:00"}""", OfferDetails::class.java)
        // with_day is indexed by next itself, 1 to 7, not next - 1.
        assertEquals(main.getString(R.string.cinema_starts_with) + " " + main.resources.getStringArray(R.array.with_day)[next],
            main.textView(R.id.textViewPlan).text.toString())
    }

    @Test
    fun aShopsOfferHasNoSessionsHeadingAndItsMapIconShowsTheShopOnItsFloor() {
        val main = launch().get()
        // The offer is found by its title and its shop through the offer's placeId.
        val offer = DaoUtils.readEntities(Offer::class.java).first { it.title == "Два кофе по цене одного" }
        val shop = DaoUtils.readEntity(offer.placeId, Place::class.java)!!
        main.film(offer.id, R.id.offerDetailsFragment)
        // Shop offers have no sessions heading.
        assertEquals(View.GONE, main.textView(R.id.textViewPlanTitle).visibility)
        main.findViewById<View>(R.id.imageViewMap).performClick()
        waitUntil { main.textView(R.id.textViewPlace)?.text == shop.title }
        // Floors are numbered from 1, so the floor's name sits at index floor - 1.
        assertEquals(main.resources.getStringArray(R.array.floors)[shop.floor - 1], main.textView(R.id.textViewFloor).text)
    }

    @Test
    fun tappingAShowingOpensTheBuyUrlWithItsId() {
        val main = launch().get().film(6)
        main.textView(R.id.textViewBuyTicket).performClick()
        // Opening the buy button lists today's showings of film 6.
        val times = main.cells(R.id.recyclerView, R.id.textViewTime)
        assertEquals(listOf("13:10", "21:00"), times.map { (it as TextView).text.toString() })
        times[1].performClick()
        // The tap on the second showing starts a view intent rather than a screen of the app.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // the stand-in numbers today's showings of film 6 as 6000, 6001
        assertEquals("https://cinema-star.example/session/6001", intent.dataString)
    }
}
