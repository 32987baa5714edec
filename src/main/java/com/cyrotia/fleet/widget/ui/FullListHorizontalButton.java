/*
 * Builds a single list-row widget by inflating a fixed layout into this LinearLayout and looking
 * up its children: a content area, left icon, title, right-hand hint text, right checkbox, arrow
 * and a divider strip. initAttrs reads the styled attributes once and pushes them through the
 * public setters, which are also the runtime API. Each setter stores its value in a field and then
 * applies it to the child view only if that view was found, so the fields keep settings even where
 * a view is absent. Size setters edit the children's existing layout params, but setArrowMargin
 * replaces the arrow's params, so call order matters.
 */
package com.cyrotia.fleet.widget.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotia.fleet.R;

/**
 * 一行水平排列的按钮控件，依次包括：左侧按钮，中间文字按钮，右侧提示文字，右侧按钮，右侧箭头（可选择消失）<br/>
 * 最左侧和最右侧的可以通过让他们的可见性变成消失而消失<br/>
 */
public class FullListHorizontalButton extends LinearLayout {

    /**
     * Kept for resource lookups in dip2px, px2dip and the int and Bitmap icon setters.
     */
    private Context mContext;

    // 内容区
    private LinearLayout mContentArea;
    /** 内容区的高度 */
    private float mContentHeight;
    /** 内容区左右边距 */
    private float mContentPaddingLeft, mContentPaddingRight;

    // 左侧按钮
    private ImageView mButtonIcon;
    /** 左侧按钮的图片资源 */
    private Drawable mButtonIconImgRes;
    /** 左侧按钮可见性 */
    private int mButtonIconVisibility;
    /** 左侧按钮宽度和高度 */
    private float mButtonIconWidth, mButtonIconHeight;

    // 右侧按钮
    private CheckBox mRightButtonIcon;
    /** 右侧按钮的背景图片资源 */
    private Drawable mRightButtonIconImgRes;
    /** 右侧按钮可见性 */
    private int mRightButtonIconVisibility;
    /** 右侧按钮宽度和高度 */
    private float mRightButtonIconWidth, mRightButtonIconHeight;

    // 中间文字按钮
    /** 中间按钮左右间距 */
    private float mTitleTextPaddingLeft, mTitleTextPaddingRight;
    private TextView mTitle;
    /** 标题文字 */
    private String mTitleText;
    /** 标题文字颜色 */
    private int mTitleTextColor;
    /** 标题文字大小 */
    private float mTitleTextSize;

    /** 标题提示小点可见性 */
    private int mTipsDotVisibility;

    /** 右侧提示文字 */
    private CharSequence mHintText;
    private TextView mHint;
    /** 右侧提示文字间距 */
    private float mHintTextPaddingLeft, mHintTextPaddingRight;
    /** 右侧提示文字颜色 */
    private int mHintTextColor;
    /** 右侧提示文字大小 */
    private float mHintTextSize;
    /** 右侧提示文字对齐方式 */
    private int mHintTextGravity;

    // 右侧箭头
    private ImageView mArrow;
    /** 箭头width & height */
    private float mArrowWidth, mArrowHeight;
    /** 箭头左右外边距 */
    private float mArrowMarginLeft, mArrowMarginRight;
    /** 箭头可见性 */
    private int mArrowVisibility;
    /** 箭头图片资源 */
    private Drawable mArrowSrc;

    // 分割线
    private View mDivide;
    private LinearLayout mDivideLayout;
    /** 分割线高度 */
    private float mDivideHeight;
    /** 分割线左右边距 */
    private float mDividePaddingLeft, mDividePaddingRight;
    /** 分割线的可见性 */
    private int mDivideVisibility;
    /**
     * When true and no explicit left padding attribute is given, the divider's left padding is
     * computed so it starts where the title text starts (see setDivideToLeftTitle).
     */
    private boolean mDivideToLeftOfTitle;
    private Drawable mDivideBackground;

