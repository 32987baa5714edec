/*
 * Pages full-screen PhotoViews of PictureModel images in a ViewPager, loading each page's bitmap
 * at screen size and showing a failure image when the load does not return the expected bitmap.
 * For every live page it registers an OnScreenListener in mOnScreenListeners, keyed by position
 * and removed again in destroyItem. setChoosedPosition records the current page and resets that
 * page's zoom. onTouchIntercept asks only the current page whether its PhotoView wants to keep a
 * left or right drag, and folds the answers into an InterceptType. Taps on the photo or on its
 * mask go to the single OnPhotoViewClickListener.
 */
package com.cyrotia.fleet.picker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.SDCardImageLoader;
import com.cyrotia.fleet.picker.utils.ScreenUtils;
import com.cyrotia.fleet.picturegallery.IPictureViewActivity;
import com.cyrotia.fleet.picturegallery.adapter.PictureViewPager;
import com.cyrotia.fleet.widget.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PictureChooseAdapter extends PagerAdapter {


    private ArrayList<PictureModel> mList = new ArrayList<PictureModel>();

    private LayoutInflater mInflater;

    private OnPhotoViewClickListener mOnPhotoViewClickListener;

    private SDCardImageLoader mImageLoader;

    /**
     * Position of the page treated as current; setChoosedPosition and onTouchIntercept consult
     * only the listener stored under this key.
     */
    private int mChoosePosition;

    /**
     * Listeners of the live pages; setChoosedPosition and onTouchIntercept synchronize on this map
     * while iterating it.
     */
    private final Map<Integer, IPictureViewActivity.OnScreenListener> mOnScreenListeners = new HashMap<Integer, IPictureViewActivity.OnScreenListener>();

    public PictureChooseAdapter(Activity context, ArrayList<PictureModel> sourceList) {
        mInflater = LayoutInflater.from(context);
        // initScreen is called with the activity before the screen width and height are read for
        // the full-screen loader.
        ScreenUtils.initScreen(context);
        mImageLoader = new SDCardImageLoader(Bitmap.Config.ARGB_8888, ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
        mOnScreenListeners.clear();
        mList.clear();
        // Entries are copied into the adapter's own list, so later adds or removals on sourceList
        // do not change the page count.
        mList.addAll(sourceList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final View rootView = mInflater.inflate(R.layout.fragment_view_chat_photo, null);
        final PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        final ImageView failView = (ImageView) rootView.findViewById(R.id.fail_view);
        final ProgressBar mLoadingView = (ProgressBar) rootView.findViewById(R.id.loading);
        final View mClickMaskView = rootView.findViewById(R.id.click_mask_view);

        // Forward clicks to the photo view click listener
        mClickMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoViewClickListener != null) {
                    mOnPhotoViewClickListener.onClick();
                }
            }
        });

        // Forward clicks to the photo view click listener
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoViewClickListener != null) {
                    mOnPhotoViewClickListener.onClick();
                }
            }
        });

        photoView.enableImageTransforms(true);

        final String filePathStr = mList.get(position).getPicUrl();

        mImageLoader.loadImage(filePathStr, new SDCardImageLoader.ImageCallback() {

            @Override
            public void imageLoaded(Bitmap imageDrawable, String filePath) {
                // The photo is shown only when the path is non-empty, matches the path the loader
                // reports and a bitmap came back; any other result hides the photo and shows the
                // fail view, while the click mask becomes visible in both cases.
                if (!TextUtils.isEmpty(filePathStr) && filePathStr.equals(filePath)
                        && imageDrawable != null) {

                    photoView.bindPhoto(imageDrawable);
                    mClickMaskView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                } else {
                    mClickMaskView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    photoView.setVisibility(View.GONE);
                }
            }

        });


        IPictureViewActivity.OnScreenListener onScreenListener = new IPictureViewActivity.OnScreenListener() {
            @Override
            public boolean onInterceptMoveLeft(float absoluteX, float absoluteY) {
                return photoView.interceptMoveLeft(absoluteX, absoluteY);
            }

            @Override
            public boolean onInterceptMoveRight(float absoluteX, float absoluteY) {
                return photoView.interceptMoveRight(absoluteX, absoluteY);
            }

            @Override
            public void onViewActivated() {
                photoView.resetTransformations();
            }
        };
        // Registering under the position lets setChoosedPosition and onTouchIntercept reach this
        // page's PhotoView later.
        mOnScreenListeners.put(position, onScreenListener);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the listener keeps the map limited to pages still attached to the container.
        mOnScreenListeners.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
        // so pages are destroyed and rebuilt from mList.
        return PagerAdapter.POSITION_NONE;
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener l) {
        mOnPhotoViewClickListener = l;
    }

    public void setChoosedPosition(int position) {
        mChoosePosition = position;

        synchronized (mOnScreenListeners) {
            // 操作指定的图片变化时
            for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners
                    .entrySet()) {
                final IPictureViewActivity.OnScreenListener l = entry.getValue();
                if (entry.getValue() != null) {
                    // Keys are unique, so the loop stops at the one match and calls
                    // onViewActivated, which resets that page's PhotoView transformations.
                    if (entry.getKey() == mChoosePosition) {
                        l.onViewActivated();
                        break;
                    }
                }
            }
        }
    }

    public PictureViewPager.InterceptType onTouchIntercept(float absoluteX, float absoluteY) {
        synchronized (mOnScreenListeners) {
            boolean intercepted = false;
            boolean right = false;

            for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners.entrySet()) {
                final IPictureViewActivity.OnScreenListener l = entry.getValue();
                if (entry.getValue() == null)
                    continue;
                // The Integer key unboxes to int here, so the comparison is by value.
                if (entry.getKey() == mChoosePosition) {
                    if (!intercepted) {
                        intercepted = l.onInterceptMoveLeft(absoluteX, absoluteY);
                    }

                    if (!right) {
                        right = l.onInterceptMoveRight(absoluteX, absoluteY);
                    }
                }
            }

            PictureViewPager.InterceptType type = PictureViewPager.InterceptType.NONE;

            // If both checks on the current page return true the result is BOTH, and one alone
            // gives LEFT or RIGHT; if neither does, or no listener exists for mChoosePosition,
            // NONE is returned.
            if (intercepted && right) {
                type = PictureViewPager.InterceptType.BOTH;
            } else if (intercepted) {
                type = PictureViewPager.InterceptType.LEFT;
            } else if (right) {
                type = PictureViewPager.InterceptType.RIGHT;
            }
            return type;
        }
    }

    public interface OnPhotoViewClickListener {
        void onClick();
    }
}
