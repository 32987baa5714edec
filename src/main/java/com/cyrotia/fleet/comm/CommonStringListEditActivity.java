/*
 * Shows a single-choice list of strings passed in the launching Intent and returns the chosen
 * string to the caller. onCreate reads the extras first, because the header title and the adapter
 * depend on them. Tapping a row tells ChooseListAdapter which value is selected. The header's
 * right button, wired through the generated injector, calls done. A result is returned only when
 * the choice is non-empty, differs from the incoming value, and the request code is the fuel-grade
 * one.
 */
package com.cyrotia.fleet.comm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.widget.BlockDialog;

public class CommonStringListEditActivity extends BaseActivity {

    /**
     * mCurrent is the value selected when the screen opened; mData holds the options, indexed by
     * list position.
     */
    String mCurrent;
    String[] mData;
    private int mRequestCode;
    private boolean mIsNeedSync;
    private String mCid;

    @InjectView(R.id.string_list)
    ListView mList;
    ChooseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_string_list_edit);
        // Must run after setContentView so mList and the done click binding can be found.
        ButterKnife.inject(this);
        bindHeaderView();

        // Must come before setHeader and the adapter, which read mRequestCode, mData and mCurrent.
        getData();
        setHeader();
        setLeftTitleHideIcon("取消");
        setRightTitle("完成");

        mBlockDialog = new BlockDialog(this, getString(R.string.sync_ing));
        mAdapter = new ChooseListAdapter(this, mData, mCurrent);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly, so the adapter must list mData in the same
                // order.
                mAdapter.notifyData(mData[position]);
            }
        });
    }


    private void setHeader() {
        switch (mRequestCode) {
            // 燃油标号
            case ActivityRequestCode.REQUEST_CODE_CAR_GAS_CHOOSE:
                setHeaderTitle("设置燃油标号");
                break;
            default:
                break;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        mCurrent = IntentExtra.getContent(intent);
        mData = IntentExtra.getSetDatas(intent);
        mRequestCode = IntentExtra.getRequestCode(intent);
        mIsNeedSync = IntentExtra.getIsNeedSync(intent);
        mCid = IntentExtra.getCarId(intent);
    }

    @OnClick(R.id.header_right_title)
    void done() {
        // An empty or unchanged selection does nothing, and the screen stays open.
        String current = mAdapter.getCurrentChoose();
        if (!TextUtils.isEmpty(current) && !current.equals(mCurrent)) {
            save(current);
        }
    }

    private void save(String current) {

        // Other request codes fall to default, which neither sets a result nor finishes.
        switch (mRequestCode) {
            // 燃油标号
            case ActivityRequestCode.REQUEST_CODE_CAR_GAS_CHOOSE:

                Intent intent = new Intent();
                IntentExtra.setContent(intent, current);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
