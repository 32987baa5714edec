/*
 * Defines the four main tabs, each with a numeric id, a display label and an icon resource.
 * CustomizedHelper looks for the value field in the configured menu array; the fields are public
 * and not final.
 */
package com.cyrotia.fleet.custom;

import com.cyrotia.fleet.R;

public enum  CustomMenu {

    ZERO_MESSAGE(0, "消息", R.drawable.main_tab_mes),
    ONE_SUPERVISE(1, "监管", R.drawable.main_tab_pos),
    TWO_WORK(2, "工作", R.drawable.main_tab_ser),
    THREE_MINE(3, "我的", R.drawable.main_tab_min);

    public int value;
    public String name;
    public int drawable;

    CustomMenu(int value, String name, int drawable){
        this.value = value;
        this.name = name;
        this.drawable = drawable;
    }
}
