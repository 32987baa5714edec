/*
 * Screen for adding a new car or editing an existing one, chosen by the car type read from the
 * launching intent. onCreate reads that intent and then loads the car dictionary; only after the
 * dictionary arrives is an existing car fetched, so its codes can be shown as dictionary names.
 * Each picker row writes its choice both to its on-screen text and to the shared mCarInfoEntity,
 * which the validation and save calls send. A car that already has an id is saved straight through
 * fleetAddCar. Otherwise the car is validated, camera permission is checked and a device scan
 * starts, and the screen closes when that scan returns OK.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.DialogUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyDateUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.result.car.dict.CarGasNo;
import com.cyrotia.fleet.webserver.result.car.dict.CarLicenseColor;
import com.cyrotia.fleet.webserver.result.car.dict.CarNature;
import com.cyrotia.fleet.webserver.result.car.dict.Dict;
import com.cyrotia.fleet.webserver.task.FleetAddCarTask;
import com.cyrotia.fleet.webserver.task.FleetCarValidTask;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.DateActionSheetDialog;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

public class NewAddCarActivity extends BaseActivity {
    /**
     * Car mode from the intent; it is compared against CarConstants.ADD_CAR and EDIT_CAR and not
     * read after getIntentData.
     */
    private int type;

    @InjectView(R.id.add_car_license)
    FullListHorizontalButton mCarLicense;
    @InjectView(R.id.add_car_license_color)
    FullListHorizontalButton mCarLicenseColor;

    @InjectView(R.id.add_car_brand_type)
    FullListHorizontalButton mCarBrand;

    @InjectView(R.id.add_car_full)
    FullListHorizontalButton mCarFull;

    @InjectView(R.id.add_car_mile)
    FullListHorizontalButton mCarMile;

    @InjectView(R.id.add_car_register_date)
    FullListHorizontalButton mCarRegisterDate;

    @InjectView(R.id.add_car_use_type)
    FullListHorizontalButton mCarUseType;

    @InjectView(R.id.add_car_bind_device_btn)
    Button mBindBtn;

    @InjectView(R.id.scrollView)
    SmartScrollView mScrollView;

    @InjectView(R.id.add_car_no_bind)
    View mAddCarNoBind;

    /**
     * Stays empty in add mode, which makes getCarInfo return without a request; in edit mode it is
     * set from the intent.
     */
    private String mCarId = "";
    /**
     * Null until getCarDict succeeds; while it is null the pickers return early and the label
     * lookups fall back to their defaults.
     */
    private CarDictEntity mCarDictEntity;
    /**
     * Created up front when adding, but in edit mode left null until getCarInfo succeeds or
     * returns null; bindDevice does nothing while it is null.
     */
    private CarInfoEntity mCarInfoEntity;

    /**
     * Built once in onCreate and reused; registerDate replaces its done listener on each click.
     */
    DateActionSheetDialog mDateActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_car);
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();

        // Created before getIntentData and getCarDict because the car fetch chained from
        // getCarDict shows this dialog.
        mBlockDialog = new BlockDialog(mActivity);
        // Must come before getCarDict, whose success handler passes mCarId on to getCarInfo.
        getIntentData();
        getCarDict();

        // The header line shows once the view is scrolled to the bottom and hides again back at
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

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });

        // Constructed with the fixed values 1970, 1, 1 and "precise"; registerDate moves it to the
        // row's current date before showing it.
        mDateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
    }

    private void getCarDict() {
        // Chaining getCarInfo into the success path ensures the dictionary is set before initView
        // maps codes to names. On error or failure the car is never fetched, so an edited car's
        // rows stay unfilled.
        CarWebService.getInstance().getCarDict(true, new MyAppServerCallBack<CarDictEntity>() {
            @Override
            public void onSucceed(final CarDictEntity result) {
                mCarDictEntity = result;
                getCarInfo(mCarId);
            }

            @Override
            public void onError(final int code, final String message) {
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(final Throwable t) {
                ToastUtils.showError(mActivity);

            }
        });
    }

    private void getIntentData() {
        type = IntentExtra.getCarType(getIntent());
        switch (type) {
            // add a new car
            case CarConstants.ADD_CAR:
                setHeaderTitle("添加车");
                ViewUtils.visible(mAddCarNoBind);
                mCarInfoEntity = new CarInfoEntity();
                ViewUtils.visible(mAddCarNoBind);
                mBindBtn.setText("扫描智能终端并绑定");
                // License and mileage are typed in their rows; initView opens them when editing.
                mCarLicense.setEditText("");
                mCarMile.setEditText("");
                break;
            // edit an existing car
            case CarConstants.EDIT_CAR:
                setHeaderTitle("修改车");
                ViewUtils.gone(mAddCarNoBind);
                mBindBtn.setText("保存");
                mCarId = IntentExtra.getCarId(getIntent());
                break;
            default:
                break;
        }
    }

    private void getCarInfo(final String carId) {
        // Empty in add mode, so neither a request nor the blocking dialog happens.
        if (MyTextUtils.isEmpty(carId)) {
            return;
        }
        mBlockDialog.show();
        CarWebService.getInstance().getCarInfo(true, carId, new MyAppServerCallBack<CarInfoEntity>() {
            @Override
            public void onSucceed(final CarInfoEntity result) {
                mBlockDialog.dismiss();
                // A null result still yields an entity carrying carId, so bindDevice later takes
                // the save path instead of the scan path, though the rows stay unfilled.
                if (result != null) {
                    mCarInfoEntity = result;
                    initView();
                } else {
                    mCarInfoEntity = new CarInfoEntity();
                    mCarInfoEntity.setCarId(carId);
                    ToastUtils.show(mActivity, "车信息获取失败");
                }
            }

            @Override
            public void onError(final int code, final String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(final Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void initView() {
        // Fills each row from the fetched car, turning dictionary codes into names through
        // getColor, getGasName and getUseType.
        mCarLicense.setEditText(mCarInfoEntity.getLisence());
        mCarLicenseColor.setHintText(getColor(), R.color.black_33);
        String carModelName = mCarInfoEntity.getCarModelName();
        if (MyTextUtils.isNotEmpty(carModelName)) {
            // The stored model name is pipe-separated, as onActivityResult builds it: "A|B|C"
            // shows as "A B" over "C", and "A|B" as "A B". split drops trailing empty parts, so
            // "A|B|" also counts as two; four or more parts leave the row unchanged.
            String[] models = carModelName.split("\\|");
            if (models.length == 1) {
                mCarBrand.setHintText(models[0], R.color.black_33);
            } else if (models.length == 2) {
                mCarBrand.setHintText(models[0] + " " + models[1], R.color.black_33);
            } else if (models.length == 3) {
                mCarBrand.setHintText(models[0] + " " + models[1] + "\n" + models[2],
                        R.color.black_33);
            }
        }
        mCarFull.setHintText(getGasName(), R.color.black_33);

        mCarMile.setEditText(String.valueOf(mCarInfoEntity.getFirstMile()));

        // A register time of zero is treated as unset and leaves the row's existing text.
        if (mCarInfoEntity.getRegisterTime() != 0l) {
            mCarRegisterDate.setHintText(TimeUtils.getDate(mCarInfoEntity.getRegisterTime(),
                    "yyyy/MM/dd"), R.color.black_33);
        }

        mCarUseType.setHintText(getUseType(), R.color.black_33);

    }

    private String getUseType() {
        // Linear search of the dictionary for the car's code; an unmatched code or a missing list
        // gives the other-car string resource, never an empty label.
        if (mCarDictEntity != null && mCarDictEntity.carNatureList != null) {
            for (final CarNature carNature : mCarDictEntity.carNatureList) {
                if (carNature.dicValue == mCarInfoEntity.getCarNature()) {
                    return carNature.dicName;
                }
            }
            return getResources().getString(R.string.user_type_other_car);
        } else {
            return getResources().getString(R.string.user_type_other_car);
        }
    }

    private String getGasName() {
        // Same lookup as getUseType, but any miss returns an empty string.
        if (mCarDictEntity != null && mCarDictEntity.carGasNoList != null) {
            for (final CarGasNo carGasNo : mCarDictEntity.carGasNoList) {
                if (carGasNo.dicValue == mCarInfoEntity.getGasNo()) {
                    return carGasNo.dicName;
                }
            }
            return "";
        } else {
            return "";
        }
    }

    private String getColor() {
        // Same lookup as getGasName, over the license color list.
        if (mCarDictEntity != null && mCarDictEntity.licenseColorList != null) {
            for (final CarLicenseColor carLicenseColor : mCarDictEntity.licenseColorList) {
                if (carLicenseColor.dicValue == mCarInfoEntity.getLicenseColor()) {
                    return carLicenseColor.dicName;
                }
            }
            return "";
        } else {
            return "";
        }
    }

    @OnClick(R.id.add_car_license_color)
    void color() {
        if (mCarDictEntity == null) {
            return;
        }
        // Copied into a list typed as Dict for the dialog. The listener indexes this same list by
        // the clicked position, so the two stay in the same order.
        final ArrayList<Dict> colors = new ArrayList<>();
        // An absent or empty color list means no dialog opens.
        if (mCarDictEntity.licenseColorList == null || mCarDictEntity.licenseColorList.isEmpty()) {
            return;
        }
        colors.addAll(mCarDictEntity.licenseColorList);
        DialogUtils.showCarDictDialog(mActivity, "车牌颜色", mCarLicenseColor.getHintText(), colors, true, new
                AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final
                    int position, final long id) {
                        mCarLicenseColor.setHintText(colors.get(position).dicName, R.color.black_33);
                        // The label and the entity are updated together, since the save calls send
                        // the entity rather than the row text.
                        mCarInfoEntity.setLicenseColor(colors.get(position).dicValue);
                    }
                });
    }

    @OnClick(R.id.add_car_brand_type)
    void brandType() {
        // The chosen brand comes back through onActivityResult under REQUEST_CODE_CAR_TYPE_CHOOSE.
        ActivityNav.car().startCarBrandActivity(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE,
                false, "");
    }

    @OnClick(R.id.add_car_full)
    void full() {
        if (mCarDictEntity == null) {
            return;
        }
        final ArrayList<Dict> fulls = new ArrayList<>();
        if (mCarDictEntity.carGasNoList == null || mCarDictEntity.carGasNoList.isEmpty()) {
            return;
        }
        fulls.addAll(mCarDictEntity.carGasNoList);
        DialogUtils.showCarDictDialog(mActivity, "燃油标号", mCarFull.getHintText(), fulls,
                true, new
                        AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> parent, final View
                                    view, final int position, final long id) {
                                mCarFull.setHintText(fulls.get(position).dicName, R.color
                                        .black_33);
                                mCarInfoEntity.setGasNo(fulls.get(position).dicValue);
                                // Both the gas code and its display name are kept on the entity.
                                mCarInfoEntity.gasName = fulls.get(position).dicName;

                            }
                        });
    }

    @OnClick(R.id.add_car_register_date)
    void registerDate() {
        // Replaced on every click. The current listener writes the row text and a register time
        // parsed back from that same text with the yyyy/MM/dd pattern.
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {

            @Override
            public void onDone(int year, int month, int day, int precision) {
                String date = MyDateUtils.carDataFormat(year, month, day);
                mCarRegisterDate.setHintText(date, R.color.black_33);
                mCarInfoEntity.setRegisterTime(TimeUtils.stringToTime(date, "yyyy/MM/dd"));
            }
        });

        String dateText = mCarRegisterDate.getHintText();
        // Seeds the picker from the row text when it has at least three slash-separated parts,
        // year first. Text that is empty, "0" or not numeric leaves the picker at its earlier
        // date, and a parse error is only logged.
        if (!MyTextUtils.isEmpty(dateText) && !"0".equals(dateText)) {
            try {
                String[] temp = dateText.split("/");
                if (temp.length >= 3) {
                    mDateActionSheet.setNowDate(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer
                            .parseInt(temp[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException e) {
                Log.e("", e.getMessage());
            }
        }

        // Shown whether or not the seeding succeeded.
        mDateActionSheet.show();


    }

    @OnClick(R.id.add_car_use_type)
    void useType() {
        if (mCarDictEntity == null) {
            return;
        }
        final ArrayList<Dict> useType = new ArrayList<>();
        if (mCarDictEntity.carNatureList == null || mCarDictEntity.carNatureList.isEmpty()) {
            return;
        }
        useType.addAll(mCarDictEntity.carNatureList);
        DialogUtils.showCarDictDialog(mActivity, "使用性质", mCarUseType.getHintText(), useType,
                true, new
                        AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> parent, final View
                                    view, final int position, final long id) {
                                mCarUseType.setHintText(useType.get(position).dicName, R.color
                                        .black_33);
                                mCarInfoEntity.setCarNature(useType.get(position).dicValue);
                            }
                        });
    }

    @OnClick(R.id.add_car_more_info)
    void moreInfo() {
        // 2131 is the request code matched in onActivityResult, where the returned entity replaces
        // mCarInfoEntity.
        ActivityNav.car().startNewAddCarMoreInfoActivityForResult(mActivity, mCarId, mCarInfoEntity,
                mCarDictEntity,
                2131);
    }

    @OnClick(R.id.add_car_bind_device_btn)
    void bindDevice() {
        // A non-empty car id means an existing car, so the button saves directly. Otherwise the
        // car is validated first and then a device is scanned and the car saved with it.
        if (mCarInfoEntity == null) {
            return;
        }
        if (MyTextUtils.isNotEmpty(mCarInfoEntity.getCarId())) {
            noBind();
            return;
        }

        // Form text is copied into the entity first so that validation sees the current license
        // and mileage.
        saveInfo();
        mBlockDialog.show();
        CarWebService.getInstance().fleetCarValid(true, mCarInfoEntity,
                new MyAppServerCallBack<FleetCarValidTask.ResJO>() {
                    @Override
                    public void onSucceed(final FleetCarValidTask.ResJO result) {
                        mBlockDialog.dismiss();
                        // When permission must be requested, the scan starts from
                        // onRequestPermissionsResult once it is granted.
                        if (mPermissionsChecker.lacksPermissions(cameraPermissions)) {
                            checkPermissions(cameraPermissions);
                        } else {
                            startCaptureCode();
                        }

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, message);
                    }

                    @Override
                    public void onFailed(final Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Denied permission shows a toast and no scan starts.
                if (!verifyPermissions(grantResults)) {
                    showMissingPermissionToast();
                } else {
                    startCaptureCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the entity to the scan screen; a RESULT_OK return under REQUEST_CODE_CAPTURE_QR_CODE
     * closes this screen.
     */
    private void startCaptureCode() {
        // capture type 4, result comes back with request code 1001
        ActivityNav.common().startCaptureCodeForResult(mActivity, CarConstants.BIND_OF_VIEW,
                ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE, mCarInfoEntity);
    }

    private void saveInfo() {
        if (mCarInfoEntity != null) {
            // Upper-cased with the English locale so the result does not depend on the device
            // language's case rules.
            mCarInfoEntity.setLisence(mCarLicense.getEditText().toUpperCase(Locale.ENGLISH));
            // Empty mileage keeps the entity's previous value instead of becoming zero.
            if (MyTextUtils.isNotEmpty(mCarMile.getEditText())) {
                mCarInfoEntity.setFirstMile(Integer.valueOf(mCarMile.getEditText()));
            }
        }
    }

    @OnClick(R.id.add_car_no_bind)
    void noBind() {

        // Reached from the no-bind row and, for a car that already has an id, from bindDevice.
        saveInfo();

        mBlockDialog.show();
        CarWebService.getInstance().fleetAddCar(true, mCarInfoEntity,
                new MyAppServerCallBack<FleetAddCarTask.ResJO>() {
                    @Override
                    public void onSucceed(final FleetAddCarTask.ResJO result) {
                        mBlockDialog.dismiss();
                        // A non-empty car id marks an edit, so the success toast differs between
                        // save and add; either way the screen then closes.
                        if (MyTextUtils.isNotEmpty(mCarInfoEntity.getCarId())) {
                            ToastUtils.show(mActivity, "保存成功");
                        } else {
                            ToastUtils.show(mActivity, "添加成功");
                        }
                        finish();
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, message);
                    }

                    @Override
                    public void onFailed(final Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // device captured and bound
                case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE:
                    finish();
                    break;
                // brand chosen
                case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE:
                    int carModelId = IntentExtra.getModelId(data);
                    String carModelName = IntentExtra.getModelName(data);
                    IntentExtra.getImagePath(data);
                    IntentExtra.getGasNum(data);
                    String brandName = IntentExtra.getBrandName(data);
                    String oneBrandName = IntentExtra.getOneBrandName(data);
                    mCarInfoEntity.setCarModelId(carModelId);
                    // Joined with pipes so that initView's split can rebuild the same three-part
                    // label.
                    mCarInfoEntity.setCarModelName(oneBrandName + "|" + brandName + "|" + carModelName);
                    setBrandText(oneBrandName, brandName, carModelName);
                    break;
                // more info edited
                case 2131:
                    mCarInfoEntity = IntentExtra.getCarInfoEntity(data);
                    break;
            }
        }
    }

    /**
     * Uses the same two-line layout that initView uses for a three-part model name.
     */
    private void setBrandText(String oneBrandName, String brandName, String modelName) {
        mCarBrand.setHintText(oneBrandName + " " + brandName + "\n" + modelName, R.color
                .black_33);
    }
}
