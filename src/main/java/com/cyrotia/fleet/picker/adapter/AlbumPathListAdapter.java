/*
 * Lists picture albums in a RecyclerView, one row per PictureAlbumItem showing the album's last
 * path segment, its file count in parentheses and a thumbnail of its first image. onBindViewHolder
 * hands each item to the holder, which stores the position and item so a tap on the row can report
 * them to the ItemClickListener set through setOnItemClick. Thumbnails go through one
 * SDCardImageLoader owned by the adapter, and clearAll empties that loader's cache along with the
 * list.
 */
package com.cyrotia.fleet.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.model.PictureAlbumItem;
import com.cyrotia.fleet.picker.utils.SDCardImageLoader;
import com.cyrotia.fleet.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumPathListAdapter extends RecyclerView.Adapter<AlbumPathListAdapter.AlbumItemHolder>{
		
	/**
	 * The list passed to the constructor is kept by reference, not copied, so clearAll empties the
	 * caller's list as well.
	 */
	private ArrayList<PictureAlbumItem> mDataList;

	private LayoutInflater mInflater = null;

	private Context mContext;
	
	private SDCardImageLoader mImageLoader;
	
	private ItemClickListener mItemClickListener;
	
	public AlbumPathListAdapter(Context context,ArrayList<PictureAlbumItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The thumbnail loader gets 90dp, converted to pixels for this context, as both its width
		// and its height argument.
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, ViewUtils.dip2px(context, 90), ViewUtils.dip2px(context, 90));
		mDataList = list;
	}
	
	public interface ItemClickListener{
		void onItemClick(int position,PictureAlbumItem pictureAlbumItem);
	}
	
	public void setOnItemClick(ItemClickListener listener){
		mItemClickListener = listener;
	}
	
	@Override
	public AlbumItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = mInflater.inflate(R.layout.item_album_list_layout, parent,false);
		AlbumItemHolder holder = new AlbumItemHolder(rootView);
		return holder;
	}

	@Override
	public void onBindViewHolder(AlbumItemHolder holder, int position) {
		final PictureAlbumItem model = mDataList.get(position);
		if (model != null) {
			holder.onBindData(position, model);
			holder.mImageView.setTag(model.getFirstImagePath());
			mImageLoader.loadImage(model.getFirstImagePath(), holder.mImageView);
		}
	}

	@Override
	public int getItemCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	public class AlbumItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	
		/**
		 * Position captured at bind time; onClick reports this value rather than searching the
		 * list.
		 */
		public int mPosition;
		
		public PictureAlbumItem mPictureAlbumItem;

		public ImageView mImageView;

		public TextView mItemName,mFileCount;

		public AlbumItemHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
			mItemName = (TextView) itemView.findViewById(R.id.id_item_name);
			mFileCount = (TextView)itemView.findViewById(R.id.id_num);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mPictureAlbumItem);
			}
		}

		public void onBindData(int position,
				PictureAlbumItem model) {
			mPosition = position;
			mPictureAlbumItem = model;
			mItemName.setText(getPathNameToShow(model.getPathName()));
			mFileCount.setText("(" + model.getFileCount() + ")");
		}

	}
	
	/**
	 * Returns the text after the last File.separator, so "/sdcard/DCIM/Camera" gives "Camera";
	 * with no separator lastIndexOf returns -1 and the whole string comes back.
	 */
	public String getPathNameToShow(String pathStr){
		int i = pathStr.lastIndexOf(File.separator);
		return pathStr.substring(i+1);
	}
	
	public void clearAll(){
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		if (mDataList != null) {
			mDataList.clear();
		}
	}

}
