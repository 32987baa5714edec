/*
 * A fragment that shows a web page through WebViewController and lets the page restyle the header.
 * onCreate reads the optional URL object from the arguments, onCreateView inflates and binds the
 * views, and onActivityCreated builds the controller and loads the start page. The controller
 * therefore exists from onActivityCreated until onDestroy clears it. The page reaches the header
 * through onHeaderUpdate: it can change visibility, colours and the title, and set a right-hand
 * item. That item's children are either fired at once, when there is one, or listed in a popup,
 * and a chosen child's params go back to the page through setAPICallback.
 */
package com.cyrotia.fleet.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webview.WebViewController;
import com.cyrotia.fleet.webview.adapter.PopAdapter;
import com.cyrotia.fleet.webview.data.HeaderUpdateData;
import com.cyrotia.fleet.webview.data.ResultEntity;
import com.cyrotia.fleet.webview.data.RightItem;
import com.cyrotia.fleet.webview.weburl.BaseWebUrl;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

public class CommonWebFragment extends BaseFragment {

    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @InjectView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    @InjectView(R.id.header_left_title)
    TextView mHeaderLeftTitle;
    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.load_web_wv)
    WebView mWebView;
    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
    @InjectView(R.id.loading)
    ImageView mProgressBar;

    @InjectView(R.id.header_right_icon)
    ImageView mHeaderRightIcon;
    @InjectView(R.id.header_right_title)
    TextView mHeaderRightText;

    /**
     * Created in loadWebView and nulled in onDestroy; the back, result and right-item paths all
     * call it directly.
     */
    protected WebViewController mWebViewController;

    /**
     * The latest right item sent by the page. It is null when the page sent none, or sent one that
     * is not a RightItem.
     */
    private RightItem mRightItem;
    private ListPopupWindow mPopup;
    private PopAdapter mPopAdapter;
    /**
     * Index of the highlighted popup entry, or -1 for none. It becomes 0 when the item asks for
     * highlighting and follows the tapped position after that.
     */
    private int mRightItemSelect = -1;

    /**
     * Stays null when the fragment has no arguments, and the start URL is then empty.
     */
    private BaseWebUrl urlObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            urlObj = (BaseWebUrl) getArguments().getSerializable(IntentExtra.URL_OBJ);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.common_webview_act, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The left header label is hidden, so back goes through the key listener or through
        // onBackBtnClick.
        ViewUtils.gone(mHeaderLeftTitle);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                // Only the down event of the back key is handled, so one press moves back one
                // page. When the page has no history it returns false, and the key goes on to the
                // Activity.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && mWebView.canGoBack()
                        ) {
                    mWebView.goBack();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWebView();
    }

    public void loadWebView() {
        // Built here instead of in onCreateView so the page load starts only once the views are
        // bound and the hosting Activity exists.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg, mProgressBar, "", new WebViewController.WebViewCallback() {
            @Override
            public void onTitleUpdate(String title) {
                // 更新Title
                setHeaderTitle(title);
            }

            @Override
            public void onHeaderUpdate(HeaderUpdateData headerUpdateItem) {
                // A null update and any type not listed below are ignored.
                if (headerUpdateItem != null) {
                    switch (headerUpdateItem.type) {
                        case HeaderUpdateData.GOZOOM_CHANGE_BAR_VISIBLE:// 更改导航条可见性
                            mCommonHeaderView.setVisibility(headerUpdateItem.visible ? View.VISIBLE : View.GONE);
                            break;
                        case HeaderUpdateData.GOZOOM_NAVIGATION_RIGHT_ITEM:
                            // An update of this type that is not a RightItem clears the right item
                            // and hides both of its views.
                            if (headerUpdateItem instanceof RightItem) {
                                mRightItem = (RightItem) headerUpdateItem;
                                // An image takes priority over text. When both are empty the
                                // visibility of the two views stays as it was, yet mRightItem is
                                // still replaced.
                                if (MyTextUtils.isNotEmpty(mRightItem.img)) {
                                    ImageLoaderHelper.displayIcon(mRightItem.img, mHeaderRightIcon);
                                    ViewUtils.visible(mHeaderRightIcon);
                                    ViewUtils.gone(mHeaderRightText);
                                } else if (MyTextUtils.isNotEmpty(mRightItem.txt)) {
                                    mHeaderRightText.setText(mRightItem.txt);
                                    ViewUtils.gone(mHeaderRightIcon);
                                    ViewUtils.visible(mHeaderRightText);
                                }
                                // For example, select "1" highlights entry 0 when the popup first
                                // opens; any other value highlights nothing.
                                if ("1".equals(mRightItem.select)) {// 是否需要点亮
                                    mRightItemSelect = 0;
                                } else {
                                    mRightItemSelect = -1;
                                }
                            } else {
                                mRightItem = null;
                                ViewUtils.gone(mHeaderRightText, mHeaderRightIcon);
                            }
                            break;
                        case HeaderUpdateData.GOZOOM_CHANGE_BAR_COLOR:// 更改导航条背颜色
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot read. The catch keeps the old header colour, while for
                            // example "#FF0000" gives opaque red.
                            if (MyTextUtils.isNotEmpty(headerUpdateItem.color))
                                try {
                                    setHeaderBackgroundForHex(Color.parseColor(headerUpdateItem.color));
                                } catch (IllegalArgumentException ignored) {
                                }
                            break;
                        case HeaderUpdateData.GOZOOM_CHANGE_STATUSBAR_STYLE:// 更改状态条颜色
                            // style true picks a black header and false a white one.
                            setHeaderBackground(headerUpdateItem.style ? R.color.black : R.color.white);
                            break;
                        case HeaderUpdateData.GOZOOM_CHANGE_BAR_TINTCOLOR:// 更改导航条前景色
                            if (MyTextUtils.isNotEmpty(headerUpdateItem.color))
                                try {
                                    mHeaderCenterTitle.setTextColor(Color.parseColor(headerUpdateItem.color));
                                } catch (IllegalArgumentException ignored) {
                                }
                            break;
                        case HeaderUpdateData.GOZOOM_UPDATE_TITLE:// 更新Title
                            setHeaderTitle(headerUpdateItem.title);
                            break;
                        case HeaderUpdateData.GOZOOM_KEYFRAME_X_ANIMATE:// 关键帧动画
                            setHeaderTitle(headerUpdateItem.title);
                            showHeader(headerUpdateItem.time, headerUpdateItem.x);
                            break;
                    }

                }
            }

            @Override
            public void onPageStarted(String url) {
            }

            @Override
            public void onStatsPage(String loadedUrl) {
            }
        });


        // With no URL object the controller is handed an empty start URL.
        String startUrl = "";
        if (urlObj != null) {
            startUrl = urlObj.requestUrl();
        }

        // The start URL must be set before loadStartPage, which loads it.
        mWebViewController.setStartUrl(startUrl);
        mWebViewController.loadStartPage();
    }


    @OnClick(R.id.header_left_title)
    void back() {
        onBackBtnClick();
    }

    @OnClick(R.id.header_right_icon)
    void rightIcon() {// 点击右键
        clickRightItem(mHeaderRightIcon);
    }

    @OnClick(R.id.header_right_title)
    void rightTitle() {// 点击右键
        clickRightItem(mHeaderRightText);
    }

    /**
     * Shared by the right icon and the right text. Nothing happens without an item or children; a
     * single child runs at once with no popup, and two or more open the popup under the tapped
     * view.
     */
    private void clickRightItem(View view) {
        if (mRightItem != null && mRightItem.child != null && !mRightItem.child.isEmpty()) {
            if (mRightItem.child.size() == 1) {
                RightItem.RightChild child = mRightItem.child.get(0);
                clickRightChild(child);
            } else
                showPop(view);
        }
    }

    /**
     * The popup and its adapter are made once and reused. The data and the click listener are
     * replaced on every opening, so the listener always sees the current item.
     */
    private void showPop(View anchorView) {
        if (mPopup == null)
            initPopup();

        mPopAdapter.setData(mRightItem.child, mRightItemSelect, new PopAdapter.WebRightChildClickListener() {
            @Override
            public void onRightChildClick(int position, RightItem.RightChild child) {
                clickRightChild(child);
                // The tapped position is remembered as highlighted only when the item asks for
                // highlighting, and the popup closes after the child runs.
                if ("1".equals(mRightItem.select))// 是否需要点亮
                    mRightItemSelect = position;
                if (mPopup.isShowing())
                    mPopup.dismiss();
            }
        });
        mPopup.setAnchorView(anchorView);
        // Converts the anchor width to dp, subtracts 100 and converts back to pixels. A 48dp wide
        // anchor gives a -52dp offset, moving the 115dp popup to the left of the anchor's start.
        mPopup.setHorizontalOffset(ViewUtils.dip2px(mActivity, ImageUtils.px2dip(mActivity, anchorView.getWidth()) - 100));
        mPopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 2));

        // getListView returns null until the popup is showing, so the first show creates the list.
        // It is then adjusted and the popup is shown again.
        mPopup.show();
        ListView popupList = mPopup.getListView();
        popupList.setVerticalScrollBarEnabled(false);
        // A fully transparent selector, so tapping an entry draws no highlight box.
        popupList.setSelector(new ColorDrawable(0));// 去除点击出现边框的问题
        mPopup.show();
    }

    /**
     * 创建弹出菜单
     */
    private void initPopup() {
        // Fixed at 115dp wide and modal, with the speech-bubble background; input mode says the
        // popup needs no keyboard.
        mPopup = new ListPopupWindow(mActivity);
        mPopAdapter = new PopAdapter(mActivity);
        mPopup.setAdapter(mPopAdapter);
        mPopup.setBackgroundDrawable(mActivity.getResources().getDrawable(
                R.drawable.mes_qipao));
        mPopup.setModal(true);
        mPopup.setWidth(ViewUtils.dip2px(mActivity, 115));
        mPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * 点击右边菜单的回调
     */
    private void clickRightChild(RightItem.RightChild child) {
        // Wraps the child's params in a SUCCESS result and hands it to the page under the child's
        // call name.
        ResultEntity entity = new ResultEntity(ResultEntity.SUCCESS, child.params);
        mWebViewController.setAPICallback(child.call, entity);
    }

    @Override
    protected void onBackBtnClick() {
        // goBack is taken to report whether the web view had a page to return to; when it did not,
        // the hosting Activity closes.
        boolean isBack = mWebViewController.goBack();
        if (!isBack)
            mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for this fragment are passed on to the controller, which may have started the
        // request from the page.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Cleared before the parent's teardown, so any later call that reaches the controller
        // would hit null.
        mWebViewController = null;
        super.onDestroy();
    }
}
