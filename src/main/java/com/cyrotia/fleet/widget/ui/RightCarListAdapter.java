/*
 * Adapter for a list of car markers: addData replaces the backing list and refreshes the view, and
 * getView builds each row from the CarLocationInfo stored in the marker's extra Bundle. Each row
 * shows the licence text and a dot whose drawable follows the ignition state. Row clicks are
 * reported to the registered listener by position.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.HomeMapController;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.webserver.result.CarLocationInfo;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RightCarListAdapter extends BaseAdapter {
    private List<ZoomMapMarker> mData = new ArrayList<>();
    private RecyclerViewItemClickListener mListener;

    public void addData(List<ZoomMapMarker> data) {
        // Clearing before copying means each call replaces the data; a null list leaves it empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ZoomMapMarker> getData() {
        // Returns the live backing list; changes made through it are not followed by
        // notifyDataSetChanged.
        return mData;
    }

    public void setOnClickListener(RecyclerViewItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ZoomMapMarker getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id can point to a different marker after addData.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call.
        View view = inflater.inflate(R.layout.right_action_sheet_item, parent, false);
        ImageView carAcc = (ImageView) view.findViewById(R.id.car_acc);
        TextView carLicense = (TextView) view.findViewById(R.id.car_license);
        ZoomMapMarker marker = mData.get(position);
        // The marker's extra Bundle must hold a CarLocationInfo under this key; the cast fails for
        // any other type.
        CarLocationInfo locationInfo = (CarLocationInfo) marker.getExtraInfo().getSerializable(HomeMapController.PREVIEW_LOCATION_ID);
        // acc values other than these four cases leave the dot image as the layout defines it.
        switch (locationInfo.acc) {
            case CarLocationInfo.CAR_FLAMEOUT:
                carAcc.setImageResource(R.drawable.circle_gray_dot);
                break;
            case CarLocationInfo.CAR_IGNITION:
                carAcc.setImageResource(R.drawable.circle_green_dot);
                break;
            case CarLocationInfo.CAR_NO_NET:
                carAcc.setImageResource(R.drawable.circle_orange_dot);
                break;
            case CarLocationInfo.CAR_NO_ON_LINE:
                carAcc.setImageResource(R.drawable.circle_black_dot);
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so one set after the row was built
                // still receives it.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        carLicense.setText(locationInfo.license);
        return view;
    }
}
