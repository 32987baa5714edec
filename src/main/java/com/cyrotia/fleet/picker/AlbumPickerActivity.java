/*
 * Builds a four-column grid of every image path the media store reports, most recently modified
 * first, and lets the user mark pictures through AlbumPickerAdapter. The adapter reports each
 * change of selection through onChooseClick, which replaces the activity's chosen list and
 * relabels the submit button. A tap on a picture instead opens a preview of its path. Submit hands
 * the current chosen list back to the caller.
 */
package com.cyrotia.fleet.picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.adapter.AlbumPickerAdapter;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.ScreenUtils;
import com.cyrotia.fleet.picker.widget.AlbumGridItemDecoration;

import java.util.ArrayList;

/**
 * Grid of the device's images, newest first, for picking up to "maxpicknum" of them. Submit
 * returns the chosen models under "chooselist" with result code 91, as PictureChooseActivity does.
 */
public class AlbumPickerActivity extends BaseActivity {

  /**
   * Filled once in onCreate, before the adapter is built from it.
   */
  private ArrayList<PictureModel> mPictureList = new ArrayList<PictureModel>();
  /**
   * Starts empty, so the button begins disabled; each choose click replaces it with the list the
   * adapter passes.
   */
  private ArrayList<PictureModel> mChooseList = new ArrayList<PictureModel>();
  @InjectView(R.id.album_picker_grid)
  RecyclerView mRecyclerView;
  @InjectView(R.id.album_picker_submit)
  Button mSubmitBtn;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.album_picker_activity);
    bindHeaderView();
    setLeftTitle();
    // Injection must come before refreshSubmit, which reads mSubmitBtn.
    ButterKnife.inject(this);
    ScreenUtils.initScreen(this);
    setHeaderTitle(R.string.title_latest_pic);
    refreshSubmit();

    // Only the DATA column is requested, so column 0 of each row is the file path.
    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media.DATA }, null, null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    // A null cursor leaves the grid empty; every row found starts unchosen.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        mPictureList.add(new PictureModel(cursor.getString(0), false));
      }
      cursor.close();
    }

    AlbumPickerAdapter adapter = new AlbumPickerAdapter(this, mPictureList);
    // Falls back to 9 when the caller gave no limit.
    adapter.setMaxChoosePic(getIntent().getIntExtra(PictureChooseActivity.INTENT_EXTRA_MAXPICK, 9));
    adapter.setOnItemClick(new AlbumPickerAdapter.AlbumPickerItemClickListener() {
      @Override public void onChooseClick(int position, PictureModel pictureModel, ArrayList<PictureModel> choosedlist) {
        mChooseList = choosedlist;
        refreshSubmit();
      }

      @Override public void onPicClick(int position, PictureModel pictureModel) {
        ActivityNav.common().startShowPicture(mActivity, pictureModel.getPicUrl());
      }
    });
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    mRecyclerView.addItemDecoration(new AlbumGridItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.divider_size)));
    mRecyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.album_picker_submit) void clickSubmit() {
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("chooselist", mChooseList);
    // The result is set before the base back handler runs, so the caller can receive it.
    setResult(91, intent);
    onBackBtnClick();
  }

  private void refreshSubmit() {
    // An empty choice keeps the button disabled, so an empty list cannot be submitted; with 3
    // chosen, the label becomes tv_submit_num filled with 3.
    if (mChooseList.isEmpty()) {
      mSubmitBtn.setText(getString(R.string.confirm));
      mSubmitBtn.setEnabled(false);
    } else {
      mSubmitBtn.setText(getString(R.string.tv_submit_num, mChooseList.size()));
      mSubmitBtn.setEnabled(true);
    }
  }
}
