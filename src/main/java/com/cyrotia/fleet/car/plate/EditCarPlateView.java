/*
 * Compound view that inflates the plate-selection layout, binds its province panel and range
 * buttons, and builds all four province tables once through a single TableProducer, showing one at
 * a time in the panel. The text view, dialog and check box passed to the setters go to that same
 * producer, whose cell listeners read them at tap time. They can therefore be set after
 * construction but before the first tap, and the check box must be set because a tap uses it
 * without a null check. The context must be an Activity.
 */
package com.cyrotia.fleet.car.plate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.R;

public class EditCarPlateView extends RelativeLayout {

    @InjectView(R.id.province_panel)
    FrameLayout frameLayout;
    @InjectView(R.id.all)
    RadioButton allButton;
    TableLayout allTable, aToHTable, iToPTable, qToZTable;
    private Context mContext;

    TableProducer mTableProducer;


    public EditCarPlateView(Context context) {
        super(context);
        mContext = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
        // Injection must come before initView, which uses frameLayout and allButton.
        ButterKnife.inject(this, convertView);
        initView();
        addView(convertView);
    }

    public EditCarPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
        ButterKnife.inject(this, convertView);
        initView();
        addView(convertView);
    }

    private void initView() {
        mTableProducer = new TableProducer();
        allTable = mTableProducer.makeOneTable((Activity) mContext, TableType.ALL);
        aToHTable = mTableProducer.makeOneTable((Activity) mContext, TableType.AToH);
        iToPTable = mTableProducer.makeOneTable((Activity) mContext, TableType.IToP);
        qToZTable = mTableProducer.makeOneTable((Activity) mContext, TableType.QToZ);
        // Checks "all" to match the table added below, which is the one shown first.
        allButton.setChecked(true);
        frameLayout.addView(allTable);
    }

    @OnClick(R.id.all)
    void showAll() {
        // Each table is built once and reused, and a view can have only one parent, so the panel
        // is emptied first; otherwise addView would throw.
        frameLayout.removeAllViews();
        frameLayout.addView(allTable);
    }

    @OnClick(R.id.a_h)
    void showaToh() {
        frameLayout.removeAllViews();
        frameLayout.addView(aToHTable);
    }

    @OnClick(R.id.i_p)
    void showiTop() {
        frameLayout.removeAllViews();
        frameLayout.addView(iToPTable);
    }

    @OnClick(R.id.q_z)
    void showqToz() {
        frameLayout.removeAllViews();
        frameLayout.addView(qToZTable);
    }



    /**
     * Replaces any earlier callback, so only the most recent text view receives the chosen prefix.
     */
    public void setTextView(final TextView view){
        TableProducer.TableCallback callback = new TableProducer.TableCallback() {
            @Override
            public void setPlateProvince(String string) {
                view.setText(string);
            }
        };
        mTableProducer.setCallBack(callback);

    }

    public void setDialog(EditCarPlateDialog dialog){
        mTableProducer.setDialog(dialog);
    }

    public void setCheckBox(CheckBox checkBox){
        mTableProducer.setCheckBox(checkBox);
    }

}
