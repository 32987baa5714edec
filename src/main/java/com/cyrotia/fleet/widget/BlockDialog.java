package com.cyrotia.fleet.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;

/**
 * 网络请求期间的模态等待对话框：转圈加一行可选的提示文字
 */
public class BlockDialog extends Dialog {
    private TextView mTextView;

    public BlockDialog(Context context) {
        this(context, null);
    }

    public BlockDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        int padding = ViewUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ViewUtils.dip2px(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setPadding(0, padding / 2, 0, 0);
        layout.addView(mTextView);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setText(text);
    }

    /**
     * An empty text hides the line and leaves the spinner alone.
     */
    public void setText(String text) {
        mTextView.setText(text);
        if (MyTextUtils.isEmpty(text)) {
            ViewUtils.gone(mTextView);
        } else {
            ViewUtils.visible(mTextView);
        }
    }
}
