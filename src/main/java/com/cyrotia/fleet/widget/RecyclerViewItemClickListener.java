/*
 * Callback that receives the position of a clicked list item.
 */
package com.cyrotia.fleet.widget;

/**
 * Recyclerview 手动管理clickEvent
 */
public interface RecyclerViewItemClickListener {

    void onItemClick(int position);
}
