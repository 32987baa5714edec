/*
 * Names the JS calls that change the header (title, bar colour and tint, status bar style,
 * right-side button, bar visibility, keyframe animation) and carries their arguments. It also
 * inherits the JSApiType names, so one class covers both sets. A single object holds the fields
 * shared by all these calls: type, style, title, x, time, color, alpha and visible.
 */
package com.cyrotia.fleet.webview.data;

/**
 * Js接口 更新Header 实体
 */
public class HeaderUpdateData extends JSApiType{

    public static final String GOZOOM_UPDATE_TITLE = "gozoom_update_title";   //更新标题
    public static final String GOZOOM_CHANGE_BAR_COLOR = "gozoom_change_bar_color";
    public static final String GOZOOM_KEYFRAME_X_ANIMATE = "gozoom_keyframe_x_animate";  // X帧动画
    public static final String GOZOOM_CHANGE_BAR_TINTCOLOR = "gozoom_change_bar_tintcolor";  //改变导航栏背景颜色
    public static final String GOZOOM_CHANGE_STATUSBAR_STYLE = "gozoom_change_statusbar_style"; //改变状态栏样式
    public static final String GOZOOM_NAVIGATION_RIGHT_ITEM = "gozoom_navigation_right_item"; // 设置导航栏右侧按钮
    public static final String GOZOOM_CHANGE_BAR_VISIBLE = "gozoom_change_bar_visible"; //设置导航栏是否可见



    public String type;       //多用途字段
    public boolean style;
    public String title;
    public int[] x;
    public float time;
    public String color;

    // 导航条相关字段
    public double alpha;
    public boolean visible;

}
