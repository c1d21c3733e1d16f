package com.allator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.exifinterface.media.ExifInterface;

import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.OfferDetails;
import com.allator.data.beans.Status;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import static com.allator.data.MallsKt.getFloorCount;

/**
 * Helpers shared by the screens: plural forms, cinema plans, images, the soft keyboard, the
 * analytics events and small values kept in the app's default preferences file (the one that
 * Preferences.kt also uses).
 */
public class Utils {

    /**
     * Russian plural of "балл" for n: 1, 21 give "балл"; 2-4, 22 give "балла"; 0, 5-20, 111 give
     * "баллов".
     */
    public static String getBalls(Context context, int n) {
        int n10 = Math.abs(n) % 10;
        int n100 = Math.abs(n) % 100;
        if (n10 == 1 && n100 != 11) return "балл";
        if (n10 >= 2 && n10 <= 4 && (n100 < 12 || n100 > 14)) return "балла";
        return "баллов";
    }

    /**
     * Session times of a weekday, comma separated ("10:00,14:30"), or "" when the day has none.
     * day is 1 = Monday ... 7 = Sunday; 0 is the day after Sunday, so Monday.
     */
    public static String getDay(OfferDetails od, int day) {
        String s;
        switch (day) {
            case 0:
            case 1: s = od.getMon(); break;
            case 2: s = od.getTue(); break;
            case 3: s = od.getWed(); break;
            case 4: s = od.getThu(); break;
            case 5: s = od.getFri(); break;
            case 6: s = od.getSat(); break;
            default: s = od.getSun(); break;
        }
        return s == null ? "" : s;
    }

    /**
     * Index of value in values, or -1 when it is not there.
     */
    public static int getPosByValue(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return i;
        }
        return -1;
    }

    /**
     * Decodes the image at uri scaled down by a power of two while it stays at least width pixels
     * wide. Null when the data is not an image.
     */
    public static Bitmap getThumbnail(Context context, Uri uri, int width) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        if (opts.outWidth <= 0) return null;
        int sample = 1;
        while (width > 0 && opts.outWidth / (sample * 2) >= width) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /**
     * The smaller side of the display, in pixels.
     */
    public static int getMinDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the EXIF data of the image at
     * uri asks for; 0 when there is none or it can't be read.
     */
    public static int getOrientation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A rotated copy of bitmap when the EXIF data of uri asks for a rotation, else bitmap itself.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) {
        int degrees = getOrientation(context, uri);
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Also works before the view's window is shown, as when a dialog is about to open.
     */
    public static void showKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean loadBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void storeBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int loadInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void storeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String loadString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void storeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void storeLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long loadLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void removeKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Logs the event under its lower-case name ("click_bonus"). Nothing is sent without an
     * analytics instance.
     */
    public static void sendFAMessage(FirebaseAnalytics fa, FBAEnum event) {
        if (fa != null) fa.logEvent(event.name().toLowerCase(Locale.ROOT), new Bundle());
    }

    /**
     * True when the map of every floor of the selected mall is loaded; false for a null status.
     */
    public static boolean validateTotalMapStatus(Status status) {
        if (status == null) return false;
        boolean[] done = {status.isMap1UpdatedDone(), status.isMap2UpdatedDone(), status.isMap3UpdatedDone(),
                status.isMap4UpdatedDone(), status.isMap5UpdatedDone(), status.isMap6UpdatedDone(),
                status.isMap7UpdatedDone()};
        for (int i = 0; i < getFloorCount(); i++) {
            if (!done[i]) return false;
        }
        return true;
    }
}
