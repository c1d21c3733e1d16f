/*
 * Covers screens reached from the profile menu: transactions and my bonuses, favourite places
 * chosen by dragging, and inviting a friend. Each test starts the app and signs in a new user. It
 * then changes backend state through the repositories or through the views, and checks both the
 * screen and the backend's answer. Screens are opened straight through the NavController, and
 * their views are found under the nav host's primary fragment.
 */
package com.allator

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.Bonus
import com.allator.data.beans.UserInfo
import com.allator.data.selectedMall
import com.allator.repo.RepoBonus
import com.allator.repo.RepoStart
import com.allator.repo.RepoUser
import com.allator.repo.local.DaoUtils
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfileMenuTest : AppTest() {

    /** Starts the app and signs a new user in with the code the backend sent. */
    private fun start(msisdn: Long = 79001112233): Pair<MainActivity, UserInfo> {
        val main = launch().get()
        signIn(msisdn)
        return main to user()
    }

    /** Opens a destination as ProfileFragment's menu does; returns the screen's view. */
    private fun MainActivity.open(dest: Int): View {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(dest)
        waitUntil { true }
        // The !! makes a missing nav host or destination fail the test at once.
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Unwraps a success; any other Resp fails the test with a ClassCastException.
     */
    private fun <T : Any> Resp<T>.data() = (this as Resp.Success).data

    /** The title and details lines of a list's rows. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .map { it.findViewById<TextView>(R.id.textViewTitle).text.toString() to it.findViewById<TextView>(R.id.textViewData).text.toString() }

    /**
     * The view's centre in screen coordinates; for example, a view 100 wide at x 20 gives x 70.
     */
    private fun View.center() = IntArray(2).also { getLocationOnScreen(it) }.let { floatArrayOf(it[0] + width / 2f, it[1] + height / 2f) }

    @Test
    fun aRequestedBonusIsInMyBonusesAndInTransactions() {
        val (main, user) = start()
        // Bonus 2 must be among the stored bonuses, or first throws.
        val bonus = DaoUtils.readEntities(Bonus::class.java).first { it.id == 2 }
        // The bonus is requested through the repository, not the UI, so only the listing screens
        // are under test; data() fails the test if the request is refused.
        runBlocking { RepoBonus(selectedMall).requestBonus(bonus.id, user) }.data()

        val ops = main.open(R.id.transactionsFragment).findViewById<RecyclerView>(R.id.recyclerViewBonus)
        // Two operations are expected: the requested bonus and the registration credit.
        waitUntil { ops.childCount == 2 }
        assertEquals(listOf(bonus.title, "Регистрация"), rows(ops).map { it.first })
        // The bonus's -200 comes before the registration's +500; each details line is cut at " ·"
        // so only the amount is compared.
        assertEquals(listOf("-200 баллов", "+500 баллов"), rows(ops).map { it.second.substringBefore(" ·") })

        // Back returns from transactions before my bonuses is opened.
        main.onBackPressed()
        val list = main.open(R.id.myBonusesFragment).findViewById<RecyclerView>(R.id.recyclerViewBonus)
        waitUntil { list.childCount == 1 }
        assertEquals(bonus.title, rows(list)[0].first)
        list.getChildAt(0).performClick()
        val entry = Navigation.findNavController(main, R.id.nav_host_fragment).currentBackStackEntry!!
        // Tapping the row must navigate to bonus details with the bonus id passed as the bonusId
        // argument.
        assertEquals(R.id.bonusDetailsFragment to bonus.id, entry.destination.id to entry.arguments!!.getInt("bonusId"))
    }

    @Test
    fun aPlaceDraggedOntoTheFavouritesIsListedAsOne() {
        val (main, user) = start()
        // The first place the backend offers is expected to end up liked, so it must also be the
        // first child of the choice list.
        val place = runBlocking { RepoStart(selectedMall).loadAvailableFavs(user.userId) }.data().first()
        val screen = main.open(R.id.placesFavFragment)
        val choice = screen.findViewById<RecyclerView>(R.id.listViewFavChoice)
        val liked = screen.findViewById<RecyclerView>(R.id.listViewAccepted)
        waitUntil { choice.childCount > 0 }

        val logo = choice.getChildAt(0)
        // The drag runs from the logo's centre to the centre of the liked list.
        val (x0, y0) = logo.center().let { it[0] to it[1] }
        val (x1, y1) = liked.center().let { it[0] to it[1] }
        // All three events share the down time t and step their event time by 100 ms. They go to
        // the logo itself, so the logo's own touch handling drives the drag.
        val t = SystemClock.uptimeMillis()
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0))
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0))

        // Afterwards the liked list shows one item, the backend lists only that place as a
        // favourite, and it lists no disliked places.
        waitUntil { liked.adapter?.itemCount == 1 }
        assertEquals(listOf(place.id), runBlocking { RepoStart(selectedMall).loadUserFavs(user) }.data().map { it.id })
        assertEquals(0, runBlocking { RepoStart(selectedMall).loadDislikedFavs(user) }.data().size)
    }

    @Test
    fun anInviteReachesTheBackendAndARegisteredNumberIsRefused() {
        val (main, user) = start()
        val screen = main.open(R.id.inviteFragment)
        val phone = screen.findViewById<EditText>(R.id.editTextPhone)
        // Types a number, taps send and returns the description argument of the dialog tagged
        // message. It then dismisses that dialog and waits for it to go, so the next call finds
        // its own dialog.
        fun send(number: String): String {
            phone.setText(number)
            screen.findViewById<View>(R.id.buttonSend).performClick()
            val shown = { main.supportFragmentManager.findFragmentByTag("message") as DialogFragment? }
            waitUntil { shown() != null }
            val text = shown()!!.requireArguments().getString("description")!!
            shown()!!.dismiss()
            waitUntil { shown() == null }
            return text
        }

        // The signed-in user's own number, 79001112233 written with spaces and dashes, is refused
        // as already registered. A different number gets the sent text.
        assertEquals("Этот номер уже зарегистрирован", send("+7 900 111-22-33"))
        assertEquals(main.getString(R.string.invite_sent), send("+7 (900) 555-44-33"))
        // The formatted +7 (900) 555-44-33 is looked up as 79005554433, and the backend answers
        // result 0 with registered false for it.
        val again = runBlocking { RepoUser(selectedMall).checkInvite(user, 79005554433) }.data()
        assertEquals(0 to false, again.result to again.registered)
    }
}
