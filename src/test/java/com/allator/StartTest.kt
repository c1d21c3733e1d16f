/*
 * Checks app start. A normal launch ends on the home screen with the splash hidden and twelve
 * places stored. Backing out of the tutorial finishes both the tutorial and MainActivity. The
 * second test builds the activities itself, so it can catch the tutorial intent MainActivity
 * starts and run TutorialActivity from it.
 */
package com.allator

import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allator.data.beans.Place
import com.allator.repo.local.DaoUtils
import com.allator.ui.activities.MainActivity
import com.allator.ui.activities.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun firstLaunchGoesThroughTheTutorialToTheHomeScreen() {
        val main = launch().get()
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutSplash).visibility)
        assertEquals(R.id.mainFragment, Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(12, DaoUtils.readEntities(Place::class.java).size)
        // The bonuses arrive after navigation has finished, so they are awaited rather than
        // asserted straight away.
        waitUntil { main.findViewById<RecyclerView>(R.id.recyclerViewBonus).adapter!!.itemCount > 1 }
    }

    @Test
    fun backInTheTutorialEndsTheApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until MainActivity has started another activity; peek leaves the intent queued for
        // nextStartedActivity below.
        waitUntil { shadowOf(main.get()).peekNextStartedActivity() != null }
        main.pause().stop()
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val pager = tutorial.get().findViewById<ViewPager>(R.id.pager)
        val skip = tutorial.get().findViewById<View>(R.id.textViewPass)
        // The skip text is visible on page 2 and invisible on page 3; idling lets the pager's page
        // change reach the view.
        for ((page, shown) in listOf(2 to View.VISIBLE, 3 to View.INVISIBLE)) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(shown, skip.visibility)
        }
        tutorial.get().onBackPressed()
        assertTrue(tutorial.get().isFinishing)
        // Once the tutorial has finished, starting MainActivity again makes it finish too, so back
        // ends the app.
        main.start()
        assertTrue(main.get().isFinishing)
    }
}
