/*
 * Checks the map tab: the opening floor, the floor switch, the card for a tapped place, category
 * search, routes between two places and an early tap on search. started() waits until VmStart
 * reports DONE, so the floor maps are stored before the map is opened. shows() is the common
 * readiness check: it hit-tests every stored outline of a floor at its centre through MapView.
 * Taps are sent as touch events at those centres, and colourOf renders the map into a bitmap to
 * read the colour inside an outline.
 */
package com.allator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceMap
import com.allator.logic.VmStart
import com.allator.repo.local.DaoUtils
import com.allator.ui.activities.MainActivity
import com.allator.ui.components.MapView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

class MapTest : AppTest() {

    /**
     * Set by started(), which every test calls first, directly or through openMap().
     */
    private lateinit var main: MainActivity

    private fun <T : View> v(id: Int): T? = main.findViewById(id)
    private fun text(id: Int) = v<TextView>(id)?.text?.toString()
    private fun floorName(n: Int) = main.resources.getStringArray(R.array.floors)[n - 1]
    /**
     * The stored outlines of one floor, read by equality on the "floor" column.
     */
    private fun stored(floor: Int) = DaoUtils.readEntitiesForEq("floor", floor, PlaceMap::class.java)

    /** A place's logo sits at the centre of its outline: that point in the map view. */
    private fun centre(pm: PlaceMap) = v<MapView>(R.id.mapView)!!.applyMatrix(pm.x + pm.width / 2, pm.y + pm.height / 2)

    /** The app, once the start sequence has stored the floor maps. */
    private fun started() {
        // The launch alone does not guarantee that the floor maps are stored; VmStart's DONE state
        // does.
        main = launch().get()
        val start = ViewModelProvider(main).get(VmStart::class.java)
        waitUntil { start.state == VmStart.StartState.DONE }
    }

    /** The map tab, once the start sequence has stored the floor maps. */
    private fun openMap() {
        started()
        // The map tab is opened through its bottom-navigation button.
        click(R.id.mapFragment)
        waitUntil { shows(1) }
    }

    /** The floor's name is shown and each stored place of it is hit at its outline's centre. */
    private fun shows(floor: Int): Boolean {
        // False until the map view exists. With no stored outlines for the floor, the check passes
        // on the floor's name alone, since all is true for an empty list.
        val map = v<MapView>(R.id.mapView) ?: return false
        return text(R.id.textViewFloor) == floorName(floor) &&
            stored(floor).all { pm -> centre(pm).let { map.getPlaceByPoint(it[0], it[1])?.id == pm.id } }
    }

