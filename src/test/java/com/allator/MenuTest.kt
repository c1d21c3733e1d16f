/*
 * Checks the centre menu: each entry's destination, the sign-in path for a guest, and the receipt
 * flow from a scanned QR code through a camera photo to the backend's answer. start() launches the
 * app, signs in if asked and opens the menu; tap() clicks a view and runs the main looper once;
 * dialogText() waits for a tagged dialog and reads its description. The receipt test plays the
 * user's permission answers, the scanner's result and the camera's returned picture through
 * Robolectric shadows, then reads the stored receipt back from the backend.
 */
package com.allator

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import com.allator.data.beans.ServiceData
import com.allator.data.selectedMall
import com.allator.repo.RepoTransactions
import com.allator.repo.local.DaoUtils
import com.allator.repo.remote.Resp
import com.allator.ui.activities.MainActivity
import com.allator.ui.fragments.ScanFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

class MenuTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * The id of the navigation controller's current destination.
     */
    private val screen get() = Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id
    /**
     * The fragment that the nav host shows now.
     */
    private val current: Fragment
        get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        // With a condition that is already true the loop never runs, so this only idles the main
        // looper once.
        waitUntil { true }
    }

    private fun start(signedIn: Boolean) {
        main = launch().get()
        if (signedIn) {
            // Signs the phone number in before the menu is opened.
            signIn(79001234567L)
        }
        tap(R.id.tabCenter)
        // The menu is the destination of the centre tab.
        assertEquals(R.id.menuFragment, screen)
    }

    /** The text of the dialog shown under [tag], once it is shown. */
    private fun dialogText(fm: () -> FragmentManager, tag: String): String {
        // fm is read anew on each poll, as is the dialog found under [tag].
        waitUntil { fm().findFragmentByTag(tag) != null }
        val dialog = fm().findFragmentByTag(tag) as DialogFragment
        return dialog.requireView().findViewById<TextView>(R.id.textViewDescription).text.toString()
    }

    @Test
    fun everyMenuEntryOpensItsScreen() {
        start(signedIn = true)
        // A signed-in user does not see the sign-in panel.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layNotAuth).visibility)
        val entries = listOf(R.id.textViewScan to R.id.scanFragment, R.id.textViewParking to R.id.parkingFragment,
            R.id.textViewCinema to R.id.cinemaFragment, R.id.textViewSearch to R.id.searchFragment,
            R.id.textViewAbout to R.id.aboutFragment)
        // Each entry is opened, checked and left with back, so every tap starts from the menu.
        for ((entry, destination) in entries) {
            tap(entry)
            assertEquals(destination, screen)
            if (destination == R.id.aboutFragment) {
                val web = shadowOf(main.findViewById<WebView>(R.id.webView))
                waitUntil { web.lastLoadDataWithBaseURL != null }
                // The about screen loads the first stored ServiceData's about text into its
                // WebView.
                assertEquals(DaoUtils.readEntities(ServiceData::class.java)[0].about, web.lastLoadDataWithBaseURL.data)
            }
            // Back must return to the menu before the next entry is tapped.
            main.onBackPressed()
            waitUntil { screen == R.id.menuFragment }
        }
    }

    @Test
    fun aGuestsScanEntryLeadsToSignIn() {
        start(signedIn = false)
        // A guest sees the sign-in panel on the menu.
        assertTrue(main.findViewById<View>(R.id.layNotAuth).isShown)
        tap(R.id.textViewScan)
        // Scanning needs an account, so a guest lands on the unauthorized screen.
        assertEquals(R.id.unauthorizedFragment, screen)
        tap(R.id.textViewAuth)
        assertEquals(R.id.getRegCodeFragment, screen)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScannedQrThenAPhotoReachTheBackendAndTheAnswerIsShown() {
        start(signedIn = true)
        tap(R.id.textViewScan)
        // The user answers the scanner's camera question (no: the host has no camera); the code is
        // handed to the scanner's result handler as the scanner would.
        val ask = shadowOf(main).lastRequestedPermission
        // Every permission the scanner asked for is answered as denied.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val qr = Result("t=20240501T1200&s=1234.50&fn=9999078900001234&i=42&fp=1234567890&n=1", null, null, BarcodeFormat.QR_CODE)
        (current as ScanFragment).handleResult(qr)
        // A registered receipt leads to the photo instructions, whose arguments carry the receipt
        // id.
        waitUntil { screen == R.id.photoTutorialFragment }
        val photo = current
        val receiptId = photo.requireArguments().getString("receiptId")!!.toInt()

        // The camera app, allowed and present, hands back a picture.
        val app = RuntimeEnvironment.getApplication()
        // From here the camera and storage permissions are granted and a camera activity resolves
        // for the capture intent.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val picture = Uri.parse("content://camera/receipt.png")
        // The picture's content reads from a PNG file under stubs/backend, relative to the working
        // directory.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { File("stubs/backend/blue.png").inputStream() }
        // A picture that can't be read (decoded as on a device) ends the progress with an error,
        // and the user takes another.
        val broken = Uri.parse("content://camera/broken.png")
        // Three bytes that do not decode as an image.
        shadowOf(app.contentResolver).registerInputStreamSupplier(broken) { byteArrayOf(1, 2, 3).inputStream() }
        tap(R.id.buttonPhoto)
        // The camera's result for the first photo is the unreadable picture, which must end in the
        // error dialog.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(broken))
        waitUntil { main.supportFragmentManager.findFragmentByTag("message") != null }
        (main.supportFragmentManager.findFragmentByTag("message") as DialogFragment).dismiss()
        tap(R.id.buttonPhoto)
        val camera = shadowOf(main).nextStartedActivityForResult
        // The second tap must start the image-capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(picture))

        // Once the readable picture is sent, the photo screen's own dialog reports success.
        assertEquals(main.getString(R.string.bill_sent_message), dialogText({ photo.childFragmentManager }, "dialog"))
        // The receipt with the id from the photo screen is read back from the backend and its
        // amount compared.
        val receipt = runBlocking { RepoTransactions(selectedMall).getReceipt(receiptId) } as Resp.Success
        assertEquals(1234, receipt.data.amount)
        (photo.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView().findViewById<View>(R.id.buttonOk).performClick()
        // Advancing the clock a second lets the dialog's close and the return to the menu finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.menuFragment, screen)

        // The same receipt again is refused, and scanning goes on (the camera stays off in the host).
        shadowOf(app).denyPermissions(CAMERA)
        // Scanning again with the camera permission denied.
        tap(R.id.textViewScan)
        (current as ScanFragment).handleResult(qr)
        // The same code again is refused with the dialog tagged "message".
        assertEquals("Этот чек уже зарегистрирован", dialogText({ main.supportFragmentManager }, "message"))
        // After the refusal the app stays on the scanner screen.
        assertEquals(R.id.scanFragment, screen)
    }
}
