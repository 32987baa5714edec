/*
 * Feeds an expandable list whose top-level rows are car series headers or car types and whose
 * expanded rows are models. Group rows come from the list given to the constructor or
 * setGroupList. Child rows come from one shared list filled by setChildData, so every group
 * reports the same children, and the caller must load the right models before a group is expanded.
 * Tapping a model's check box parses its ids and passes them, with the group's name, to the
 * hosting ChooseCarTypeActivity.
 */
package com.cyrotia.fleet.car.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.result.car.CarTypeEntity;

import java.util.ArrayList;

public class ChooseCarTypeAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Kept by reference, so edits the caller makes to this list show up on the next redraw.
     */
    private ArrayList<CarTypeEntity> mGroupData; // current group data
    /**
     * Shared by all groups, because the child lookups ignore groupPosition.
     */
    private ArrayList<CarTypeEntity> mChildData = new ArrayList<CarTypeEntity>();  // current group's sub data


    class GroupViewHolder {
    TextView typeTv;

}

    class HeaderViewHolder{
        TextView seriesTv;

    }

    class ChildViewHolder {
        CheckBox modelCb;
        View divideLine;

    }

    public ChooseCarTypeAdapter(Context context, ArrayList<CarTypeEntity> groupData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mGroupData = groupData;
    }

    /**
     * Copies the elements into the existing list, so later changes to the caller's list do not
     * reach the adapter; the adapter does not notify the view itself.
     */
    public void setChildData(ArrayList<CarTypeEntity> childData) {
        mChildData.clear();
        mChildData.addAll(childData);
    }

    @Override
    public int getGroupCount() {
        return mGroupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildData.size();
    }

    @Override
    public CarTypeEntity getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    @Override
    public CarTypeEntity getChild(int groupPosition, int childPosition) {
        return mChildData.get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so header and item layouts can be
        // mixed in one list without checking the type of a recycled view.
        CarTypeEntity carType = mGroupData.get(groupPosition);
        View view;
        // type 101 marks a series header row
        if(carType.getType() == 101){
            HeaderViewHolder holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.car_type_choose_serise_header, parent, false);
            holder.seriesTv = (TextView)view.findViewById(R.id.car_series_choose_header_name_tv);
            String seriesName = carType.getName();
            if(MyTextUtils.isNotEmpty(seriesName)){
                holder.seriesTv.setText(seriesName);
            } else {
                holder.seriesTv.setText("");
            }
        }else {
            GroupViewHolder holder = new GroupViewHolder();
            view = mInflater.inflate(R.layout.car_type_choose_serise_item, parent, false);
            holder.typeTv = (TextView)view.findViewById(R.id.car_series_choose_item_name_tv);
            String typeName = carType.getName();
            if(MyTextUtils.isNotEmpty(typeName)){
                holder.typeTv.setText(typeName);
            } else {
                holder.typeTv.setText("");
            }
        }
        return view;
    }




    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // Inflated with no parent on each call, so the row carries no checked state from an
        // earlier bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_models_choose_item, null);
        holder = new ChildViewHolder();
        holder.divideLine = (View) view.findViewById(R.id.divide_line);
        holder.modelCb = (CheckBox) view.findViewById(R.id.car_model_choose_item_name_cb);
        view.setTag(holder);
        holder.modelCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getChildrenCount(groupPosition);
                CarTypeEntity bean = getChild(groupPosition, childPosition);
                // Redraws the list; every child row is rebuilt from scratch and nothing sets the
                // checked state, so the tapped box does not stay checked after the redraw.
                notifyDataSetChanged();
                // A key id or gas number that fails to parse, for example "abc", is logged and
                // sent as 0.
                int modelId = 0;
                try{
                    modelId = Integer.parseInt(bean.getKeyId());
                }catch (Exception e){
                    Log.e("ChooseCarTypeAdapter", "modelId is error");
                }

                // The cast below needs the adapter's context to be a ChooseCarTypeActivity; any
                // other context throws ClassCastException when a model is tapped.
                String modelName = bean.getName();
                int gasNum = 0;
                try{
                    gasNum = Integer.parseInt(bean.getGasNo());
                }catch (Exception e){
                    Log.e("ChooseCarTypeAdapter", "gasNum is error");
                }
                ((ChooseCarTypeActivity) mContext).onCarModelChose(modelId, getGroup
                        (groupPosition).getName(), modelName, gasNum);
            }
        });

        // The label comes from the shared child list by position; a null entry leaves the layout's
        // own text.
        CarTypeEntity modelBean = mChildData.get(childPosition);
        if(modelBean != null){
            holder.modelCb.setText(modelBean.getName());

        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Swaps the list reference without notifying; call notifyDataSetChanged afterwards for the
     * list to show the new rows.
     */
    public void setGroupList(ArrayList<CarTypeEntity> typeList) {
        mGroupData = typeList;
    }

}
