/*
 * Stand-in for the MyTracker marketing-tracking SDK (com.my.tracker), which no registry here
 * serves. Own code written from this app's callers (MainApp, SendRegCodeFragment): it sends
 * nothing anywhere and only keeps what it is given.
 */
package com.my.tracker;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyTracker {

    /** Settings that apply from initTracker on. */
    public static final class Config {
        private int bufferingPeriod;

        public int getBufferingPeriod() {
            return bufferingPeriod;
        }

        public void setBufferingPeriod(int bufferingPeriod) {
            this.bufferingPeriod = bufferingPeriod;
        }
    }

    private static final Map<String, String> params = new HashMap<>();
    private static final Config config = new Config();
    private static final List<String> registrations = new ArrayList<>();
    private static String key;
    private static Application application;

    private MyTracker() {
    }

    /** The custom parameters sent with every event. */
    public static Map<String, String> getTrackerParams() {
        return params;
    }

    public static Config getTrackerConfig() {
        return config;
    }

    public static void initTracker(String trackerKey, Application app) {
        key = trackerKey;
        application = app;
    }

    /** Records a registration of the given user; the second id is optional. */
    public static void trackRegistrationEvent(String userId, String secondId) {
        registrations.add(userId);
    }
}
