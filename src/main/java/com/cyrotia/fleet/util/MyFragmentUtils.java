/*
 * Finds a child fragment by id and casts it to whatever type the caller assigns it to.
 */
package com.cyrotia.fleet.util;

import android.app.Fragment;

public final class MyFragmentUtils {

    /**
     * 在父Fragment的子Fragment中按id查找
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findChildFragmentById(Fragment parent, int id) {
        return (T) parent.getChildFragmentManager().findFragmentById(id);
    }
}
