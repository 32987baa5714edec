/*
 * Turns the flat list of trips shared with TravelListActivity into rows grouped by day. Each time
 * the list asks for the count, it rescans the data and records which rows start a day, which end
 * one, and which are a day's only trip. getView reads those three sets to show the date header and
 * pick one of four row backgrounds. Grouping relies on trips of the same day sitting next to each
 * other in the list.
 */
package com.cyrotia.fleet.car.trace;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.cartrace.TraceShowDetailEntity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 轨迹列表Adapter
 */
public class TravelListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The same LinkedList the activity fills and clears, held by reference, so changes show up
     * after notifyDataSetChanged without passing the data in again.
     */
    private LinkedList<TraceShowDetailEntity> mData;
    private final ArrayList<Integer> mShowDateItemPositions;//显示日期的cell位置集合
    private final ArrayList<Integer> mShowEndItemPositions;//显示一天内结束的cell位置集合
    private final ArrayList<Integer> mShowOneItemPositions;//一天只有一个cell位置集合
    private Context mContext;


    public TravelListAdapter(Context context, LinkedList<TraceShowDetailEntity> trackData) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = trackData;
        this.mShowDateItemPositions = new ArrayList<Integer>();
        this.mShowEndItemPositions = new ArrayList<Integer>();
        this.mShowOneItemPositions = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        // Recomputing here keeps the position sets in step with mData, because the list asks for
        // the count again whenever the data changes.
        computeShowDateItemPositions();
        return mData == null ? 0 : mData.size();
    }


    @Override
    public TraceShowDetailEntity getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 计算那些cell要显示日期和样式
     */
    private void computeShowDateItemPositions() {
        mShowDateItemPositions.clear();
        mShowEndItemPositions.clear();
        mShowOneItemPositions.clear();

        // With no data, all three sets stay empty and no end position is added.
        if (mData == null || mData.size() < 1) {
            return;
        }
        //遍历列表数据,计算出那些位置显示时间和布局样式
        String tempTime = "";
        String nextDayTime = "";
        int dateLen = mData.size();
        // Example with days A, A, B, C, C: date rows are 0, 2 and 3. End rows are 1 (added when B
        // starts), 2 (added when C starts) and 4 (added after the loop). The only single-trip day
        // is at row 2, because the row after it holds C.
        for (int i = 0; i < dateLen; i++) {
            String itemTime = mData.get(i).getDay();
            if (!tempTime.equals(itemTime)) {
                mShowDateItemPositions.add(i);
                tempTime = itemTime;
                if (i != 0) {
                    // A new day means the row before it closed the previous day.
                    mShowEndItemPositions.add(i - 1);
                }

                if ((i + 1) < dateLen) {
                    nextDayTime = mData.get(i + 1).getDay();
                } else {
                    // The last row has no successor, so a day that starts there is marked as a
                    // single trip.
                    nextDayTime = null;
                }

                //当天第一个且与下一个日期不同，则当天只有这一个item
                if (!itemTime.equals(nextDayTime)) {
                    mShowOneItemPositions.add(i);
                }
            }
        }

        // The final row always ends the last day.
        mShowEndItemPositions.add(dateLen - 1);
    }

    /**
     * 判断这个cell是否要显示日期
     *
     * @param position 标记位
     * @return true or false
     */
    private boolean isShowDateItem(int position) {
        return mShowDateItemPositions.contains(position);
    }

    /**
     * 判断这个cell是否是显示一天结束后的布局
     *
     * @param position 标记位
     * @return true or false
     */
    private boolean isShowEndItem(int position) {
        return mShowEndItemPositions.contains(position);
    }

    /**
     * 判断这个cell是否只代表一天里的一个
     *
     * @param position 标记位
     * @return true or false
     */
    private boolean isShowOneItem(int position) {
        return mShowOneItemPositions.contains(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Resources res = mContext.getResources();
        TrackHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.travel_list_item, viewGroup, false);
            holder = new TrackHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrackHolder) convertView.getTag();
        }
        TraceShowDetailEntity trackItem = getItem(position);
        // The first row of a day shows the date and weekday header, and other rows show the short
        // connector line instead. Both branches are needed because recycled views keep the
        // previous row's visibility.
        if (isShowDateItem(position)) {
            ViewUtils.visible(holder.mDateLayout);
            ViewUtils.gone(holder.mShortLine);
            holder.mDayTv.setText(trackItem.getDay() + "  " + trackItem.getWeek());
        } else {
            ViewUtils.gone(holder.mDateLayout);
            ViewUtils.visible(holder.mShortLine);
        }
        holder.mTimeTv.setText(trackItem.getTime());
        holder.mMileTv.setText(trackItem.getDistance());
        holder.mDrivingTimeTv.setText(trackItem.getDurationTotal());
        holder.mSpeedTv.setText(trackItem.getSpeedAverage());
        holder.mBeginPlaceTv.setText(trackItem.getStartAddr());
        holder.mEndPlaceTv.setText(trackItem.getEndAddr());
        // Later checks overwrite earlier ones. Middle rows keep guiji_list_item_b, last rows get
        // guiji_list_item_c, and first rows get guiji_list_item_a. A day with one trip, which is
        // both first and last, ends with guiji_list_item.
        if (isShowEndItem(position)) {
            holder.mDataLayout.setBackground(res.getDrawable(R.drawable.guiji_list_item_c));
        } else {
            holder.mDataLayout.setBackground(res.getDrawable(R.drawable.guiji_list_item_b));
        }
        if (isShowDateItem(position)) {
            holder.mDataLayout.setBackground(res.getDrawable(R.drawable.guiji_list_item_a));
        }
        if (isShowOneItem(position)) {
            holder.mDataLayout.setBackground(res.getDrawable(R.drawable.guiji_list_item));
        }
        return convertView;
    }

    /**
     * Caches one row's views. getView stores it as the row's tag, so recycled rows skip the
     * lookups.
     */
    static class TrackHolder {
        @InjectView(R.id.date_layout)
        LinearLayout mDateLayout;
        @InjectView(R.id.time_day_tv)
        TextView mDayTv;
        @InjectView(R.id.short_line)
        View mShortLine;
        @InjectView(R.id.data_layout)
        LinearLayout mDataLayout;
        @InjectView(R.id.time_tv)
        TextView mTimeTv;
        @InjectView(R.id.begin_place_tv)
        TextView mBeginPlaceTv;
        @InjectView(R.id.end_place_tv)
        TextView mEndPlaceTv;
        @InjectView(R.id.track_mile)
        TextView mMileTv;
        @InjectView(R.id.track_time)
        TextView mDrivingTimeTv;
        @InjectView(R.id.track_speed)
        TextView mSpeedTv;

        TrackHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
