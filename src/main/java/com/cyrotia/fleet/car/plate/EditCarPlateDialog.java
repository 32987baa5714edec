/*
 * Bottom-anchored dialog that closes on back press or a touch outside it, and that TableProducer
 * dismisses once a province is picked.
 */
package com.cyrotia.fleet.car.plate;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.cyrotia.fleet.R;

public class EditCarPlateDialog extends Dialog {
    public EditCarPlateDialog(Context context){
        super(context, R.style.GuideSelectPlate);
        init();
    }

    public EditCarPlateDialog(Context context, int theme){
        // A theme of 0 falls back to the GuideSelectPlate style, so both constructors share the
        // same default.
        super(context, theme== 0 ? R.style.GuideSelectPlate: theme);
        init();
    }


    private void init(){
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
}
