/*
 * Screen that lists one brand's car series as expandable groups under letter headers and returns
 * the chosen model to its caller. onCreate reads the brand from the intent and loads its series,
 * and setSerListAdapter flattens them into mCarSerLst, one group per row. Tapping a series fetches
 * its models through getTypeInfoData, and setModelListAdapter hands them to the adapter and
 * expands only that group. When onCarModelChose is called, onResult returns the model fields plus
 * the brand image path with RESULT_OK; these are the same extras that ChooseCarBrandActivity
 * copies into its own result.
 */
package com.cyrotia.fleet.car.cartype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarModelEntity;
import com.cyrotia.fleet.webserver.result.car.CarTypeEntity;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;

import java.util.ArrayList;

/**
 * 车型列表
 *
 */
public class ChooseCarTypeActivity extends BaseActivity {
    private static final String TAG = ChooseCarTypeActivity.class.getName();

    @InjectView(R.id.data_list)
    ExpandableListView mExpandableListView;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ChooseCarTypeAdapter mAdapter;
    private boolean isNeedSync;
    private String mCid;
    /**
     * Position of the series group last tapped for loading. It is -1 until a tap, and
     * setModelListAdapter only passes child data once it is set.
     */
    private int mClickPosition = -1;
    private String mBrand;
    private String mBrandPath;
    /**
     * Last tapped group entry; header rows are stored here too but are then ignored.
     */
    private CarTypeEntity mClickBean;
    private ArrayList<CarTypeEntity> mCarSerLst = new ArrayList<CarTypeEntity>();
    private ViewTipModule mTipModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_type);
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();
        // mBlockDialog is declared outside this class; here it is given the sync message.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.sync_ing));
        // Built before getTypeData so the request callbacks can switch its state; its retry
        // callback reloads the series.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getTypeData();
            }
        });
        // Must run before getTypeData, which sends mBrand as the brand in its request.
        getIntentData();
        getTypeData();
    }

    private void getIntentData() {
        mBrand = IntentExtra.getCarBrand(getIntent());
        mBrandPath = IntentExtra.getImagePath(getIntent());
        isNeedSync = IntentExtra.getIsNeedSync(getIntent());
        mCid = IntentExtra.getCarId(getIntent());
    }
    /**
     * 获取数据
     */
    private void getTypeData() {
        // No loading state is shown before this request; the tip module only changes when a
        // callback arrives.
        CarWebService.getInstance().getCarSeriesList(true, mBrand, new MyAppServerCallBack<ArrayList<CarModelEntity>>() {
            @Override
            public void onSucceed(ArrayList<CarModelEntity> data) {
                if (data != null && !data.isEmpty()) {
                    mTipModule.showSuccessState();
                    setSerListAdapter(data);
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
     * 设置车型系列列表
     */
    private void setSerListAdapter(ArrayList<CarModelEntity> data) {
        mExpandableListView.setGroupIndicator(null);
        ArrayList<CarTypeEntity> temps = new ArrayList<>();
        for (CarModelEntity carLetter : data) {
            ArrayList<CarTypeEntity> carTypes = carLetter.getLst();
            // Same flattening as the brand screen: a header row for each non-empty letter group,
            // followed by its series. Each flat entry, header or series, becomes one group
            // position.
            if(!carTypes.isEmpty()){
                temps.add(new CarTypeEntity(101, carLetter.getCat()));
                temps.addAll(carTypes);
            }
        }
        mCarSerLst.clear();
        mCarSerLst.addAll(temps);
        // The first load creates the adapter; later loads give the existing adapter the refilled
        // list.
        if (mAdapter == null) {
            mAdapter = new ChooseCarTypeAdapter(mActivity, mCarSerLst);
        } else {
            mAdapter.setGroupList(mCarSerLst);
        }
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group when one expands, so at most one series shows its
                // models at a time.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                mClickBean = mCarSerLst.get(groupPosition);
                // 101 表示字母标题行
                if (mClickBean.getType() != 101) {
                    // 展开被选中的group
                    if (mExpandableListView.isGroupExpanded(groupPosition)) {
                        mExpandableListView.collapseGroup(groupPosition);
                    } else {
                        mClickPosition = groupPosition;
                        getTypeInfoData(mClickBean.getCode());
                    }
                }
                // Returning true consumes the click, so a tap never expands a group directly;
                // expansion only happens in setModelListAdapter once the models have loaded.
                return true;
            }
        });
    }

    /**
     * 根据serId获得车型信息
     * @param serId
     */
    private void getTypeInfoData(String serId) {
        CarWebService.getInstance().getCarTypeInfoLst(true, serId, new MyAppServerCallBack<ArrayList<CarModelEntity>>() {
            @Override
            public void onSucceed(ArrayList<CarModelEntity> data) {
                if (data != null && data.size() > 0) {
                    // Only the first returned entry's list is used as the models of the tapped
                    // series.
                    setModelListAdapter(data.get(0).getLst());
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

    private void setModelListAdapter(ArrayList<CarTypeEntity> data) {
        // If no group was tapped or the list is empty, the adapter's child data is left unchanged,
        // but the refresh, expand and scroll below still run.
        if (-1 != mClickPosition && data != null && !data.isEmpty()) {
            mAdapter.setChildData(data);
        }
        mAdapter.notifyDataSetChanged();
        // Expanding here triggers the expand listener, which collapses any other open group.
        mExpandableListView.expandGroup(mClickPosition, true);
        mExpandableListView.smoothScrollToPosition(mClickPosition);
    }

    public void onCarModelChose(int modelId, String brandName, String modelName, int gasNum) {
        onResult(modelId, brandName, modelName, gasNum);
    }

    private void onResult(int modelId, String brandName, String modelName, int gasNum) {
        Intent intent = new Intent();
        IntentExtra.setModelId(intent, modelId);
        IntentExtra.setBrandName(intent, brandName);
        IntentExtra.setModelName(intent, modelName);
        IntentExtra.setGasNum(intent, gasNum);
        // The image path is the one received in the intent, not one taken from the chosen model.
        IntentExtra.setImagePath(intent, mBrandPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
