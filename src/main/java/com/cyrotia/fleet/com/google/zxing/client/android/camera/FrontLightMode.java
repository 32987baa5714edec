package com.cyrotia.fleet.com.google.zxing.client.android.camera;

import android.content.SharedPreferences;

/**
 * Enumerates settings of the preference controlling the behavior of the camera flash during
 * scanning.
 *
 */
public enum FrontLightMode {

    /**
     * All three values stay declared, although readPref only ever returns OFF.
     */
    ON,
    AUTO,
    OFF;

    // The stored preference is ignored; the flash is always off.
    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        return OFF;
    }
}
