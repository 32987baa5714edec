/*
 * Contract between a picture-viewing activity and its page fragments: screen-listener
 * registration, an active-page check, photo-tap forwarding, and callbacks for activation and
 * horizontal moves.
 */
package com.cyrotia.fleet.picturegallery;

import android.app.Fragment;

public interface IPictureViewActivity {
    void addScreenListener(OnScreenListener listener);
    void removeScreenListener(OnScreenListener listener);
    boolean isFragmentActive(Fragment fragment);
    void onPhotoViewClick();

    public static interface OnScreenListener {
        void onViewActivated();
        boolean onInterceptMoveLeft(float rawX, float diff);
        boolean onInterceptMoveRight(float rawX, float diff);
    }
}
