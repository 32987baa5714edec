/*
 * Lets the user pick a car from the fleet list and returns its id and plate to the caller.
 * onCreate binds the views, sets up two adapters and their tap handlers, creates a tip module
 * whose retry calls getCarList, then loads the list. While the search text is non-empty, a
 * filtered second list replaces the full one. A tap in either list sets RESULT_OK with that car's
 * id and plate and finishes.
 */
package com.cyrotia.fleet.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;
import com.cyrotia.fleet.widget.ui.SearchView;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeCarActivity extends BaseActivity {

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.search_view)
    SearchView mSearchView;
    @InjectView(R.id.data_list)
    ListView mDataList;
    @InjectView(R.id.search_result_list)
    ListView mSearchList;

    CarListAdapter mCarListAdapter;
    CarListAdapter mSearchCarListAdapter;
    /**
     * Holds the cars from the last successful load; searching filters only this list and never
     * asks the server.
     */
    private ArrayList<CarInfoEntity> mCarList = new ArrayList<>();
    /**
     * Holds the current matches in the same order as the search list's rows, so a tapped position
     * maps to the right car.
     */
    private ArrayList<CarInfoEntity> mSearchResultList = new ArrayList<>();
    private ViewTipModule mViewTipModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_car);
        ButterKnife.inject(this);

        bindHeaderView();

        intiView();

        // Must come after injection because it takes the bound layouts; its retry callback reloads
        // the list.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getCarList();
            }
        });

        getCarList();
    }

    private void intiView() {
        showHederLine();

        mSearchView.addTextWatcherListener(new SearchView.EditTextWatcher() {
            @Override
            public void OnTextChanged(CharSequence s) {
                parseResult(s);
            }
        });

        mCarListAdapter = new CarListAdapter(this);
        mSearchCarListAdapter = new CarListAdapter(this);

        mDataList.setAdapter(mCarListAdapter);
        mSearchList.setAdapter(mSearchCarListAdapter);

        mDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from mCarList, which lines up with the adapter rows because onSucceed
                // fills both from the same data.
                IntentExtra.setContent(intent, mCarList.get(position).getCarId());
                IntentExtra.setCarPlate(intent, mCarList.get(position).getLisence());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                IntentExtra.setContent(intent, mSearchResultList.get(position).getCarId());
                IntentExtra.setCarPlate(intent, mSearchResultList.get(position).getLisence());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Any change in the search list's scroll state hides the soft keyboard.
        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ViewUtils.hideSoftInput(mActivity);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void parseResult(CharSequence s) {
        // Empty text brings back the full list; the search adapter keeps its old rows but is
        // hidden.
        if (MyTextUtils.isEmpty(s)) {
            ViewUtils.visible(mDataList);
            ViewUtils.gone(mSearchList);
        } else {
            ViewUtils.gone(mDataList);
            ViewUtils.visible(mSearchList);
            mSearchResultList.clear();

            // The key is upper-cased and looked for as a substring of each display license. For
            // example, typing "a1" becomes "A1" and matches any license containing "A1"; a license
            // with lower-case letters would not match.
            String key = s.toString().toUpperCase(Locale.ENGLISH);
            for (CarInfoEntity car : mCarList) {
                if (car.getDisLisence().contains(key)) {
                    mSearchResultList.add(car);
                }
            }
            mSearchCarListAdapter.setData(mSearchResultList);
        }
    }


    private void getCarList() {
        CarWebService.getInstance().getCarLst(true, new MyAppServerCallBack<ArrayList<CarInfoEntity>>() {
            @Override
            public void onSucceed(ArrayList<CarInfoEntity> data) {
                // A null or empty result shows the no-data state and leaves any earlier mCarList
                // and adapter rows as they were.
                if (data != null && !data.isEmpty()) {
                    mViewTipModule.showSuccessState();
                    mCarList.clear();
                    mCarList.addAll(data);
                    mCarListAdapter.setData(data);
                } else {
                    mViewTipModule.showNoDataState();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Server errors and transport failures both show the fail state; only the code
                // passed tells them apart.
                mViewTipModule.showFailState("1001");

            }

            @Override
            public void onFailed(Throwable t) {
                mViewTipModule.showFailState("1002");
            }
        });

    }
}
