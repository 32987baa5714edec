/*
 * Hosts a web page in a WebView: it builds the start URL from intent extras and hands loading,
 * back steps, activity results and permission results to a WebViewController. The controller
 * reports header changes through onHeaderUpdate, which covers the title, colours, visibility and a
 * right-side item. Clicking that item either fires a single action directly or opens a popup list
 * of choices. A chosen action is sent back through the controller's setAPICallback. Back
 * navigation finishes the activity only when the controller's goBack returns false.
 */
package com.cyrotia.fleet.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webview.adapter.PopAdapter;
import com.cyrotia.fleet.webview.data.HeaderUpdateData;
import com.cyrotia.fleet.webview.data.ResultEntity;
import com.cyrotia.fleet.webview.data.RightItem;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

import java.io.Serializable;
import java.util.Arrays;

public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback{

    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @InjectView(R.id.load_web_wv)
    protected WebView mWebView;

    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;

    @InjectView(R.id.loading)
    ImageView mProgressBar;

    @InjectView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;

    @InjectView(R.id.header_right_icon)
    ImageView mHeaderRightIcon;

    @InjectView(R.id.header_right_title)
    TextView mHeaderRightText;

    @InjectView(R.id.header_center_title)
    TextView mHeaderCenterTitle;

    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    /**
     * Created in onCreate after injection; back presses, activity results and right-item clicks
     * all use it.
     */
    protected WebViewController mWebViewController;

    private ListPopupWindow mPopup;
    private PopAdapter mPopAdapter;
    /**
     * Last right-item header update, or null after an update of that type that was not a
     * RightItem; clickRightItem reads its children.
     */
    private RightItem mRightItem;
    private boolean isHeaderRightNotQuote=true;

    /**
     * Index handed to the popup adapter as the checked row; it records picks only while the
     * current item's select is "1".
     */
    private int mRightItemSelect = -1; // 默认-1，第一个0


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        ButterKnife.inject(this);
        Intent intent = getIntent();
        String url = IntentExtra.getWebViewUrl(intent);
        String carId=IntentExtra.getCarId(intent);
        // Appends query parameters on the assumption that the extra URL has none yet: carId "42"
        // gives url?carId=42, and orgId "7" then adds &reqOrgId=7; with only orgId the result is
        // url?reqOrgId=7. Values are appended as given.
        if (MyTextUtils.isNotEmpty(carId)){
            String param="?carId="+carId;
            url+=param;
        }
        String orgId=IntentExtra.getOrgId(intent);
        if(MyTextUtils.isNotEmpty(orgId)){
            String reqOrgId=(MyTextUtils.isNotEmpty(carId) ? "&" : "?")+"reqOrgId="+orgId;
            url+=reqOrgId;
        }
        // The header controller is built with its field defaults here, so the title is shown and
        // the close sub-title is removed.
        CommonWebviewHeaderController cwhc = new CommonWebviewHeaderController();
        setLeftTitle();
        // 设置头部内容
        if (cwhc.shouldDisplayTitle) {
            ViewUtils.visible(mHeaderCenterTitle);
        } else {
            ViewUtils.invisible(mHeaderCenterTitle);
        }
        if (cwhc.isNeedCloseBtn) {
            mHeaderLeftSubTitle.setText(getString(R.string.close));
        }else {
            ViewUtils.gone(mHeaderLeftSubTitle);
        }
        if(!isHeaderRightNotQuote){
            setRightTitle(getString(R.string.quote));
        }

        // initWebViewController runs between construction and loadStartPage, so a subclass can
        // configure the controller before the first load.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg, mProgressBar, url, this);
        initWebViewController(mWebViewController);
        mWebViewController.loadStartPage();
    }

    /**
     * Empty hook for subclasses; it receives the controller before the start page loads.
     */
    protected void initWebViewController(WebViewController controller) {

    }

    public static class CommonWebviewHeaderController implements Serializable {
        public boolean isNeedCloseBtn = false; // 是否需要关闭按钮
        public boolean shouldDisplayTitle = true; // 是否显示标题
    }

    @Override
    protected void onBackBtnClick() {
        // When goBack returns false the activity finishes; otherwise the back step is left to the
        // controller.
        boolean canBack = mWebViewController.goBack();
        if (!canBack) finish();
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @OnClick(R.id.header_left_title)
    void back() {
        onBackBtnClick();
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onHeaderUpdate(HeaderUpdateData updateData) {

        // Null updates are ignored, and unknown types fall through to default and change nothing.
        if (updateData != null) {

            switch (updateData.type) {

                case HeaderUpdateData.GOZOOM_KEYFRAME_X_ANIMATE:
                    setHeaderTitle(updateData.title);
                    showHeader(updateData.time, updateData.x);
                    break;
                case HeaderUpdateData.GOZOOM_UPDATE_TITLE:
                    setHeaderTitle(updateData.title);
                    break;
                case HeaderUpdateData.GOZOOM_CHANGE_STATUSBAR_STYLE:
                    // A style of true picks the black header background, false the white one.
                    if (updateData.style) {
                        setHeaderBackground(R.color.black);
                    } else {
                        setHeaderBackground(R.color.white);
                    }
                    break;
                case HeaderUpdateData.GOZOOM_CHANGE_BAR_COLOR:
                    // An unparsable color string makes Color.parseColor throw
                    // IllegalArgumentException, and the update is ignored.
                    try {
                        setHeaderBackgroundForHex(Color.parseColor(updateData.color));
                    } catch (IllegalArgumentException ignored) {
                    }
                    break;
                case HeaderUpdateData.GOZOOM_CHANGE_BAR_TINTCOLOR:
                    // Same parsing as the bar colour case, but only the center title's text colour
                    // changes.
                    try {
                        mHeaderCenterTitle.setTextColor(Color.parseColor(updateData.color));
                    } catch (IllegalArgumentException ignored) {
                    }
                    break;
                case HeaderUpdateData.GOZOOM_CHANGE_BAR_VISIBLE:
                    mCommonHeaderView.setVisibility(updateData.visible ? View.VISIBLE : View.GONE);
                    break;
                case HeaderUpdateData.GOZOOM_NAVIGATION_RIGHT_ITEM:
                    if (updateData instanceof RightItem) {
                        mRightItem = (RightItem) updateData;
                        // An image wins over text: with img set, the icon shows and the text
                        // hides; with only txt set, the reverse; with neither, both views keep
                        // their previous visibility.
                        if (MyTextUtils.isNotEmpty(mRightItem.img)) {
                            ImageLoaderHelper.displayIcon(mRightItem.img, mHeaderRightIcon);
                            ViewUtils.visible(mHeaderRightIcon);
                            ViewUtils.gone(mHeaderRightText);
                        } else if (MyTextUtils.isNotEmpty(mRightItem.txt)) {
                            mHeaderRightText.setText(mRightItem.txt);
                            ViewUtils.gone(mHeaderRightIcon);
                            ViewUtils.visible(mHeaderRightText);
                        }
        
                        // A select of "1" marks the first child as checked in the popup and
                        // enables recording later picks; any other value clears the mark.
                        if ("1".equals(mRightItem.select)) mRightItemSelect = 0;
                        else mRightItemSelect = -1;
                    } else {
                        // An update of this type that is not a RightItem removes the right item
                        // and hides both right views.
                        mRightItem = null;
                        ViewUtils.gone(mHeaderRightText, mHeaderRightIcon);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 右边栏
     */
    @OnClick(R.id.header_right_icon)
    void rightIcon() {
        clickRightItem(mHeaderRightIcon);
    }

    @OnClick(R.id.header_right_title)
    void rightTitle() {
        clickRightItem(mHeaderRightText);
    }

    @Override
    public void onStatsPage(String url) {
    }

    private void clickRightItem(View view) {
        // With no item or no children a click does nothing; a single child fires directly without
        // a popup, and two or more open the list.
        if (mRightItem != null
                && mRightItem.child != null
                && !mRightItem.child.isEmpty()) {

            if (mRightItem.child.size() == 1) {
                RightItem.RightChild rightChild = mRightItem.child.get(0);
                clickRightChild(rightChild);
            } else {
                showPop(view);
            }
        }
    }

    private void showPop(View parent) {
        // The adapter's data and listener are replaced on every open, so the popup reflects the
        // current right item and selection.
        if (mPopup == null) initPopup();
        mPopAdapter.setData(mRightItem.child, mRightItemSelect, new PopAdapter.WebRightChildClickListener() {
            @Override
            public void onRightChildClick(int position, RightItem.RightChild rightChild) {
                clickRightChild(rightChild);

                // 记录右边栏选中子项.
                if ("1".equals(mRightItem.select)) mRightItemSelect = position;

                if (mPopup.isShowing()) mPopup.dismiss();
            }
        });

        mPopup.setAnchorView(parent);
        // Converts the anchor width to dp, subtracts 100 and converts back to px: a 60dp-wide
        // anchor gives a -40dp offset, which shifts the popup left of the anchor's left edge.
        mPopup.setHorizontalOffset(ViewUtils.dip2px(mActivity,
                ImageUtils.px2dip(mActivity, parent.getWidth()) - 100));
        mPopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 2));
        mPopup.show();
        // getListView returns the list only while the popup is showing, hence the show before
        // styling it; ColorDrawable(0) is fully transparent, which removes the row highlight.
        ListView listView = mPopup.getListView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(0));
        mPopup.show();
    }

    private void initPopup() {
        mPopup = new ListPopupWindow(mActivity);
        mPopAdapter = new PopAdapter(mActivity);
        mPopup.setAdapter(mPopAdapter);
        mPopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mes_qipao));
        // Modal, so outside touches dismiss the popup rather than reaching the views behind it;
        // 115dp is the fixed popup width.
        mPopup.setModal(true);
        mPopup.setWidth(ViewUtils.dip2px(mActivity, 115));
        mPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * 点击右边栏子项
     *
     * @param rightChild 子项
     */
    private void clickRightChild(RightItem.RightChild rightChild) {
        // Sends the child's call name back through the controller, with the child's params wrapped
        // in a SUCCESS result.
        ResultEntity resultEntity = new ResultEntity(ResultEntity.SUCCESS, rightChild.params);
        mWebViewController.setAPICallback(rightChild.call, resultEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the controller.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only PERMISSION_REQUEST_CODE is handled; on a grant, the controller learns whether the
        // requested permissions equal cameraPermissions element by element and in the same order,
        // as Arrays.equals compares them.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            if (!verifyPermissions(grantResults)) {
                showMissingPermissionToast();
            } else {
                mWebViewController.onRequestPermissionsResult(Arrays.equals(permissions, cameraPermissions));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
