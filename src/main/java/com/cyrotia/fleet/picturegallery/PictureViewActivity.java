/*
 * Shows the pictures in a full-screen pager, one fragment page each, and links the page fragments
 * through the screen listeners registered here. On each horizontal drag the pager calls
 * onTouchIntercept, which combines every listener's answer so a listener can claim the drag
 * instead of a page turn. On each page change every listener gets onViewActivated.
 * isFragmentActive lets a fragment test whether it is the current page.
 */
package com.cyrotia.fleet.picturegallery;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picturegallery.adapter.PicturePagerAdapter;
import com.cyrotia.fleet.picturegallery.adapter.PictureViewPager;
import com.cyrotia.fleet.util.MyTextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Full-screen pager over the pictures given as one comma-separated string of URLs or paths
 * (IntentExtra PICTURE_SHOW_URLS). A tap on a picture closes it.
 */
public class PictureViewActivity extends BaseActivity implements IPictureViewActivity,
        PictureViewPager.OnInterceptTouchListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.picture_view_pager)
    PictureViewPager mViewPager;
    private String[] mUrls;
    /**
     * Being a set, it ignores a listener registered twice; listeners enter and leave through
     * addScreenListener and removeScreenListener.
     */
    private final Set<OnScreenListener> mScreenListeners = new HashSet<OnScreenListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.picture_view_activity);
        ButterKnife.inject(this);
        String urls = IntentExtra.getPictureShowUrls(getIntent());
        // A null or empty extra ends setup here, so mUrls stays null and no adapter is set.
        if (MyTextUtils.isEmpty(urls)) {
            onInitError(true);
            return;
        }
        // Splitting on commas gives one page per entry; "a,b" gives two pages, and split drops
        // trailing empty entries.
        mUrls = urls.split(",");
        mViewPager.setOnInterceptTouchListener(this);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new PicturePagerAdapter(getFragmentManager(), mUrls));
    }

    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    /**
     * The fragment on screen is the one whose "filePath" argument is the current page's entry.
     */
    @Override
    public boolean isFragmentActive(Fragment fragment) {
        // Matching is by string, so if the same URL appears twice, the fragments for both copies
        // count as active while either one is shown.
        return mUrls[mViewPager.getCurrentItem()].equals(fragment.getArguments().getString("filePath"));
    }

    @Override
    public void onPhotoViewClick() {
        onBackBtnClick();
    }

    @Override
    public PictureViewPager.InterceptType onTouchIntercept(float x, float y) {
        // Each direction is ORed over all listeners: one listener claiming left and another
        // claiming right yields BOTH, and with no listeners the answer is NONE, which leaves
        // paging to the pager.
        boolean left = false;
        boolean right = false;
        for (OnScreenListener listener : mScreenListeners) {
            left |= listener.onInterceptMoveLeft(x, y);
            right |= listener.onInterceptMoveRight(x, y);
        }
        if (left && right) {
            return PictureViewPager.InterceptType.BOTH;
        } else if (left) {
            return PictureViewPager.InterceptType.LEFT;
        } else if (right) {
            return PictureViewPager.InterceptType.RIGHT;
        }
        return PictureViewPager.InterceptType.NONE;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages that left the screen drop their zoom.
        for (OnScreenListener listener : mScreenListeners) {
            listener.onViewActivated();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
