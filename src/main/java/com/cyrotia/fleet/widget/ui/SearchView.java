/*
 * Search bar built in code. A rounded grey single-line EditText with a search icon fills the row,
 * and each text change is forwarded to the single EditTextWatcher, if one is set. The first two
 * constructors chain to the third, so all setup runs exactly once whichever constructor is used.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrotia.fleet.util.ViewUtils;

/**
 * 列表顶部的搜索框，输入变化时回调 EditTextWatcher
 */
public class SearchView extends LinearLayout {
    private EditTextWatcher mEditTextWatcher;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils.dip2px(context, 10);
        // Uses 10dp at the sides and half that above and below; the same half is also the field's
        // inner padding.
        setPadding(padding, padding / 2, padding, padding / 2);

        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(14);
        editText.setHint("搜索");
        editText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(ViewUtils.dip2px(context, 4));
        editText.setBackground(background);
        editText.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditTextWatcher != null) {
                    mEditTextWatcher.OnTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Zero width with weight 1 makes the field take all the remaining width.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void addTextWatcherListener(EditTextWatcher watcher) {
        // Replaces any earlier watcher; passing null stops the callbacks.
        mEditTextWatcher = watcher;
    }

    public interface EditTextWatcher {
        void OnTextChanged(CharSequence s);
    }
}
