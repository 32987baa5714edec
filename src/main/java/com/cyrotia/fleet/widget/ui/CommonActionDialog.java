/*
 * Builds an action sheet whose content is a vertical column: a bold title, content and sub-content
 * lines, a list of buttons from ActionDialogAdapter, and a cancel line that dismisses the dialog.
 * Every text line starts hidden and appears only when setTopPrompt or setTopSubPrompt gives it
 * non-empty text. Buttons come from addDialogContent, and addOnClickListener reports which one was
 * tapped by its position.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.ActionSheetDialog;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;

import java.util.List;

/**
 * 底部操作对话框：顶部标题和说明，下面一列按钮，最后是“取消”
 */
public class CommonActionDialog extends ActionSheetDialog {
    private TextView mTitle;
    private TextView mContent;
    private TextView mSubContent;
    /**
     * Created here, so addDialogContent and addOnClickListener can be called at any time after
     * construction.
     */
    private ActionDialogAdapter mAdapter = new ActionDialogAdapter();

    public CommonActionDialog(Context context) {
        super(context);
        int padding = ViewUtils.dip2px(context, 15);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        // Views are added in display order, so this sequence fixes the layout from top to bottom.
        mTitle = addText(layout, 17, 0xFF333333);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mContent = addText(layout, 14, 0xFF999999);
        mSubContent = addText(layout, 14, 0xFF999999);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        layout.addView(recyclerView);

        TextView cancel = addText(layout, 16, 0xFF666666);
        // Goes through setText so the cancel line becomes visible, since addText hides every new
        // line.
        setText(cancel, "取消");
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    private TextView addText(LinearLayout layout, int textSize, int textColor) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        layout.addView(textView);
        ViewUtils.gone(textView);
        return textView;
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // Text that MyTextUtils.isEmpty reports as empty hides the line, so a prompt can be
        // removed by passing an empty value.
        if (MyTextUtils.isEmpty(text)) {
            ViewUtils.gone(textView);
        } else {
            ViewUtils.visible(textView);
        }
    }

    public void setTopPrompt(String title, String content) {
        setText(mTitle, title);
        setText(mContent, content);
    }

    public void setTopSubPrompt(String subContent) {
        setText(mSubContent, subContent);
    }

    /**
     * Replaces the buttons with these rows.
     */
    public void addDialogContent(List<ActionDialogAdapter.FontColor> list) {
        mAdapter.setData(list);
    }

    public void addOnClickListener(RecyclerViewItemClickListener listener) {
        // The listener gets the row's adapter position, which matches the order of the list passed
        // to addDialogContent.
        mAdapter.setOnItemClickListener(listener);
    }
}
