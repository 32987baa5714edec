package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

public class CommonToastView extends Toast {
    private TextView mToastTv;

    private Context mContext;

    public CommonToastView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void show(String showStr, boolean isLong) {
        mToastTv.setText(showStr);

        // Passing false does not reset the duration, so a LONG set by an earlier call or by
        // showError stays in effect.
        if (isLong)
            setDuration(Toast.LENGTH_LONG);

        show();
    }

    public void showError() {
        // The same TextView is reused, so cleared drawables also stay cleared for later show
        // calls.
        mToastTv.setCompoundDrawables(null, null, null, null);
        mToastTv.setText(mContext.getString(R.string.net_timed_out_retry));
        setDuration(Toast.LENGTH_LONG);
        show();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast_view_layout, null);

        mToastTv = (TextView) view.findViewById(R.id.show_drawable_txt);
        setDuration(Toast.LENGTH_SHORT);
        // Anchored to the bottom and raised 100dp, converted to pixels for this device.
        setGravity(Gravity.BOTTOM, 0, ViewUtils.dip2px(mContext, 100.0F));
        setView(view);
    }
}
