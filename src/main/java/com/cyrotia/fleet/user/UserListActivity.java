/*
 * Shows the users that can be bound, grouped under department headers, and hands the user tapped
 * back to the caller. onCreate binds the views, builds the adapter and the search listener, then
 * loads the data through CarWebService. The result is kept twice: as the flat user list for
 * searching and as the grouped list for display. Each change to the search text filters the flat
 * list by nickname and regroups it, while clearing the text restores the grouped list. Tapping a
 * user sets a RESULT_OK result carrying that user and finishes the activity.
 */
package com.cyrotia.fleet.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarBindUser;
import com.cyrotia.fleet.webserver.result.car.UserAndDpt;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;
import com.cyrotia.fleet.widget.ui.SearchView;

import java.util.ArrayList;

/**
 * 描述：绑定用戶列表
 */
public class UserListActivity extends BaseActivity {
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.search_view)
    SearchView mSearchView;
    @InjectView(R.id.data_list)
    RecyclerView mRecyclerView;
    private ViewTipModule mViewTipModule;
    private UserListAdapter mAdapter;
    /**
     * 这里的都是所有用户数据
     */
    private ArrayList<CarBindUser> defaultData = new ArrayList<>();
    /**
     * 这里是带部门的
     */
    private ArrayList<Object> defaultItemData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Views must be injected before initView, which uses mRecyclerView and mSearchView.
        ButterKnife.inject(this);

        setLeftTitle();
        initView();

        // Created before the first load because getBindUserData starts by showing the loading
        // state; the module's getData callback runs that same load again.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getBindUserData();
            }
        });
        getBindUserData();
    }

    private void getBindUserData() {
        mViewTipModule.showLodingState();
        CarWebService.getInstance().getBindUserAndDpt(true, new MyAppServerCallBack<UserAndDpt>() {
            @Override
            public void onSucceed(UserAndDpt result) {
                // A null result or an empty user list shows the no-data state and leaves both
                // stored lists as they were.
                if (result != null && result.userList != null && !result.userList.isEmpty()) {
                    mViewTipModule.showSuccessState();
                    defaultData.clear();
                    defaultData.addAll(result.userList);

                    ArrayList<Object> list = parseData(result.userList);

                    defaultItemData.clear();
                    defaultItemData.addAll(list);
                    mAdapter.setData(defaultItemData);

                } else {
                    mViewTipModule.showNoDataState();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Server errors and request failures pass different codes to the fail state.
                mViewTipModule.showFailState("1001");
            }

            @Override
            public void onFailed(Throwable e) {
                mViewTipModule.showFailState("1002");
            }
        });
    }

    /**
     * 处理adapter数据
     *
     * @param userlist UserList
     */
    private ArrayList<Object> parseData(ArrayList<CarBindUser> userlist) {
        // Departments keep the order in which they first appear, and users keep their order within
        // each department. For example, users u1(A), u2(B), u3(A) give headers A, B and the list
        // A, u1, u3, B, u2.
        ArrayList<String> departments = new ArrayList<>();
        for (CarBindUser entity : userlist) {
            if (!departments.contains(entity.dptName)) {
                departments.add(entity.dptName);
            }
        }
        ArrayList<Object> data = new ArrayList<>();
        for (String de : departments) {
            data.add(de);
            for (CarBindUser entity : userlist) {
                if (de.equals(entity.dptName)) {
                    data.add(entity);
                }
            }
        }
        return data;
    }

    private void initView() {
        String content = IntentExtra.getContent(getIntent());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new UserListAdapter(mActivity);
        // The nickname passed in the intent marks the user that is currently chosen.
        mAdapter.setChooseItem(content);
        mAdapter.setItemClickListener(new UserListAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(CarBindUser data) {
                // Marks the tapped user before the result intent carries it back to the caller.
                mAdapter.setChooseItem(data.userNickName);
                mAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                IntentExtra.setCarBindUserEntity(intent, data);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        //监听结果
        mSearchView.addTextWatcherListener(new SearchView.EditTextWatcher() {
            @Override
            public void OnTextChanged(CharSequence s) {
                parseResult(s);
            }
        });
    }

    /**
     * An empty search restores the full grouped list. Otherwise the trimmed text is matched as a
     * case-sensitive substring of each nickname, and the matches are regrouped by department.
     */
    private void parseResult(CharSequence s) {
        if (MyTextUtils.isEmpty(s)) {
            mAdapter.setData(defaultItemData);
            return;
        }
        String name = s.toString().trim();
        ArrayList<CarBindUser> userList = new ArrayList<>();
        for (CarBindUser user : defaultData) {
            if (user.userNickName.contains(name)) {
                userList.add(user);
            }
        }
        mAdapter.setData(parseData(userList));
    }


}
