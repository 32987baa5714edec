/*
 * Hosts the main screen: a non-scrolling pager holding up to four fragments whose class names come
 * from string resources, switched by a tab bar. intiView builds the fragments and tags each of the
 * first four tabs with its class name, which is empty when that fragment is absent. The tab
 * listeners turn a tab position into a page position by counting earlier tabs with non-empty tags.
 * Phone calls go through the permission check in call, and onRequestPermissionsResult places the
 * call once the permission is granted.
 */
package com.cyrotia.fleet;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.webview.weburl.BaseWebUrl;
import com.cyrotia.fleet.webview.weburl.MenuUrlUtils;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.ViewPagerNoScroll;
import com.cyrotia.fleet.widget.ui.MainTab;
import com.cyrotia.fleet.widget.ui.MainTabBar;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @InjectView(R.id.main_pager)
    ViewPagerNoScroll mainPager;
    @InjectView(R.id.main_tab)
    MainTabBar mTabBar;

    private MainPagerAdapter mAdapter;

    /**
     * Overwritten in intiView with the number of fragments actually created, from 0 to 4.
     */
    private int originalTabSize = 3;
    /**
     * Tracks the last page the pager reported as selected.
     */
    private int currentTabIndex = 0;
    protected String mCurrentFragmentName;
    private boolean isHomeMapFragment = false;
    private boolean isMyMenuFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // The adapter must be set and the tabs tagged before listeners are attached and the first
        // tab and page are selected below.
        intiView();
        addBarChangeListener();

        mTabBar.setCurrentTabBar(0);
        mainPager.setCurrentItem(0, false);
    }


    public boolean isHomeMapFragment() {
        return isHomeMapFragment;
    }

    public void setHomeMapFragment(boolean homeMapFragment) {
        isHomeMapFragment = homeMapFragment;
    }

    public boolean isMyMenuFragment() {
        return isMyMenuFragment;
    }

    public void setMyMenuFragment(boolean myMenuFragment) {
        isMyMenuFragment = myMenuFragment;
    }

    /**
     * Assumes the tab bar has at least four children, since getChildAt(0) to getChildAt(3) are
     * read without checks.
     */
    private void intiView() {
        mBlockDialog = new BlockDialog(this);

        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        String name = "";
        Bundle mBundle = null;
        BaseWebUrl menuUrl = null;

        // fragment 1
        name = getResources().getString(R.string.main_tab_one_class);
        if (MyTextUtils.isNotEmpty(name)) {
            menuUrl = MenuUrlUtils.getMenuUrl(WebViewUrl.WAP_FLEET_HOME_MESSAGE);
            if(menuUrl!=null){
                mBundle = new Bundle();
                mBundle.putSerializable(IntentExtra.URL_OBJ, menuUrl);
            }
            // mBundle is still null here if no menu URL was found, so the fragment gets no
            // arguments.
            fragmentList.add(Fragment.instantiate(this, name, mBundle));
        }
        // The tag is set even when name is empty, which lets getPageIndex skip tabs that have no
        // page.
        mTabBar.getChildAt(0).setTag(name);

        // fragment 2
        name = getResources().getString(R.string.main_tab_two_class);
        if (MyTextUtils.isNotEmpty(name)) {
            fragmentList.add(Fragment.instantiate(this, name, null));
        }
        mTabBar.getChildAt(1).setTag(name);


        // fragment 3
        name = getResources().getString(R.string.main_tab_three_class);
        if (MyTextUtils.isNotEmpty(name)) {
            menuUrl = MenuUrlUtils.getMenuUrl(WebViewUrl.WAP_FLEET_HOME_SERVICE);
            // Reset so this fragment cannot reuse the first fragment's bundle when its own menu
            // URL is null.
            mBundle = null;
            if(menuUrl!=null){
                mBundle = new Bundle();
                mBundle.putSerializable(IntentExtra.URL_OBJ, menuUrl);
            }
            fragmentList.add(Fragment.instantiate(this, name, mBundle));

        }
        mTabBar.getChildAt(2).setTag(name);

        // fragment 4
        name = getResources().getString(R.string.main_tab_four_class);
        if (MyTextUtils.isNotEmpty(name)) {
            fragmentList.add(Fragment.instantiate(this, name, null));
        }
        mTabBar.getChildAt(3).setTag(name);


        originalTabSize = fragmentList.size();
        mAdapter = new MainPagerAdapter(getFragmentManager());
        mAdapter.setList(fragmentList);
        mainPager.setAdapter(mAdapter);
        // Keeping as many off-screen pages as there are fragments means no page is destroyed when
        // switching tabs.
        mainPager.setOffscreenPageLimit(originalTabSize);
    }

    private void addBarChangeListener() {
        mainPager.setOnPageChangeListener(new PagerChangeListener());

        // Every child is cast to MainTab, so any other view type in the tab bar fails here.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            MainTab tab = (MainTab) mTabBar.getChildAt(i);
            tab.setOnClickListener(new TabClickListener());
            tab.setOnCheckedChangeListener(new TabChangeListener());
        }
    }


    public void call(){
        // Without the call permission only the request is made; the call itself happens in
        // onRequestPermissionsResult after a grant.
        if (mPermissionsChecker.lacksPermissions(callPermissions)) {
            checkPermissions(callPermissions);
        }else {
            callPhone();
        }
    }
    private void callPhone() {
        final String telNum = getString(R.string.call_number);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Hyphens are stripped before building the tel: URI, for example "400-123-4567" becomes
        // "4001234567".
        String tel = telNum.replaceAll("-", "");
        // ACTION_CALL dials directly instead of opening the dialer, which is why the permission
        // check in call comes first.
        intent.setData(Uri.parse("tel:" + tel));
        mActivity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes are ignored here; a denial only shows a toast.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionToast();
            }else {
                callPhone();
            }
        }
    }

    /**
     * Counts the tabs before tabIndex whose tag is non-empty. For example, with tags "A", "", "C",
     * "D", tab 2 maps to page 1 and tab 3 to page 2, because the empty second tab has no page.
     */
    private int getPageIndex(int tabIndex) {
        int page = 0;
        for (int i = 0; i < tabIndex; i++) {
            if (MyTextUtils.isNotEmpty((String) mTabBar.getChildAt(i).getTag())) {
                page++;
            }
        }
        return page;
    }

    private class TabChangeListener implements MainTab.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(MainTab mainTab, boolean checked) {
            if (checked) {
                // getIndexOfChild gives -1 when the tab is not in the bar, and the pager is then
                // left unchanged.
                int index = mTabBar.getIndexOfChild(mainTab);
                if (index != -1) {
                    // Switches without animation, matching the initial setCurrentItem(0, false).
                    mainPager.setCurrentItem(getPageIndex(index), false);
                }
            }
        }

    }

    private class PagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            currentTabIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MainTab tab = (MainTab) v;
            int index = mTabBar.getIndexOfChild(tab);
            mAdapter.getFragment(index);
            // Toggles only an unchecked tab, so clicking the current tab never unchecks it.
            if (!tab.isChecked()) {
                tab.toggle();
            }
        }
    }

}
