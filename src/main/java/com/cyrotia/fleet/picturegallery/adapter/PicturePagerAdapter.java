/*
 * Pages a list of image paths or URLs, one fragment per entry, each showing its picture in a
 * zoomable PhotoView. The adapter tracks the fragment the pager marks as primary, so getItemData
 * can return the bitmap that page has loaded. Each fragment loads its image through ImageLoader
 * when its view is created and switches between loading, fail and photo states. While resumed, it
 * registers with the host activity as a screen listener, so it can reset its zoom when it is no
 * longer active and decide whether to take horizontal moves.
 */
package com.cyrotia.fleet.picturegallery.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.picturegallery.IPictureViewActivity;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.UrlUtils;
import com.cyrotia.fleet.widget.PhotoView;

public final class PicturePagerAdapter extends BasePicturePagerAdapter {
    /**
     * Stays null when the constructor gets null, which getCount reports as zero pages.
     */
    private String[] mPhotoFullFilePaths;
    private PhotoViewFragment mCurrentFragment;

    public PicturePagerAdapter(FragmentManager fm, String[] filePaths) {
        super(fm);
        if (null != filePaths) {
            mPhotoFullFilePaths = filePaths;
        }
    }

    @Override
    public int getCount() {
        return null == mPhotoFullFilePaths ? 0 : mPhotoFullFilePaths.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment that holds only the path; the bitmap is loaded later, in
        // onCreateView.
        PhotoViewFragment fragment = PhotoViewFragment.newInstance(mPhotoFullFilePaths[position]);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the page now shown, so mCurrentFragment follows the visible page. The
        // cast holds because getItem only returns PhotoViewFragment.
        mCurrentFragment = (PhotoViewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Bitmap getItemData() {
        // Null before any page is primary, or while the current page has not finished loading.
        return null == mCurrentFragment ? null : mCurrentFragment.getItemBitmap();
    }

    public static final class PhotoViewFragment extends Fragment implements IPictureViewActivity.OnScreenListener {
        private static final String ARG_FILEPATH = "filePath";

        @InjectView(R.id.fail_view)
        ImageView mFailView;
        @InjectView(R.id.loading)
        View mLoadingView;
        @InjectView(R.id.click_mask_view)
        View mClickMaskView;
        @InjectView(R.id.photo_view)
        PhotoView mPhotoView;

        /**
         * Read from the arguments in onCreate, so it is restored when the framework re-creates the
         * fragment.
         */
        private String mFilePath;
        /**
         * Last successfully loaded bitmap, handed to the adapter by getItemBitmap.
         */
        private Bitmap mBitmap;
        /**
         * Set once a bitmap is bound, which stops refreshViews from loading again.
         */
        private boolean mIsPhotoShowed;

        public static PhotoViewFragment newInstance(String filePath) {
            PhotoViewFragment f = new PhotoViewFragment();
            Bundle args = new Bundle();
            args.putString(ARG_FILEPATH, filePath);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mFilePath = getArguments() != null ? getArguments().getString(ARG_FILEPATH) : null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Cleared before inflating because a re-created view has a fresh PhotoView that must
            // be bound again.
            mIsPhotoShowed = false;
            View rootView = inflater.inflate(R.layout.fragment_view_chat_photo, container, false);
            // Fills the four @InjectView fields; this must come before any use of them below.
            ButterKnife.inject(this, rootView);

            mPhotoView.enableImageTransforms(true);
            // Both the photo and the mask forward taps to the host. The cast throws if the
            // activity does not implement IPictureViewActivity.
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IPictureViewActivity) getActivity()).onPhotoViewClick();
                }
            });
            mClickMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IPictureViewActivity) getActivity()).onPhotoViewClick();
                }
            });

            refreshViews();

            return rootView;
        }

        public Bitmap getItemBitmap(){
            return mBitmap;
        }

        private void refreshViews() {
            if (!mIsPhotoShowed) {
                /**
                 * 需要新加载图片
                 */
                if (null != mFilePath && !MyTextUtils.isEmpty(mFilePath)) {
                    // Shared by both loading paths. It shows the spinner on start, and the fail
                    // view on failure or a null result. On success it stores and binds the bitmap
                    // and marks the photo shown, but only while a PhotoView still exists, since
                    // onDestroyView nulls it.
                    ImageLoadingListener photoListener = new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            showLoadingView();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            showFailView();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (null != loadedImage) {
                                showSuccessView();
                                if (null != mPhotoView) {
                                    mBitmap = loadedImage;
                                    mPhotoView.bindPhoto(mBitmap);
                                    mIsPhotoShowed = true;
                                }
                            } else {
                                showFailView();
                            }
                        }
                    };
                    // Any scheme means a remote image loaded through ImageLoader. A bare path is
                    // loaded from the file through ImageLoader as well.
                    Uri uri = Uri.parse(mFilePath);
                    String scheme = uri.getScheme();

                    /**
                     * 网络图片
                     */
                    if (null != scheme && !scheme.isEmpty()) {
                        // A thumbnail URL loads alongside the full image. If it arrives while the
                        // PhotoView is hidden in the loading or fail state, it is shown in the
                        // fail view as a preview.
                        ImageLoader.getInstance().loadImage(UrlUtils.getThumbnailUrl(mFilePath), ImageLoaderHelper.OPTIONS_SERVER_IMAGE, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (null != loadedImage && null != mPhotoView && mPhotoView.getVisibility() == View.GONE) {
                                    mFailView.setImageBitmap(loadedImage);
                                    mFailView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                        // The full image goes through the shared listener that drives the page
                        // state.
                        ImageLoader.getInstance().loadImage(mFilePath,
                                ImageLoaderHelper.OPTIONS_SERVER_IMAGE, photoListener);

                    } else {
                        // Decoded off the main thread and scaled down by ImageLoader.
                        ImageLoader.getInstance().loadImage(ImageDownloader.Scheme.FILE.wrap(mFilePath),
                                photoListener);
                    }
                } else {
                    // A null or empty path goes straight to the fail state without calling
                    // ImageLoader.
                    showFailView();
                }
            }
        }

        /**
         * The mask stays visible in every state, so taps reach onPhotoViewClick even while the
         * PhotoView is gone.
         */
        private void showLoadingView() {
            mClickMaskView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);

            if (null != mPhotoView)
                mPhotoView.setVisibility(View.GONE);
        }

        private void showSuccessView() {
            mClickMaskView.setVisibility(View.VISIBLE);
            // Also hides any thumbnail preview, since the preview is drawn in the fail view.
            mFailView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);

            if (null != mPhotoView)
                mPhotoView.setVisibility(View.VISIBLE);
        }

        private void showFailView() {
            mClickMaskView.setVisibility(View.VISIBLE);
            mFailView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            if (null != mPhotoView)
                mPhotoView.setVisibility(View.GONE);
        }

        @Override
        public void onDestroyView() {
            // Clearing and nulling the PhotoView makes the null checks in the load callbacks skip
            // results that arrive after the view is gone.
            if (null != mPhotoView) {
                mPhotoView.clear();
                mPhotoView = null;
            }
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            // The fragment listens only between onResume and onPause, so a paused page gets no
            // screen callbacks.
            super.onPause();

            ((IPictureViewActivity) getActivity()).removeScreenListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();

            ((IPictureViewActivity) getActivity()).addScreenListener(this);
        }

        @Override
        public void onViewActivated() {
            // When a page is activated, each registered fragment that is not the active page
            // resets its zoom and pan.
            if (!((IPictureViewActivity) getActivity()).isFragmentActive(this) && null != mPhotoView) {
                mPhotoView.resetTransformations();
            }
        }

        @Override
        public boolean onInterceptMoveLeft(float rawX, float diff) {
            // Only the active page consults its PhotoView. An inactive page, or one whose view is
            // destroyed, answers false.
            if (((IPictureViewActivity) getActivity()).isFragmentActive(this)) {
                return null != mPhotoView ? mPhotoView.interceptMoveLeft(rawX, diff) : false;
            }

            return false;
        }

        @Override
        public boolean onInterceptMoveRight(float rawX, float diff) {
            // Same rule as onInterceptMoveLeft, for rightward moves.
            if (((IPictureViewActivity) getActivity()).isFragmentActive(this)) {
                return null != mPhotoView ? mPhotoView.interceptMoveRight(rawX, diff) : false;
            }

            return false;
        }
    }
}
