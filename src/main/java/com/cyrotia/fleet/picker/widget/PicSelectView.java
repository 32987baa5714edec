/*
 * A RelativeLayout that overlays a check icon in its top-right corner and tracks a selected flag.
 * setChoosed stores the flag and swaps the icon between the checked and unchecked drawables, and
 * isChoosed reads the flag back. The view starts unchecked.
 */
package com.cyrotia.fleet.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrotia.fleet.R;

public class PicSelectView extends RelativeLayout {
    private ImageView mImageView;
    private boolean mIsChoosed = false;
    private Context mContext;

    public PicSelectView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public PicSelectView(Context context) {
        // Null attrs and a zero style pass down to the three-argument constructor, so initView
        // runs once however the view is built.
        this(context, null);
    }

    public PicSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mImageView = new ImageView(mContext);

        // Sized to the icon and pinned to the top-right corner of the layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mImageView.setLayoutParams(params);
        mImageView.setImageResource(R.drawable.multiple_no_check_normal);

        addView(mImageView);
    }

    public void setChoosed(boolean choose) {
        mIsChoosed = choose;
        mImageView.setImageResource(mIsChoosed ? R.drawable.multiple_checked_normal : R.drawable.multiple_no_check_normal);
    }

    public boolean isChoosed() {
        return mIsChoosed;
    }
}
