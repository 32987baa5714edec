/*
 * Row view for a clock record: a dot icon, a title line with the time, an address, an optional
 * refresh button, and optional connector lines above and below. The lineType attribute sets the
 * lines at inflation. Both show methods reset the lines, dot, text and refresh visibility on every
 * call, so the same view can be rebound with new data. Taps on the refresh view go to an optional
 * RefreshClockListener.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.data.ClockData;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;

public class ClockDetailView extends RelativeLayout {

    /**
     * lineType codes; any value outside 0 to 2, including the -1 default, hides both lines.
     */
    public static final int LINE_TYPE_NONE = -1;
    public static final int LINE_TYPE_TOP = 0;
    public static final int LINE_TYPE_BOTTOM = 1;
    public static final int LINE_TYPE_ALL = 2;
    private final View topLine;
    private final View bottomLine;
    private final TextView titleTime;
    private final TextView address;
    private final ImageView dot;
    private final View refresh;
    private RefreshClockListener mRefreshClockListener;

    public void setRefreshClockListener(RefreshClockListener mRefreshClockListener) {
        this.mRefreshClockListener = mRefreshClockListener;
    }

    public ClockDetailView(Context context) {
        this(context, null);
    }

    public ClockDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.clock_detail_view, this);

        dot = (ImageView) contentView.findViewById(R.id.dot);
        topLine = contentView.findViewById(R.id.top_line);
        bottomLine = contentView.findViewById(R.id.bottom_line);
        titleTime = (TextView) contentView.findViewById(R.id.clock_time);
        address = (TextView) contentView.findViewById(R.id.clock_address);
        refresh = contentView.findViewById(R.id.refresh_clock);

        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshClockListener != null) {
                    mRefreshClockListener.refresh();
                }
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockDetailView, defStyleAttr, 0);
        // Falls back to LINE_TYPE_NONE when the attribute is absent, so both lines start hidden.
        int value = a.getInt(R.styleable.ClockDetailView_lineType, LINE_TYPE_NONE);
        displayLine(value);
        a.recycle();
    }

    private void displayLine(int value) {
        switch (value) {
            case LINE_TYPE_TOP:
                ViewUtils.visible(topLine);
                ViewUtils.gone(bottomLine);
                break;
            case LINE_TYPE_BOTTOM:
                ViewUtils.gone(topLine);
                ViewUtils.visible(bottomLine);
                break;
            case LINE_TYPE_ALL:
                ViewUtils.visible(topLine, bottomLine);
                break;
            default:
                ViewUtils.gone(topLine,bottomLine);
                break;
        }
    }

    /**
     * Title-only mode: hides the address and the refresh view, leaving just the text and the dot.
     */
    public void showOnlyTitleDes(String titleDes,int lineType,int dotId){
        displayLine(lineType);
        titleTime.setText(titleDes);
        ViewUtils.visible(titleTime);
        ViewUtils.gone(address,refresh);
        dot.setImageResource(dotId);
    }

    public void show(String title, ClockData obj, int lineType, int dotId,boolean showRefresh) {
        displayLine(lineType);
        dot.setImageResource(dotId);
        ViewUtils.visible(titleTime, address);
        // Only the time of day is shown, formatted HH:mm:ss after the title; for example, a title
        // X and a time that formats to 09:05:03 give "X 09:05:03".
        String time = TimeUtils.getDate(obj.time, "HH:mm:ss");
        titleTime.setText(String.format("%s %s", title, time));
        address.setText(obj.address);
        // Visibility is always set explicitly, because an earlier showOnlyTitleDes call may have
        // hidden the refresh view.
        int visibility = showRefresh ? View.VISIBLE : View.GONE;
        refresh.setVisibility(visibility);
    }

    /**
     * Callback for taps on the refresh view; while it is unset, taps do nothing.
     */
    public interface RefreshClockListener {
        void refresh();
    }
}
