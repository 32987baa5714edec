/*
 * Lets the user pick one image from a three-column grid. The grid holds either the newest images
 * in the device's media store or the image files of one folder. getSourceData refills the shared
 * mResourceList that the adapter reads, and refreshAllViews reruns it when the album list returns
 * a folder. A grid tap either returns the picture at once or, in preview mode, opens
 * PictureChooseActivity on the same list. onActivityResult then closes this screen or forwards
 * code 91 results to its own caller.
 */
package com.cyrotia.fleet.picker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.adapter.SinglePickAdapter;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.ScreenUtils;
import com.cyrotia.fleet.picker.widget.AlbumGridItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SinglePickActivity extends BaseActivity {

  public static final String INTENT_EXTRA_DIRECTORY = "directory";
  public static final String INTENT_EXTRA_TITLE = "title";
  public static final String PICTURE_MODEL = "pictureModel";

  /**
   * Request code for both the album list and the preview screen; results are told apart by result
   * code, not by this value.
   */
  public static final int RESULT_REQUEST_SOURCE = 1;// 跳转源地址
  public static final int ALBUM_RESULT_REFRESH = 89;
  public static final int SINGLE_RESULT_REFRESH = 90;

  private String mFileDirectory = null;// 初始化的目录
  private String mTitle;
  private SinglePickAdapter mSingleAdapter;
  private ArrayList<PictureModel> mResourceList = new ArrayList<PictureModel>();
  @InjectView(R.id.id_singlepic_recyclerview)
  RecyclerView mRecyclerView;
  @InjectView(R.id.header_left_title)
  TextView mHeadLeftView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_singlepick);
    bindHeaderView();
    ButterKnife.inject(this);
    ScreenUtils.initScreen(this);
    mHeadLeftView.setText(R.string.title_album);
    // mTitle is still null here, since only refreshAllViews sets it, so the first header always
    // shows the latest-pictures title.
    if (TextUtils.isEmpty(mTitle)) {
      setHeaderTitle(R.string.title_latest_pic);
    } else {
      setHeaderTitle(mTitle);
    }
    setRightTitle(getResources().getString(R.string.cancle));
    final boolean previewPic = getIntent().getBooleanExtra(PictureChooseActivity.INTENT_EXTRA_PREVIEW_PIC, false);
    // Data is loaded before the adapter is made so the first grid shows it; later refreshes refill
    // this same list and notify the adapter.
    getSourceData();
    mSingleAdapter = new SinglePickAdapter(this, mResourceList);
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerView.setAdapter(mSingleAdapter);
    mRecyclerView.addItemDecoration(new AlbumGridItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.divider_size)));
    mSingleAdapter.setOnItemClick(new SinglePickAdapter.SinglePickerItemClickListener() {
      @Override public void onPicClick(int position, PictureModel picModel) {

        // Preview passes the whole grid list with a limit of 1, using the tapped url as the start
        // page.
        if (previewPic) {
          Intent intent = new Intent(mActivity, PictureChooseActivity.class);
          intent.putParcelableArrayListExtra(PictureChooseActivity.INTENT_EXTRA_LIST, mResourceList);
          intent.putExtra(PictureChooseActivity.INTENT_CURRENT_FILEPATH, picModel.getPicUrl());
          intent.putExtra(PictureChooseActivity.INTENT_EXTRA_MAXPICK, 1);
          intent.putExtra(PictureChooseActivity.INTENT_EXTRA_PREVIEW_PIC, true);
          startActivityForResult(intent, RESULT_REQUEST_SOURCE);
          overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
          // A direct pick returns the model, plus its path as the Intent data, under code 90.
          Intent intent = new Intent();
          intent.putExtra(PICTURE_MODEL, picModel);
          intent.setData(Uri.parse(picModel.getPicUrl()));
          setResult(SinglePickActivity.SINGLE_RESULT_REFRESH, intent);
          onBackBtnClick();
        }
      }
    });
  }

  @OnClick(R.id.header_left_title) void clickLeftBtn() {
    Intent intent = new Intent(mActivity, AlbumPathListActivity.class);
    intent.putExtra("number", 1);
    startActivityForResult(intent, RESULT_REQUEST_SOURCE);
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  /**
   * Back opens the album list rather than closing this screen, the same as the left header title.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      clickLeftBtn();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @OnClick(R.id.header_right_title) void clickCancel() {
    onBackBtnClick();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Switches on result code only; any other code, such as RESULT_OK from the preview's back
    // button, leaves this screen open.
    switch (resultCode) {
      case ALBUM_RESULT_REFRESH:
        refreshAllViews(data);
        break;
      case SINGLE_RESULT_REFRESH:
        onBackBtnClick();
        break;
      // 多选按钮
      case 91:
        setResult(91, data);
        onBackBtnClick();
    }
  }

  /**
   * 刷新界面的
   */
  private void refreshAllViews(Intent intent) {
    // A null Intent changes nothing; an empty directory extra falls back to the newest images.
    if (intent != null) {
      mFileDirectory = intent.getStringExtra(INTENT_EXTRA_DIRECTORY);
      mTitle = intent.getStringExtra(INTENT_EXTRA_TITLE);
      getSourceData();
      if (TextUtils.isEmpty(mTitle)) {
        setHeaderTitle(R.string.title_latest_pic);
      } else {
        setHeaderTitle(mTitle);
      }
      mSingleAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 查询最新或者 目录的的图片
   */
  private void getSourceData() {
    mResourceList.clear();
    ArrayList<PictureModel> list = TextUtils.isEmpty(mFileDirectory) ?
        getLatestImagePaths(100) :
        getImageListByFolder();
    // A null list, from no matching rows or an unreadable or empty folder, leaves the grid empty.
    if (list != null) {
      mResourceList.addAll(list);
    }
  }

  /**
   * 查询最新的
   */
  private ArrayList<PictureModel> getLatestImagePaths(int max_size) {
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
    String key_DATA = MediaStore.Images.Media.DATA;
    ContentResolver mContentResolver = getContentResolver();

    // Asks only for the file path column of JPEG or PNG rows, sorted oldest to newest by
    // modification time.
    Cursor cursor =
        mContentResolver.query(mImageUri, new String[] { key_DATA }, key_MIME_TYPE + "=? or "
            + key_MIME_TYPE
            + "=? or "
            + key_MIME_TYPE
            + "=?", new String[] { "image/jpg", "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

    ArrayList<PictureModel> latestImagePaths = null;
    if (cursor != null) {
      // Walks back from the last row so the list runs newest first. It stops after max_size items,
      // at the first row, or at the first empty path. Example: 250 matching rows give the 100
      // newest. The result is null when the cursor is null or has no rows.
      if (cursor.moveToLast()) {
        latestImagePaths = new ArrayList<PictureModel>();
        while (true) {
          String path = cursor.getString(0);
          if (TextUtils.isEmpty(path)) {
            break;
          }
          latestImagePaths.add(new PictureModel(path, false));
          if (latestImagePaths.size() < max_size && cursor.moveToPrevious()) {
            continue;
          } else {
            break;
          }
        }
      }

      cursor.close();
    }

    return latestImagePaths;
  }

  private ArrayList<PictureModel> getImageListByFolder() {
    File folder = new File(mFileDirectory);
    // folder.list returns null when the path is not a readable directory, so that case and an
    // empty folder both yield null.
    String[] allFileNames = folder.list();
    ArrayList<PictureModel> list = null;
    if (allFileNames != null && allFileNames.length != 0) {
      list = new ArrayList<PictureModel>();
      String fileName, filePath;
      // Files are added in reverse of the order list returned, and File.list does not guarantee
      // that order.
      for (int i = allFileNames.length - 1; i >= 0; --i) {
        fileName = allFileNames[i];
        if (isImage(fileName)) {
          filePath = mFileDirectory + File.separator + fileName;
          list.add(new PictureModel(filePath, false));
        }
      }
    }
    return list;
  }

  public boolean isImage(String file) {
    // Suffix match ignores case, so "a.JPG" is counted.
    String name = file.toLowerCase(Locale.US);
    // Locale.US keeps lowercasing independent of the device language; only these three suffixes
    // count, so "a.gif" is not an image.
    if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
      return true;
    }
    return false;
  }
}
