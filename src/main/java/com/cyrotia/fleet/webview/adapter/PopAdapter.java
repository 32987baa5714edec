/*
 * List adapter for a popup of RightChild entries; each row shows the entry text, an optional image
 * and a colour for the selected row. setData replaces the list, the selected index and the click
 * listener together, then refreshes the list. getView fills a recycled or new row and reports taps
 * on its text, with the row position and entry, to the listener.
 */
package com.cyrotia.fleet.webview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewHolder;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webview.data.RightItem.RightChild;

import java.util.ArrayList;

public class PopAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private ArrayList<RightChild> mData;
    /**
     * Index of the row drawn in blue; a value that matches no position leaves every row black.
     */
    private int mSelectItem;
    private Activity mActivity;
    private WebRightChildClickListener mListener;
    public interface WebRightChildClickListener{
        void onRightChildClick(int position, RightChild childItem);
    }

    public PopAdapter(Activity activity){
        this.mActivity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setData(ArrayList<RightChild> strings, int select, WebRightChildClickListener listener) {
        this.mData = strings;
        this.mSelectItem = select;
        mListener = listener;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the adapter can be attached before
        // setData.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RightChild getItem(int position) {
        // The list only asks for positions below getCount, so mData is set whenever this runs.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the row's layout parameters from the XML.
            convertView = inflater.inflate(R.layout.popwin_item, null);
        }
        ViewHolder.get(convertView, R.id.item_layout);
        TextView txv = ViewHolder.get(convertView, R.id.item_text);
        ImageView imgv = ViewHolder.get(convertView, R.id.item_img);
        final RightChild child = getItem(position);
        txv.setText(child.txt);
        // Rows with no image URL hide the image, so a recycled row does not keep the previous
        // row's picture.
        if(MyTextUtils.isNotEmpty(child.img)){
            ViewUtils.visible(imgv);
            ImageLoaderHelper.displayAvatar(child.img, imgv);
        }else {
            ViewUtils.gone(imgv);
        }

        if (mSelectItem == position) {
            txv.setTextColor(mActivity.getResources().getColorStateList(R.color.text_blue_color));
        } else {
            txv.setTextColor(mActivity.getResources().getColorStateList(R.color.text_black_color));
        }
        // The listener is set again on each bind, so a recycled row reports its current position
        // and entry, not the ones it was first built for.
        txv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onRightChildClick(position, child);
                }
            }
        });
        return convertView;
    }


}
