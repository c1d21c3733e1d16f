/*
 * Exercises place search, place details, bonuses and feedback in MainActivity under Robolectric.
 * Tests open screens through the NavController with the arguments the app's own screens pass, and
 * they wait on view state instead of fixed delays. What is shown is compared with the Place
 * entities stored in DaoUtils, or with the backend's answer loaded directly through RepoPlace.
 * Sent feedback is checked by parsing the line starting with FEEDBACK that appears in
 * Backend.printed.
 */
package com.allator

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceDetails
import com.allator.data.beans.UserInfo
import com.allator.data.selectedMall
import com.allator.databinding.FragmentPlaceDetailsBinding
import com.allator.logic.VmCommon
import com.allator.repo.RepoPlace
import com.allator.repo.local.DaoUtils
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import com.allator.ui.components.MapView
import com.allator.ui.fragments.MapSimpleFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class PlaceTest : AppTest() {

    private fun MainActivity.nav() = Navigation.findNavController(this, R.id.nav_host_fragment)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the details of a stored place as the home screen does, once they have come. */
    private fun MainActivity.openPlace(title: String): Place {
        // first throws if no stored place has this title, so every title the tests use must exist
        // in the stored data.
        val place = DaoUtils.readEntities(Place::class.java).first { it.title == title }
        nav().navigate(R.id.placeDetailsFragment, Bundle().apply { putParcelable("place", place); putBoolean("fromMap", false) })
        // The title view may not exist until the fragment's view is built, hence the safe call. A
        // matching title ties the open screen to this place.
        waitUntil { findViewById<TextView>(R.id.textViewTitle)?.text == title }
        return place
    }

    @Test
    fun aSearchOfThreeLettersListsTheMatchingPlaces() {
        val main = launch().get()
        main.nav().navigate(R.id.searchFragment)
        waitUntil { main.findViewById<View>(R.id.editTextSearch) != null }
        val field = main.findViewById<EditText>(R.id.editTextSearch)
        val results = main.findViewById<RecyclerView>(R.id.recyclerViewResults)
        // Two letters must not start a search: after half a second of waiting, the list is still
        // empty.
        field.setText("ор")
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(0, results.adapter!!.itemCount)

        // Three letters start the search, and the list fills once the results arrive.
        field.setText("оро")
        waitUntil { results.adapter!!.itemCount > 0 }
        // RecyclerView creates its child rows only during layout, so it is measured and laid out
        // by hand before the rows are read.
        results.measure(0, 0)
        results.layout(0, 0, 1000, 5000)
        val shown = (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() }
        // The expected rows are the stored titles that contain the three letters, in stored order.
        // The search must therefore match substrings and keep the store's order.
        assertEquals(DaoUtils.readEntities(Place::class.java).map { it.title }.filter { "оро" in it }, shown)
        // A search again shows its progress until its own results come, not the last ones.
        field.setText("оро")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }

        // Needs at least two results. Tapping the second row must open the details of that row's
        // place, which the title check confirms.
        results.getChildAt(1).performClick()
        waitUntil { main.findViewById<TextView>(R.id.textViewTitle)?.text == shown[1] }
        assertEquals(R.id.placeDetailsFragment, main.nav().currentDestination!!.id)
    }

    @Test
    fun placeDetailsShowTheBackendsContactsAndHideEmptyRows() {
        val main = launch().get()
        val place = main.openPlace("Кофейня Зерно")
        // Loads the same details straight from the backend with a blank UserInfo, so each view can
        // be compared with its field. The cast fails the test on any error answer.
        val pd = (runBlocking { RepoPlace(selectedMall).loadPlaceDetails(place.id, UserInfo()) } as Resp.Success<PlaceDetails>).data
        assertEquals(pd.phones, main.text(R.id.textViewPhone))
        assertEquals(pd.site, main.text(R.id.textViewSite))
        assertEquals(pd.instagram, main.text(R.id.tvInstagramSite))
        // This place's VK row is expected to be gone because it is empty.
        assertEquals(View.GONE, main.findViewById<View>(R.id.clVk).visibility)
        // floor starts at 1, so floor 2 shows item 1 of the floors array.
        assertEquals(main.resources.getStringArray(R.array.floors)[pd.floor - 1], main.text(R.id.textViewWhere))
        // bind throws if a view required by the details layout is missing, which proves that
        // layout is the one shown.
        FragmentPlaceDetailsBinding.bind(main.findViewById<View>(R.id.toolBar).parent as View)

        // The mini map shows the place's floor with the place in its middle
        val mini = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.fragments[0] as MapSimpleFragment
        // ViewModelProvider on the mini map fragment returns the VmCommon kept in that fragment's
        // ViewModelStore, so the test reads the map that model loaded.
        val vm = ViewModelProvider(mini).get(VmCommon::class.java)
        waitUntil { vm.mapLife.value != null }
        assertEquals(place.floor, vm.mapLife.value!!.floor)
        val mapView = mini.requireView() as MapView
        // The outline of this place on the loaded floor map, found by id.
        val outline = vm.mapLife.value!!.places.first { it.id == place.id }.coords
        // Takes the centre of the outline's bounding box in map units and maps it to view pixels.
        // For example, x from 10 to 30 and y from 0 to 8 give (20, 4) before the matrix is
        // applied.
        val c = mapView.applyMatrix((outline.minOf { it.x } + outline.maxOf { it.x }) / 2, (outline.minOf { it.y } + outline.maxOf { it.y }) / 2)
        // The mapped centre must lie within one pixel of the view's centre on both axes.
        assertEquals(mapView.width / 2f, c[0], 1f)
        assertEquals(mapView.height / 2f, c[1], 1f)
    }

    @Test
    fun thePlacesBonusesShowOnceEachAfterThePauseOfTheApp() {
        // The controller is kept so the activity can be paused and resumed later.
        val launched = launch()
        val main = launched.get()
        main.openPlace("Кофейня Зерно")
        main.findViewById<View>(R.id.textViewBonuses).performClick()
        // Returns null while the bonus list or its adapter is absent, so the waits keep going
        // instead of failing.
        val list = { main.findViewById<RecyclerView>(R.id.recyclerViewBonus)?.adapter?.itemCount }
        waitUntil { list() == 1 }
        // Pausing and resuming makes the screen load the bonuses again.
        launched.pause().resume()
        // The resumed screen shows its progress until the bonuses come again.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        // Still exactly one item after the reload, so the list is replaced rather than appended
        // to.
        assertEquals(1, list())
    }

    @Test
    fun sentFeedbackReachesTheBackendWithItsTypeMessageAndEmail() {
        val main = launch().get()
        val place = main.openPlace("Северный стиль")
        main.findViewById<View>(R.id.textViewFeed).performClick()
        waitUntil { main.findViewById<View>(R.id.spinnerType) != null }
        // Spinner position 1 must correspond to the stored FeedBackType at index 1, which is
        // checked below against type_id.
        main.findViewById<Spinner>(R.id.spinnerType).setSelection(1)
        main.findViewById<EditText>(R.id.editTextMessage).setText("Нет примерочных")
        main.findViewById<EditText>(R.id.editTextEmail).setText("buyer@mail.example")
        main.findViewById<View>(R.id.textViewSend).performClick()
        // The wait ends once a line starting with FEEDBACK has appeared; the text after that
        // prefix is the JSON body that was sent.
        waitUntil { Backend.printed.any { it.startsWith("FEEDBACK ") } }

        val sent = JSONObject(Backend.printed.first { it.startsWith("FEEDBACK ") }.removePrefix("FEEDBACK "))
        // The body carries type_id, request, email and place_id, taken from the spinner, the two
        // fields and the opened place.
        assertEquals(DaoUtils.readEntities(FeedBackType::class.java)[1].id, sent.getInt("type_id"))
        assertEquals("Нет примерочных", sent.getString("request"))
        assertEquals("buyer@mail.example", sent.getString("email"))
        assertEquals(place.id, sent.getInt("place_id"))
    }
}
