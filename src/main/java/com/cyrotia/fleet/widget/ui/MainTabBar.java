/*
 * Container for MainTab children that keeps at most one of them checked; a tab's setChecked(true)
 * calls back into uncheckOthers.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 首页底部 Tab 栏，子控件都是 MainTab，同一时间只有一个被选中
 */
public class MainTabBar extends LinearLayout {
    public MainTabBar(Context context) {
        super(context);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * index must be a child position that holds a MainTab. Checking it unchecks the rest through
     * MainTab.setChecked.
     */
    public void setCurrentTabBar(int index) {
        ((MainTab) getChildAt(index)).setChecked(true);
    }

    /**
     * -1 when the tab is not in this bar.
     */
    public int getIndexOfChild(MainTab tab) {
        return indexOfChild(tab);
    }

    void uncheckOthers(MainTab checkedTab) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Non-tab children are skipped, and the tab just checked is left as it is.
            if (child != checkedTab && child instanceof MainTab) {
                ((MainTab) child).setChecked(false);
            }
        }
    }
}
