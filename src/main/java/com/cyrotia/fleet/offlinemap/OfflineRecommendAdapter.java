/*
 * Backs a list of offline cities in which every row is an OfflineChild view bound to one
 * OfflineMapCity through the shared OfflineMapManager. notifyDataChange replaces the adapter's own
 * copy of the cities and redraws, and getView reuses rows through a ViewHolder kept in each view's
 * tag.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.util.ArrayList;
import java.util.List;

public class OfflineRecommendAdapter extends BaseAdapter {

    private List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();

    private Activity mActivity;

    /**
     * Holds the last OfflineChild that getView created, not the one for any given position.
     */
    private OfflineChild currentOfflineChild;

    private OfflineMapManager mOfflineMapManager;


    public OfflineRecommendAdapter(Activity mActivity, OfflineMapManager mOfflineMapManager) {
        super();
        this.mActivity = mActivity;
        this.mOfflineMapManager = mOfflineMapManager;
    }

    /**
     * Copies the given cities into the adapter's own list, so later changes to the caller's list
     * appear only after another call; a null argument throws in addAll.
     */
    public void notifyDataChange(ArrayList<OfflineMapCity> citys) {
        cities.clear();
        cities.addAll(citys);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A recycled row already carries its holder in the tag, so its OfflineChild is only
        // rebound; with a single view type every recycled row is an OfflineChild view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            currentOfflineChild = new OfflineChild(mActivity, mOfflineMapManager);
            view = currentOfflineChild.getOffLineChildView();
            holder.mOfflineChild = currentOfflineChild;
            view.setTag(holder);
        }
        OfflineMapCity offlineMapCity = (OfflineMapCity) getItem(position);

        holder.mOfflineChild.setOffLineCity(offlineMapCity, false);

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public final class ViewHolder {
        public OfflineChild mOfflineChild;
    }
}
