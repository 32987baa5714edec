/*
 * Keeps the window width and height in static fields; both read 0 until initScreen runs, and each
 * later call overwrites them with the newest activity's size.
 */
package com.cyrotia.fleet.picker.utils;

import android.app.Activity;

import com.cyrotia.fleet.util.ViewUtils;

/**
 * Screen size, cached by initScreen for the picker grids.
 */
public final class ScreenUtils {

    private static int sScreenW;
    private static int sScreenH;

    public static void initScreen(Activity activity) {
        sScreenW = ViewUtils.getWindowWidth(activity);
        sScreenH = ViewUtils.getWindowHeight(activity);
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH() {
        return sScreenH;
    }
}
