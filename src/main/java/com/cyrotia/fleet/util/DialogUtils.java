/*
 * Builds two kinds of modal dialog: a custom-layout alert with an optional title and body plus a
 * close icon, and a single-choice list of car dictionary entries. The alert is shown first, and
 * then its window content is swapped for R.layout.alert_dialog. The clock dialog reuses that
 * alert, passing the time as the body. In both dialogs, isOutSide controls touch-outside
 * cancelling and back-key cancelling together.
 */
package com.cyrotia.fleet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.car.ChooseCarDictAdapter;
import com.cyrotia.fleet.webserver.result.car.dict.Dict;

import java.util.ArrayList;

public class DialogUtils {
    /**
     * Same value as DialogInterface.BUTTON_POSITIVE; it is passed to the listener when the close
     * icon is tapped.
     */
    public static final int BUTTON1 = -1;

    public static AlertDialog showAlertDialog(Context context, String title, String content, boolean isOutSide,
            DialogInterface.OnClickListener listener) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(isOutSide);
        dlg.setCancelable(isOutSide);
        // Showing first lets the dialog build its own content, so the setContentView below
        // replaces that content instead of being overwritten by it.
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.alert_dialog);
        TextView titleTv = window.findViewById(R.id.title);
        TextView contentTv = window.findViewById(R.id.content);
        ImageView closeIv = window.findViewById(R.id.close);
        // An empty title or body is set to gone, so it takes no space in the layout.
        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(titleTv);
            titleTv.setText(title);
        } else {
            ViewUtils.gone(titleTv);
        }
        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(contentTv);
            contentTv.setText(content);
        } else {
            ViewUtils.gone(contentTv);
        }
        ViewUtils.visible(closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, closing the dialog is left to the listener; without one, the
                // tap just dismisses it.
                if (listener != null) {
                    listener.onClick(dlg, BUTTON1);
                } else {
                    dlg.dismiss();
                }
            }
        });

        return dlg;
    }

    /**
     * 打卡成功提示：标题加打卡时间，关闭按钮回调 listener
     */
    public static void showClockDialog(Activity activity, String time, String title, boolean isOutSide,
            DialogInterface.OnClickListener listener) {
        showAlertDialog(activity, title, time, isOutSide, listener);
    }

    /**
     * 车辆字典单选列表，当前值打勾；选中一项后关闭对话框再回调 listener
     */
    public static void showCarDictDialog(Activity activity, String title, String current, ArrayList<Dict> list,
            boolean isOutSide, final AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ChooseCarDictAdapter(activity, list, current));
        final AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title).setView(listView).create();
        dlg.setCanceledOnTouchOutside(isOutSide);
        dlg.setCancelable(isOutSide);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the dialog before running the callback, so picking any entry also ends
                // the dialog.
                dlg.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        dlg.show();
    }
}
