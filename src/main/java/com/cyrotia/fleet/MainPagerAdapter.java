package com.cyrotia.fleet;

import android.app.Fragment;
import android.app.FragmentManager;

import com.cyrotia.fleet.picturegallery.adapter.BasePicturePagerAdapter;

import java.util.ArrayList;

/**
 * 固定一组 Fragment 的 PagerAdapter（首页各 Tab、离线地图两页）
 */
public class MainPagerAdapter extends BasePicturePagerAdapter {
    private ArrayList<Fragment> mList = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(ArrayList<Fragment> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Null when there is no page at this index (a tab without a fragment).
     */
    public Fragment getFragment(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
