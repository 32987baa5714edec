/*
 * Builds the folder list once in onCreate by querying every external image path, newest modified
 * first, and grouping the paths by parent directory in a LinkedHashMap. Insertion order keeps the
 * folders sorted by their newest image, and each entry counts its images. Tapping a folder sets
 * the result and then leaves through onBackBtnClick.
 */
package com.cyrotia.fleet.picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.adapter.AlbumPathListAdapter;
import com.cyrotia.fleet.picker.model.PictureAlbumItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the folders holding images, newest first. A tap returns the folder to SinglePickActivity
 * as "directory" and "title" with ALBUM_RESULT_REFRESH.
 */
public class AlbumPathListActivity extends BaseActivity {

  @InjectView(R.id.album_path_list)
  RecyclerView mRecyclerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.album_path_list_activity);
    bindHeaderView();
    setLeftTitle();
    // Must run after setContentView, so the RecyclerView exists to be injected.
    ButterKnife.inject(this);
    setHeaderTitle(R.string.title_album);

    // The newest image of each folder comes first and becomes its thumbnail.
    LinkedHashMap<String, PictureAlbumItem> albums = new LinkedHashMap<String, PictureAlbumItem>();
    // Only the file path column is read, newest first; a null cursor leaves the list empty.
    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media.DATA }, null, null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String path = cursor.getString(0);
        // Rows without a path are skipped.
        if (path == null) {
          continue;
        }
        // A path with no parent gives a null key, which LinkedHashMap accepts as a folder of its
        // own.
        String folder = new File(path).getParent();
        PictureAlbumItem album = albums.get(folder);
        // Replacing an existing key keeps its place in the map. For example, three images in one
        // folder give one item with the newest path and a count of 3.
        albums.put(folder, album == null ? new PictureAlbumItem(folder, path, 1)
            : new PictureAlbumItem(folder, album.getFirstImagePath(), album.getFileCount() + 1));
      }
      cursor.close();
    }

    final AlbumPathListAdapter adapter = new AlbumPathListAdapter(this,
        new ArrayList<PictureAlbumItem>(albums.values()));
    adapter.setOnItemClick(new AlbumPathListAdapter.ItemClickListener() {
      @Override public void onItemClick(int position, PictureAlbumItem pictureAlbumItem) {
        Intent intent = new Intent();
        intent.putExtra(SinglePickActivity.INTENT_EXTRA_DIRECTORY, pictureAlbumItem.getPathName());
        intent.putExtra(SinglePickActivity.INTENT_EXTRA_TITLE,
            adapter.getPathNameToShow(pictureAlbumItem.getPathName()));
        // The result is set before leaving, so the caller receives it.
        setResult(SinglePickActivity.ALBUM_RESULT_REFRESH, intent);
        onBackBtnClick();
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
  }
}