    /**
     * Code-only constructor: it only inflates the children and reads no attributes, so fields stay
     * at Java defaults and children keep their inflated layout values until setters are called.
     */
    public FullListHorizontalButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * init must come first because initAttrs pushes values into the child views that init looks
     * up.
     */
    public FullListHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttrs(context, attrs);
    }

    public FullListHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation;
     * the init-then-attributes order is the same.
     */
    @TargetApi(21)
    public FullListHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initAttrs(context, attrs);
    }

    /**
     * Returns the stored hint field, not what the right-hand TextView currently shows; text typed
     * after setEditText is read with getEditText instead. Null when no hint was set.
     */
    public String getHintText() {
        return this.mHintText != null ? this.mHintText.toString() : null;
    }

    private void init(Context context) {

        mContext = context;

        // The background is set on this row itself before the children are inflated into it.
        this.setBackgroundResource(R.drawable.common_list_item_bg);

        // With attachToRoot true, the inflater adds the layout's views to this widget and returns
        // this widget, so the lookups below search its new children.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.full_horizontal_button_layout, this, true);

        // 内容区
        mContentArea = (LinearLayout) rootView.findViewById(R.id.content_area);
        // 左侧按钮
        mButtonIcon = (ImageView) rootView.findViewById(R.id.button_icon);
        // 中间文字按钮
        mTitle = (TextView) rootView.findViewById(R.id.title);
        // 标题右侧文字
        mHint = (TextView) rootView.findViewById(R.id.hint);
        // 右侧箭头
        mArrow = (ImageView) rootView.findViewById(R.id.arrow);
        // 右侧按钮
        mRightButtonIcon = (CheckBox) rootView.findViewById(R.id.right_button_icon);

        // 分割线布局
        mDivideLayout = (LinearLayout) rootView.findViewById(R.id.divide_area);
        // 分割线视图
        mDivide = (View) rootView.findViewById(R.id.divide_line);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Each number below is a position in the FullListHorizontalButton styleable array, so it
        // must match the order of that declaration; getDimension returns pixels, and the fallbacks
        // are dp values converted through dip2px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FullListHorizontalButton);

        // Example fallback: at density 3.0, 45 dp becomes 135 px; at density 1.5 it becomes 68 px
        // after dip2px rounds 67.5 up.
        mContentHeight = typedArray.getDimension(0, (float) dip2px( 45.f));
        mContentPaddingLeft = typedArray.getDimension(1, (float) dip2px( 10.f));
        mContentPaddingRight = typedArray.getDimension(2, (float) dip2px( 10.f));

        mButtonIconImgRes = typedArray.getDrawable(3);
        setButtonIcon(mButtonIconImgRes);

        mButtonIconWidth = typedArray.getDimension(4, (float) dip2px( 29.f));
        mButtonIconHeight = typedArray.getDimension(5, (float) dip2px( 29.f));
        setButtonIconWidhtAndHeight(mButtonIconWidth, mButtonIconHeight);

        // A fallback of 0 equals View.VISIBLE, so the left icon shows unless the attribute says
        // otherwise, while the right checkbox below defaults to View.GONE.
        mButtonIconVisibility = typedArray.getInt(6, 0);
        setButtonIconVisibility(mButtonIconVisibility);

        mRightButtonIconImgRes = typedArray.getDrawable(7);
        setRigthButtonIcon(mRightButtonIconImgRes);

        mRightButtonIconWidth = typedArray.getDimension(8, (float) dip2px( 29.f));
        mRightButtonIconHeight = typedArray.getDimension(9, (float) dip2px( 29.f));
        setRightButtonIconWidhtAndHeight(mRightButtonIconWidth, mRightButtonIconHeight);

        mRightButtonIconVisibility = typedArray.getInt(10, View.GONE);
        setRightButtonIconVisibility(mRightButtonIconVisibility);

        // Title and hint values are only copied into fields here; they reach the views after the
        // TypedArray is recycled, which works because nothing is read from it later.
        mTitleText =  typedArray.getString(11);
        mTitleTextColor = typedArray.getColor(12, 0xFF000000);
        mTitleTextSize = typedArray.getDimension(13, (float) dip2px( 15.f));
        mTitleTextPaddingLeft = typedArray.getDimension(14, (float) dip2px( 10.f));
        mTitleTextPaddingRight = typedArray.getDimension(15, (float) dip2px( 10.f));

        // 右侧提示文字 及 样式
        mHintText = typedArray.getString(17);
        mHintTextColor = typedArray.getColor(18, 0xFFBFC0C0);
        mHintTextSize = typedArray.getDimension(19, (float) dip2px(14));
        mHintTextPaddingLeft = typedArray.getDimension(20, (float) dip2px(10));
        mHintTextPaddingRight = typedArray.getDimension(21, (float) dip2px(10));
        // The fallback 5 is passed unchanged to TextView.setGravity as a gravity bit mask.
        mHintTextGravity = typedArray.getInt(22, 5);

        // 箭头
        mArrowVisibility = typedArray.getInt(23, 0);
        mArrowWidth = typedArray.getDimension(24, (float) dip2px( 8.f));
        mArrowHeight = typedArray.getDimension(25, (float) dip2px( 13.f));
        mArrowMarginLeft = typedArray.getDimension(27, (float) dip2px( 0.f));
        mArrowMarginRight = typedArray.getDimension(28, (float) dip2px( 0.f));
        mArrowSrc = typedArray.getDrawable(26);

        // 分割线
        mDivideVisibility = typedArray.getInt(29, 0);
        setDivideVisibility(mDivideVisibility);
        mDivideHeight = typedArray.getDimension(30, (float) dip2px( 1f));
        setDivideHeight(mDivideHeight);
        // -1 marks the attribute as not given, and only then is the title-alignment flag read; a
        // real padding of exactly -1 px would take the same path.
        mDividePaddingLeft = typedArray.getDimension(32, -1);
        if (mDividePaddingLeft == -1) {
            // setDivideToLeftTitle reads the icon's current visibility and width and the content
            // and title left paddings, all set earlier in this method, so this call must stay
            // after those lines.
            mDivideToLeftOfTitle = typedArray.getBoolean(34, false);
            setDivideToLeftTitle(mDivideToLeftOfTitle);
        }
        mDividePaddingRight = typedArray.getDimension(33, 0);
        // If the flag path ran, mDividePaddingLeft now holds the computed value or 0 instead of
        // -1, and this call applies it with the right padding, which defaults to 0.
        setDividePadding(mDividePaddingLeft, mDividePaddingRight);
        mDivideBackground = typedArray.getDrawable(31);
        setDivideBackaground(mDivideBackground);

        typedArray.recycle();

        setContentHeight(mContentHeight);
        // The int casts truncate, e.g. 10.7 px becomes 10 px.
        setContextPadding((int) mContentPaddingLeft, (int) mContentPaddingRight);

        setTitleText(mTitleText);
        setTitleTextColor(mTitleTextColor);
        // getDimension already gives pixels, so the unit is stated as px; the one-argument
        // setTextSize would treat the number as sp and scale it a second time.
        setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        setTitlePadding(mTitleTextPaddingLeft, mTitleTextPaddingRight);

        setHintText(mHintText);
        setHintTextColor(mHintTextColor);
        setHintTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize);
        setHintTextPadding((int) mHintTextPaddingLeft, (int) mHintTextPaddingRight);
        setHintGravity(mHintTextGravity);

        setArrowVisibility(mArrowVisibility);
        // setArrowMargin installs fresh wrap_content params on the arrow, so it must run before
        // setArrowWidthAndHeight, which writes the size into whatever params the arrow holds; the
        // reverse order would lose the size.
        setArrowMargin((int) mArrowMarginLeft, (int) mArrowMarginRight);
        setArrowWidthAndHeight(mArrowWidth, mArrowHeight);
        setArrowImg(mArrowSrc);
    }

    /**
     * Replaces the arrow's layout params with new wrap_content LinearLayout params that carry only
     * horizontal margins, dropping any width or height set earlier.
     */
    public void setArrowMargin(int marginLeft, int marginRight) {

        mArrowMarginLeft = marginLeft;
        mArrowMarginRight = marginRight;

        if (mArrow != null) {
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(marginLeft, 0, marginRight, 0);
            mArrow.setLayoutParams(params);
        }
    }

    public void setContentHeight(float height) {

        this.mContentHeight = height;
        // Edits the existing params object in place without requesting layout, so the new height
        // takes effect when the content area is next laid out, as in the first layout after
        // construction.
        if (mContentArea != null) {
            ViewGroup.LayoutParams layoutParams = mContentArea
                    .getLayoutParams();
            layoutParams.height = (int) this.mContentHeight;
        }
    }

    /**
     * Only horizontal padding is chosen; the content area's top and bottom padding are reset to 0.
     */
    public void setContextPadding(int left, int right) {

        this.mContentPaddingLeft = left;
        this.mContentPaddingRight = right;
        if (mContentArea != null) {
            mContentArea.setPadding(left, 0, right, 0);
        }
    }

    /** 以下，为设置 mButtonIcon 属性 setter */

    public void setButtonIcon(Drawable drawable) {

        mButtonIconImgRes = drawable;
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     * The drawable becomes the checkbox's background, not its image, so it is stretched to the
     * size set by setRightButtonIconWidhtAndHeight.
     */
    public void setRigthButtonIcon(Drawable drawable) {

        mRightButtonIconImgRes = drawable;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.setBackground(mRightButtonIconImgRes);
        }
    }

    public void setButtonIcon(int resId) {
        mButtonIconImgRes = mContext.getResources().getDrawable( resId);
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     * Wrapping the bitmap with the context's resources gives the drawable the screen's density for
     * scaling.
     */
    public void setButtonIcon(Bitmap bitmap) {
        mButtonIconImgRes = new BitmapDrawable(mContext.getResources(), bitmap);
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIconWidth(float width) {

        mButtonIconWidth = width;
        if (mButtonIcon != null) {
            ViewGroup.LayoutParams imgLayoutParams = mButtonIcon
                    .getLayoutParams();
            imgLayoutParams.width = (int) mButtonIconWidth;
        }
    }

    public void setButtonIconHeight(float height) {

        mButtonIconHeight = height;
        if (mButtonIcon != null) {
            ViewGroup.LayoutParams imgLayoutParams = mButtonIcon
                    .getLayoutParams();
            imgLayoutParams.height = (int) mButtonIconHeight;
        }
    }

    /**
     * The fields keep the float sizes while the view gets them truncated to int; changing the
     * width later does not move a title-aligned divider until setDivideToLeftTitle is called
     * again.
     */
    public void setButtonIconWidhtAndHeight(float width, float height) {

        mButtonIconWidth = width;
        mButtonIconHeight = height;

        if (mButtonIcon != null) {
            ViewGroup.LayoutParams imgLayoutParams = mButtonIcon
                    .getLayoutParams();
            imgLayoutParams.width = (int) mButtonIconWidth;
            imgLayoutParams.height = (int) mButtonIconHeight;
        }
    }

    public void setRightButtonIconWidhtAndHeight(float width, float height) {

        mRightButtonIconWidth = width;
        mRightButtonIconHeight = height;

        if (mRightButtonIcon != null) {
            ViewGroup.LayoutParams imgLayoutParams = mRightButtonIcon
                    .getLayoutParams();
            imgLayoutParams.width = (int) mRightButtonIconWidth;
            imgLayoutParams.height = (int) mRightButtonIconHeight;
        }
    }

    /**
     * The title-aligned divider padding depends on this visibility, so set it before calling
     * setDivideToLeftTitle.
     */
    public void setButtonIconVisibility(int buttonIconVisibility) {

        this.mButtonIconVisibility = buttonIconVisibility;
        if (mButtonIcon != null) {
            mButtonIcon.setVisibility(buttonIconVisibility);
        }
    }

    public void setRightButtonIconVisibility(int buttonIconVisibility) {

        this.mRightButtonIconVisibility = buttonIconVisibility;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.setVisibility(buttonIconVisibility);
        }
    }

    /** 以下，为设置 mTitle 属性 setter */

    public void setTitleText(String titleText) {

        this.mTitleText = titleText;
        if (mTitle != null) {
            mTitle.setText(mTitleText);
        }
    }

    public void setTitleTextColor(int color) {

        this.mTitleTextColor = color;
        if (mTitle != null) {
            mTitle.setTextColor(mTitleTextColor);
        }
    }

    public void setTitleTextSize(float size) {
        this.mTitleTextSize = size;
        if (mTitle != null) {
            mTitle.setTextSize(mTitleTextSize);
        }
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant; the field keeps only the number, not the unit.
     */
    public void setTitleTextSize(int unit, float size) {
        this.mTitleTextSize = size;
        if (mTitle != null) {
            mTitle.setTextSize(unit, mTitleTextSize);
        }
    }

    /**
     * The left value also feeds the divider alignment computed in setDivideToLeftTitle.
     */
    public void setTitlePadding(float paddingLeft, float paddingRight) {
        this.mTitleTextPaddingLeft = paddingLeft;
        this.mTitleTextPaddingRight = paddingRight;
        if (mTitle != null) {
            mTitle.setPadding((int)mTitleTextPaddingLeft, 0, (int)mTitleTextPaddingRight, 0);
        }
    }

    /** 标题提示小点，空实现 */
    public void setTipsDotVisibility(int visibility) {}

    /** 以下，为设置 mHint 属性 setter */

    public void setHintText(CharSequence hintText) {

        mHintText = hintText;
        if (mHint != null) {
            mHint.setText(mHintText);
        }
    }

    /**
     * color is a color resource id, with -1 meaning keep the current color; only the view is
     * recolored while mHintTextColor keeps its last value, and nothing reaches the view when it is
     * null.
     */
    public void setHintText(String hintText, @ColorRes int color) {
        this.mHintText = hintText;
        if (mHint != null) {
            mHint.setText(mHintText);
            if (color != -1) {
                mHint.setTextColor(getResources().getColor( color));
            }
        }
    }

    /**
     * Turns the right-hand text into an input field, with the hint text as its grey prompt, and
     * fills it.
     */
    public void setEditText(String editText) {
        // getKeyListener() is null while the TextView is still plain text, so this setup runs
        // once: the current hint becomes the grey prompt, and setInputType makes the view editable
        // and installs a key listener, so later calls only replace the text.
        if (mHint != null) {
            if (mHint.getKeyListener() == null) {
                mHint.setHint(mHintText);
                mHint.setInputType(InputType.TYPE_CLASS_TEXT);
                mHint.setFocusableInTouchMode(true);
            }
            mHint.setText(editText);
        }
    }

    /**
     * The text typed into the field that setEditText opened.
     */
    public String getEditText() {
        // Reads whatever the right-hand view shows now, which is the text from setHintText if
        // setEditText was never called; returns an empty string when the view is missing.
        return mHint != null ? mHint.getText().toString() : "";
    }

    public void setHintTextPadding(int hintTextPaddingLeft, int hintTextPaddingRight) {

        this.mHintTextPaddingLeft = hintTextPaddingLeft;
        this.mHintTextPaddingRight = hintTextPaddingRight;

        if (mHint != null) {
            mHint.setPadding((int) mHintTextPaddingLeft, 0, (int) mHintTextPaddingRight, 0);
        }
    }

    /**
     * Private, so the gravity only comes from the XML attribute read in initAttrs.
     */
    private void setHintGravity(int hintTextGravity) {

        this.mHintTextGravity = hintTextGravity;
        if (mHint != null) {
            mHint.setGravity( mHintTextGravity);
        }
    }

    public void setHintTextSize(float hintTextSize) {

        this.mHintTextSize = hintTextSize;
        if (mHint != null) {
            mHint.setTextSize( mHintTextSize);
        }
    }

    public void setHintTextSize(int unit, float hintTextSize) {

        this.mHintTextSize = hintTextSize;
        if (mHint != null) {
            mHint.setTextSize(unit, mHintTextSize);
        }
    }

    public void setHintTextColor(int hintTextColor) {

        this.mHintTextColor = hintTextColor;
        if (mHint != null) {
            mHint.setTextColor(mHintTextColor);
        }
    }

    /** 以下，为设置 箭头 属性 setter */

    public void setArrowImg(Drawable arrowSrc) {

        // The arrow image is set as the view's background through setViewBackground, so it
        // stretches to the arrow's size instead of being drawn as the ImageView source.
        this.mArrowSrc = arrowSrc;
        if (mArrow != null) {
            setViewBackground(mArrow, mArrowSrc);
        }
    }

    public void setArrowWidthAndHeight(float arrowWidth, float arrowHeight) {

        this.mArrowWidth = arrowWidth;
        this.mArrowHeight = arrowHeight;

        if (mArrow != null) {
            ViewGroup.LayoutParams imgLayoutParams = mArrow
                    .getLayoutParams();
            imgLayoutParams.width = (int) mArrowWidth;
            imgLayoutParams.height = (int) mArrowHeight;
        }
    }

    public void setArrowVisibility(int visibility) {

        this.mArrowVisibility = visibility;
        if (mArrow != null) {
            mArrow.setVisibility(visibility);
        }
    }

    /** 以下，为设置 分割线 属性 setter */

    public void setDivideHeight(float divideHeight) {

        mDivideHeight = divideHeight;
        if (mDivide != null) {
            // Values below 1 px are raised to 1, e.g. 0.4 becomes 1, so the divider never gets
            // zero height; the clamp only happens when the divider view exists.
            if (mDivideHeight < 1) {
                mDivideHeight = 1;
            }
            ViewGroup.LayoutParams imgLayoutParams = mDivide
                    .getLayoutParams();
            imgLayoutParams.height = (int) mDivideHeight;
        }
    }

    public void setDividePadding(float dividePaddingLeft, float dividePaddingRight) {
        this.mDividePaddingLeft = dividePaddingLeft;
        this.mDividePaddingRight = dividePaddingRight;
        if (mDivideLayout != null) {
            mDivideLayout.setPadding((int)mDividePaddingLeft, 0, (int)mDividePaddingRight, 0);
        }
    }

    public void setDivideBackaground(Drawable divideBackground) {

        this.mDivideBackground = divideBackground;
        if (mDivide != null) {
            setViewBackground(mDivide, mDivideBackground);
        }
    }

    /**
     * Aligns the divider's left edge with the title text. With 10 px content padding, a 29 px icon
     * and 10 px title padding, a visible or invisible icon (both take space) gives 10 + 29 + 10 =
     * 49 px, a gone icon gives 10 + 10 = 20 px, and false resets the padding to 0.
     */
    public void setDivideToLeftTitle(boolean toLeft) {
        this.mDivideToLeftOfTitle = toLeft;
        if (mDivideToLeftOfTitle) {
            int visibility = View.GONE;
            // Without a left icon view, the icon is treated as gone.
            if (mButtonIcon != null) {
                visibility = mButtonIcon.getVisibility();
            }

            if (visibility == View.GONE) {
                mDividePaddingLeft = mContentPaddingLeft + mTitleTextPaddingLeft;
            }
            else if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
                mDividePaddingLeft = mContentPaddingLeft + mButtonIconWidth + mTitleTextPaddingLeft;
            }
        }
        else {
            mDividePaddingLeft = 0;
        }
        // The right padding passes through an int cast here, so a fractional value is truncated.
        setDividePadding(mDividePaddingLeft, (int)mDividePaddingRight);
    }

    public void setDivideVisibility(int divideVisibility) {

        this.mDivideVisibility = divideVisibility;
        if (mDivide != null) {
            mDivide.setVisibility( divideVisibility);
        }
    }

    /** 设置背景图片 */
    private void setViewBackground(View view, Drawable drawable) {

        // setBackground exists only from API 16 (JELLY_BEAN); earlier versions use
        // setBackgroundDrawable.
        if (view != null) {
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 29 dp at
        // density 1.5 is 43.5, plus 0.5 gives 44 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private int px2dip(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 135 px at density 3.0 is 45.0, and adding 0.5 still truncates
        // to 45 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    private Drawable getDotDrawable(final int width, final int color) {

        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(color);
                // Draws from the canvas origin, not from getBounds(); integer division gives
                // centre and radius alike, e.g. width 9 gives centre (4,4) and radius 4, so the
                // circle fits inside a width-by-width box.
                canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        return drawable;
    }
}
