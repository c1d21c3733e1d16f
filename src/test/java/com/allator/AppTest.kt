package com.allator

import android.os.Looper
import android.provider.Settings
import butterknife.internal.DebouncingOnClickListener
import com.allator.data.malls
import com.allator.data.selectedMall
import com.allator.logic.VmBase
import com.allator.logic.VmUser
import com.allator.repo.LocalRepo
import com.allator.repo.RepoUser
import kotlinx.coroutines.runBlocking
import com.allator.ui.activities.MainActivity
import com.allator.ui.activities.TutorialActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * The backend stand-in (stubs/backend/server.py) on a free port, fresh from its seed.
 */
object Backend {
    private var process: Process? = null
    private val codes = ConcurrentHashMap<String, String>()
    /** The lines the backend printed after its port. */
    val printed = CopyOnWriteArrayList<String>()
    lateinit var url: String

    fun start() {
        stop()
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/backend").isDirectory }
        val p = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "0").directory(root)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val out = p.inputStream.bufferedReader()
        url = "http://localhost:" + out.readLine().removePrefix("PORT ").trim() + "/"
        thread(isDaemon = true) {
            out.forEachLine { line ->
                printed.add(line)
                line.split(" ").takeIf { it[0] == "SMS" }?.let { codes[it[1]] = it[2] }
            }
        }
        process = p
        codes.clear()
        printed.clear()
    }

    /** The one-time code the backend sent to a phone number. */
    fun smsCode(msisdn: String): String? = codes[msisdn]

    fun stop() {
        process?.destroy()
        process = null
    }
}

/**
 * Base of the tests that run the app in its host: each test gets the backend stand-in and a fresh
 * app state; [launch] starts the app as a user does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startBackend() {
        // A device has a default handler for uncaught exceptions and the host has none, so the crash
        // reporter ends the whole test JVM on one (such as one of an earlier test's leftover work).
        // Here it is printed, as a device logs it.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}"); e.printStackTrace() }
        // State that outlives one test's application in the host: events, the preferences model.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // ButterKnife's tap debounce, left off when a test ended before the looper turned it back on.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        LocalRepo().clearPrefs()
        LocalRepo.initPrefs(RuntimeEnvironment.getApplication())
        // The device's id, which the host leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Backend.start()
        malls.forEach { it.serverUrl = Backend.url }
    }

    private var launched: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // The user leaves the app, so that its screens stop their work (e.g. the parking poll).
        launched?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        Backend.stop()
    }

    /** Runs the main looper until [done] holds. */
    fun waitUntil(timeoutMs: Long = 60000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Starts the app; a first start goes through the tutorial, skipped as a user would. Returns
     * once the start sequence has loaded the home screen's data.
     */
    fun launch(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { main.get().isStarted || shadowOf(main.get()).peekNextStartedActivity() != null }
        shadowOf(main.get()).nextStartedActivity?.let {
            main.pause().stop()
            val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, it).setup()
            tutorial.get().findViewById<android.view.View>(R.id.textViewPass).performClick()
            tutorial.pause().stop().destroy()
            main.start().resume()
        }
        waitUntil { main.get().isStarted }
        launched = main
        return main
    }

    /** The stored user of this device. */
    fun user() = LocalRepo().loadUserInfo(VmBase.devId)!!

    /** Signs a new user in as the sign-in screens do: registration, then login with the SMS code. */
    fun signIn(msisdn: Long) {
        runBlocking { RepoUser(selectedMall).register(msisdn, user()) }
        waitUntil { Backend.smsCode("$msisdn") != null }
        VmUser().login(msisdn, Backend.smsCode("$msisdn")!!, null)
        // Until the user is stored with the key, reading it back takes the key away again.
        waitUntil { user().authKey != null }
    }
}
