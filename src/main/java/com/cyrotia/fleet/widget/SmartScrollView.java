/*
 * Scroll view that tells a listener when its content reaches the top or bottom edge. After each
 * scroll, onScrollChanged checks the new vertical offset and calls at most one of the two
 * callbacks. Nothing is reported until a listener is set.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑动到顶部或底部时回调的 ScrollView
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null) {
            return;
        }
        // Checked first, so content shorter than the view stays at offset 0 and reports top, not
        // bottom.
        if (t <= 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
