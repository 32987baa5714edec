/*
 * Shows a grid of PictureModel thumbnails where each cell can be opened or ticked, with a cap on
 * how many are ticked (9 by default, changed by setMaxChoosePic). One mChoosedList is shared by
 * all holders, and each bind and each checkbox tap updates four things together: the cell's
 * PicSelectView, the model's chosen flag, a 40% black color filter on the image and that list.
 * Tapping the image calls onPicClick, while a checkbox change calls onChooseClick with the current
 * chosen list.
 */
package com.cyrotia.fleet.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.SDCardImageLoader;
import com.cyrotia.fleet.picker.utils.ScreenUtils;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.picker.widget.PicSelectView;

import java.util.ArrayList;

public class AlbumPickerAdapter extends RecyclerView.Adapter<AlbumPickerAdapter.AlbumPickerHolder>{

	private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();

	/**
	 * Chosen models in the order they were ticked; holders remove a model before re-adding it, so
	 * it appears here at most once.
	 */
	private ArrayList<PictureModel> mChoosedList = new ArrayList<PictureModel>();
	
	private LayoutInflater mInflater = null;

	private Context mContext;
	
	private SDCardImageLoader mImageLoader;

	private AlbumPickerItemClickListener mItemClickListener;
	
	private int mMaxChoosePic = 9;
	
	public AlbumPickerAdapter(Context context,ArrayList<PictureModel> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Cell thumbnails are requested at a quarter of the screen width in both dimensions, e.g.
		// 270px on a 1080px-wide screen.
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, (ScreenUtils.getScreenW()/4), (ScreenUtils.getScreenW()/4));
		mSourceList = list;
	}
	
	public void setOnItemClick(AlbumPickerItemClickListener listener){
		mItemClickListener = listener;
	}
	
	public void setMaxChoosePic(int maxNum){
		mMaxChoosePic = maxNum;
	}

	@Override
	public AlbumPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = mInflater.inflate(R.layout.item_picker_layout, parent, false);
		AlbumPickerHolder holder = new AlbumPickerHolder(rootView);
		return holder;
	}

	@Override
	public void onBindViewHolder(AlbumPickerHolder holder, int position) {
		final PictureModel p = mSourceList.get(position);
		if (p != null) {
			holder.onBindData(position, p);
			mImageLoader.loadImage(p.getPicUrl(), holder.mImageView);
		}
	}

	@Override
	public int getItemCount() {
		return mSourceList == null ? 0 : mSourceList.size();
	}

	public class AlbumPickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	
		public int mPosition;
		
		public PictureModel mPictureModel;

		public ImageView mImageView;

		public PicSelectView mCheckBox;

		public AlbumPickerHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
			mCheckBox = (PicSelectView) itemView.findViewById(R.id.id_photo_select);
			mCheckBox.setOnClickListener(this);
			mImageView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mPictureModel == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.photo_wall_item_photo:
				if (mItemClickListener != null) {
					// The position is looked up with indexOf in the source list, giving the first
					// equal entry, rather than using mPosition.
					mItemClickListener.onPicClick(mSourceList.indexOf(mPictureModel), mPictureModel);
				}
				break;
			case R.id.id_photo_select:
				// The model is removed up front, so unticking drops it and ticking adds it back
				// exactly once further down.
				mChoosedList.remove(mPictureModel);
				if (mCheckBox.isChoosed()) {
					mCheckBox.setChoosed(false);
					mImageView.setColorFilter(null);
				} else {
					// With the default cap of 9 and 9 already chosen, ticking another cell shows a
					// toast and returns before the checkbox, the model flag or the listener
					// change.
					if (mChoosedList.size() >= mMaxChoosePic) {
						ToastUtils.show(mContext, "最多只能选择" + mMaxChoosePic + "张图片");
						return;
					}
					mCheckBox.setChoosed(true);
					mChoosedList.add(mPictureModel);
					mImageView.setColorFilter(mContext.getResources().getColor(R.color.black_40));
				}
				mPictureModel.setIsChoosed(mCheckBox.isChoosed());
				if (mItemClickListener != null) {
					mItemClickListener.onChooseClick(mSourceList.indexOf(mPictureModel), mPictureModel, mChoosedList);
				}
				break;
			}
		}

		public void onBindData(int position,
				PictureModel pictureModel) {
			if (pictureModel != null) {
				mPictureModel = pictureModel;
				mPosition = position;
				mImageView.setTag(mPictureModel.getPicUrl());
				// Rebinding re-syncs the shared list with the model's own flag: the model is
				// dropped, then added back only if it is marked chosen.
				mChoosedList.remove(mPictureModel);
				mCheckBox.setChoosed(mPictureModel.isChoosed());
				if (mCheckBox.isChoosed()) {
					mChoosedList.add(mPictureModel);
					mImageView.setColorFilter(mContext.getResources().getColor(R.color.black_40));
				} else {
					mImageView.setColorFilter(null);
				}
			}
		}

	}
	
	public interface AlbumPickerItemClickListener{
		void onChooseClick(int position,PictureModel pictureModel,ArrayList<PictureModel> choosedlist);
		void onPicClick(int position,PictureModel pictureModel);
	}
	
	public void clearAll(){
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		if (mSourceList != null) {
			mSourceList.clear();
		}
		if (mChoosedList != null) {
			mChoosedList.clear();
		}
	}
	
	
}
