/*
 * Sits between a car form and device binding by QR scan. The view status from the intent sets the
 * header: BIND_OF_VIEW shows the left title and allows back, while any other status shows a skip
 * title, hides the left title and swallows back. The bind button asks for camera permission when
 * it is lacking, then opens the scanner with the car entity. An OK scan result is passed back
 * unchanged to the caller, and this screen finishes.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;

public class BindCarDeviceGuideActivity extends BaseActivity {

    @InjectView(R.id.header_left_title)
    TextView mHeaderLeftTitle;

    private int mSourceFromType;
    private CarInfoEntity mCarEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_car_device_guide_act);
        bindHeaderView();
        ButterKnife.inject(this);
        mSourceFromType = IntentExtra.getViewStatus(getIntent());
        mCarEntity = IntentExtra.getCarInfoEntity(getIntent());
        // A caller may send only a car id, so an entity is built around it and the scanner always
        // receives one.
        if (null == mCarEntity) {
            mCarEntity = new CarInfoEntity();
            String carId = IntentExtra.getCarId(getIntent());
            mCarEntity.setCarId(carId);
        }
        initView();
    }

    private void initView() {
        if (mSourceFromType != AddCarActivity.BIND_OF_VIEW) {
            setRightTitle("跳过");
            ViewUtils.gone(mHeaderLeftTitle);
        } else {
            setLeftTitle();
        }
    }

    /**
     * 跳过点击事件
     */
    @OnClick(R.id.header_right_title)
    void setHeaderRightBtnClick() {
        // Skipping reports OK, which the add-car form treats as done and closes itself.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 去绑定
     */
    @OnClick(R.id.bind_btn)
    void setGoBindClick() {
        // The scan starts only once permission is held; when permission is requested,
        // onRequestPermissionsResult carries the flow on.
        if (mPermissionsChecker.lacksPermissions(cameraPermissions)) {
            checkPermissions(cameraPermissions);
        } else {
            startCaptureCode();
        }
    }

    private void startCaptureCode() {
        ActivityNav.common().startCaptureCodeForResult(mActivity, mSourceFromType, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE, mCarEntity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. A denial only shows a toast and leaves the user on this
        // screen.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }

        if (!verifyPermissions(grantResults)) {
            showMissingPermissionToast();
        } else {
            startCaptureCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE:
                    // Forwards the scanner's result intent as it is, so the caller sees its
                    // extras.
                    setResult(resultCode, data);
                    finish();
                    break;

                case 1009:
                    if (RESULT_OK == resultCode) {
                        setResult(resultCode);
                        finish();
                    }
                    break;

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user in the guide unless it was opened with BIND_OF_VIEW; they
        // leave through skip or a scan.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSourceFromType != AddCarActivity.BIND_OF_VIEW) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
