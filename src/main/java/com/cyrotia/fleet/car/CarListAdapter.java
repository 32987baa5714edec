/*
 * Shows cars as rows with an icon, a display license and the car family, reusing rows through a
 * ViewHolder kept in each view's tag. setData replaces the adapter's own list and refreshes the
 * list; the last row hides its divider line.
 */
package com.cyrotia.fleet.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {


    LayoutInflater mInflater;

    /**
     * A list owned by the adapter; setData copies entries in, so the caller's list object is never
     * held.
     */
    private ArrayList<CarInfoEntity> mData = new ArrayList<>();

    public CarListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the adapter, and clearing first means rows never mix old and new data.
     */
    public void setData(ArrayList<CarInfoEntity> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CarInfoEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData reorders the list.
        return position;
    }

    static public class ViewHolder {
        ImageView mCarIcon;
        TextView mCarLicense;
        TextView mCarType;
        View mLine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A holder is made once per inflated row and read back from the tag when the list recycles
        // that row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.car_lsit_item, null);
            viewHolder.mCarIcon = (ImageView) convertView.findViewById(R.id.car_icon);
            viewHolder.mCarLicense = (TextView) convertView.findViewById(R.id.car_license);
            viewHolder.mCarType = (TextView) convertView.findViewById(R.id.car_type);
            viewHolder.mLine = convertView.findViewById(R.id.car_item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarInfoEntity car = getItem(position);

        ImageLoaderHelper.displayAvatar(car.getIconPath(), viewHolder.mCarIcon);
        viewHolder.mCarLicense.setText(car.getDisLisence());
        viewHolder.mCarType.setText(car.getCarFamily());

        // With 3 cars, positions 0 and 1 show the line and position 2 hides it. The else branch is
        // needed because a recycled row may still have its line hidden.
        if (position == getCount() - 1) {
            ViewUtils.gone(viewHolder.mLine);
        } else {
            ViewUtils.visible(viewHolder.mLine);
        }

        return convertView;
    }
}
