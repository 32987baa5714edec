/*
 * Feeds organisation search results to a list view, showing each OrgArrs entry's title and full
 * name. setData copies the given entries into the adapter's own list and refreshes it. getView
 * inflates org_search_item only when no recycled view is passed in, and keeps the two TextViews in
 * a holder stored as the view's tag so that later calls skip the lookups.
 */
package com.cyrotia.fleet.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.webserver.result.OrgArrs;

import java.util.ArrayList;

public class OrgSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter: setData clears and refills it, so the caller's list is never held.
     */
    private ArrayList<OrgArrs> datas = new ArrayList<>();

    public OrgSearchAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<OrgArrs> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public int getCount() {
        return datas.size();
    }

    public OrgArrs getItem(int position) {
        return datas.get(position);
    }

    /**
     * The position doubles as the id, so ids are stable only until setData replaces the rows.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new row and holder are built and
        // the holder is saved as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.org_search_item, parent, false);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.title);
            holder.full_name = (TextView) convertView.findViewById(R.id.full_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the views are reused without another
            // findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        OrgArrs entry = datas.get(position);
        holder.mTextView.setText(entry.title);
        holder.full_name.setText(entry.orgFullName);
        return convertView;
    }

    /**
     * Caches the title and full-name TextViews of one row.
     */
    private class ViewHolder {
        TextView mTextView;
        TextView full_name;
    }
}
