/*
 * Shows a fixed array of strings as a single-choice list and puts a check mark on the row whose
 * text equals mCurrentChoose. notifyData changes the choice and redraws every row, and
 * getCurrentChoose reads it back.
 */
package com.cyrotia.fleet.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;

/**
 * 字符串单选列表，当前选中项打勾（行布局与 ChooseCarDictAdapter 相同）
 */
public class ChooseListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] mData;
    /**
     * Compared with equals against each row's text. Duplicate strings are all checked, and null
     * checks no row.
     */
    private String mCurrentChoose;

    public ChooseListAdapter(Context context, String[] data, String currentChoose) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mCurrentChoose = currentChoose;
    }

    public void notifyData(String currentChoose) {
        mCurrentChoose = currentChoose;
        notifyDataSetChanged();
    }

    public String getCurrentChoose() {
        return mCurrentChoose;
    }

    @Override
    public int getCount() {
        // A null array shows an empty list.
        return mData != null ? mData.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the text and the check mark are both reset below,
        // so no stale state shows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_dict_choose_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(mData[position]);
        View checkImage = convertView.findViewById(R.id.check_img);
        if (mData[position].equals(mCurrentChoose)) {
            ViewUtils.visible(checkImage);
        } else {
            ViewUtils.gone(checkImage);
        }
        // Passes the row index and the last index, for example 4 and 4 on the final row of five.
        ViewUtils.showShortLine(convertView.findViewById(R.id.short_line), position, getCount() - 1);
        return convertView;
    }
}
