/*
 * Robolectric tests that drive MainActivity through signing in by phone and SMS code, then through
 * the profile screens. The helpers build on each other: phoneEntry launches the activity as a
 * guest, codeEntry submits the number, enterCode submits the code read from Backend, openProfile
 * waits for the filled profile, and childBirthday opens a new child's date picker. Each step runs
 * the main looper until a navigation destination or view state is reached. Results are checked on
 * screen and by reading the account back through RepoUser or LocalRepo.
 */
package com.allator

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.allator.data.beans.ServiceData
import com.allator.data.beans.UserInfo
import com.allator.data.selectedMall
import com.allator.repo.LocalRepo
import com.allator.repo.RepoUser
import com.allator.repo.local.DaoUtils
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import com.allator.ui.fragments.ChildrenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

class AccountTest : AppTest() {
    /**
     * The digits of the number typed in codeEntry; Backend.smsCode and the msisdn check both use
     * this form.
     */
    private val phone = "79001234567"
    private lateinit var main: MainActivity

    /**
     * The fragment the nav host shows now, found as its child manager's primary navigation
     * fragment; throws if there is none.
     */
    private fun screen(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper, its delayed tasks too, until the screen shown is dest. */
    private fun at(dest: Int) = waitUntil {
        // Advancing the clock by 100 ms on each poll also runs postDelayed work, which a plain
        // idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id == dest
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        // Lets navigation and any other work posted by the click run before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) = main.findViewById<EditText>(id).setText(text)

    private fun profileTab() {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.profileFragment
    }

    /**
     * Credentials for direct RepoUser calls, taken from the statics that signing in sets.
     */
    private fun me() = UserInfo().apply { userId = UserInfo.USER_ID; authKey = UserInfo.AUTH_KEY }

    /**
     * If the backend does not answer with Success, the cast fails and so does the test.
     */
    private fun account(): UserInfo = runBlocking { (RepoUser(selectedMall).loadAccount(me()) as Resp.Success).data }

    /** As a guest: the profile tab asks to sign in, with the phone number first. */
    private fun phoneEntry() {
        main = launch().get()
        profileTab()
        at(R.id.unauthorizedFragment)
        tap(R.id.textViewAuth)
        at(R.id.getRegCodeFragment)
    }

    /** The phone number entered: the screen for the code sent for it. */
    private fun codeEntry() {
        phoneEntry()
        // Typed with spaces and dashes; its digits are those of phone.
        type(R.id.editTextPhone, "+7 900 123-45-67")
        tap(R.id.buttonGetCode)
        at(R.id.sendRegCodeFragment)
    }

    /** The phone number, then the code sent for it. */
    private fun enterCode(wrong: Boolean = false) {
        codeEntry()
        waitUntil { Backend.smsCode(phone) != null }
        val code = Backend.smsCode(phone)!!
        tap(R.id.cbConfirmEula)
        if (wrong) {
            // A wrong code of the same length: only the first digit changes, raised by one modulo
            // 10, so 4821 becomes 5821 and 9821 becomes 0821.
            type(R.id.editTextPassword, ((code[0] - '0' + 1) % 10).toString() + code.substring(1))
            tap(R.id.buttonEnter)
            waitUntil { main.supportFragmentManager.findFragmentByTag("message") != null }
            val error = main.supportFragmentManager.findFragmentByTag("message") as DialogFragment
            assertEquals("Неверный код из SMS", error.requireArguments().getString("description"))
            assertNull(UserInfo.AUTH_KEY)
            // Dismisses the error so the right code can be typed on the same screen.
            error.requireView().findViewById<View>(R.id.buttonOk).performClick()
        }
        type(R.id.editTextPassword, code)
        tap(R.id.buttonEnter)
        at(R.id.mainFragment)
    }

    @Test
    fun aNumberTooLongForAPhoneIsLeftToTheBackendToRefuse() {
        phoneEntry()
        // Twenty digits. The expected error is the backend's refusal, shown in the dialog tagged
        // message.
        type(R.id.editTextPhone, "7".repeat(20))
        tap(R.id.buttonGetCode)
        waitUntil { main.supportFragmentManager.findFragmentByTag("message") != null }
        val error = main.supportFragmentManager.findFragmentByTag("message") as DialogFragment
        assertEquals("Неверный номер телефона", error.requireArguments().getString("description"))
    }

    @Test
    fun eachTapOnTheRulesOpensThemOnce() {
        codeEntry()
        waitUntil { main.findViewById<TextView>(R.id.textViewEula).text.isNotEmpty() }
        tap(R.id.textViewEula)
        // The service data comes again meanwhile.
        val end = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > end }
        // nextStartedActivity returns null once the recorded starts run out, which ends the
        // sequence; exactly one of them must be a VIEW intent.
        assertEquals(1, generateSequence { shadowOf(main).nextStartedActivity }.count { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun withoutStoredServiceDataTheProfileIsStillFilled() {
        enterCode()
        // Stored service data is removed after sign-in, so the profile has to fill its menu
        // without it and show no error dialog.
        DaoUtils.clearEntity(ServiceData::class.java)
        profileTab()
        at(R.id.profileFragment)
        waitUntil { main.findViewById<RecyclerView>(R.id.recyclerViewAdd)?.adapter != null }
        assertNull(main.supportFragmentManager.findFragmentByTag("message"))
    }

    /** Signed in, on the profile filled from the account. */
    private fun openProfile() {
        enterCode()
        profileTab()
        at(R.id.profileFragment)
        // The phone text matching the digits shows the profile has been filled from the account.
        waitUntil { main.findViewById<TextView>(R.id.textViewPhone)?.text == phone }
    }

    @Test
    fun theCodeFromTheSmsSignsInAndAWrongOneDoesNot() {
        enterCode(wrong = true)
        assertEquals(phone.toLong(), account().msisdn)
        // The auth key kept locally must equal the one the backend holds for the account.
        assertEquals(account().authKey, LocalRepo().loadUserInfo("")!!.authKey)
    }

    @Test
    fun aChangedNameIsSavedAndReadBack() {
        openProfile()
        type(R.id.editTextName2, "Анна Петрова")
        tap(R.id.textViewSave)
        // Waits for the local copy first, then checks that the backend received the same name.
        waitUntil { LocalRepo().loadUserInfo("")!!.fullname == "Анна Петрова" }
        assertEquals("Анна Петрова", account().fullname)
    }

    /** A new child's dialog, and the date picker opened from it. */
    private fun childBirthday(): Pair<AlertDialog, View> {
        openProfile()
        tap(R.id.llChildren)
        at(R.id.childrenFragment)
        tap(R.id.fabAdd)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.llBirthday)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The date picker is a DialogFragment tagged dialog in the current screen's child manager.
        // Its view is returned next to the child's AlertDialog.
        return dialog to (screen().childFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView()
    }

    /** Drags the wheel up by one of its five rows, slowly, and lets it settle. */
    private fun spin(wheel: View) {
        val t = SystemClock.uptimeMillis()
        val y = wheel.height / 2f
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            // Events one second apart in event time make the move too slow to count as a fling.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000L, action, 10f, if (i == 0) y else y - wheel.height / 5f, 0))
        // A second of looper time lets the wheel finish settling on a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aDayPastTheEndOfTheMonthPickedAfterItBecomesThatMonthsLast() {
        val (dialog, picker) = childBirthday()
        val day = picker.findViewById<WheelDayPicker>(R.id.pickerDay)
        val month = picker.findViewById<WheelPicker>(R.id.pickerMonth)
        // The day is set high on a January day wheel and moved one row further. The month then
        // moves one row to February, where that day does not exist.
        month.setSelectedItemPosition(0)
        day.setYearAndMonth(2000, 1)
        day.setSelectedItemPosition(29)
        spin(day)
        spin(month)
        picker.findViewById<View>(R.id.buttonOK).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Day 1 is set before the month so that today's day cannot carry February over into March.
        // The day then becomes February's last in the current year: 29 in a leap year, else 28.
        val feb = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, Calendar.FEBRUARY)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        assertEquals(String.format("%te %tB %tY", feb, feb, feb), dialog.findViewById<TextView>(R.id.spinnerDate)!!.text.toString())
    }

    @Test
    fun anAddedChildShowsInTheListAndGoesWithTheAccount() {
        val (dialog, picker) = childBirthday()
        dialog.findViewById<EditText>(R.id.etName)!!.setText("Миша")
        picker.findViewById<View>(R.id.buttonOK).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.rvChildren)
        // Measuring and laying out the list makes RecyclerView create the row views that
        // getChildAt reads.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals("Миша", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // A tap on the row while its swipe-removal is pending opens nothing; undo puts it back.
        val adapter = (screen() as ChildrenFragment).adapter
        adapter.removeAndPutToTemp(adapter.children[0])
        val shown = ShadowDialog.getLatestDialog()
        list.getChildAt(0).performClick()
        // The same latest dialog means the tap opened no new one.
        assertSame(shown, ShadowDialog.getLatestDialog())
        adapter.restoreTemp()
        tap(R.id.tvSave)
        // Saving goes to the backend. single also fails if more than one child was stored.
        waitUntil { account().children.isNotEmpty() }
        val child = account().children.single()
        assertEquals("Миша", child.fullname)
        // The birthday is left unchanged in the picker, so it is expected to be today's date.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), child.birthdate)
        assertEquals(1, child.gender_id)
    }

    @Test
    fun aToggledSubscriptionIsStored() {
        openProfile()
        val menu = main.findViewById<RecyclerView>(R.id.recyclerViewAdd)
        // The fifth row of the profile menu is expected to open the settings.
        menu.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        at(R.id.settingsFragment)
        val email = main.findViewById<SwitchCompat>(R.id.switchEmail)
        // Waits for the stored state to load with email on, before toggling it off.
        waitUntil { email.isChecked }
        email.performClick()
        // The subscriptions are read only after a dialog tagged dialog appears on the settings
        // screen.
        waitUntil { screen().childFragmentManager.findFragmentByTag("dialog") != null }
        val subs = runBlocking { (RepoUser(selectedMall).loadUserSubscriptions(me()) as Resp.Success).data }
        // After the single toggle, exactly one of the three subscriptions is expected off, each
        // compared by its value entry.
        assertEquals(mapOf("subscr_11" to 0, "subscr_13" to 1, "subscr_17" to 1), subs.mapValues { it.value["value"] })
    }
}
