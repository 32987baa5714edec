package com.cyrotia.fleet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 忽略嵌套滑动，在 ScrollView 中全高显示的 ListView
 */
public class ListViewNoVScroll extends ListView {
    public ListViewNoVScroll(Context context) {
        super(context);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
