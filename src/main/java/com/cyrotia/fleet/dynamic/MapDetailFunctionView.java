/*
 * A RelativeLayout that inflates its own map header and car status panel into itself and shows one
 * car's live state from a CarDynamicEntity. The constructor inflates and binds the children, so
 * every field is ready before any setter runs. Back and overview taps go to a FunctionCallBack,
 * and the locate tap goes to a CarDynamicController. Each of these only acts after
 * setFunctionCallBack or setFunctionParams has supplied a non-null target. The change-car tap
 * opens another screen for a result on the hosting Activity.
 */
package com.cyrotia.fleet.dynamic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicEntity;
import com.cyrotia.fleet.widget.MapTrafficSwitchButton;

public class MapDetailFunctionView extends RelativeLayout {

    @InjectView(R.id.header_right_title)
    TextView mHeaderRightTitle;
    @InjectView(R.id.car_dynamic_layout)
    LinearLayout mCarDynamicLayout;
    @InjectView(R.id.car_plate_tv)
    TextView mCarPlate;
    @InjectView(R.id.car_type_tv)
    TextView mCarType;
    @InjectView(R.id.car_icon)
    ImageView mCarIcon;
    @InjectView(R.id.car_data_layout)
    LinearLayout mCarDataLayout;
    @InjectView(R.id.mile_tv)
    TextView mTrackMileTv;
    @InjectView(R.id.duration_tv)
    TextView mTrackTimeTv;
    @InjectView(R.id.car_speed)
    TextView mCarSpeedTv;
    @InjectView(R.id.acc_des)
    TextView mAccDesTv;
    @InjectView(R.id.car_task)
    TextView mCarTask;
    @InjectView(R.id.not_online_tip)
    TextView mNotOnlineTip;
    @InjectView(R.id.function_btn_layout)
    LinearLayout mFunctionBtnLayout;
    @InjectView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficBtn;
    /**
     * Comes from the constructor's context, so the view must be created with an Activity context
     * or construction fails at the cast.
     */
    private Activity mActivity;
    private CarDynamicController mCarDynamicController;
    private FunctionCallBack mFunctionCallBack;
    private String mCarId;

    /**
     * Taps on back and overview are ignored until a non-null callback is set here.
     */
    public void setFunctionCallBack(FunctionCallBack callBack){
        mFunctionCallBack = callBack;
    }

    public MapDetailFunctionView(Context context) {
        this(context, null);
    }

    public MapDetailFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapDetailFunctionView(Context context, AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
        // The cast needs an Activity context, which is later used to start the change-car screen
        // for a result.
        mActivity = (Activity) context;
        initCompnents();
    }

    /**
     * Safe to call at any time after construction, since initCompnents has already bound
     * mMapTrafficBtn.
     */
    public void setMapTrafficBtn(ZoomMapManager mapManager){
        mMapTrafficBtn.setMapManager(mapManager);
    }

