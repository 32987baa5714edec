/*
 * Holds a picture path and its chosen flag, and flattens both into a Parcel so lists of them can
 * be put into Intent extras.
 */
package com.cyrotia.fleet.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device and whether the user has picked it; passed between the picker screens.
 */
public class PictureModel implements Parcelable {

    private String mPicUrl;
    private boolean mIsChoosed;

    public PictureModel(String picUrl, boolean isChoosed) {
        mPicUrl = picUrl;
        mIsChoosed = isChoosed;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public boolean isChoosed() {
        return mIsChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        mIsChoosed = isChoosed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written path first, then flag, and createFromParcel must read them back in
        // this same order.
        dest.writeString(mPicUrl);
        // The flag travels as one byte, 1 for chosen and 0 otherwise; any nonzero byte reads back
        // as chosen.
        dest.writeByte((byte) (mIsChoosed ? 1 : 0));
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in.readString(), in.readByte() != 0);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