    /** A tap on a view; the next tap comes once this one is handled. */
    private fun click(id: Int) {
        v<View>(id)!!.performClick()
        // Running the main looper after each tap lets the next tap find the views this one brought
        // up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(pm: PlaceMap) {
        val (x, y) = centre(pm).toList()
        // Down and up at the same point 50 ms apart, stamped from uptime so the map sees a quick
        // tap.
        val t = SystemClock.uptimeMillis()
        v<View>(R.id.layoutMap)!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v<View>(R.id.layoutMap)!!.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Advances the looper's clock by a second, running any tasks posted with a delay in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** In the place picker: the place with this title. */
    private fun pick(title: String) {
        waitUntil { v<ListView>(R.id.listViewPlaces)?.adapter?.isEmpty == false }
        val list = v<ListView>(R.id.listViewPlaces)!!
        // getItem returns the adapter's items; indexOf finds the title only if an item equals that
        // string, and gives -1 otherwise.
        val titles = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        list.performItemClick(null, titles.indexOf(title), 0)
        // A pick returns to the map screen.
        waitUntil { v<View>(R.id.mapView) != null }
    }

    @Test
    fun aSearchTappedBeforeTheMapHasItsDataIsLeftAlone() {
        started()
        // Navigates without the tab button and runs the fragment transaction at once, so that the
        // search tap reaches the map before its data has loaded.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.mapFragment)
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        v<View>(R.id.imageViewSearch)!!.performClick()
        // The test passes if the map still comes up on floor 1 afterwards.
        waitUntil { shows(1) }
    }

    @Test
    fun theMapOpensOnTheFirstFloorAndSwitchesFloors() {
        openMap()
        click(R.id.textViewFloor)
        // The floor picker is a list popup; item 1 is the second floor.
        shadowOf(main.application).latestListPopupWindow.performItemClick(1)
        waitUntil { shows(2) }
    }

    @Test
    fun aTapOnAPlaceShowsItsCard() {
        openMap()
        // The first stored outline of floor 1; its place is read by the outline's id.
        val pm = stored(1).first()
        tap(pm)
        waitUntil { v<View>(R.id.layoutPlaceRoot)!!.isShown }
        val place = DaoUtils.readEntity(pm.id, Place::class.java)!!
        assertEquals(place.title, text(R.id.textViewPlace))
        assertEquals(DaoUtils.readEntity(place.catId, PlaceCategory::class.java)!!.title, text(R.id.textViewPlaceCat))
    }

    @Test
    fun aPlaceOfACategoryFoundForTheMapShowsOnItsFloor() {
        openMap()
        click(R.id.imageViewSearch)
        waitUntil { v<View>(R.id.textViewCat) != null }
        // Opens the category picker of the search screen.
        click(R.id.textViewCat)
        waitUntil { (v<RecyclerView>(R.id.recyclerViewCats)?.adapter?.itemCount ?: 0) > 1 }
        // Position 0 is "all"; the stored categories follow.
        val cats = DaoUtils.readEntities(PlaceCategory::class.java)
        val toys = cats.first { it.title == "Детские товары" }
        // Adapter positions are shifted by one from the store's list: a category at store index 3
        // is at position 4.
        v<RecyclerView>(R.id.recyclerViewCats)!!.findViewHolderForAdapterPosition(cats.indexOf(toys) + 1)!!.itemView.performClick()
        // The category has two places, and the list must show both before one is picked.
        waitUntil { text(R.id.textViewCat) == toys.title && v<ListView>(R.id.listViewPlaces)!!.adapter?.count == 2 }
        pick("Книжная полка")
        // The picked place is on floor 2, so the map must switch floors and show its card.
        waitUntil { shows(2) && text(R.id.textViewPlace) == "Книжная полка" }
    }

    /** The colour the map draws just inside the corner of the outline of [code] on [floor], off its logo. */
    private fun colourOf(code: String, floor: Int): Int {
        val map = v<MapView>(R.id.mapView)!!
        val (cx, cy) = centre(stored(floor).first { it.mapcode == code }).toList()
        // coords[0] is taken as a corner of the place's outline in map coordinates.
        val corner = map.getPlaceByPoint(cx, cy)!!.coords[0]
        // 8 map units inward from that corner on both axes, converted to view pixels by the map's
        // matrix, away from the logo at the centre.
        val (x, y) = map.applyMatrix(corner.x + 8, corner.y + 8).toList()
        val bitmap = Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)
        // Draws the whole map into a bitmap the size of the view and reads the one pixel.
        map.draw(Canvas(bitmap))
        return bitmap.getPixel(x.toInt(), y.toInt())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRouteFromAToBStepsThroughItsFloors() {
        openMap()
        click(R.id.imageRoute)
        // A is set first, from the place picker; the wait below confirms it before B is chosen.
        click(R.id.layoutA)
        pick("Северный стиль")
        waitUntil { text(R.id.textViewA) == "Северный стиль" }
        click(R.id.layoutB)
        pick("Спорт Лайн")
        // The backend's route: to the lift on floor 1, from it on floor 2.
        waitUntil { v<View>(R.id.routeNavRoot)!!.isShown && text(R.id.textViewRouteTitle) != "" }
        val r = main.resources
        assertEquals(floorName(1), text(R.id.textViewTitle))
        // On floor 1 the route names the lift and the floor it leads to.
        assertEquals("${r.getString(R.string.followTo)} ${r.getString(R.string.lift)} ${r.getString(R.string.further)} ${floorName(2)}", text(R.id.textViewRouteTitle))
        // The lift the route goes through is drawn, coloured, on both floors.
        val coloured = 0xFFA5D6A7.toInt()
        // The lift's outline on floor 1 is drawn in the route colour.
        assertEquals(coloured, colourOf("lift_1", 1))
        click(R.id.routeNextButton)
        waitUntil { text(R.id.textViewTitle) == floorName(2) }
        // Polled, because floor 2's drawing may come after its title.
        waitUntil { colourOf("lift_1", 2) == coloured }
        // On the last floor the route only names its end.
        assertEquals("${r.getString(R.string.followTo)} ${r.getString(R.string.defaultTo)}", text(R.id.textViewRouteTitle))
    }

    @Test
    fun thePlacesRouteButtonMakesItBSoThatARouteFollowsOnceAIsPicked() {
        openMap()
        val place = DaoUtils.readEntities(Place::class.java).first { it.title == "Спорт Лайн" }
        // The place's details are opened as from outside the map, with fromMap false.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.placeDetailsFragment, bundleOf("place" to place, "fromMap" to false))
        waitUntil { v<View>(R.id.textViewRoute) != null }
        click(R.id.textViewRoute)
        // The route button makes the place B and shows the A/B panel.
        waitUntil { text(R.id.textViewB) == place.title && v<View>(R.id.layoutABRoot)!!.isShown }
        click(R.id.layoutA)
        pick("Северный стиль")
        // Picking A is enough for the route to appear.
        waitUntil { v<View>(R.id.routeNavRoot)!!.isShown }
    }
}
