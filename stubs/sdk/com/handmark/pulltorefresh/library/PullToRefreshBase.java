package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout holding the refreshable
 * view between two progress bars. Dragging the view past the edge that the Mode allows and letting
 * go calls OnRefreshListener.onRefresh and shows the bar at that edge until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only three modes, whereas the library's Mode also has BOTH and manual-refresh
     * values.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final ProgressBar mStartBar;
    private final ProgressBar mEndBar;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = refreshableView;
        mStartBar = addBar(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mEndBar = addBar(context);
    }

    private ProgressBar addBar(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(bar, lp);
        return bar;
    }

    /**
     * Whether the refreshable view shows its first (fromEnd false) or last edge.
     */
    protected abstract boolean isReadyForPull(boolean fromEnd);

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mStartBar.setVisibility(GONE);
        mEndBar.setVisibility(GONE);
    }

    private boolean isPulled(float dy) {
        return !mRefreshing && (mMode == Mode.PULL_FROM_START && dy > mTouchSlop && isReadyForPull(false)
                || mMode == Mode.PULL_FROM_END && -dy > mTouchSlop && isReadyForPull(true));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPulled(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPulled(ev.getY() - mDownY)) {
            mRefreshing = true;
            (mMode == Mode.PULL_FROM_END ? mEndBar : mStartBar).setVisibility(VISIBLE);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
