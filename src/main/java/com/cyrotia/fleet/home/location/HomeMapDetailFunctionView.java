/*
 * Runs the panel laid over the home map: fleet totals, a sliding card for one car, a right-hand
 * car list and an organization tree. The constructor inflates the layout into the view and injects
 * its children, after which callers feed it data through managerAuthority, displayView,
 * showCarList and showCarInfo. displayCarInfo records the car it shows in mShowCar, and the
 * follow, trace, report and card-click handlers navigate with that car's id. Organization picks go
 * back through the HomeMapController given to setController, while overview taps and car-list
 * picks go out through the two callback interfaces.
 */
package com.cyrotia.fleet.home.location;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.map.ZoomMapManager;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyJsonUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.CarLocationEntity;
import com.cyrotia.fleet.webserver.result.CarLocationInfo;
import com.cyrotia.fleet.webserver.result.OrgLstEntity;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.widget.MapTrafficSwitchButton;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;
import com.cyrotia.fleet.widget.ui.RightCarListView;
import com.cyrotia.fleet.widget.ui.RightOrgListView;
import com.cyrotia.fleet.widget.ui.tree.Node;
import com.cyrotia.fleet.widget.ui.tree.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMapDetailFunctionView extends RelativeLayout {

    /** 公共顶部导航*/
    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    /**无管理权限时的占位view*/
    @InjectView(R.id.home_map_no_manager)
    TextView mNoManagerLayout;

    /** 车辆信息 根布局*/
    @InjectView(R.id.home_car_info_layout)
    LinearLayout mCarInfoLayout;

    /** 车辆图标*/
    @InjectView(R.id.home_car_icon)
    ImageView mCarIcon;

    /** 车牌号*/
    @InjectView(R.id.car_license)
    TextView mCarLicense;

    /** 车辆任务*/
    @InjectView(R.id.car_task)
    TextView mCarTask;

    /** 车辆状态*/
    @InjectView(R.id.car_acc)
    TextView mCarAcc;

    /** 车辆类型*/
    @InjectView(R.id.car_type)
    TextView mCarType;

    /** 车辆位置*/
    @InjectView(R.id.car_position)
    TextView mCarPosition;

    /** 更新时间*/
    @InjectView(R.id.car_time)
    TextView mCarTime;

    /**里程*/
    @InjectView(R.id.mile)
    TextView mMileText;

    /**总车辆*/
    @InjectView(R.id.total)
    TextView mTotalText;

    /**行驶中*/
    @InjectView(R.id.driving)
    TextView mDrivingText;

    /**路况开关*/
    @InjectView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficBtn;

    /**组织架构按钮*/
    @InjectView(R.id.organize)
    ImageButton mOrganizeBtn;

    /**车列表*/
    @InjectView(R.id.right_car_list)
    RightCarListView mCarListView;

    /**车组织架构*/
    @InjectView(R.id.right_org_list)
    RightOrgListView mOrgListView;

    /**
     * The constructor's context cast to Activity. It supplies string and drawable resources and
     * toasts, and is the origin of every navigation call.
     */
    private Activity mActivity;

    /**
     * The car most recently passed to displayCarInfo, null until then. follow checks it for null,
     * while trace, report and click read its carId directly, so they rely on a car having been
     * displayed first.
     */
    private CarLocationInfo mShowCar = null;

    /** The last slide-down animator started by hideCarInfoLayout, or null. */
    private ObjectAnimator mHideAnimator;

    /**点击总览的回调*/
    private FunctionCallBack mFunctionCallBack;

    /**
     * Holds the current organization id: organize reads it when filling the tree and writes the
     * picked id back. Set it before organize or test runs, since both dereference it.
     */
    private HomeMapController mHomeMapController;

    public void setController(HomeMapController controller) {
        this.mHomeMapController = controller;
    }

    /**
     * Notified when the overview button is tapped; the panel itself does nothing else on that tap.
     */
    public interface FunctionCallBack {

        void onOverview();
    }

    /**
     * A null callback is allowed; overview then does nothing.
     */
    public void setFunctionCallBack(FunctionCallBack functionCallBack) {
        this.mFunctionCallBack = functionCallBack;
    }

    /**
     * The listener receives the tapped marker only after the car list has already been dismissed.
     */
    public void setCarItemClick(CarItemClick carItemClick) {
        this.mCarItemCick = carItemClick;
    }

    /**
     * Null until setCarItemClick is called; item taps still hide the list when it is null.
     */
    private CarItemClick mCarItemCick;

    public interface CarItemClick {

        void onCarItemClick(ZoomMapMarker marker);

    }

    /**
     * Casts context to Activity, so creating this view with any other context type throws
     * ClassCastException. Every constructor ends here, so the views are inflated and injected
     * exactly once per instance.
     */
    public HomeMapDetailFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        initCompnents();
    }

    public HomeMapDetailFunctionView(Context context) {
        // Chains with a null attribute set.
        this(context, null);
    }

    public HomeMapDetailFunctionView(Context context, AttributeSet attrs) {
        // Chains with default style 0 to the three-argument constructor, which does all the setup.
        this(context, attrs, 0);
    }

    /**
     * Forwards the map manager to the traffic switch. The switch exists only after construction,
     * because injection sets mMapTrafficBtn.
     */
    public void setMapTrafficBtn(ZoomMapManager zoomMapManager) {
        mMapTrafficBtn.setMapManager(zoomMapManager);
    }

    private void initCompnents() {

        // Inflating with attachToRoot true adds the layout as children of this view and returns
        // this, so view is the panel itself and injection searches its subtree.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.home_map_detail_func_view, this, true);

        // Injection must come before the listener below, because mCarListView stays null until it
        // runs.
        ButterKnife.inject(this,view);
        mCarListView.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list is dismissed before the callback fires. The marker is taken from the
                // list's content at the tapped position, which is what showCarList loaded.
                hideCarList();
                if (mCarItemCick != null) {
                    mCarItemCick.onCarItemClick(mCarListView.getContent().get(position));
                }
            }
        });
    }

    /**
     * 根据是否有管理权限,切换占位view与汇总信息的显示
     * @param isManager 是否有管理权限
     */
    public void managerAuthority(boolean isManager) {
        // A manager only loses the placeholder here; the car card is not made visible, since only
        // showCarInfo does that.
        if (isManager) {
            ViewUtils.gone(mNoManagerLayout);
        }else {
            // Without rights, the placeholder replaces the card and the car list. The three totals
            // fall back to their default strings, so no earlier figures stay on screen.
            ViewUtils.visible(mNoManagerLayout);
            ViewUtils.gone(mCarInfoLayout);
            mCarListView.gone();
            mMileText.setText(R.string.total_mile_default);
            mTotalText.setText(R.string.total_car_num_default);
            mDrivingText.setText(R.string.total_driving_car_num_default);
        }
    }

    /**
     * 根据后台返回数据,显示汇总信息
     */
    public void displayView(CarLocationEntity carLocationEntity, ZoomMapMarker chooseMarker) {
        // Clears the placeholder first, so a call here implies manager rights. carLocationEntity
        // must be non-null, because its fields are read unconditionally.
        ViewUtils.gone(mNoManagerLayout);
        // A chosen marker refreshes the card text from the CarLocationInfo stored in its extras
        // under PREVIEW_LOCATION_ID. The card's visibility is left unchanged, and a marker without
        // that extra is skipped.
        if (chooseMarker != null) {
            CarLocationInfo carLocationInfo = (CarLocationInfo) chooseMarker.getExtraInfo().getSerializable(HomeMapController.PREVIEW_LOCATION_ID);
            if (carLocationInfo != null) {
                displayCarInfo(carLocationInfo);
            }
        }
        // The three totals are handled alike: an empty value shows the default string. Otherwise
        // the resource string serves as a format pattern filled with the raw value.
        if (MyTextUtils.isEmpty(carLocationEntity.mile)) {
            mMileText.setText(R.string.total_mile_default);
        }else {
            mMileText.setText(String.format(mActivity.getString(R.string.mile), carLocationEntity.mile));
        }
        if (MyTextUtils.isEmpty(carLocationEntity.total)) {
            mTotalText.setText(R.string.total_car_num_default);
        }else {
            mTotalText.setText(String.format(mActivity.getString(R.string.total), carLocationEntity.total));
        }
        if (MyTextUtils.isEmpty(carLocationEntity.driving)) {
            mDrivingText.setText(R.string.total_driving_car_num_default);
        }else {
            mDrivingText.setText(String.format(mActivity.getString(R.string.driving), carLocationEntity.driving));
        }
        // A null or empty car list is replaced by a fresh empty list before the list view is
        // dismissed, so the adapter does not keep the previous set of cars.
        if (carLocationEntity.carDtoList == null || carLocationEntity.carDtoList.isEmpty()) {
            mCarListView.updateData(new ArrayList<CarLocationInfo>());
            mCarListView.dismiss();
        }else {
            mCarListView.updateData(carLocationEntity.carDtoList);
        }
    }

    /**
     * Loads the given markers into the car list and opens it; item taps are then resolved against
     * this content by the listener set in initCompnents.
     */
    public void showCarList(List<ZoomMapMarker> markers) {
        mCarListView.addContent(markers);
        mCarListView.show();
    }

    public void hideCarList() {
        mCarListView.dismiss();
    }

    public void showCarInfo(CarLocationInfo carInfoById) {
        // A null car leaves the panel unchanged, including any hide still in progress.
        if (carInfoById == null) return;
        // Cancelling a pending hide makes Android fire that animator's onAnimationEnd, which sets
        // the card to GONE. The card is therefore made visible only after the cancel, or it would
        // vanish right after being shown.
        if (mHideAnimator != null) mHideAnimator.cancel();
        ViewUtils.visible(mCarInfoLayout);
        // The text is filled before the slide starts, so the card never animates in with the
        // previous car's data.
        displayCarInfo(carInfoById);
        /** 车辆信息显示的时候 , 向上弹起动画 */
        // Slides up from 700 px below its resting place to 0 over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCarInfoLayout, "translationY", new float[]{700.0f, 0.0f});
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Slides the card down by the same 700 px over the same 200 ms as showCarInfo uses to raise
     * it. The card is set to GONE only when the animation ends, so it stays laid out while it
     * moves.
     */
    public void hideCarInfoLayout() {
        /** 车辆信息消失的时候 , 向下消失动画 */
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCarInfoLayout, "translationY", new float[]{0.0f, 700.0f});
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.gone(mCarInfoLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Kept so that showCarInfo can cancel it; a later call simply replaces the reference.
        mHideAnimator = objectAnimator;
        objectAnimator.start();
    }

    /**
     * Stores the car in mShowCar for the click handlers and copies its fields into the card views;
     * the card's visibility is not touched here.
     */
    public void displayCarInfo(CarLocationInfo carLocationInfo) {
        mShowCar = carLocationInfo;
        ImageLoaderHelper.displayAvatar(carLocationInfo.iconPath, mCarIcon);
        mCarLicense.setText(carLocationInfo.license);
        // The task badge shows only when task equals TASK_ING; any other value hides it.
        mCarTask.setVisibility(carLocationInfo.task == CarLocationInfo.TASK_ING ? VISIBLE : GONE);
        /**根据acc状态设置状态文字和背景*/
        switch (carLocationInfo.acc) {
            // Any acc value other than these four cases leaves the previous status text and
            // background in place.
            case CarLocationInfo.CAR_FLAMEOUT:
                mCarAcc.setText("熄火");
                mCarAcc.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_gray_5dp_989aa3));
                break;
            case CarLocationInfo.CAR_IGNITION:
                mCarAcc.setText("行驶中");
                mCarAcc.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_green_5dp_73c848));
                break;
            case CarLocationInfo.CAR_NO_NET:
                mCarAcc.setText("无网络");
                mCarAcc.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_orange_5dp_ffa349));
                break;
            case CarLocationInfo.CAR_NO_ON_LINE:
                mCarAcc.setText("未上线");
                mCarAcc.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_black_5dp_666666));
                break;
        }
        mCarType.setText(carLocationInfo.type);
        mCarPosition.setText(carLocationInfo.position);
        mCarTime.setText(carLocationInfo.time);
    }


    @OnClick(R.id.overview)
    void overview() {
        // Only forwards the tap; with no callback set, nothing happens.
        if (mFunctionCallBack != null)
            mFunctionCallBack.onOverview();
    }

    @OnClick(R.id.organize)
    void organize() {
        // Fetches the tree again on every tap, so the tree reflects the latest response rather
        // than a cached one.
        CarWebService.getInstance().getOrgList(true, new MyAppServerCallBack<OrgLstEntity>() {
            @Override
            public void onSucceed(OrgLstEntity data) {
                // A null result leaves the tree view as it was.
                if (data == null)
                    return;
                Log.e("FleetDebug", data.toString());
                // The response is a single root. It is wrapped in a one-item list because
                // addContent takes a list, and it is passed along with the controller's current
                // org id.
                ArrayList<OrgLstEntity> orgLstEntities = new ArrayList<>();
                orgLstEntities.add(data);
                mOrgListView.addContent(orgLstEntities, mHomeMapController.getOrgId(), new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        // Only nodes whose bean is an OrgLstEntity react; any other tap is ignored
                        // and the tree stays open.
                        if (node.getBean() instanceof OrgLstEntity) {
                            OrgLstEntity orgLstEntity = (OrgLstEntity) node.getBean();
                            mOrgListView.dismiss();
                            String newOrgId = orgLstEntity.getOrgId();
                            mHomeMapController.setOrgId(newOrgId);
                            // Picking the user's own organization restores the normal icon and the
                            // default location title. Any other pick shows the selected icon and
                            // that organization's name as the title.
                            if (newOrgId.equals(AppHelper.getInstance().getUserData().getUserOrgId())) {
                                mOrganizeBtn.setImageResource(R.drawable.org_nor);
                                mCommonHeaderView.setHeaderTitle(mActivity.getString(R.string.location));
                            }else {
                                mOrganizeBtn.setImageResource(R.drawable.org_sel);
                                mCommonHeaderView.setHeaderTitle(orgLstEntity.getOrgName());
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                // Server errors show the message they carry, while failures in onFailed show a
                // generic error toast.
                ToastUtils.showFailure(mActivity,errorMsg);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Loads a fixed organization tree, parsed from an embedded JSON literal, into the tree view
     * without calling the server. Unlike organize, its click handler only updates the controller's
     * id and leaves the icon and header title unchanged.
     */
    public void test() {
        String json = "{\n" +
                "\t\"orgName\": \"A车队-abs-示例物流公司\",\n" +
                "\t\"label\": \"A车队-abs-示例物流公司\",\n" +
                "\t\"title\": \"A车队-abs-示例物流公司\",\n" +
                "\t\"orgId\": \"R1-172-177\",\n" +
                "\t\"value\": \"R1-172-177\",\n" +
                "\t\"children\": [{\n" +
                "\t\t\"orgName\": \"A车队abs1\",\n" +
                "\t\t\"label\": \"A车队abs1\",\n" +
                "\t\t\"title\": \"A车队abs1\",\n" +
                "\t\t\"orgId\": \"R1-172-177-182\",\n" +
                "\t\t\"value\": \"R1-172-177-182\",\n" +
                "\t\t\"children\": [{\n" +
                "\t\t\t\"orgName\": \"twt\",\n" +
                "\t\t\t\"label\": \"twt\",\n" +
                "\t\t\t\"title\": \"twt\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-182-197\",\n" +
                "\t\t\t\"value\": \"R1-172-177-182-197\",\n" +
                "\t\t\t\"children\": [],\n" +
                "\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\"logoPath\": \"http://image.fleet-demo.example/d05f159280b842209fbd318da2224570.png\"\n" +
                "\t\t}],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/84fa067d8a2a472fa65ddf297bf07df6.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"咯路\",\n" +
                "\t\t\"label\": \"咯路\",\n" +
                "\t\t\"title\": \"咯路\",\n" +
                "\t\t\"orgId\": \"R1-172-177-186\",\n" +
                "\t\t\"value\": \"R1-172-177-186\",\n" +
                "\t\t\"children\": [{\n" +
                "\t\t\t\"orgName\": \"把柄\",\n" +
                "\t\t\t\"label\": \"把柄\",\n" +
                "\t\t\t\"title\": \"把柄\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-186-201\",\n" +
                "\t\t\t\"value\": \"R1-172-177-186-201\",\n" +
                "\t\t\t\"children\": [],\n" +
                "\t\t\t\"domainStr\": \"2\"\n" +
                "\t\t}],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/2efb010a110f46a491eea4783f0f0465.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"553\",\n" +
                "\t\t\"label\": \"553\",\n" +
                "\t\t\"title\": \"553\",\n" +
                "\t\t\"orgId\": \"R1-172-177-195\",\n" +
                "\t\t\"value\": \"R1-172-177-195\",\n" +
                "\t\t\"children\": [],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/80669104d7484887b8e3172d78da52e5.png\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"test\",\n" +
                "\t\t\"label\": \"test\",\n" +
                "\t\t\"title\": \"test\",\n" +
                "\t\t\"orgId\": \"R1-172-177-196\",\n" +
                "\t\t\"value\": \"R1-172-177-196\",\n" +
                "\t\t\"children\": [{\n" +
                "\t\t\t\"orgName\": \"爱江山\",\n" +
                "\t\t\t\"label\": \"爱江山\",\n" +
                "\t\t\t\"title\": \"爱江山\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-196-209\",\n" +
                "\t\t\t\"value\": \"R1-172-177-196-209\",\n" +
                "\t\t\t\"children\": [],\n" +
                "\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\"logoPath\": \"http://image.fleet-demo.example/28cda4b8bf2e4fb29eb74b65af6202fc.png\"\n" +
                "\t\t}],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/316df57245154e02be28fd9054706abe.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"示例车队\",\n" +
                "\t\t\"label\": \"示例车队\",\n" +
                "\t\t\"title\": \"示例车队\",\n" +
                "\t\t\"orgId\": \"R1-172-177-198\",\n" +
                "\t\t\"value\": \"R1-172-177-198\",\n" +
                "\t\t\"children\": [],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/dedb126d72654b18a921fde54d5d6734.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"test001\",\n" +
                "\t\t\"label\": \"test001\",\n" +
                "\t\t\"title\": \"test001\",\n" +
                "\t\t\"orgId\": \"R1-172-177-199\",\n" +
                "\t\t\"value\": \"R1-172-177-199\",\n" +
                "\t\t\"children\": [{\n" +
                "\t\t\t\"orgName\": \"黑色金属你呢\",\n" +
                "\t\t\t\"label\": \"黑色金属你呢\",\n" +
                "\t\t\t\"title\": \"黑色金属你呢\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-199-200\",\n" +
                "\t\t\t\"value\": \"R1-172-177-199-200\",\n" +
                "\t\t\t\"children\": [],\n" +
                "\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\"logoPath\": \"http://image.fleet-demo.example/3dcb92156f6c4122a90ca681a3aacee1\"\n" +
                "\t\t}],\n" +
                "\t\t\"domainStr\": \"2\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"测试B\",\n" +
                "\t\t\"label\": \"测试B\",\n" +
                "\t\t\"title\": \"测试B\",\n" +
                "\t\t\"orgId\": \"R1-172-177-202\",\n" +
                "\t\t\"value\": \"R1-172-177-202\",\n" +
                "\t\t\"children\": [],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/0b1047f8cd02465faa7aa06adff2c7e9.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"测试C\",\n" +
                "\t\t\"label\": \"测试C\",\n" +
                "\t\t\"title\": \"测试C\",\n" +
                "\t\t\"orgId\": \"R1-172-177-203\",\n" +
                "\t\t\"value\": \"R1-172-177-203\",\n" +
                "\t\t\"children\": [{\n" +
                "\t\t\t\"orgName\": \"测试F\",\n" +
                "\t\t\t\"label\": \"测试F\",\n" +
                "\t\t\t\"title\": \"测试F\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-203-205\",\n" +
                "\t\t\t\"value\": \"R1-172-177-203-205\",\n" +
                "\t\t\t\"children\": [],\n" +
                "\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\"logoPath\": \"http://image.fleet-demo.example/6fb34993a94148cbb98ff8128044d679.jpg\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"orgName\": \"测试G\",\n" +
                "\t\t\t\"label\": \"测试G\",\n" +
                "\t\t\t\"title\": \"测试G\",\n" +
                "\t\t\t\"orgId\": \"R1-172-177-203-206\",\n" +
                "\t\t\t\"value\": \"R1-172-177-203-206\",\n" +
                "\t\t\t\"children\": [{\n" +
                "\t\t\t\t\"orgName\": \"测试G1\",\n" +
                "\t\t\t\t\"label\": \"测试G1\",\n" +
                "\t\t\t\t\"title\": \"测试G1\",\n" +
                "\t\t\t\t\"orgId\": \"R1-172-177-203-206-207\",\n" +
                "\t\t\t\t\"value\": \"R1-172-177-203-206-207\",\n" +
                "\t\t\t\t\"children\": [],\n" +
                "\t\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\t\"logoPath\": \"http://image.fleet-demo.example/0f14dc393cce48e69b58822d0befa794.jpg\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"domainStr\": \"2\",\n" +
                "\t\t\t\"logoPath\": \"http://image.fleet-demo.example/6fb34993a94148cbb98ff8128044d679.jpg\"\n" +
                "\t\t}],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/6fb34993a94148cbb98ff8128044d679.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"测试E\",\n" +
                "\t\t\"label\": \"测试E\",\n" +
                "\t\t\"title\": \"测试E\",\n" +
                "\t\t\"orgId\": \"R1-172-177-204\",\n" +
                "\t\t\"value\": \"R1-172-177-204\",\n" +
                "\t\t\"children\": [],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/c83cacf873134c918cf6d066abe119b2.jpg\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"orgName\": \"测试G2\",\n" +
                "\t\t\"label\": \"测试G2\",\n" +
                "\t\t\"title\": \"测试G2\",\n" +
                "\t\t\"orgId\": \"R1-172-177-208\",\n" +
                "\t\t\"value\": \"R1-172-177-208\",\n" +
                "\t\t\"children\": [],\n" +
                "\t\t\"domainStr\": \"2\",\n" +
                "\t\t\"logoPath\": \"http://image.fleet-demo.example/5fa630ea8edb4d9eb4521ad357145a85.jpg\"\n" +
                "\t}],\n" +
                "\t\"domainStr\": \"2\",\n" +
                "\t\"logoPath\": \"http://image.fleet-demo.example/80b5550c850b4b669e261db1f3550567.jpg\"\n" +
                "}";
        // Any parse or load failure is caught and logged, and the tree view may stay untouched.
        try {
            OrgLstEntity orgEntity = MyJsonUtils.jsonToBean(json, OrgLstEntity.class);
            ArrayList<OrgLstEntity> orgLstEntities = new ArrayList<>();
            orgLstEntities.add(orgEntity);
            mOrgListView.addContent(orgLstEntities, mHomeMapController.getOrgId(), new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    if (node.getBean() instanceof OrgLstEntity) {
                        OrgLstEntity orgLstEntity = (OrgLstEntity) node.getBean();
                        mOrgListView.dismiss();
                        mHomeMapController.setOrgId(orgLstEntity.getOrgId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FleetDebug", "json解析出错");
        }
    }

    @OnClick(R.id.car_follow)
    void follow() {
        // Does nothing until displayCarInfo has set a car.
        if (mShowCar != null)
            ActivityNav.car().startCarDynamicActivity(mActivity,mShowCar.carId);
    }

    @OnClick(R.id.car_trace)
    void trace() {
        // Opens the travel list for the car held in mShowCar.
        ActivityNav.car().startTravelListActivity(mActivity,mShowCar.carId);
    }

    @OnClick(R.id.car_report)
    void report() {
        // Opens the position report web page with the shown car's id as its parameter.
        ActivityNav.common().startCommonWebView(mActivity,WebViewUrl.WAP_FLEET_POSITION_REPORT,mShowCar.carId);
    }

    @OnClick(R.id.home_car_info_layout)
    void click() {
        // Tapping the card opens the car detail web page for the same car.
        ActivityNav.common().startCommonWebView(mActivity,WebViewUrl.WAP_FLEET_POSITION_CAR_DETAIL,mShowCar.carId);
    }
}
