/*
 * Screen that lists car brands grouped under letter headers, with a side alphabetic bar for
 * jumping, and returns the user's final model choice to its caller. onCreate reads the intent
 * extras, wires the bar to the list, builds the tip module and then loads the brands. getBrandData
 * fills mModelLetters, and setBrandListAdapter flattens it into mCarTypeInfos, the list that both
 * the adapter and onItemClick index. Tapping a brand opens the model chooser with
 * REQUEST_CODE_CAR_TYPE_CHOOSE, and onActivityResult forwards that chooser's answer together with
 * the remembered brand name.
 */
package com.cyrotia.fleet.car.cartype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNavCar;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarModelEntity;
import com.cyrotia.fleet.webserver.result.car.CarTypeEntity;
import com.cyrotia.fleet.widget.QuickAlphabeticBar;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;

import java.util.ArrayList;

public class ChooseCarBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for the model chooser; onActivityResult only acts on results that carry this
     * value.
     */
    public static final int REQUEST_CODE_CAR_TYPE_CHOOSE = 101;

    private ChooseCarBrandAdapter mBrandAdapter;
    private boolean isNeedSync;
    /**
     * Car id read from the intent and passed unchanged to the model chooser, along with
     * isNeedSync.
     */
    private String carId;
    /** Name of the tapped brand, returned with the chosen model. */
    private String mBrandName;
    @InjectView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @InjectView(R.id.data_list)
    ListView mBrandsList;
    @InjectView(R.id.quick_alphabetic_tv)
    TextView mQuickTv;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ViewTipModule mTipModule;

    private ArrayList<CarModelEntity> mModelLetters = new ArrayList<CarModelEntity>();
    /**
     * Flat list of header and brand rows; the adapter is given this same instance, so it is
     * cleared and refilled rather than replaced.
     */
    private ArrayList<CarTypeEntity> mCarTypeInfos = new ArrayList<CarTypeEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_brand);
        // The views must be injected before the alphabetic bar and the tip module below use them.
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();
        getData();
        mAlphabeticBar.setWidget(mBrandsList, mQuickTv);
        ViewUtils.visible(mAlphabeticBar);
        // Must exist before getBrandData runs, because that method first switches the module into
        // its loading state; the module's retry callback loads the brands again.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getBrandData();
            }
        });
        getBrandData();
    }

    private void getData() {
        isNeedSync = IntentExtra.getIsNeedSync(getIntent());
        carId = IntentExtra.getCarId(getIntent());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mCarTypeInfos directly, matching the adapter, because header rows take
        // up positions too.
        CarTypeEntity bean = mCarTypeInfos.get(position);
        // 101 表示字母标题行
        if (bean.getType() != 101) {
            // Kept so that onActivityResult can add it to the result once the model chooser
            // returns.
            mBrandName = bean.getName();
            ActivityNavCar.getInstance().startCarTypeActivity(mActivity, bean.getCode(),bean.getIcon(),
                    REQUEST_CODE_CAR_TYPE_CHOOSE, isNeedSync, carId);
        }
    }


    /**
     * 获取汽车品牌
     */
    void getBrandData() {
        mTipModule.showLodingState();
        CarWebService.getInstance().getCarBrandList(true, new
                MyAppServerCallBack<ArrayList<CarModelEntity>>() {
                    @Override
                    public void onSucceed(ArrayList<CarModelEntity> data) {
                        // Stored even when null or empty; only a non-empty list is flattened and
                        // shown.
                        mModelLetters = data;
                        if (data != null && data.size() > 0) {
                            setBrandListAdapter();
                            mTipModule.showSuccessState();
                        } else {
                            mTipModule.showNoDataState();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        mTipModule.showFailState("1001");
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        mTipModule.showFailState("1002");

                    }
                });
    }


    /**
     * 设置数据
     */
    private void setBrandListAdapter() {
        // Builds the flat rows: each letter group that has brands gets a header row followed by
        // its brands, and empty groups are skipped. So groups A:[Audi], B:[], C:[x, y] give header
        // A, Audi, header C, x, y.
        ArrayList<CarTypeEntity> temps = new ArrayList<>();
        for (CarModelEntity carLetter : mModelLetters) {
            ArrayList<CarTypeEntity> carTypes = carLetter.getLst();
            if(!carTypes.isEmpty()){
                temps.add(new CarTypeEntity(101, carLetter.getCat()));
                temps.addAll(carTypes);
            }
        }
        mCarTypeInfos.clear();
        mCarTypeInfos.addAll(temps);
        // A new adapter is built on each load, and building it also rebuilds the bar's letter
        // index from these rows.
        mBrandAdapter = new ChooseCarBrandAdapter(mActivity, mCarTypeInfos, mAlphabeticBar);
        mBrandsList.setAdapter(mBrandAdapter);
        mBrandsList.setOnItemClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAR_TYPE_CHOOSE:// 汽车类型选择
                // A cancelled or other result leaves this screen open.
                if (resultCode == Activity.RESULT_OK) {
                    // Copies the five extras into a new intent so the caller gets the same fields
                    // as from the model chooser, plus the tapped brand's name.
                    Intent intent = new Intent();
                    IntentExtra.setModelId(intent, IntentExtra.getModelId(data));
                    IntentExtra.setBrandName(intent, IntentExtra.getBrandName(data));
                    IntentExtra.setModelName(intent, IntentExtra.getModelName(data));
                    IntentExtra.setGasNum(intent, IntentExtra.getGasNum(data));
                    IntentExtra.setImagePath(intent, IntentExtra.getImagePath(data));
                    IntentExtra.setOneBrandName(intent, mBrandName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
