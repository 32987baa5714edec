/*
 * Shows a toast built from a custom layout that is inflated once in the constructor and placed
 * near the bottom of the screen. show(String, boolean) puts back the text view's original compound
 * drawables, sets the text and the duration, then displays the toast. showError takes those
 * drawables away and shows a fixed string resource for the long duration.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

public class CommonToastView extends Toast {
    private TextView mToastTv;

    /**
     * Holds the four left, top, right and bottom drawables captured in init; show reads all four
     * entries.
     */
    private Drawable[] mToastDrawables;

    private Context mContext;

    public CommonToastView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void show(String showStr, boolean isLong) {
        mToastTv.setCompoundDrawables(mToastDrawables[0], mToastDrawables[1], mToastDrawables[2], mToastDrawables[3]);
        mToastTv.setText(showStr);

        // Passing false selects the short duration.
        if (isLong)
            setDuration(Toast.LENGTH_LONG);
        else
            setDuration(Toast.LENGTH_SHORT);

        show();
    }

    public void showError() {
        // The same TextView is reused; show restores the layout drawables.
        mToastTv.setCompoundDrawables(null, null, null, null);
        mToastTv.setText(mContext.getString(R.string.net_timed_out_retry));
        setDuration(Toast.LENGTH_LONG);
        show();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast_view_layout, null);

        mToastTv = (TextView) view.findViewById(R.id.show_drawable_txt);
        // Taken before any showError call clears the drawables, so show can always put them back.
        mToastDrawables = mToastTv.getCompoundDrawables();
        setDuration(Toast.LENGTH_SHORT);
        // Uses the bottom edge, no horizontal shift, and a vertical offset of dip2px(100).
        setGravity(Gravity.BOTTOM, 0, ViewUtils.dip2px(mContext, 100.0F));
        setView(view);
    }
}
