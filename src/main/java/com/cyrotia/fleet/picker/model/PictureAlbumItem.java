package com.cyrotia.fleet.picker.model;

/**
 * An image folder: its name, its first image (shown as the cover) and how many images it holds.
 */
public class PictureAlbumItem {

    private String mPathName;
    private String mFirstImagePath;
    private int mFileCount;

    public PictureAlbumItem(String pathName, String firstImagePath, int fileCount) {
        mPathName = pathName;
        mFirstImagePath = firstImagePath;
        mFileCount = fileCount;
    }

    public String getPathName() {
        return mPathName;
    }

    public String getFirstImagePath() {
        return mFirstImagePath;
    }

    public int getFileCount() {
        return mFileCount;
    }
}
