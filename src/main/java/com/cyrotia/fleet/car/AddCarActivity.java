/*
 * Collects the data for a new car and submits it. Each form row opens an editor screen with its
 * own request code and the current value. onActivityResult routes the returned value by request
 * code into the shared CarInfoEntity or its RealCarEntity, and shows it as the row's hint text.
 * The fuel-grade logic relies on two parallel resource arrays that are built into mGasnoMap at
 * creation. bindDevice validates with checkForm, posts the entity through CarWebService, opens the
 * device-binding guide, and finishes once that guide returns OK.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyDateUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.result.car.RealCarEntity;
import com.cyrotia.fleet.webserver.task.AddCarTask;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.HashMap;
import java.util.Map;

public class AddCarActivity extends BaseActivity{


    @InjectView(R.id.scrollView)
    SmartScrollView mScrollView;

    @InjectView(R.id.add_car_license)
    FullListHorizontalButton mCarLicense;

    @InjectView(R.id.add_car_brand_type)
    FullListHorizontalButton mCarBrand;

    @InjectView(R.id.add_car_full)
    FullListHorizontalButton mCarFull;

    @InjectView(R.id.add_car_mile)
    FullListHorizontalButton mCarMile;

    @InjectView(R.id.add_car_type)
    FullListHorizontalButton mCarType;

    @InjectView(R.id.add_car_vin)
    FullListHorizontalButton mCarVin;

    @InjectView(R.id.add_car_motor_no)
    FullListHorizontalButton mCarMotorNo;

    @InjectView(R.id.add_car_initial_date)
    FullListHorizontalButton mCarInitDate;

    @InjectView(R.id.add_car_buy_time)
    FullListHorizontalButton mCarBuyTime;

    @InjectView(R.id.add_car_color)
    FullListHorizontalButton mCarColor;

    @InjectView(R.id.add_car_remark)
    FullListHorizontalButton mCarRemark;

    /**
     * The form's only state: every result case writes here, and checkForm and addCar read it.
     */
    private CarInfoEntity mCarInfoEntity = new CarInfoEntity();
    private RealCarEntity mRealCarEntity = new RealCarEntity();
    /**
     * Maps a fuel grade number to its display label. It is filled by initGasoline from mNums and
     * mStrings, which are parallel arrays matched by index.
     */
    private Map<Integer,String> mGasnoMap;
    private String[] mStrings;
    private int[] mNums;
    /**
     * View-status values passed to the binding guide. With BIND_OF_VIEW the guide shows a left
     * title and lets back work; any other value makes it show a skip title and swallow back.
     */
    public static final int FIRST_OF_VIEW = 1;
    public static final int AFTER_LOGIN_OF_VIEW = 2;  // 登录后加车
    public static final int BIND_OF_VIEW = 4;
    public static final int SCAN_QRCODE_VIEW = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        bindHeaderView();
        ButterKnife.inject(this);
        // The dialog is shown while addCar runs and dismissed in each of its callbacks.
        mBlockDialog = new BlockDialog(this,"加载中");
        // Attached once before any edit, so the setters later called on mRealCarEntity reach the
        // entity that addCar sends.
        mCarInfoEntity.setRealCar(mRealCarEntity);
        // The header divider follows the scroll position: it is shown at the bottom and hidden at
        // the top.
        mScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                showHederLine();
            }

            @Override
            public void onScrolledToTop() {
                hideHederLine();
            }
        });

        // Must run before any fuel row click or result, because full, setGasName and the fuel
        // result case all read mGasnoMap, mNums and mStrings.
        initGasoline();
    }

    private void initGasoline() {
        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getIntArray(R.array.num_list);
        mGasnoMap = new HashMap<>();
        // Pairs the arrays by index and skips grades beyond the end of the label array; a repeated
        // grade keeps the later label. Example: nums [A,B] with labels [x] gives only A→x.
        for (int i = 0; i < mNums.length; i++) {
            int num  = mNums[i];
            if ( i < mStrings.length) {
                mGasnoMap.put(num, mStrings[i]);
            }
        }

    }

    // 车牌
    @OnClick(R.id.add_car_license)
    void editCarLicense() {
        // The editor starts from the stored licence, and its result comes back under
        // REQUEST_CODE_CAR_PLATE_CHOOSE to setPlate.
        String plate = mCarInfoEntity.getLisence();
        ActivityNav.car().startEditCarPlateForResult(mActivity,plate,false, "", ActivityRequestCode.REQUEST_CODE_CAR_PLATE_CHOOSE);
    }

    // 品牌车系
    @OnClick(R.id.add_car_brand_type)
    void brand() {
        ActivityNav.car().startCarBrandActivity(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE, false, "");
    }

    // 燃油标号
    @OnClick(R.id.add_car_full)
    void full() {
        String gas = "";
        int gasNo = mCarInfoEntity.getGasNo();
        // DEFAULT_VALUE means no grade has been chosen yet, so the list opens with nothing
        // preselected; otherwise the grade's label is passed as the current choice.
        if ( gasNo != CarInfoEntity.DEFAULT_VALUE) {
            gas = mGasnoMap.get(gasNo);
        }
        ActivityNav.common().starCommonStringListEditActivity(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_GAS_CHOOSE,mStrings,gas,false);
    }

    // 当前里程
    @OnClick(R.id.add_car_mile)
    void mile() {
        String mileString = "";
        int mile = mCarInfoEntity.getTotalMile();
        // -1 marks the mileage as not yet entered; checkForm uses the same marker.
        if ( mile != -1) {
            mileString = String.valueOf(mile);
        }
        ActivityNav.common().starCommonItemEditActivity(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_TOTAL_MILE,mileString,false);
    }

    // 车辆类型
    @OnClick(R.id.add_car_type)
    void carType() {
        // The row's hint text doubles as the current value. The two placeholder texts are turned
        // into an empty string so the editor opens blank, and the five rows below follow the same
        // pattern.
        String type = mCarType.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_CAR_TYPE,
                type.equals("未填写") || type.equals("未选择")?"":type, false);
    }

    // VIN 码
    @OnClick(R.id.add_car_vin)
    void carVin() {
        String vin = mCarVin.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_INFO_VIN,
                vin.equals("未填写") || vin.equals("未选择")?"":vin,false);
    }

    // 发动机号
    @OnClick(R.id.add_car_motor_no)
    void carMotorNo() {
        String motorNo = mCarMotorNo.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_ENGINES_NUM,
                motorNo.equals("未填写") || motorNo.equals("未选择")?"":motorNo,false);
    }

    // 车辆初登时间
    @OnClick(R.id.add_car_initial_date)
    void carInitialTime() {
        String date = mCarInitDate.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity, ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME,
                date.equals("未填写") || date.equals("未选择")?"":date,false);
    }

    // 购买时间
    @OnClick(R.id.add_car_buy_time)
    void buyTime() {
        String buyTime = mCarBuyTime.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity,ActivityRequestCode.REQUEST_CODE_BUY_CAR_TIME,
                buyTime.equals("未填写") || buyTime.equals("未选择")?"":buyTime,false);
    }

    // 车辆颜色
    @OnClick(R.id.add_car_color)
    void carColor() {
        String color = mCarColor.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity, ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR,
                color.equals("未填写") || color.equals("未选择")?"":color,false);
    }

    // 车辆备注
    @OnClick(R.id.add_car_remark)
    void carRemark() {
        String remark = mCarRemark.getHintText();
        ActivityNav.common().starCommonItemEditActivity(mActivity, ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK,
                remark.equals("未填写") || remark.equals("未选择")?"":remark,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled editors change nothing; only results with RESULT_OK are applied.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_CAR_PLATE_CHOOSE:  // 车牌
                    setPlate(IntentExtra.getCarPlate(intent));
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE: // 品牌车系
                    mCarInfoEntity.setModelId(IntentExtra.getModelId(intent));
                    String carBrandName = IntentExtra.getBrandName(intent); // 品牌
                    String carFamilyName = IntentExtra.getModelName(intent);  //车型
                    mCarInfoEntity.setCarFamily(carFamilyName);
                    mCarBrand.setHintText(carFamilyName);
                    // The model's fuel grade from the result replaces any earlier choice, and
                    // setGasName then refreshes the fuel row to match.
                    mCarInfoEntity.setGasNo(IntentExtra.getGasNum(intent));
                    setGasName();
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_GAS_CHOOSE:  //燃油编号
                    String gasName = IntentExtra.getContent(intent);
                    // Picks the index whose label equals the returned text. With no match,
                    // position stays 0 and the first grade is used; if two grades share a label,
                    // the later index wins. Example: nums [A,B] with labels [x,y] and the text y
                    // gives i=1, so the grade is B.
                    int position = 0;
                    for(int i = 0; i < mNums.length; i++){
                        int num = mNums[i];
                        if(gasName.equals(mGasnoMap.get(num))) position = i;
                    }
                    int gasnoStr = mNums[position];
                    mCarInfoEntity.setGasNo(gasnoStr);
                    setGasName();
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_TOTAL_MILE: // 当前里程
                    String mile = IntentExtra.getContent(intent);
                    mCarInfoEntity.setTotalMile(Integer.valueOf(mile));
                    // The row shows the entity's display form of the mileage, not the raw text
                    // that was entered.
                    mCarMile.setHintText(mCarInfoEntity.getDisTotalMile());
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_CAR_TYPE: // 车辆类型
                    String type = IntentExtra.getContent(intent);
                    mCarType.setHintText(type);
                    // Licence-style details such as type, VIN, engine number, register time and
                    // colour go into mRealCarEntity; the other rows go into mCarInfoEntity.
                    mRealCarEntity.setVehicleCarType(type);
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_INFO_VIN: // VIN 码
                    String vin = IntentExtra.getContent(intent);
                    mCarVin.setHintText(vin);
                    mRealCarEntity.setVin(vin);
                    break;

                case ActivityRequestCode.REQUEST_CODE_CAR_LICENSE_ENGINES_NUM: // 发动机号
                    String motorNo = IntentExtra.getContent(intent);
                    mCarMotorNo.setHintText(motorNo);
                    mRealCarEntity.setEin(motorNo);
                    break;

                case ActivityRequestCode.REQUEST_CODE_BUY_CAR_TIME: //购买时间
                    String buyTime = IntentExtra.getContent(intent);
                    mCarBuyTime.setHintText(buyTime);
                    // The row keeps the entered text, while the entity stores the time converted
                    // by MyDateUtils, as a string.
                    Integer buytime = MyDateUtils.getUserTime(buyTime);
                    mCarInfoEntity.setBuyTime(String.valueOf(buytime));
                    break;

                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME: // 车辆初登时间
                    String firstTime = IntentExtra.getContent(intent);
                    mCarInitDate.setHintText(firstTime);
                    Integer time = MyDateUtils.getUserTime(firstTime);
                    // A null conversion leaves the previous register time in place, even though
                    // the row already shows the new text.
                    if (time != null) {
                        mRealCarEntity.setRegisterTime((long) time);
                    }
                    break;

                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR: // 车辆颜色
                    String color = IntentExtra.getContent(intent);
                    mCarColor.setHintText(color);
                    mRealCarEntity.setVehicleColor(color);
                    break;

                case ActivityRequestCode.REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK: // 车辆备注
                    String remark = IntentExtra.getContent(intent);
                    mCarRemark.setHintText(remark);
                    mCarInfoEntity.setRemark(remark);
                    break;

                // The guide returns OK after a scan or a skip, which closes this form as well.
                case ActivityRequestCode.REQUEST_CODE_BIND_CAR_DEVICE_GUIDE://完成扫码绑定后
                    finish();
                    break;
            }

        }
    }

    /**
     * 设置车牌
     *
     * @param carPlate
     */
    private void setPlate(String carPlate) {
        // An empty plate marks the car as not yet plated (checkForm then needs no licence). The
        // licence already held in the entity is left unchanged.
        if (MyTextUtils.isEmpty(carPlate)) { //临时车牌
            mCarLicense.setHintText("新车未上牌");
            mCarInfoEntity.setIsTmpPlate(CarInfoEntity.TEMP_CAR);
        } else {
            mCarLicense.setHintText(carPlate);
            mCarInfoEntity.setLisence(carPlate);
            mCarInfoEntity.setIsTmpPlate(CarInfoEntity.NOT_TEMP_CAR);
        }
    }


    /**
     * 设置燃油编号
     *
     */
    private void setGasName() {
        String gasno = mGasnoMap.get(mCarInfoEntity.getGasNo());
        // There are three cases. A grade found in the map shows its label. A grade that noGasNo
        // marks invalid shows the default prompt. Any other unmapped grade is replaced by 93, and
        // the label for 93 is shown.
        if (MyTextUtils.isNotEmpty(gasno)) {
            mCarFull.setHintText(gasno);
        } else {
            if (mCarInfoEntity.noGasNo()) { //无效燃油编号
                mCarFull.setHintText(getResources().getString(R.string.mycar_info_vehicle_oil_default));
            } else {
                mCarInfoEntity.setGasNo(93);
                mCarFull.setHintText(mGasnoMap.get(mCarInfoEntity.getGasNo()));
            }
        }
    }

    @OnClick(R.id.bind_device_btn)
    void bindDevice() {
        // Nothing is sent unless checkForm passes, and checkForm shows its own toast when it
        // fails.
        if (checkForm()) {
            mBlockDialog.show();
            // Each callback dismisses the dialog first, so the dialog does not stay up after any
            // reply.
            CarWebService.getInstance().addCar(true, mCarInfoEntity, new MyAppServerCallBack<AddCarTask.ResJO>() {
                @Override
                public void onSucceed(AddCarTask.ResJO data) {
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity,"添加成功");
                    // With no data, the user stays on this form after the success toast. With
                    // data, the new id is stored, so the guide receives the entity with carId set.
                    if ( data != null) {
                        mCarInfoEntity.setCarId(data.carId);
                        // AFTER_LOGIN_OF_VIEW makes the guide show a skip title and block back.
                        // Its OK result then ends this activity through onActivityResult.
                        ActivityNav.car().startBindCarDeviceGuideForResult(mActivity,AFTER_LOGIN_OF_VIEW,ActivityRequestCode.REQUEST_CODE_BIND_CAR_DEVICE_GUIDE,mCarInfoEntity);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity,message);
                }

                @Override
                public void onFailed(Throwable t) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });

        }
    }

    /**
     * Checks in order and stops at the first failure, showing one toast. It requires a licence
     * unless the car is temp-plated, a model id other than 0, a fuel grade other than
     * DEFAULT_VALUE, and a mileage other than -1. Rows such as VIN, colour or remark are not
     * checked.
     */
    private boolean checkForm() {
        String license = mCarInfoEntity.getLisence();
        if (mCarInfoEntity.getIsTmpPlate() != CarInfoEntity.TEMP_CAR) {
            if (MyTextUtils.isEmpty(license)) {
                ToastUtils.show(mActivity,"车牌号码不能为空");
                return false;
            }
        }

        if ( mCarInfoEntity.getModelId() == 0) {
            ToastUtils.show(mActivity,"请输入品牌型号");
            return false;
        }

        int gasNo = mCarInfoEntity.getGasNo();
        if ( gasNo == CarInfoEntity.DEFAULT_VALUE) {
            ToastUtils.show(mActivity,"燃油编号不能为空");
            return false;
        }

        int mile = mCarInfoEntity.getTotalMile();
        if ( mile == -1) {
            ToastUtils.show(mActivity,"车辆仪表里程不能为空");
            return false;
        }
        return true;
    }

}
