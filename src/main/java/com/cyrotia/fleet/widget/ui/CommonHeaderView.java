/*
 * Title bar that finds its child views after inflation and exposes setters for the left, centre
 * and right titles, the right icon, a custom right area and the bottom line. The view fields are
 * filled only in onFinishInflate, so every method depends on the layout having been inflated
 * first.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

/**
 * 通用标题栏。它是标题栏布局（id header_layout）的根，子控件 header_left_title、
 * header_center_title、header_right_title、header_right_icon、右侧自定义区域
 * header_right_layout 和底部分割线 header_line（默认隐藏）由布局提供。
 */
public class CommonHeaderView extends RelativeLayout {
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;
    private LinearLayout mRightLayout;
    private View mLine;

    public CommonHeaderView(Context context) {
        super(context);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null when the layout lacks that id, and the matching text or icon
        // setter then does nothing.
        mLeftTitle = findViewById(R.id.header_left_title);
        mCenterTitle = findViewById(R.id.header_center_title);
        mRightTitle = findViewById(R.id.header_right_title);
        mRightIcon = findViewById(R.id.header_right_icon);
        mRightLayout = findViewById(R.id.header_right_layout);
        mLine = findViewById(R.id.header_line);
    }

    public void setHeaderTitle(String title) {
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
        }
    }

    /**
     * With showIcon false the back arrow drawn beside the text is removed.
     */
    public void setHeaderLeftTitle(String title, boolean showIcon) {
        if (mLeftTitle != null) {
            mLeftTitle.setText(title);
            if (!showIcon) {
                // Clears every compound drawable, so a later call with showIcon true does not put
                // the arrow back.
                mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Made visible on each call, so a left title hidden in the layout appears once it is
            // set.
            ViewUtils.visible(mLeftTitle);
        }
    }

    public void setHeaderRightTitle(String title) {
        if (mRightTitle != null) {
            mRightTitle.setText(title);
            ViewUtils.visible(mRightTitle);
        }
    }

    public void setHeaderRightIcon(int resId) {
        if (mRightIcon != null) {
            mRightIcon.setImageResource(resId);
            ViewUtils.visible(mRightIcon);
        }
    }

    /**
     * Unlike the setters there is no null check here, so the layout must contain
     * header_right_layout.
     */
    public void addHeaderRightLayoutView(View view) {
        mRightLayout.addView(view);
    }

    public void showLine() {
        // showLine and hideLine also use mLine directly, so they need header_line in the layout.
        ViewUtils.visible(mLine);
    }

    public void hideLine() {
        ViewUtils.gone(mLine);
    }
}
