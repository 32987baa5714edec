/*
 * Switches one page between its data layout and a tip layer for loading, empty and failed states.
 * The constructor builds the tip layer once, with a spinner, a message, a retry button and a back
 * button, adds it to the main layout and hides it. Each show method goes through showTip, which
 * picks which parts appear and hides the data layout; showSuccessState reverses that. The retry
 * button calls the BtnClickCallback from the last showTip, or the page's Callback when none was
 * given.
 */
package com.cyrotia.fleet.widget.custiomDataEmpty;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotia.fleet.util.ViewUtils;

/**
 * 页面状态切换：在主布局里用 加载中 / 无数据 / 加载失败 的提示层替换数据布局，失败时可重试
 */
public class ViewTipModule {
    private Activity mActivity;
    private View mDataLayout;
    private boolean mShowBack;
    /**
     * Called by the retry button to load the data again whenever no BtnClickCallback is set.
     */
    private Callback mCallback;
    /**
     * Replaced on every showTip. Only showNoDataStateWithOneBtn sets it, so after any other state
     * the retry button falls back to mCallback.
     */
    private BtnClickCallback mBtnClickCallback;

    private LinearLayout mTipLayout;
    private ProgressBar mProgressBar;
    private TextView mTipText;
    private Button mRetryBtn;
    private Button mBackBtn;

    public ViewTipModule(Activity activity, ViewGroup mainLayout, View dataLayout, Callback callback) {
        // The short form always offers the back button in showFailState.
        this(activity, mainLayout, dataLayout, true, callback);
    }

    /**
     * @param showBack whether the fail state offers a back button that closes the activity
     */
    public ViewTipModule(Activity activity, ViewGroup mainLayout, View dataLayout, boolean showBack,
                         Callback callback) {
        mActivity = activity;
        mDataLayout = dataLayout;
        mShowBack = showBack;
        mCallback = callback;

        mTipLayout = new LinearLayout(activity);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);
        mTipLayout.setGravity(Gravity.CENTER);
        mTipLayout.setBackgroundColor(0xFFFFFFFF);
        // Keeps touches from reaching the hidden page below.
        mTipLayout.setClickable(true);
        mProgressBar = new ProgressBar(activity);
        mTipLayout.addView(mProgressBar);
        mTipText = new TextView(activity);
        mTipText.setTextColor(0xFF999999);
        mTipText.setGravity(Gravity.CENTER);
        // Puts 15dp around the message, converted to pixels for this screen.
        int padding = ViewUtils.dip2px(activity, 15);
        mTipText.setPadding(padding, padding, padding, padding);
        mTipLayout.addView(mTipText);
        mRetryBtn = new Button(activity);
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnClickCallback != null) {
                    mBtnClickCallback.btnClick();
                } else if (mCallback != null) {
                    mCallback.getData();
                }
            }
        });
        mTipLayout.addView(mRetryBtn);
        mBackBtn = new Button(activity);
        mBackBtn.setText("返回");
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity, not just the tip layer.
                mActivity.finish();
            }
        });
        mTipLayout.addView(mBackBtn);
        // Sized to fill the main layout. It starts hidden, so the page shows its data layout until
        // a show method runs.
        mainLayout.addView(mTipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtils.gone(mTipLayout);
    }

    public void showSuccessState() {
        ViewUtils.gone(mTipLayout);
        ViewUtils.visible(mDataLayout);
    }

    public void showLodingState() {
        // The spinner shows with no buttons, since a null button text hides the retry button.
        showTip(true, "加载中...", null, null, false);
    }

    public void showNoDataState() {
        showTip(false, "暂无数据", null, null, false);
    }

    public void showNoDataStateWithOneBtn(BtnClickCallback btnClickCallback) {
        showTip(false, "暂无数据", "刷新", btnClickCallback, false);
    }

    public void showFailState(String errorCode) {
        // Whether the back button appears comes from the showBack value chosen at construction.
        showTip(false, failText(errorCode), "重新加载", null, mShowBack);
    }

    public void showFailStateNoBack(String errorCode) {
        showTip(false, failText(errorCode), "重新加载", null, false);
    }

    private String failText(String errorCode) {
        // For errorCode "404" this gives 加载失败，请重试（404）; a null code is printed as null.
        return "加载失败，请重试（" + errorCode + "）";
    }

    /**
     * A null button text hides the retry button; the retry calls btnClickCallback when given,
     * else the page's Callback.
     */
    private void showTip(boolean loading, String text, String btnText, BtnClickCallback btnClickCallback,
                         boolean showBack) {
        // Cleared to null by every state except the one-button no-data state, so an old refresh
        // action never runs from a later failure's retry.
        mBtnClickCallback = btnClickCallback;
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTipText.setText(text);
        mRetryBtn.setText(btnText);
        mRetryBtn.setVisibility(btnText != null ? View.VISIBLE : View.GONE);
        mBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The data layout is hidden before the tip layer shows, so after any call only one of the
        // two is visible.
        ViewUtils.gone(mDataLayout);
        ViewUtils.visible(mTipLayout);
    }

    public interface Callback {
        void getData();
    }

    public interface BtnClickCallback {
        void btnClick();
    }
}
