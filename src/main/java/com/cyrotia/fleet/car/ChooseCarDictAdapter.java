/*
 * Shows Dict entries as list rows, each displaying its dicName, with a check image on every row
 * whose name equals the current choice. getView inflates a row layout only when no recycled view
 * is given, stores a Holder in the view tag and reuses it afterwards. notifyData replaces the
 * choice and triggers a redraw.
 */
package com.cyrotia.fleet.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.dict.Dict;

import java.util.ArrayList;

public class ChooseCarDictAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String mCurrentChoose;

	ArrayList<Dict> data;

	public ChooseCarDictAdapter(Context context, ArrayList<Dict> data,String currentChoose) {
		super();
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.mCurrentChoose = currentChoose;
	}
	
	/**
	 * Updates the choice and redraws rows so the check moves to the matching name.
	 */
	public void notifyData(String currentChoose){
		this.mCurrentChoose = currentChoose;
		notifyDataSetChanged();
	}

	public String getCurrentChoose() {
		return mCurrentChoose;
	}

	@Override
	public int getCount() {
		// Null data yields zero rows.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_dict_choose_item, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.mName.setText(data.get(position).dicName);
		
		// A null or empty choice marks nothing; a choice of "X" checks every row whose dicName is
		// "X", duplicates included.
		if(mCurrentChoose != null && !mCurrentChoose.isEmpty() && mCurrentChoose.equals(data.get(position).dicName)){
			ViewUtils.visible(holder.mCheckImage);
		}else{
			ViewUtils.gone(holder.mCheckImage);
		}
		
		// Passes the last index, for example 4 for five rows, so the helper receives the final
		// row's position.
		ViewUtils.showShortLine(holder.mShortLine, position, getCount()-1);
		
		return convertView;
	}

	public class Holder {
		@InjectView(R.id.layout)
		LinearLayout mLayout;

		@InjectView(R.id.short_line)
		View mShortLine;

		@InjectView(R.id.name)
		TextView mName;
		
		@InjectView(R.id.check_img)
		ImageView mCheckImage;


		Holder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
