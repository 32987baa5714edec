/*
 * Reports whether each main tab is enabled by checking whether its CustomMenu value appears in the
 * menu ids from AppHelper. With no configured menu (null), the message, work and mine checks
 * return true and the supervise check returns false. An empty array makes all four return false.
 */
package com.cyrotia.fleet.custom;

import com.cyrotia.fleet.AppHelper;

import java.util.Arrays;

public class CustomizedHelper {

    public static boolean zero(){
        Integer[] args = AppHelper.getInstance().getMainMenu();
        if(args == null) {
            return true;
        }
        // contains compares with equals, so the int value is autoboxed to Integer and matches an
        // equal number in the array.
        return Arrays.asList(args).contains(CustomMenu.ZERO_MESSAGE.value);
    }

    public static boolean one(){
        Integer[] args = AppHelper.getInstance().getMainMenu();
        if(args == null) {
            return false;
        }
        return Arrays.asList(args).contains(CustomMenu.ONE_SUPERVISE.value);
    }

    public static boolean two(){
        Integer[] args = AppHelper.getInstance().getMainMenu();
        if(args == null) {
            return true;
        }
        return Arrays.asList(args).contains(CustomMenu.TWO_WORK.value);
    }

    public static boolean three(){
        Integer[] args = AppHelper.getInstance().getMainMenu();
        if(args == null) {
            return true;
        }
        return Arrays.asList(args).contains(CustomMenu.THREE_MINE.value);
    }
}
