/*
 * Reads a car entity from the intent, fills the device-code fragment's ID and SN fields from it,
 * and on submit copies the checked fields back into that entity. submitRequest either adds the car
 * together with its device or binds the device to an existing car id, and both requests report to
 * one shared callback. The skip title and results from child screens also end the screen with
 * RESULT_OK.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.task.FleetAddCarTask;
import com.cyrotia.fleet.widget.BlockDialog;

import java.util.ArrayList;

/**
 * Screen for entering a car's device ID (din) and SN and binding them through CarWebService (a car
 * without an id is saved with them). It returns RESULT_OK after a successful bind, after a skip, or
 * when a child screen returns OK.
 */
public class CarDeviceEditActivity extends BaseActivity {

    /**
     * Holds the ID and SN inputs; it is found from the layout in onCreate and every later method
     * uses it.
     */
    private GetDeviceCodeFragment mGetDeviceCodeFragment;
    /**
     * Never null after getParameter. checkoutForm writes the entered din and sn into it, and
     * submitRequest reads them back from it.
     */
    private CarInfoEntity mCarEntity;
    private int mRequestCode;
    private int mSourceFromType;
    /**
     * When true, initView shows the skip title, whose click goes to rightTextClick.
     */
    private boolean mIsShowHeaderRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_device_edit);
        bindHeaderView();
        ButterKnife.inject(this);
        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getFragmentManager()
                .findFragmentById(R.id.get_device_code_fragment);
        // The fragment must be found before updateView writes to it, and getParameter must run
        // before updateView reads mCarEntity. initView creates mBlockDialog, which submitRequest
        // later shows.
        getParameter();
        updateView();
        initView();
    }

    /**
     * 获取启动模式
     */
    void getParameter() {
        Intent intent = getIntent();
        mRequestCode = IntentExtra.getRequestCode(intent);
        mSourceFromType = IntentExtra.getViewStatus(intent);
        mIsShowHeaderRightBtn = IntentExtra.getIsShowQuoteBtn(intent);
        mCarEntity = IntentExtra.getCarInfoEntity(intent);
        // A missing extra gives an empty entity, so later getters and setters need no null check.
        // Such an entity has no car id, so it takes the add-car path in submitRequest.
        if (mCarEntity == null) {
            mCarEntity = new CarInfoEntity();
        }
    }

    private void initView() {
        setLeftTitle();
        String title = "设备绑定";
        setHeaderTitle(title);
        if (mIsShowHeaderRightBtn) {
            setRightTitle("跳过");
        }
        mBlockDialog = new BlockDialog(mActivity);
    }

    /**
     * 初始化界面
     */
    private void updateView() {
        if (mCarEntity != null) {
            //更新设备id
            String din = mCarEntity.getDin();
            if (MyTextUtils.isNotEmpty(din)) {
                mGetDeviceCodeFragment.setID(din);
            } else {
                mGetDeviceCodeFragment.setID("");
            }
            //更新设备sn
            String dsn = mCarEntity.getSn();
            // Unlike the ID, an empty SN is not written, so the SN field keeps whatever the
            // fragment already holds.
            if (MyTextUtils.isNotEmpty(dsn)) {
                mGetDeviceCodeFragment.setSN(dsn);

            }
        }
    }

    @OnClick(R.id.add_car_next_step_btn)
    void submitClick() {
        // Only a valid form hides the keyboard and sends a request; otherwise checkoutForm has
        // already shown a toast.
        if (checkoutForm()) {
            mGetDeviceCodeFragment.hiddenKeyboard();
            submitRequest();
        }
    }

    /**
     * 完成表单填写
     */
    private boolean checkoutForm() {
        // The ID is checked before the SN and the method returns at the first empty one, so with
        // both empty only the ID message appears. The ID is stored on mCarEntity even when the SN
        // check then fails.
        String din = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isEmpty(din)) {
            ToastUtils.show(mActivity, getString(R.string.id_unable_empty));
            return false;
        } else {
            mCarEntity.setDin(din);
        }

        String dsn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isEmpty(dsn)) {
            ToastUtils.show(mActivity, getString(R.string.sn_unable_empty));
            return false;
        } else {
            mCarEntity.setSn(dsn);
        }
        return true;
    }

    void submitRequest() {
        final String mDin = mCarEntity.getDin();
        final String dsn = mCarEntity.getSn();

        // The blocking dialog stays up until one of the callback methods dismisses it.
        mBlockDialog.show();

        // The bind request uses this handler directly and the add-car request forwards to it, so
        // both paths end the same way. Success sets RESULT_OK and finishes; an error (server code
        // and message) or a failure (throwable) shows a toast and keeps the screen open.
        final MyAppServerCallBack<ArrayList<CarInfoEntity>> bound = new MyAppServerCallBack<ArrayList<CarInfoEntity>>() {
            @Override
            public void onSucceed(ArrayList<CarInfoEntity> data) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, "绑定成功！");
                setResult(RESULT_OK);
                finish();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        };
        // 车辆还没有id（添加车）：车连同设备一起保存，结果同绑定
        if (MyTextUtils.isEmpty(mCarEntity.getCarId())) {
            // The add-car response's car list is passed on as the handler's data, though its
            // onSucceed does not read it.
            CarWebService.getInstance().fleetAddCar(true, mCarEntity, new MyAppServerCallBack<FleetAddCarTask.ResJO>() {
                @Override
                public void onSucceed(FleetAddCarTask.ResJO result) {
                    bound.onSucceed(result.repCarDtos);
                }

                @Override
                public void onError(int code, String message) {
                    bound.onError(code, message);
                }

                @Override
                public void onFailed(Throwable t) {
                    bound.onFailed(t);
                }
            });
            // Returning here keeps the add-car path from also sending a bind request.
            return;
        }
        // The SN is passed before the din, after the car id.
        CarWebService.getInstance().bindDevice(true, mCarEntity.getCarId(), dsn, mDin, bound);

    }

    @OnClick(R.id.header_right_title)
    void rightTextClick() {
        // Clears the inputs and the entity's din and sn, then reports plain RESULT_OK, the same
        // code as a successful bind.
        jumpPass();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 跳过设备绑定：清空已填写的设备信息
     */
    public void jumpPass() {
        mGetDeviceCodeFragment.setID("");
        mGetDeviceCodeFragment.setSN("");
        if (mCarEntity != null) {
            mCarEntity.setDin("");
            mCarEntity.setSn("");
        }
        mGetDeviceCodeFragment.hiddenKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of the two request codes, paired with RESULT_OK, passes OK on to this screen's
        // caller and closes it. Any other code or result leaves the screen open.
        switch (requestCode) {
            case 1009:
                if (RESULT_OK == resultCode) {
                    //设置返回值
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 2074:
                if (RESULT_OK == resultCode) {
                    //设置返回值
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
