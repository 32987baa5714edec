/*
 * Lets a listener veto page swipes. On each single-finger move it asks which horizontal directions
 * the content under the finger wants, and when the drag goes that way the pager declines to
 * intercept, so the child view keeps the touch. Without a listener it behaves as a plain
 * ViewPager.
 */
package com.cyrotia.fleet.picturegallery.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看图用的 ViewPager：横向拖动时先问 OnInterceptTouchListener，放大的图片还能向该方向移动时
 * 把拖动留给图片，不翻页
 */
public class PictureViewPager extends ViewPager {
    private OnInterceptTouchListener mListener;
    private float mLastMotionX;

    public PictureViewPager(Context context) {
        super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the down position is kept, so dx below is the total horizontal travel
                    // since the finger went down.
                    mLastMotionX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Two fingers pinch the photo; they never turn the page.
                    if (ev.getPointerCount() > 1) {
                        return false;
                    }
                    float dx = ev.getX() - mLastMotionX;
                    InterceptType type = mListener.onTouchIntercept(ev.getX(), ev.getY());
                    // With LEFT, a drag of dx = -30 stays with the child while dx = +30 falls
                    // through to normal paging; RIGHT is the mirror case.
                    if (type == InterceptType.BOTH
                            || (type == InterceptType.LEFT && dx < 0)
                            || (type == InterceptType.RIGHT && dx > 0)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 图片自己要处理的拖动方向
     */
    public enum InterceptType {
        NONE, BOTH, LEFT, RIGHT
    }

    public interface OnInterceptTouchListener {
        InterceptType onTouchIntercept(float x, float y);
    }
}
