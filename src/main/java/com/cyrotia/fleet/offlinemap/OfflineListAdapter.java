/*
 * An expandable list adapter that shows provinces as groups and their offline map cities as
 * children. Each child row is drawn by an OfflineChild built around the shared OfflineMapManager.
 * Groups 0 to 2 list their cities as they are. Every later group gets an extra first child
 * standing for the whole province, built from the province's own size, progress, state and URL.
 * The province list passed in is kept, not copied, so changes to it show after
 * notifyDataSetChanged.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

import java.util.List;

/**
 * 离线地图列表适配器
 */
public class OfflineListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    private List<OfflineMapProvince> provinceList = null;
    private OfflineMapManager amapManager;
    private Activity mActivity;

    public OfflineListAdapter(List<OfflineMapProvince> provinceList, OfflineMapManager amapManager, Activity activity) {
        this.provinceList = provinceList;
        this.amapManager = amapManager;
        this.mActivity = activity;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For groups after index 2 the count includes the extra province row. A province at group
        // 3 with five cities reports six children.
        if (isNormalProvinceGroup(groupPosition)) {
            // 真实省份组
            return provinceList.get(groupPosition).getCityList().size() + 1;
        } else {
            return provinceList.get(groupPosition).getCityList().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition).getProvinceName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View ll = convertView;
        if (ll == null) {
            // New group rows come from the group layout; recycled ones are refilled below.
            ll = (LinearLayout) LinearLayout.inflate(mActivity, R.layout.offlinemap_group, null);
        }
        TextView mGroupName = (TextView) ll.findViewById(R.id.group_text);
        ImageView mGroupImage = (ImageView) ll.findViewById(R.id.group_image);
        View mLine = ll.findViewById(R.id.line);
        mGroupName.setText(provinceList.get(groupPosition).getProvinceName());
        // The divider is hidden only under the last group.
        if (groupPosition == getGroupCount() - 1) {
            ViewUtils.gone(mLine);
        } else {
            ViewUtils.visible(mLine);
        }


        return ll;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A recycled row already carries its OfflineChild in the tag; only new rows create one and
        // store it there.
        if (view != null) {
            holder = (ViewHolder) view.getTag(); // 减少了findviewbyid(R.id.xx)的次数
        } else {

            holder = new ViewHolder();

            OfflineChild mOfflineChild = new OfflineChild(mActivity, amapManager);
            view = mOfflineChild.getOffLineChildView();
            holder.mOfflineChild = mOfflineChild;
            view.setTag(holder);
        }

        // Recycled rows may have been province rows, so the flag is reset before the row is
        // filled.
        holder.mOfflineChild.setProvince(false);


        OfflineMapCity offlineMapCity;
        if (isNormalProvinceGroup(groupPosition)) {
            if (isProvinceItem(groupPosition, childPosition)) {
                offlineMapCity = getCicy(provinceList.get(groupPosition));
                holder.mOfflineChild.setProvince(true);
            } else {
                // Child indexes in province groups are shifted by one for the province row; child
                // 3 maps to city index 2.
                offlineMapCity = provinceList.get(groupPosition).getCityList().get(childPosition - 1);
            }
        } else {
            offlineMapCity = provinceList.get(groupPosition).getCityList()
                    .get(childPosition);
        }

        holder.mOfflineChild.setOffLineCity(offlineMapCity, false);


        return view;
    }


    @Override
    public void onGroupCollapse(int arg0) {

    }


    @Override
    public void onGroupExpand(int arg0) {
    }


    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


    /**
     * 存放控件
     */
    public final class ViewHolder {

        public OfflineChild mOfflineChild;
    }

    private boolean isProvinceItem(int gorupPosition, int childPosition) {
        if (isNormalProvinceGroup(gorupPosition) && childPosition == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps a province as a city so OfflineChild can draw the whole-province row with the
     * province's name, size, progress, state and URL.
     */
    public OfflineMapCity getCicy(OfflineMapProvince offlineMapProvince) {
        OfflineMapCity mOfflineMapCity = new OfflineMapCity();
        mOfflineMapCity.setCity(offlineMapProvince.getProvinceName());
        mOfflineMapCity.setSize(offlineMapProvince.getSize());
        mOfflineMapCity.setCompleteCode(offlineMapProvince.getcompleteCode());
        mOfflineMapCity.setState(offlineMapProvince.getState());
        mOfflineMapCity.setUrl(offlineMapProvince.getUrl());
        return mOfflineMapCity;
    }

    /**
     * Group positions 0 to 2 count as merged groups without a province row; every position above 2
     * counts as a real province.
     */
    private boolean isNormalProvinceGroup(int groupPosition) {
        if (groupPosition > 2) {
            return true;
        } else {
            return false;
        }
    }
}
