/*
 * Shows a single line of text that scrolls as a marquee without needing focus. Each constructor
 * runs init, which sets single-line mode, marquee ellipsizing and endless repeat, then selects the
 * view.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行循环滚动（跑马灯）的文字，不需要获取焦点
 */
public class ScrollTextView extends TextView {
    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely instead of stopping after a count.
        setMarqueeRepeatLimit(-1);
        // The marquee runs while the view is selected or focused.
        setSelected(true);
    }
}
