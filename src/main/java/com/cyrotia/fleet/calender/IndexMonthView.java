/*
 * Month cell drawing for the haibin CalendarView. onPreviewHook sizes the selection circle from
 * the cell size, and the dp sizes are fixed in the constructor. A selected day gets a filled
 * circle in the upper part of the cell, blue for today and gray otherwise. A day with a scheme
 * gets a small dot near the bottom in its scheme color. onDrawText draws the day number and its
 * lunar text below it, choosing paints by selection, scheme, today and current month.
 */
package com.cyrotia.fleet.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class IndexMonthView extends MonthView {

    private int mH;
    private int mW;
    private Paint mSchemeBasicPaint = new Paint();
    private float mRadius;
    private int mPadding;

    private float mPointRadius;

    public IndexMonthView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mSchemeBasicPaint.setFakeBoldText(true);
        // Converted once at construction: 4dp padding and a 3dp dot radius, in pixels for this
        // screen's density.
        mPadding = dipToPx(getContext(), 4);
        mPointRadius = dipToPx(context, 3);
        mH = dipToPx(getContext(), 2);
        mW = dipToPx(getContext(), 8);
    }

    @Override
    protected void onPreviewHook() {
        // The division by 5 happens in int arithmetic before the multiply. A 100px cell gives 20 *
        // 1.7 = 34, and a 104px cell also gives 34.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 1.7f;

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        int cx = x + mItemWidth / 2;
        // Centered a third of the way down the cell, where the day number is drawn, rather than at
        // the cell center.
        int cy = y + mItemHeight / 3;
        if (calendar.isCurrentDay()) {
            mSelectedPaint.setColor(0xFF00A0E9);
        } else {
            mSelectedPaint.setColor(0xFF666666);
        }
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        int cx = x + mItemWidth / 2;
        // The dot sits three paddings above the cell bottom. At density 2, the padding is 8px, so
        // the dot is 24px up.
        int cy = y + mItemHeight - mPadding * 3;
        canvas.drawCircle(cx, cy, mPointRadius, mSchemeBasicPaint);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number is lifted a sixth of the cell height above the baseline row, and the
        // lunar text is placed a tenth below it, so the two lines stack.
        int top = y - mItemHeight / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);
        } else if (hasScheme) {
            // Paint priority is today first, then other days of the current month, then days of
            // other months.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            mCurMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);


        }
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 3dp gives 4.5 +
     * 0.5 = 5px and 4dp gives 6.0 + 0.5, which truncates to 6px.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
