/*
 * ViewPager whose pages change only through setCurrentItem, because both touch hooks refuse every
 * event.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势滑动的 ViewPager，只能通过 setCurrentItem 切换页面
 */
public class ViewPagerNoScroll extends ViewPager {
    public ViewPagerNoScroll(Context context) {
        super(context);
    }

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's own views and keeps a swipe from ever
        // starting.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
