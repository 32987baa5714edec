/*
 * Shows a grid of PictureModel images for picking a single one. Each holder keeps the model bound
 * to it, and tapping its image reports that model and its index in the list to the
 * SinglePickerItemClickListener. Images are loaded through one SDCardImageLoader set to RGB_565 at
 * screen width and height.
 */
package com.cyrotia.fleet.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.SDCardImageLoader;
import com.cyrotia.fleet.picker.utils.ScreenUtils;
import com.cyrotia.fleet.picker.utils.ToastUtils;

import java.util.ArrayList;

public class SinglePickAdapter extends RecyclerView.Adapter<SinglePickAdapter.SinglePickerHolder>{
		
	public interface SinglePickerItemClickListener{
		void onPicClick(int position,PictureModel pictureModel);
	}
	
	private Context mContext;
	
	/**
	 * The caller's list is kept by reference; a null list makes getItemCount return 0.
	 */
	private ArrayList<PictureModel> mResources ;
	
	private SDCardImageLoader mImageLoader;
	
	private SinglePickerItemClickListener mItemClickListener;
	
	public SinglePickAdapter(Context context, ArrayList<PictureModel> resources) {
		mResources = resources;
		mContext = context;
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
	}
	
	public void setOnItemClick(SinglePickerItemClickListener listener){
		mItemClickListener = listener;
	}

	@Override
	public SinglePickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SinglePickerHolder singlePickerHolder = new SinglePickerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_singlepicker_layout, parent, false));
		return singlePickerHolder;
	}

	@Override
	public void onBindViewHolder(SinglePickerHolder holder, int position) {
		PictureModel pictureModel = mResources.get(position);
		if (pictureModel != null) {
			// The model is stored on the holder so onClick can report it without needing the bind
			// position.
			holder.mPictureModel = pictureModel;
			holder.imageView.setTag(holder.mPictureModel.getPicUrl());
			mImageLoader.loadImage(pictureModel.getPicUrl(), holder.imageView);
		}
	}

	@Override
	public int getItemCount() {
		return mResources == null ? 0 : mResources.size();
	}

	class SinglePickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public PictureModel mPictureModel;
		
		@InjectView(R.id.singlephoto_wall_item_photo)
		ImageView imageView;
		
		public SinglePickerHolder(View itemView) {
			super(itemView);
			// ButterKnife.inject must run before the listener is attached, because it is what
			// assigns imageView.
			ButterKnife.inject(this, itemView);
			imageView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A holder that has never been bound to a non-null model has no model, so the tap
			// shows a toast instead of calling the listener.
			if (mPictureModel == null) {
				ToastUtils.show(mContext, "为空");
			} else {
				if (mItemClickListener != null) {
					// indexOf returns the first list entry equal to the model, or -1 if the model
					// is no longer in the list.
					mItemClickListener.onPicClick(mResources.indexOf(mPictureModel), mPictureModel);
				}
			}
		}
		
	}
}
