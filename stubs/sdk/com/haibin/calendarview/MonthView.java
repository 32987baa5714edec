package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for haibin CalendarView's MonthView: draws a month as 6 rows of 7 days (from Sunday)
 * through the hooks its subclass overrides, with the fields and paints the subclass reads, and
 * reports a tapped day to its CalendarView.
 */
public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * These paints have fixed colours and sizes in this stub, whereas the library sets them from
     * the CalendarView's layout attributes, such as its month and selection text colours.
     */
    protected Paint mCurMonthTextPaint = paint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = paint(0xFFCCCCCC, 16);
    protected Paint mCurDayTextPaint = paint(0xFF00A0E9, 16);
    protected Paint mSchemeTextPaint = paint(0xFF333333, 16);
    protected Paint mSelectTextPaint = paint(0xFFFFFFFF, 16);
    protected Paint mCurMonthLunarTextPaint = paint(0xFF999999, 10);
    protected Paint mCurDayLunarTextPaint = paint(0xFF00A0E9, 10);
    protected Paint mSelectedPaint = paint(0xFF00A0E9, 16);

    CalendarView mCalendarView;
    List<Calendar> mItems = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
    }

    private Paint paint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        return paint;
    }

    /** Called once the cell size is known. */
    protected abstract void onPreviewHook();

    /** Draws the selection; returns whether the day's mark is drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            Calendar scheme = mCalendarView.mSchemes.get(calendar.toString());
            boolean hasScheme = scheme != null;
            if (hasScheme) {
                calendar.setSchemeColor(scheme.getSchemeColor());
            }
            boolean isSelected = calendar.toString().equals(mCalendarView.mSelected.toString());
            if ((!isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme)) && hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < mItems.size()) {
                Calendar day = mItems.get(index);
                mCalendarView.select(day.getYear(), day.getMonth(), day.getDay(), true);
            }
        }
        return true;
    }
}
