package com.allator

import android.app.Application
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.my.tracker.MyTracker
import com.allator.repo.LocalRepo
import com.allator.data.malls

class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Initialised first so preferences used later in startup have an application context.
        Kotpref.init(this)

        LocalRepo.Prefs.initPrefs(this)
        com.allator.repo.local.DaoUtils.init(this)

        // Every mall talks to the backend named by the server_url setting, with its floor count.
        malls.forEach {
            it.serverUrl = getString(R.string.server_url)
            it.floorCount = resources.getInteger(R.integer.floor_count)
        }

        //приборы для счастья маркетинга
        MyTracker.getTrackerParams()
        // Set before initTracker so the buffering period applies from the start.
        MyTracker.getTrackerConfig().bufferingPeriod = 60
        MyTracker.initTracker(getString(R.string.MyTrackerKey), this)

        // Also where the manifest's init provider does not run (the test host); a no-op otherwise.
        FirebaseApp.initializeApp(this)

        //FB Logger
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)


    }
}
