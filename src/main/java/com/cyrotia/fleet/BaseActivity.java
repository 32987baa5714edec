/*
 * Base Activity for screens. onCreate caches the activity, its resources and a PermissionsChecker,
 * onResume registers the screen with the NetworkManager, and onDestroy dismisses a BlockDialog if
 * one is showing. Header helpers act on a CommonHeaderView once bindHeaderView has stored it in
 * mHeaderView, and some fall back to finding header views by id while it is null. Runtime
 * permissions are requested through checkPermissions with PERMISSION_REQUEST_CODE, and subclasses
 * judge the grant results with verifyPermissions and showMissingPermissionToast.
 */
package com.cyrotia.fleet;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.PermissionsChecker;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

    protected Activity mActivity;
    protected Resources mResources;
    protected CommonHeaderView mHeaderView;
    protected BlockDialog mBlockDialog;
    /**
     * Evaluated per instance, so each subclass gets its own simple class name as its tag.
     */
    protected String tag = getClass().getSimpleName();
    // 访问相机相关的权限
    public String[] cameraPermissions = new String[] { Manifest.permission.CAMERA };

    // 读写相关的权限
    public String[] readPermissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    //访问位置相关的权限
    protected String[] locationPermissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };

    //访问电话相关的权限
    protected String[] callPermissions = new String[] { Manifest.permission.CALL_PHONE};
    /**
     * 设置请求码，在onRequestPermissionResult中会回调该值
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 检查相关权限的工具类
     */
    public PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Subclasses must call super before touching mActivity, mResources or mPermissionsChecker,
        // which are null until this runs.
        super.onCreate(savedInstanceState);
        mActivity = this;
        mResources = getResources();
        mPermissionsChecker = new PermissionsChecker(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server's kick-out notice shows over the screen on top.
        getAppHelper().getNetworkManager().setTopActivity(this);
    }

    /**
     * Throws if AppHelper.init has not been called before any activity uses it.
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }
    /**
     * 获得当前userId
     */
    protected String getUserIdOrEmpty() {
        String uid = getAppHelper().getUserData().getLoginUserData().getUserId();
        // Whatever MyTextUtils.isEmpty reports as empty is returned as "" so callers get a plain
        // string.
        if (MyTextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    /**
     * Must run after setContentView with a layout that contains header_layout; the back control
     * then routes to onBackBtnClick.
     */
    public final void bindHeaderView() {
        mHeaderView = findViewById(R.id.header_layout);
        mHeaderView.findViewById(R.id.header_left_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View view) {
                        onBackBtnClick();
                    }
                });
    }

    protected void setBlueHead() {
        // Paints the header blue and switches the back icon and all three title texts to white,
        // skipping any view the layout lacks.
        setHeaderBackground(R.color.blue_00a0e9);
        TextView leftTv = findViewById(R.id.header_left_title);
        if (leftTv != null) {
            leftTv.setTextColor(mActivity.getResources().getColor(R.color.white));
            leftTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_blue_bg_back, 0,
                    0, 0);
        }
        TextView headerTv = findViewById(R.id.header_center_title);
        if (headerTv != null) {
            headerTv.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        TextView rightTv = findViewById(R.id.header_right_title);
        if (rightTv != null) {
            rightTv.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    protected void onBackBtnClick() {
        // Finishes first, then hides the keyboard and sets a slide-in-left, slide-out-right exit
        // animation.
        finish();
        ViewUtils.hideSoftInput(mActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void setHeaderBackground(@ColorRes int color) {
        ViewGroup titleView = findViewById(R.id.common_head_layout);
        if (titleView != null) {
            titleView.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 无需查表，直接设置颜色值
     * <br><br>
     * <font color='red'>
     *     请谨慎使用，不要乱用
     * </font>
     */
    public final void setHeaderBackgroundForHex(int color) {
        ViewGroup titleView = findViewById(R.id.common_head_layout);
        if (titleView != null) {
            titleView.setBackgroundColor(color);
        }
    }

    protected void setHeaderTitle(int titleResId) {
        setHeaderTitle(getString(titleResId));
    }

    public final void setHeaderTitle(String title) {
        //CommonHeaderView 如果存在，那么就是使用 CommonHeaderView ，否则按 id 来定位
        if (mHeaderView != null) {
            mHeaderView.setHeaderTitle(title);
        } else {
            TextView headerTv = findViewById(R.id.header_center_title);
            if (headerTv != null) {
                headerTv.setText(title);
            }
        }
    }

    /**
     * 头部平移动画
     * time 时长，单位秒
     * x[] 四个平移关键值；全为 0 时使用默认动画（从窗口右侧滑入）
     */
    public final void showHeader(float time, int[] x) {
        if (mHeaderView != null) {
            // Default keyframes slide from the window's right edge to 0, overshoot to 100 and
            // settle at 0; x must hold at least four values.
            ObjectAnimator slideX = ObjectAnimator
                    .ofFloat(mHeaderView, "translationX", ViewUtils.getWindowWidth(mActivity), 0, 100, 0);

            if (x[0] != 0 || x[1] != 0 || x[2] != 0 || x[3] != 0) {
                slideX = ObjectAnimator.ofFloat(mHeaderView, "translationX", x[0], x[1], x[2], x[3]);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(slideX);
            // Time is in seconds, so 0.5 gives a 500 ms animation.
            animatorSet.setDuration((long) (1000 * time));
            animatorSet.start();
        }
    }

    public final void setLeftTitle() {
        TextView leftTv = findViewById(R.id.header_left_title);
        // Expects header_left_title in the layout; the text becomes four spaces and the view is
        // made visible.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                onBackBtnClick();
            }
        });
        ViewUtils.visible(leftTv);
        leftTv.setText("    ");
    }

    public final void setLeftTitleHideIcon(String leftTitle) {
        if (mHeaderView != null) {
            // The false flag is what hides the icon, leaving only the text.
            mHeaderView.setHeaderLeftTitle(leftTitle,false);
        }
    }

    public final void setRightTitle(String rightTitle) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTitle(rightTitle);
        } else {
            TextView rightTv = findViewById(R.id.header_right_title);
            if (rightTv != null) {
                rightTv.setText(rightTitle);
                ViewUtils.visible(rightTv);
            }
        }
    }

    /**
     * 显示头部底部的分割线
     */
    public final void showHederLine(){
        if (mHeaderView != null) {
            mHeaderView.showLine();
        }
    }

    public final void hideHederLine(){
        if (mHeaderView != null) {
            mHeaderView.hideLine();
        }
    }

    public final void setRightIcon(@DrawableRes int rightIcon) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightIcon(rightIcon);
        }
    }

    protected void onInitError(boolean needFinish) {
        ToastUtils.show(this, "发生错误，请重试");
        if (needFinish) {
            finish();
        }
    }

    /**
     * 调用系统相关资源之前需要检测相关权限
     * 例如 在使用Camera之前需要检测相机权限
     */
    public void checkPermissions(String... permissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        // Requests only the permissions still needing a request; when none do, no dialog appears
        // and no result callback follows.
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(new String [ needRequestPermissionList.size()]),  PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的数组列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions){
            // A permission is also re-requested when the system says a rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)){
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测是否所有权限都允许了
     */
    protected boolean verifyPermissions( int[] grantResults) {
        // An empty grantResults array counts as all granted and returns true.
        for ( int result : grantResults  ) {
            if ( result != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示缺失权限提示
     */
    protected void showMissingPermissionToast() {
        ToastUtils.show(mActivity, getResources().getString(R.string.notifyPermissionMsg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the activity goes away keeps its window from being
        // leaked.
        if ( mBlockDialog !=null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
    }
}
