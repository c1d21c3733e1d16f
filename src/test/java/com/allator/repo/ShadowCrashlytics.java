package com.allator.repo;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test stand-in for Crashlytics, which the test host does not set up: reports go nowhere.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowCrashlytics {

    @Implementation
    public static FirebaseCrashlytics getInstance() {
        return ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                ClassParameter.from(CrashlyticsCore.class, null));
    }

    @Implementation
    public void recordException(Throwable throwable) {
    }
}
