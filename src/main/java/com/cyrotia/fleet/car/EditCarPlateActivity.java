/*
 * Edits a car plate as a province prefix plus the rest of the number, or marks the car as having
 * no plate. onCreate reads the plate, car id and sync flag from the intent, shows a default
 * province, then replaces it from the plate if one was passed. Tapping the province area opens a
 * dialog whose plate view is given the province text, the dialog and the icon checkbox. done joins
 * the prefix and the text into an upper-case plate; without the sync flag it returns the plate to
 * the caller with RESULT_OK.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.car.plate.EditCarPlateDialog;
import com.cyrotia.fleet.car.plate.EditCarPlateView;
import com.cyrotia.fleet.car.plate.TableProducer;
import com.cyrotia.fleet.data.CityData;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.widget.BlockDialog;

import java.util.Locale;

public class EditCarPlateActivity extends BaseActivity {

    EditCarPlateDialog mEditCarPlateDialog;
    @InjectView(R.id.plate_tv)
    TextView plateProvinceTv;
    @InjectView(R.id.plate_icon)
    CheckBox mPlateIcon;
    @InjectView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    @InjectView(R.id.no_plate_check)
    CheckBox mNoPlate;

    private String mPlate;
    private String mCarId;
    /**
     * When true, done passes the plate to updateData instead of returning it in the result.
     */
    private boolean mIsNeedSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_plate);
        ButterKnife.inject(this);
        bindHeaderView();
        setHeaderTitle("设置车牌");
        setLeftTitleHideIcon(getResources().getString(R.string.cancle));
        setRightTitle("完成");
        getIntentData();
        mBlockDialog = new BlockDialog(mActivity);
        // The default province is set first so a passed plate can override it; with no plate the
        // default stays.
        getLocalProvince();
        setCarPlate(mPlate);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mPlate = IntentExtra.getCarPlate(intent);
        mCarId = IntentExtra.getCarId(intent);
        mIsNeedSync = IntentExtra.getIsNeedSync(intent);
    }

    private void getLocalProvince() {
        //默认省份
        String plateProvince = "重庆";
        plateProvinceTv.setText(CityData.getInstance(mActivity).getProvinceShort(plateProvince));
    }

    private void setCarPlate(String plate) {
        if (MyTextUtils.isNotBlank(plate)) {
            // A passed plate hides the no-plate checkbox, so a car that already has a plate cannot
            // be switched to no plate here.
            mNoPlate.setVisibility(View.GONE);
            // If the first character is in TableProducer's city string or is SPECIAL_PLATE, it goes
            // to the province view and the rest to the text field. Otherwise the province view shows
            // SPECIAL_PLATE and the whole plate goes into the text field.
            if (isNormalPlate(plate.substring(0, 1))) {
                plateProvinceTv.setText(plate.substring(0, 1));
                mEditCarPlateText.setText(plate.substring(1));
            } else {
                plateProvinceTv.setText(TableProducer.SPECIAL_PLATE);
                mEditCarPlateText.setText(plate);
            }
            // Moves the cursor after whatever text was set, for example after "AB123" when the
            // plate was "京AB123".
            mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
        }
    }

    /**
     * The single character is tested as a substring of the city string, so any character found in
     * that string counts as a normal prefix.
     */
    private boolean isNormalPlate(String provinceString) {
        String cityStr = TableProducer.getCarNumCityStr();
        return cityStr.contains(provinceString) || TableProducer.SPECIAL_PLATE.equals(provinceString);
    }

    @OnClick(R.id.plate_layout)
    void showPlatePanel() {

        // With no-plate checked, the province area does nothing. Otherwise the icon checkbox is
        // checked before the dialog opens.
        if (mNoPlate.isChecked()) {
        } else {
            mPlateIcon.setChecked(true);
            showPlateDialog();
        }
    }

    private void showPlateDialog() {
        // The dialog and its view are built once and reused; later taps only show it again.
        if (mEditCarPlateDialog == null) {
            mEditCarPlateDialog = new EditCarPlateDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.dialog_edit_select_plate, null);
            mEditCarPlateDialog.setContentView(view);
            final EditCarPlateView selectPlateView = (EditCarPlateView) view
                    .findViewById(R.id.select_plate_view);
            if (plateProvinceTv != null) {
                selectPlateView.setTextView(plateProvinceTv);
            }
            selectPlateView.setDialog(mEditCarPlateDialog);
            selectPlateView.setCheckBox(mPlateIcon);
            // A tap on the dialog's content root closes the dialog and unchecks the icon checkbox.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditCarPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                }
            });
        }
        mEditCarPlateDialog.show();
    }

    @OnClick(R.id.no_plate_check)
    void setNoPlate() {
        // Both branches clear the text. Checking also disables the field so no number can be typed
        // for a car without a plate.
        if (mNoPlate.isChecked()) {
            mEditCarPlateText.setText("");
            mEditCarPlateText.setEnabled(false);
        } else {
            mEditCarPlateText.setText("");
            mEditCarPlateText.setEnabled(true);
        }
    }

    @OnClick(R.id.header_right_title)
    void done() {
        String licensePlateStr = "";

        // With no-plate checked the result stays an empty string. Otherwise, for example, province
        // "京" plus " ab123 " becomes "京AB123" after the trim and upper-casing.
        if (!mNoPlate.isChecked()) {
            licensePlateStr = plateProvinceTv.getText().toString()
                    .concat(mEditCarPlateText.getText().toString().trim());
            licensePlateStr = licensePlateStr.toUpperCase(java.util.Locale.ENGLISH);
            // The empty check looks only at the trimmed text field, so a province prefix with no
            // number is rejected.
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString().trim())) {
                ToastUtils.show(mActivity, getString(R.string.plate_unable_empty));
                return;
            }
        }
        if (mIsNeedSync) {
            updateData(licensePlateStr);
        } else {
            Intent intent = new Intent();
            IntentExtra.setCarPlate(intent, licensePlateStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void updateData(String license) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if the province area was tapped; dismissing it keeps it from
        // outliving the activity's window.
        if (mEditCarPlateDialog != null) {
            mEditCarPlateDialog.dismiss();
        }
    }
}