    private void initCompnents()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true the layout becomes children of this view, and the returned view
        // is this view itself, so the bind below searches this view's children.
        View view = inflater.inflate(R.layout.map_detail_func_view, this,true);
        ButterKnife.inject(this, view);
        // The right header label gets its text in code rather than from the layout.
        mHeaderRightTitle.setText("切换车辆");
    }

    /**
     * Supplies the controller that handles the locate button; until this runs, taps on the locate
     * button do nothing.
     */
    public void setFunctionParams(String carId, CarDynamicController carDynamicController){
        mCarId = carId;
        mCarDynamicController = carDynamicController;
    }

    /**
     * Resets the panel to the online look first, then lets the acc state adjust it. Acc 3 hides
     * the data block again and shows the offline tip. Plate and car type are only overwritten when
     * they are non-empty, so an empty value keeps the last car's text. Acc values outside 0 to 3
     * keep the previous badge and speed colour.
     */
    public void displayCarInfo(CarDynamicEntity entity){
        ViewUtils.visible(mCarDynamicLayout, mCarDataLayout);
        ViewUtils.gone(mNotOnlineTip);
        if (entity.isTask()){
            ViewUtils.visible(mCarTask);
        }else {
            ViewUtils.gone(mCarTask);
        }
        if (MyTextUtils.isNotEmpty(entity.getLicense())){
            mCarPlate.setText(entity.getLicense());
        }
        if (MyTextUtils.isNotEmpty(entity.getCarType())){
            mCarType.setText(entity.getCarType());
        }
        // Distance, duration and acc text are set as given, even when empty.
        mTrackMileTv.setText(entity.getDistance());
        mTrackTimeTv.setText(entity.getDurationTotal());
        mAccDesTv.setText(entity.getAccDes());
        if (MyTextUtils.isNotEmpty(entity.getAccDes())){
            ViewUtils.visible(mAccDesTv);
        }else {
            ViewUtils.gone(mAccDesTv);
        }
        switch (entity.getAcc()) {
            case 0:// 静止-需显示gps转近时间
                mAccDesTv.setBackground(getResources().getDrawable(R.drawable.circle_black_5dp_666666));
                mCarSpeedTv.setTextColor(getResources().getColor(R.color.black_66));
                break;
            case 1://运动中-驾驶中
                mAccDesTv.setBackground(getResources().getDrawable(R.drawable.circle_green_5dp_73c848));
                mCarSpeedTv.setTextColor(getResources().getColor(R.color.green_73c848));
                break;
            case 2://运动中-疲劳驾驶中
                mAccDesTv.setBackground(getResources().getDrawable(R.drawable.circle_orange_5dp_ffa349));
                mCarSpeedTv.setTextColor(getResources().getColor(R.color.orange_ffa349));
                break;
            case 3://未连接中
                mAccDesTv.setBackground(getResources().getDrawable(R.drawable.circle_gray_5dp_989aa3));
                ViewUtils.gone(mCarDataLayout);
                ViewUtils.visible(mNotOnlineTip);
                break;
        }
        // For acc 0 the speed slot shows the GPS time instead of a speed, and keeps its old text
        // if that time is empty. For every other state, including 3, it shows getCarSpeed().
        if (entity.getAcc() == 0){
            if (MyTextUtils.isNotEmpty(entity.getGpsTime())){
                mCarSpeedTv.setText(entity.getGpsTime());
            }
        }else {
            mCarSpeedTv.setText(entity.getCarSpeed());
        }
        ImageLoaderHelper.displayAvatar(entity.getPicPath(), mCarIcon);
    }

    /**
     * Shows the car block with its data, offline tip and task marker hidden. It blanks every text
     * except the header and puts back the default car icon.
     */
    public void displayCarInfoDefault(){
        ViewUtils.visible(mCarDynamicLayout);
        ViewUtils.gone(mCarDataLayout, mNotOnlineTip, mCarTask);
        ViewUtils.gone();
        mCarPlate.setText("");
        mCarType.setText("");
        mTrackMileTv.setText("");
        mTrackTimeTv.setText("");
        mAccDesTv.setText("");
        mCarSpeedTv.setText("");
        mCarIcon.setImageDrawable(getResources().getDrawable(R.drawable.def_avatar_car_icon));
    }

    @OnClick(R.id.header_left_title)
    void back(){
        if (mFunctionCallBack != null){
            mFunctionCallBack.onBackClickListener();
        }
    }

    @OnClick(R.id.overview)
    void overview(){
        if (mFunctionCallBack != null){
            mFunctionCallBack.onOverview();
        }
    }

    /**
     * Does nothing until setFunctionParams has supplied a controller.
     */
    @OnClick(R.id.car_location_btn)
    void onCarLocationClick(){
        if (mCarDynamicController != null){
            mCarDynamicController.locCar();
        }
    }

    @OnClick(R.id.car_dynamic_layout)
    void click(){
    }


    @OnClick(R.id.header_right_title)
    void changeCar(){
        // The picked car comes back to the host Activity's onActivityResult under
        // REQUEST_CODE_CHANGE_CAR, not to this view.
        ActivityNav.car().startChangeCarActivityForResult(mActivity, ActivityRequestCode.REQUEST_CODE_CHANGE_CAR);
    }

    /**
     * Implemented by the host to handle the back and overview header taps.
     */
    public interface FunctionCallBack{
        public void onBackClickListener();
        public void onOverview();
    }
}
