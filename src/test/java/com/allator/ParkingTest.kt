/*
 * Drives the parking screens of MainActivity under Robolectric: scanning a ticket, paying for it
 * with points or by card, and remembering a parking spot across an activity restart. Each pay test
 * signs in, navigates to parking and hands the ticket straight to ParkingScanFragment.handleResult
 * instead of a camera. The checks read the views and also the backend's own answers through
 * RepoTransactions and RepoUser, so screen state and server state are verified together.
 */
package com.allator

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import com.aigestudio.wheelpicker.WheelPicker
import com.allator.data.selectedMall
import com.allator.repo.RepoTransactions
import com.allator.repo.RepoUser
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import com.allator.ui.fragments.ParkingScanFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.yoomoney.sdk.kassa.payments.CheckoutActivity
import java.text.SimpleDateFormat
import java.util.Date

class ParkingTest : AppTest() {

    /**
     * Set by scanTicket or by the restart test before any helper below runs; reading it earlier
     * throws the lateinit error.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so it follows main after recreate swaps in a new activity.
     */
    private val nav get() = Navigation.findNavController(main, R.id.nav_host_fragment)
    private val ticket = "100000000000000002" // seed: entered 95 minutes ago, 200 rub owed
    private val msisdn = 79001112233L

    /**
     * The destination currently shown is the nav host's primary navigation fragment; the !! makes
     * a missing host fail the test at once.
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        // Idling the main looper runs the work the click posted, such as navigation, before the
        // next check reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens parking as the centre menu does. */
    private fun openParking() {
        nav.navigate(R.id.parkingFragment)
        shadowOf(Looper.getMainLooper()).idle()
    }


    /** The ticket's cost as the backend answers it now. */
    private fun cost() = (runBlocking { RepoTransactions(selectedMall).loadParkingCost(ticket, user()) } as Resp.Success).data

    /** Signs in with the code the backend sent, opens parking, taps pay and scans the ticket. */
    private fun scanTicket() {
        main = launch().get()
        signIn(msisdn)
        openParking()
        click(R.id.textViewParkPay)
        (screen() as ParkingScanFragment).handleResult(Result(ticket, null, null, BarcodeFormat.ITF))
        // The scan loads the cost asynchronously, so the test waits for the pay destination rather
        // than idling a fixed amount.
        waitUntil { nav.currentDestination!!.id == R.id.parkingPayFragment }
    }

    @Test
    fun aScannedTicketWithMoneyOwedOpensThePayScreenWithTheBackendsSum() {
        scanTicket()
        // The backend's 200 is shown with two decimals and the currency suffix.
        assertEquals("200.00 РУБ.", text(R.id.textViewSum))
    }

    @Test
    fun payingWithEnoughPointsEndsOnThePaidScreen() {
        scanTicket()
        // Paying with points opens a confirmation dialog tagged "1" in the current screen's child
        // fragment manager; its OK button confirms the payment.
        click(R.id.textViewPayBalls)
        (screen().childFragmentManager.findFragmentByTag("1") as DialogFragment).requireView()
            .findViewById<View>(R.id.buttonOk).performClick()
        waitUntil { nav.currentDestination!!.id == R.id.parkingPaidFragment && main.findViewById<View>(R.id.layoutPaid).isShown }
        assertTrue(text(R.id.textViewTime).startsWith("Выезд до "))
        // After payment the backend reports the ticket as paid and the account balance as 300,
        // both read back through the repositories.
        assertEquals("paid", cost().status)
        assertEquals(300, (runBlocking { RepoUser(selectedMall).loadAccount(user()) } as Resp.Success).data.balance)
    }

    @Test
    fun theCardPathWithTheUnpaidStandInPaysNothing() {
        scanTicket()
        click(R.id.textViewPayMoney)
        // The card path starts the checkout activity for a result. The test builds that activity
        // from the same intent, lets it set up with no input, and passes its result code and data
        // back to main as though it had finished.
        val request = shadowOf(main).nextStartedActivityForResult
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, request.intent).setup().get()
        shadowOf(main).receiveResult(request.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing was paid: the screen stays on the pay destination, and the backend still answers
        // the status refill.
        assertEquals(R.id.parkingPayFragment, nav.currentDestination!!.id)
        assertEquals("refill", cost().status)
    }

    @Test
    fun theRememberedSpotShowsAfterARestartOfTheScreen() {
        val app = launch()
        main = app.get()
        openParking()
        click(R.id.textViewParkRemember)
        // Wheel positions 1, 2, 4 and 0 must produce the place text P2  C40 that is asserted
        // below.
        listOf(R.id.pickerLevel to 1, R.id.pickerLetter to 2, R.id.pickerNum1 to 4, R.id.pickerNum2 to 0)
            .forEach { (id, pos) -> main.findViewById<WheelPicker>(id).setSelectedItemPosition(pos) }
        // Builds the start text the screen should show, formatted with the current minute.
        val since = { "Время парковки: " + SimpleDateFormat("dd.MM HH:mm").format(Date()) }
        val before = since()
        click(R.id.textViewPark)
        val times = listOf(before, since()) // the minute may turn meanwhile
        assertEquals("P2  C40", text(R.id.textViewPlace))

        // recreate destroys and rebuilds the activity. The checks show that parking then opens on
        // its current-spot screen, with the same spot and start time as before.
        main = app.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.parkingCurrentFragment, nav.currentDestination!!.id)
        assertEquals("P2  C40", text(R.id.textViewPlace))
        assertTrue(text(R.id.textViewSince) in times)
    }
}
