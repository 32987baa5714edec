/*
 * Shows a count badge whose size variant comes from the iconType XML attribute and sets an 18 or
 * 14 dip minimum width and height. The setText override reads the text as an integer and picks the
 * background and horizontal padding from its range. It shows "99+" for 100 or more, and it hides
 * the view for zero, negative or non-numeric text.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyrotia.fleet.R;

public class CountIcon extends TextView {

    /**
     * Holds DOT_SIZE_18 or DOT_SIZE_14; setText uses the 14 backgrounds for any value other than
     * DOT_SIZE_18.
     */
    private int mIconType;

    private static final int DOT_SIZE_18 = 0;

    private static final int DOT_SIZE_14 = 1;

    public CountIcon(Context context) {
        this(context, null);
    }

    public CountIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountIcon, defStyle, 0);
        // Defaults to DOT_SIZE_18 when the attribute is absent.
        mIconType = ta.getInt(R.styleable.CountIcon_iconType, DOT_SIZE_18);
        ta.recycle();

        // Equal minimum height and width keep a single digit square; other iconType values set no
        // minimum.
        if (mIconType == DOT_SIZE_18) {
            setMinHeight((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18f));
            setMinWidth((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18f));
        } else if (mIconType == DOT_SIZE_14) {
            setMinHeight((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14f));
            setMinWidth((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14f));
        }

        setMaxLines(1);
    }



    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // A null text turns into "", which parseInt rejects, so the catch hides the view, as
            // it does for non-numeric text.
            int number = Integer.parseInt(text == null ? "" : text.toString());
            // Values below 10 clear the horizontal padding left by an earlier two- or three-digit
            // value.
            if (number < 10) {
                setBackgroundResource(R.drawable.circle_red_dot);
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            } else if (number < 100) {
                setBackgroundResource(mIconType == DOT_SIZE_18 ? R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                setPadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6f), 0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6f), 0);
            } else {
                setBackgroundResource(mIconType == DOT_SIZE_18 ? R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                setPadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3f), 0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3f), 0);
                // For example, 250 gets 3 dip padding and displays "99+"; 42 gets 6 dip padding
                // and displays "42".
                text = "99+";
            }
            // Zero and negative values go through the below-10 branch and are then hidden.
            setVisibility(number > 0 ? VISIBLE : GONE);
        } catch (NumberFormatException e) {
            setVisibility(GONE);
        }

        // Runs in every case, so the text is updated even when the view is hidden.
        super.setText(text, type);
    }

    /**
     * Converts a value in the given unit to pixels with the current display metrics; for example,
     * 18 dip at density 2.0 gives 36.0, which the callers truncate to an int.
     */
    public float getRawSize(int unit, float value) {
        Resources r = getResources();
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }
}
