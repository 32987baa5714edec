/*
 * ExpandableListView that measures itself tall enough for all its rows, so it can sit inside
 * another scrolling container and never scroll on its own.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 忽略嵌套滑动
 */
public class ExpandableListViewNoScroll extends ExpandableListView {
    public ExpandableListViewNoScroll(Context context) {
        super(context);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge size that still fits beside the two mode bits of a MeasureSpec; with AT_MOST the
        // list measures every child instead of clipping to the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
