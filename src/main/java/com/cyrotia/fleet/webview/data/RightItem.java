/*
 * Describes one right-side header entry: its text, selection flag, icon and a list of RightChild
 * dropdown entries, each with text, image, call and params.
 */
package com.cyrotia.fleet.webview.data;

import java.util.ArrayList;

/**
 * Js接口 右侧下拉 实体
 *
 */
public class RightItem extends HeaderUpdateData {

    public static final String SELECT = "1";

    public String txt;
    public String select;
    public ArrayList<RightChild> child;

    public String img; //Header 右侧图片icon

    /**
     * RightChild is an inner class, not a static one, so creating one needs an enclosing RightItem
     * instance.
     */
    public class RightChild {
        public String txt;
        public String img;
        public String call;
        public String params;
    }
}
