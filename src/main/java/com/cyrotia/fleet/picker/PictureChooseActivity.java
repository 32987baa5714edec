/*
 * Shows a swipeable pager over a list of PictureModel items passed in an Intent. The user either
 * ticks several items up to a limit or, in preview mode, returns just the item on screen.
 * initViews copies the list, findPosition picks the start page and seeds the chosen list, and
 * onPageSelected keeps the current model, tick and "n/total" counter in step while swiping.
 * pickPicture changes both the model's flag and mChooseList, and refreshBottom mirrors the count
 * on the submit button. Results leave through clickBack (whole list, RESULT_OK), clickSubmitButt
 * (chosen list, code 91) or choose (one model, code 91).
 */
package com.cyrotia.fleet.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.adapter.PictureChooseAdapter;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.picker.widget.PicSelectView;
import com.cyrotia.fleet.picturegallery.adapter.PictureViewPager;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.ui.CommonHeaderView;

import java.util.ArrayList;

public class PictureChooseActivity extends BaseActivity implements
    PictureViewPager.OnInterceptTouchListener, ViewPager.OnPageChangeListener {

  public static final String INTENT_EXTRA_LIST = "list";
  public static final String INTENT_EXTRA_MAXPICK = "maxpicknum";
  public static final String INTENT_EXTRA_PREVIEW_PIC = "previewPic";
  public static final String INTENT_CURRENT_FILEPATH = "filePath";

  @InjectView(R.id.viewpager)
  PictureViewPager mViewPager;
  @InjectView(R.id.id_submit)
  Button mSubmitTV;
  @InjectView(R.id.header_center_title)
  TextView mHeaderCenterTitle;
  @InjectView(R.id.header_left_title)
  TextView mHeaderLeftTitle;
  @InjectView(R.id.header_layout)
  CommonHeaderView mCommonHeaderView;
  @InjectView(R.id.id_bottom_layout)
  RelativeLayout mBottomLayout;
  @InjectView(R.id.single_pic_choose_bottom_layout)
  RelativeLayout mSinglePicBottomLayout;
  @InjectView(R.id.view_photo)
  RelativeLayout mContentLayout;

  private ArrayList<PictureModel> mDataList = new ArrayList<PictureModel>();
  private ArrayList<PictureModel> mChooseList = new ArrayList<PictureModel>();
  private PictureChooseAdapter mPhotoPagerAdapter;
  private int mChoosePosition;
  private boolean isFullScreen = false;
  private int mMaxChooseNum;
  private PictureModel mCurrentPictureModel;

  private boolean previewPic;
  PicSelectView mPicSelectView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    setContentView(R.layout.activity_choose_photo_view);
    bindHeaderView();
    // Injection must follow setContentView, because the views are looked up in the layout just
    // inflated.
    ButterKnife.inject(this);
    previewPic = getIntent().getBooleanExtra(INTENT_EXTRA_PREVIEW_PIC, false);
    // Preview mode shows only the single-picture bar with its cancel and choose buttons; otherwise
    // the header and the multi-select bottom bar are shown.
    if (previewPic) {
      ViewUtils.visible(mSinglePicBottomLayout);
      ViewUtils.gone(mCommonHeaderView, mBottomLayout);
    } else {
      ViewUtils.gone(mSinglePicBottomLayout);
      ViewUtils.visible(mCommonHeaderView, mBottomLayout);
    }
    initViews();
  }

  private void initViews() {
    mHeaderLeftTitle.setText(getString(R.string.back));
    //choose View
    mPicSelectView = new PicSelectView(mActivity);
    mPicSelectView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewUtils.dip2px(mActivity, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    mPicSelectView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pickPicture();
      }
    });
    mHeaderView.addHeaderRightLayoutView(mPicSelectView);
    // Defaults to 9 picks when the caller gives no limit; SinglePickActivity passes 1 for preview.
    mMaxChooseNum = getIntent().getIntExtra(INTENT_EXTRA_MAXPICK, 9);
    ArrayList<PictureModel> dataList = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_LIST);
    String clickFilePath = getIntent().getStringExtra(INTENT_CURRENT_FILEPATH);
    // With a null or empty list no adapter is made and the pager gets no listeners, so the touch
    // and page callbacks are never reached on that path.
    if (dataList != null && !dataList.isEmpty()) {
      mDataList.clear();
      mDataList.addAll(dataList);
      // findPosition must run after mDataList is filled, since it scans that list to rebuild
      // mChooseList.
      mChoosePosition = findPosition(clickFilePath);
      mViewPager.setPageMargin(calculateViewPagerPageMargin());
      mViewPager.setOnInterceptTouchListener(this);
      mViewPager.setOnPageChangeListener(this);
      mPhotoPagerAdapter = new PictureChooseAdapter(this, mDataList);
      mPhotoPagerAdapter.setOnPhotoViewClickListener(new PictureChooseAdapter.OnPhotoViewClickListener() {
        @Override public void onClick() {
          onPhotoViewClick();
        }
      });
      mViewPager.setAdapter(mPhotoPagerAdapter);
      mViewPager.setCurrentItem(mChoosePosition);
      mViewPager.setOffscreenPageLimit(5);
      // The starting page's tick, counter and submit label are set directly here; after this they
      // change only in onPageSelected and pickPicture. Example: starting at index 2 of 10 shows
      // "3/10".
      mCurrentPictureModel = mDataList.get(mChoosePosition);
      mPicSelectView.setChoosed(mCurrentPictureModel.isChoosed());
      mHeaderCenterTitle.setText((mChoosePosition + 1) + "/" + mDataList.size());
      refreshBottom();
    } else {
      onInitError(true);
    }
  }

  /**
   * Returns the index whose picture url equals filePath, or 0 if none matches; when several match,
   * the last one wins. It also rebuilds mChooseList: with no filePath every item counts as chosen;
   * otherwise only items already flagged count, skipping null items and items without a url.
   * Example: urls a, b, c with only b flagged and filePath "c" give position 2 and a chosen list
   * of [b].
   */
  private int findPosition(String filePath) {
    int position = 0;
    mChooseList.clear();
    if (TextUtils.isEmpty(filePath)) {
      position = 0;
      mChooseList.addAll(mDataList);
    } else {
      for (int i = 0; i < mDataList.size(); i++) {
        PictureModel model = mDataList.get(i);
        if (model != null && !TextUtils.isEmpty(model.getPicUrl())) {
          if (model.getPicUrl().equals(filePath)) {
            position = i;
          }
          if (model.isChoosed()) {
            mChooseList.add(model);
          }
        }
      }
    }
    return position;
  }

  private int calculateViewPagerPageMargin() {
    DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    int screenWidthPx = metric.widthPixels;
    // The page gap is 20 percent of the screen width; for example, 1080 px gives (int)(1080 * 20 *
    // 0.01) = 216 px.
    return (int) (screenWidthPx * 20 * 0.01);
  }

  /**
   * Tapping a photo toggles the header and bottom bar and dims the system bars; in preview mode
   * taps change nothing.
   */
  public void onPhotoViewClick() {
    if (!previewPic) {
      isFullScreen = !isFullScreen;
      if (isFullScreen) {
        mCommonHeaderView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mContentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
      } else {
        mCommonHeaderView.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mContentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }
    }
  }

  @Override public PictureViewPager.InterceptType onTouchIntercept(float activatedX, float activatedY) {
    return mPhotoPagerAdapter.onTouchIntercept(activatedX, activatedY);
  }

  @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
  }

  @Override public void onPageSelected(final int position) {
    mPhotoPagerAdapter.setChoosedPosition(position);
    mChoosePosition = position;
    mCurrentPictureModel = mDataList.get(position);
    mPicSelectView.setChoosed(mCurrentPictureModel.isChoosed());
    mHeaderCenterTitle.setText((position + 1) + "/" + mDataList.size());
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  /**
   * Returns the whole list, so the caller sees every chosen flag as pickPicture left it on these
   * same model objects.
   */
  @OnClick(R.id.header_left_title) void clickBack() {
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra(INTENT_EXTRA_LIST, mDataList);
    setResult(RESULT_OK, intent);
    onBackBtnClick();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes through clickBack, so leaving this way also sets the RESULT_OK list.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      clickBack();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @OnClick(R.id.id_submit) void clickSubmitButt() {
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("chooselist", mChooseList);
    // Code 91 is the result SinglePickActivity passes on to its own caller.
    setResult(91, intent);
    onBackBtnClick();
  }

  private void pickPicture() {
    if (mCurrentPictureModel != null) {
      boolean hasChoose = mCurrentPictureModel.isChoosed();

      // The limit only blocks adding; a chosen picture can always be unticked. Example: with a
      // limit of 9 and 9 chosen, an unchosen picture only shows a toast with the limit, while a
      // chosen one is removed.
      if (mChooseList.size() >= mMaxChooseNum && !hasChoose) {
        ToastUtils.show(PictureChooseActivity.this, "最多只能选择" + mMaxChooseNum + "张图片");
      } else {
        mPicSelectView.setChoosed(!hasChoose);
        // Removing first and adding back only when newly chosen keeps the model in the list at
        // most once.
        mChooseList.remove(mCurrentPictureModel);
        if (!hasChoose) {
          mChooseList.add(mCurrentPictureModel);
        }
        mCurrentPictureModel.setIsChoosed(!hasChoose);
        refreshBottom();
      }
    }
  }

  private void refreshBottom() {
    // An empty choice disables submit and shows the plain confirm label; otherwise the label
    // carries the count.
    if (mChooseList == null || mChooseList.isEmpty()) {
      mSubmitTV.setText(getString(R.string.confirm));
      mSubmitTV.setEnabled(false);
    } else {
      mSubmitTV.setText(getString(R.string.tv_submit_num, mChooseList.size()));
      mSubmitTV.setEnabled(true);
    }
  }

  /**
   * Sets no result of its own before leaving.
   */
  @OnClick(R.id.cancel_btn) void cancel() {
    onBackBtnClick();
  }

  @OnClick(R.id.choose_btn) void choose() {
    // Returns only the picture on screen, under SinglePickActivity's key, with the same code 91 as
    // the multi-pick submit.
    if (mCurrentPictureModel != null) {
      Intent intent = new Intent();
      intent.putExtra(SinglePickActivity.PICTURE_MODEL, mCurrentPictureModel);
      setResult(91, intent);
      onBackBtnClick();
    }
  }
}
