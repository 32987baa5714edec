/*
 * Lets the user pick an organization and returns the choice to the calling activity. onCreate
 * binds the views, reads the current org id from the intent and loads the org list from the web
 * service. On success the nested tree is flattened into numbered TreeBeans for the tree list, and
 * the flat list is cached for the search bar. Typing swaps the tree for a filtered result list.
 * Tapping either a tree node or a search result ends in changeOrg, which sets RESULT_OK with the
 * id and name and finishes.
 */
package com.cyrotia.fleet.home.location;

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
import com.cyrotia.fleet.home.adapter.OrgSearchAdapter;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.OrgArrs;
import com.cyrotia.fleet.webserver.result.OrgLstEntity;
import com.cyrotia.fleet.webserver.result.OrgTree;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;
import com.cyrotia.fleet.widget.ui.SearchView;
import com.cyrotia.fleet.widget.ui.SimpleTreeAdapter;
import com.cyrotia.fleet.widget.ui.tree.Node;
import com.cyrotia.fleet.widget.ui.tree.TreeBean;
import com.cyrotia.fleet.widget.ui.tree.TreeListViewAdapter;

import java.util.ArrayList;

public class OrgListActivity extends BaseActivity {

    @InjectView(R.id.data_list) ListView listview;

    private SimpleTreeAdapter mSimpleTreeAdapter;
    private ArrayList<TreeBean<OrgTree>> mTreeBeans = new ArrayList<>();
    /**
     * Next number parse gives to a TreeBean. It is not reset when the tree is rebuilt, so a reload
     * keeps counting from the last value; parent links still stay consistent within each build.
     */
    private int id = 1;

    private String currentOrgId; // 当前机构ID

    @InjectView(R.id.main_layout) RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout) RelativeLayout mDataLayout;
    private ViewTipModule mViewTipModule;

    @InjectView(R.id.search_view) SearchView mSearchView; // 快速搜索条控件
    @InjectView(R.id.search_result_list) ListView mSearchList; // 快速搜索结果列表控件
    private ArrayList<OrgArrs> mSearchDataList = new ArrayList<>();  // 缓存原始数据，用于搜索快速匹配
    private ArrayList<OrgArrs> mSearchResultList = new ArrayList<>();  // 缓存搜索结果用
    private OrgSearchAdapter mSearchResultAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);
        ButterKnife.inject(this);
        setLeftTitle();

        currentOrgId = IntentExtra.getOrgId(getIntent());
        initView();

        // Must be created before getOrgData runs, because getOrgData switches the tip module to
        // its loading state straight away. The module's callback calls getOrgData again whenever
        // it asks for data.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getOrgData();
            }
        });
        getOrgData();
    }


    private void initView() {
        mSearchView.addTextWatcherListener(new SearchView.EditTextWatcher() {
            @Override
            public void OnTextChanged(CharSequence s) {
                parseResult(s);
            }
        });

        mSearchResultAdapter = new OrgSearchAdapter(mActivity);
        mSearchList.setAdapter(mSearchResultAdapter);
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSearchResultList, which is the same list parseResult last
                // gave to the adapter.
                OrgArrs orgArrs = mSearchResultList.get(position);
                changeOrg(orgArrs.id, orgArrs.title);
            }
        });

        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the soft keyboard; the tree list below does the
                // same.
                ViewUtils.hideSoftInput(mActivity);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ViewUtils.hideSoftInput(mActivity);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void parseResult(CharSequence s) {
        // An empty query shows the tree again. Otherwise the filter is a case-sensitive substring
        // match on title over all cached orgs, so "North" matches "North Depot" but not "north
        // depot".
        if (MyTextUtils.isEmpty(s)) {
            ViewUtils.visible(listview);
            ViewUtils.gone(mSearchList);
        } else {
            ViewUtils.gone(listview);
            ViewUtils.visible(mSearchList);
            mSearchResultList.clear();
            for (OrgArrs org : mSearchDataList) {
                if (org.title.contains(s)) {
                    mSearchResultList.add(org);
                }
            }

            mSearchResultAdapter.setData(mSearchResultList);

        }
    }

    public void getOrgData() {
        mViewTipModule.showLodingState();
        CarWebService.getInstance().getOrgList(true, new MyAppServerCallBack<OrgLstEntity>() {
            @Override
            public void onSucceed(OrgLstEntity object) {
                // A non-null response with a tree counts as success. The search cache is cleared
                // before it is refilled, so a reload replaces the entries instead of appending
                // them.
                if (object != null && object.getOrgTreeDto() != null) {
                    mSearchDataList.clear();
                    mSearchDataList.addAll(object.getOrgArrsDto());

                    mViewTipModule.showSuccessState();
                    Log.e("LIU", object.toString());

                    ArrayList<OrgTree> orgTrees = new ArrayList<OrgTree>();
                    orgTrees.addAll(object.getOrgTreeDto());
                    // Each TreeBean carries its source OrgTree as its bean (see parse). A tapped
                    // node is therefore selected the same way as a search hit.
                    addContent(orgTrees, currentOrgId, new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            if (node.getBean() instanceof OrgTree) {
                                OrgTree p = (OrgTree) node.getBean();
                                changeOrg(p.id,p.title);
                            }
                        }
                    });
                } else {
                    mViewTipModule.showNoDataState();
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Every error code takes the default branch, so onError and onFailed differ only
                // in the code string passed to the tip module.
                switch (errorCode) {
                    default:
                        mViewTipModule.showFailState("1001");
                        break;
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                mViewTipModule.showFailState("1002");

            }
        });

    }


    /**
     * Returns the chosen org to the caller through the IntentExtra keys and closes this screen.
     */
    private void changeOrg(String orgId, String title) {
        Intent data = new Intent();
        IntentExtra.setOrgId(data, orgId);
        IntentExtra.setOrgName(data, title);
        setResult(RESULT_OK, data);
        finish();
    }




    /**
     * Rebuilds mTreeBeans from scratch, with root nodes getting pid 0, then puts a new adapter on
     * listview and hands currentId to setCurrent. The adapter constructor declares
     * IllegalAccessException; if it is thrown, the exception is only printed and the list keeps
     * its previous adapter.
     */
    public void addContent(ArrayList<OrgTree> datas, String currentId, TreeListViewAdapter.OnTreeNodeClickListener onTreeNodeClickListener) {
        mTreeBeans.clear();
        parse(datas, 0);

        try {
            mSimpleTreeAdapter = new SimpleTreeAdapter<OrgTree>(listview, mActivity, mTreeBeans, 0);
            mSimpleTreeAdapter.setOnTreeNodeClickListener(onTreeNodeClickListener);
            mSimpleTreeAdapter.setCurrent(currentId);
            listview.setAdapter(mSimpleTreeAdapter);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Works depth-first in preorder: each node is numbered before its children, and the children
     * take that number (id - 1 after the increment) as their pid. Starting at id 1, roots A (with
     * children B and C) and D become A=1/pid 0, B=2/pid 1, C=3/pid 1, D=4/pid 0.
     */
    private void parse(ArrayList<OrgTree> datas, int pid) {
        for (OrgTree data : datas) {
            TreeBean<OrgTree> treeBean = new TreeBean<>(id, pid, data.title, data);
            mTreeBeans.add(treeBean);
            id++;
            // children must not be null; a leaf has to carry an empty list.
            if (!data.children.isEmpty()) {
                parse(data.children, id - 1);
            }
        }
    }




}
