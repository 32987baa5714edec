/*
 * Fragment that shows two text inputs for a device's ID and serial number, and lets its host read
 * trimmed values, prefill them and hide the keyboard. The inputs exist only after onCreateView has
 * inflated the layout and injected the fields, so the getters and setters must not run before
 * that.
 */
package com.cyrotia.fleet.car;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

public class GetDeviceCodeFragment extends Fragment {

    @InjectView(R.id.car_device_id)
    EditText mCarDeviceID;
    @InjectView(R.id.car_device_sn)
    EditText mCarDeviceSN;

    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here for hiddenKeyboard; calling hiddenKeyboard before onCreate passes a null
        // activity.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_device_code_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    public String getID() {
        return mCarDeviceID.getText().toString().trim();
    }

    public String getSN() {
        return mCarDeviceSN.getText().toString().trim();
    }

    public void setID(String id) {
        // A null value is ignored and leaves the current text unchanged.
        if (id != null) {
            mCarDeviceID.setText(id);
            // Moves the cursor to the end of the new text, so after setID("AB12") it sits at index
            // 4.
            mCarDeviceID.setSelection(id.length());
        }
    }

    public void setSN(String sn) {
        if (sn != null) {
            mCarDeviceSN.setText(sn);
            mCarDeviceSN.setSelection(sn.length());
        }
    }

    /**
     * 隐藏输入法
     */
    public void hiddenKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

}
