/*
 * Mutable description of one map marker: where it sits, what image it shows, how it is anchored
 * and rotated, whether it is clickable, visible, on top, flat or perspective-scaled, plus title,
 * description, type, z-index and an extra Bundle. Apart from setMarkerDrawable, setMarkerView and
 * refreshMarkerView, each method only reads or writes one or two fields, and nothing here draws. A
 * new marker starts clickable, visible, not on top, with perspective on and the info-window flag
 * true.
 */
package com.cyrotia.fleet.map.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.cyrotia.fleet.webserver.result.GpsLatLng;

public class ZoomMapMarker {

    private static final String EXTRAINFO_KEY_TYPE = "type";

    private boolean isClickable = true;
    private boolean isVisible = true;
    private boolean isTop = false;
    /**
     * Resource id, bitmap and view are three separate image sources; setting one leaves the others
     * as they were.
     */
    private int mMarkerSrcId;
    private Bitmap mMarkerBitmap;
    private View mMarkerView;
    private GpsLatLng mLatLng;
    private float mRotate;
    private float mDirection;
    /**
     * The Bundle is kept by reference, so later changes to it show through getExtraInfo.
     */
    private Bundle mExtraInfo;
    /**
     * Defaults are 0.5f and 1.0f; setAnchor changes both, setAnchorX and setAnchorY one each.
     */
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1.0f;
    private boolean mFlat;
    private boolean mPerspective = true;
    private String mTitle;
    private String des;
    private String mType;
    private boolean mHasInfoWindowShowed = true;
    private int mZIndex;


    public ZoomMapMarker() {
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getMarkerSrcId() {
        return mMarkerSrcId;
    }

    public void setMarkerSrcId(int markerSrcId) {
        this.mMarkerSrcId = markerSrcId;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }

    public void setMarkerBitmap(Bitmap markerBitmap) {
        this.mMarkerBitmap = markerBitmap;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException; only its bitmap
     * is kept, replacing any bitmap set earlier.
     */
    public void setMarkerDrawable(Drawable markerDrawable) {
        this.mMarkerBitmap = ((BitmapDrawable) markerDrawable).getBitmap();
    }

    public View getMarkerView() {
        return mMarkerView;
    }

    public void refreshMarkerView() {
        // Needs setMarkerView to have stored a non-null view first, otherwise this throws
        // NullPointerException; invalidate asks the view to redraw.
        mMarkerView.invalidate();
    }

    public void setMarkerView(View markerView) {
        this.mMarkerView = markerView;
        // Clears any drawing cache the new view holds, so a cache built later reflects its current
        // contents; a null view is stored and then throws here.
        mMarkerView.destroyDrawingCache();

    }

    public GpsLatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(GpsLatLng latLng) {
        this.mLatLng = latLng;
    }

    public float getRotate() {
        return mRotate;
    }

    public void setRotate(float rotate) {
        this.mRotate = rotate;
    }

    public float getDirection() {
        return mDirection;
    }

    public void setDirection(float direction) {
        this.mDirection = direction;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public boolean isHasInfoWindowShowed() {
        return mHasInfoWindowShowed;
    }

    public void setHasInfoWindowShowed(boolean hasInfoWindowShowed) {
        this.mHasInfoWindowShowed = hasInfoWindowShowed;
    }


    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int ZIndex) {
        this.mZIndex = ZIndex;
    }


    /**
     * 设置Marker的锚点，即Marker和经纬度对应的位置点，即经纬度在Marker上的位置
     *
     * @param anchorX x轴坐标点
     * @param anchorY Y轴坐标点
     */
    public void setAnchor(float anchorX, float anchorY) {
        this.mAnchorX = anchorX;
        this.mAnchorY = anchorY;

    }

    /**
     * 获取marker anchorX
     *
     * @return 返回锚点x轴的坐标
     */
    public float getAnchorX() {
        return mAnchorX;
    }

    /**
     * 获取marker anchorY
     *
     * @return 返回锚点y轴的坐标
     */
    public float getAnchorY() {
        return mAnchorY;
    }


    /**
     * Changes only the x anchor and keeps the current y, unlike setAnchor.
     */
    public void setAnchorX(float anchorX) {
        this.mAnchorX = anchorX;
    }

    public void setAnchorY(float anchorY) {
        this.mAnchorY = anchorY;
    }

    /**
     * 设置marker是否为贴地状态，默认为false
     *
     * @param isFlat true为贴地状态，false为非贴地状态
     */
    public void setFlat(boolean isFlat) {
        this.mFlat = isFlat;

    }

    /**
     * 获取marker是否开启贴地状态，默认为false
     *
     * @return true为贴地状态，false为非贴地状态
     */
    public boolean isFlat() {
        return mFlat;
    }


    /**
     * 设置marker是否开启透视效果，在设置地图倾斜角度的情况下，marker是否发生缩放，默认为true
     *
     * @param isPerspective true为开启透视效果，false为关闭透视效果
     */
    public void setPerspective(boolean isPerspective) {
        this.mPerspective = isPerspective;

    }

    /**
     * 获取marker是否开启透视状态，默认为true
     *
     * @return true为开启透视状态，false为关闭透视状态
     */

    public boolean isPerspective() {
        return mPerspective;
    }
}
