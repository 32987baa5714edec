/*
 * Tab view that carries a checked state into its drawable state, so selectors using state_checked
 * restyle it. setChecked updates the state, asks a parent MainTabBar to uncheck the other tabs,
 * and then notifies the listener.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 首页底部的一个 Tab。选中时处于 checked 状态，子控件可用
 * duplicateParentState 和 state_checked 的选择器显示选中样式；
 * 放在 MainTabBar 中时，选中一个会取消其它 Tab 的选中。
 */
public class MainTab extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MainTab(Context context) {
        super(context);
    }

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning when nothing changes ends the recursion. uncheckOthers calls setChecked(false)
        // on every other tab, and tabs already unchecked stop here.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshDrawableState();
        // Other tabs are unchecked before this tab's listener runs. So when tab A replaces tab B,
        // B's listener sees false before A's sees true.
        if (checked && getParent() instanceof MainTabBar) {
            ((MainTabBar) getParent()).uncheckOthers(this);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked so mergeDrawableStates has room for it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MainTab mainTab, boolean checked);
    }
}
