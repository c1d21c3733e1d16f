package com.allator

import android.app.Application
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.my.tracker.MyTracker
import com.allator.repo.LocalRepo

class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Initialised first so preferences used later in startup have an application context.
        Kotpref.init(this)

        LocalRepo.Prefs.initPrefs(this)
        com.allator.repo.local.DaoUtils.init(this)

        //приборы для счастья маркетинга
        MyTracker.getTrackerParams()
        // Set before initTracker so the buffering period applies from the start.
        MyTracker.getTrackerConfig().bufferingPeriod = 60
        MyTracker.initTracker(getString(R.string.MyTrackerKey), this)

        //FB Logger
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)


    }
}
