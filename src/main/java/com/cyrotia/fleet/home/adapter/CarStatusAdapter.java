/*
 * Shows a fleet's cars in a RecyclerView, one card per CarStatusEntity, and reports taps on a card
 * to an optional listener. setData copies the caller's list into the adapter's own list and
 * refreshes. onCreateViewHolder inflates car_status_item, and onBindViewHolder hands the entity at
 * that position to ViewHolder.setView. setView maps the entity's numeric status codes to label
 * text, background drawables and text colours from the adapter's context. Because holders are
 * recycled, each branch in setView sets both text and colour so that nothing from an earlier row
 * carries over.
 */
package com.cyrotia.fleet.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.CarStatusEntity;

import java.util.ArrayList;

public class CarStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData only ever clears and refills this list, so the caller's list
     * is never held.
     */
    private ArrayList<CarStatusEntity> mData = new ArrayList<>();
    /**
     * Used by ViewHolder.setView to resolve drawables and colours, and kept as the Activity passed
     * in.
     */
    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * May stay null; the click handler checks it at tap time, so it can be set before or after
     * rows are bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public CarStatusAdapter(Activity context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty argument leaves the adapter empty. A non-empty one replaces all current
     * rows, for example three entities give getItemCount() == 3.
     */
    public void setData(ArrayList<CarStatusEntity> data) {
        mData.clear();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row pick up the RecyclerView's
        // layout params, while RecyclerView attaches the view itself.
        return new ViewHolder(mContext, mInflater.inflate(R.layout.car_status_item, parent, false));
    }


    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).setView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * Inner, not static, so setView can reach mContext and mOnItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.car_license)
        TextView car_license;
        @InjectView(R.id.car_acc)
        TextView car_acc;
        @InjectView(R.id.health)
        TextView health;
        @InjectView(R.id.car_age)
        TextView car_age;
        @InjectView(R.id.car_type)
        TextView car_type;
        @InjectView(R.id.dian_ya)
        TextView dian_ya;
        @InjectView(R.id.dian_ya_des)
        TextView dian_ya_des;
        @InjectView(R.id.gu_zhang)
        TextView gu_zhang;
        @InjectView(R.id.bao_yang)
        TextView bao_yang;
        @InjectView(R.id.nian_jian)
        TextView nian_jian;
        @InjectView(R.id.che_xian)
        TextView che_xian;
        @InjectView(R.id.shu_shi_du)
        TextView shu_shi_du;
        @InjectView(R.id.start_icon)
        ImageView start_icon;

        @InjectView(R.id.car_status_item)
        View item;

        /**
         * context is not stored; the outer adapter's mContext is used instead.
         */
        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Fills every view from one entity and replaces the click listener, so a recycled holder
         * shows only the newly bound car.
         */
        public void setView(final CarStatusEntity entity) {
            // 头像
            ImageLoaderHelper.displayAvatar(entity.iconPath, icon);
            // 车牌号码
            car_license.setText(entity.lisence);

            // Only the five CarStatusEntity status constants are handled; any other accStatus
            // leaves car_acc's text and background as they were.
            switch (entity.accStatus) {
                case CarStatusEntity.CAR_FLAMEOUT:
                    car_acc.setText("熄火");
                    car_acc.setBackground(mContext.getDrawable(R.drawable.circle_black_5dp_666666));
                    break;
                case CarStatusEntity.CAR_IGNITION:
                    car_acc.setText("行驶中");
                    car_acc.setBackground(mContext.getDrawable(R.drawable.circle_green_5dp_73c848));
                    break;
                case CarStatusEntity.CAR_NO_NET:
                    car_acc.setText("无网络");
                    car_acc.setBackground(mContext.getDrawable(R.drawable.circle_orange_5dp_ffa349));
                    break;
                case CarStatusEntity.CAR_PULL_OUT:
                    car_acc.setText("终端被拆卸");
                    car_acc.setBackground(mContext.getDrawable(R.drawable.circle_red_5dp_ff6768));
                    break;
                case CarStatusEntity.CAR_NO_ON_LINE:
                    car_acc.setText("未上线");
                    car_acc.setBackground(mContext.getDrawable(R.drawable.circle_gray_5dp_989aa3));
                    break;
            }

            // 健康度
            health.setText(String.format("%s%%", String.valueOf(entity.health)));
            // 车龄
            car_age.setText(entity.carAge);
            // 车型
            car_type.setText(entity.carType);
            // 电压
            dian_ya.setText(String.format("%sv", String.valueOf(entity.batteryVoltage)));
            // The default colour is applied first so a recycled row that was orange returns to
            // normal when the voltage is fine.
            dian_ya.setTextColor(mContext.getResources().getColor(R.color.black_33)); // 默认
            String batteryLabel = "电压正常";
            // Values below BATTERY_MIN turn the number orange and switch the label. For example,
            // 12.6 is shown as "12.6v" in the default colour with the normal label when it is not
            // below the minimum.
            if (entity.batteryVoltage < CarStatusEntity.BATTERY_MIN) {
                dian_ya.setTextColor(mContext.getResources().getColor(R.color.orange_ffa349));
                batteryLabel = "电压过低"; // 电压过低的时候才显示橙色
            }
            dian_ya_des.setText(batteryLabel);
            // 故障数量
            gu_zhang.setText(String.valueOf(entity.faultNumer));
            // Zero faults keep the default colour; any other count, including a negative one, is
            // orange.
            if (entity.faultNumer == 0) {
                gu_zhang.setTextColor(mContext.getResources().getColor(R.color.black_33));
            } else {
                gu_zhang.setTextColor(mContext.getResources().getColor(R.color.orange_ffa349));
            }
            // 保养
            switch (entity.yearSafe) {
                // yearSafe 0 means no action is needed, while 1 and 2 share the reminder text and
                // orange colour. Other values leave bao_yang unchanged.
                case 0:
                    bao_yang.setText("无需保养");
                    bao_yang.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    break;
                case 1:
                case 2:
                    bao_yang.setText("请保养");
                    bao_yang.setTextColor(mContext.getResources().getColor(R.color.orange_ffa349));
                    break;
            }

            // 年检
            switch (entity.yearCheck) {
                // The same 0 versus 1/2 mapping as the maintenance switch, applied to yearCheck.
                case 0:
                    nian_jian.setText("无需年检");
                    nian_jian.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    break;
                case 1:
                case 2:
                    nian_jian.setText("请年检");
                    nian_jian.setTextColor(mContext.getResources().getColor(R.color.orange_ffa349));
                    break;
            }

            // 车险
            switch (entity.insurance) {
                // The same 0 versus 1/2 mapping, applied to insurance.
                case 0:
                    che_xian.setText("无需购保");
                    che_xian.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    break;
                case 1:
                case 2:
                    che_xian.setText("请购车险");
                    che_xian.setTextColor(mContext.getResources().getColor(R.color.orange_ffa349));
                    break;
            }

            // 舒适度
            if (entity.evaluateCar == 0) { // 舒适度为0的情况是未评价
                shu_shi_du.setText("未评价");
                // The star icon is hidden when there is no rating, so an unrated row never shows a
                // star next to the label.
                ViewUtils.gone(start_icon);
            } else {
                shu_shi_du.setText(String.valueOf(entity.evaluateCar));
                ViewUtils.visible(start_icon);
            }



            // The listener captures this bind's entity, so a tap reports the car currently shown
            // even after the holder is recycled.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }

    }

    /**
     * Receives the CarStatusEntity of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(CarStatusEntity entity);
    }
}
