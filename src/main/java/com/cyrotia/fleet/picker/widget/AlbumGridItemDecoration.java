/*
 * Sets each grid cell's offsets from its adapter position and the span count, so the RecyclerView
 * must use a GridLayoutManager.
 */
package com.cyrotia.fleet.picker.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 相册网格的间距：列与列、行与行之间都留 spacing 像素，外边不留
 */
public class AlbumGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;

    public AlbumGridItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up the same total width, so the cells stay equal.
        outRect.left = column * mSpacing / spanCount;
        // With 4 spans and spacing 8, the columns get left/right offsets of 0/6, 2/4, 4/2 and 6/0,
        // so each pair of neighbours adds up to 8.
        outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
        outRect.top = position >= spanCount ? mSpacing : 0;
    }
}
