package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
 * header_center_title、header_right_title、header_right_icon 由布局提供；
 * 右侧自定义区域和底部分割线（默认隐藏）由本控件自己提供。
 */
public class CommonHeaderView extends RelativeLayout {
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;
    private LinearLayout mRightLayout;
    private final Paint mLinePaint = new Paint();
    private boolean mShowLine;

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
        mLeftTitle = findViewById(R.id.header_left_title);
        mCenterTitle = findViewById(R.id.header_center_title);
        mRightTitle = findViewById(R.id.header_right_title);
        mRightIcon = findViewById(R.id.header_right_icon);

        mRightLayout = new LinearLayout(getContext());
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);
        mLinePaint.setColor(0xFFE5E5E5);
    }

    /**
     * The line is drawn rather than added as a child: an align-bottom child would stretch a
     * wrap_content RelativeLayout to its parent's height.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowLine) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mLinePaint);
        }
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
                mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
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

    public void addHeaderRightLayoutView(View view) {
        mRightLayout.addView(view);
    }

    public void showLine() {
        mShowLine = true;
        invalidate();
    }

    public void hideLine() {
        mShowLine = false;
        invalidate();
    }
}
