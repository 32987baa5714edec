/*
 * Feeds the action dialog's button list. setData copies the rows in, onCreateViewHolder makes each
 * row a plain centred TextView, and onBindViewHolder styles it from its FontColor. Clicks are
 * reported by position to the single listener set.
 */
package com.cyrotia.fleet.widget.ui;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonActionDialog 的按钮列表：每行一个按钮，文字、文字颜色和背景由 FontColor 给出
 */
public class ActionDialogAdapter extends RecyclerView.Adapter<ActionDialogAdapter.Holder> {
    private List<FontColor> mList = new ArrayList<>();
    /**
     * Null until set; clicks are ignored until then.
     */
    private RecyclerViewItemClickListener mListener;

    /**
     * Copies the rows, so the caller may clear and refill its list for the next show.
     */
    public void setData(List<FontColor> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView button = new TextView(parent.getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        // Each row is full width and 45dp tall, with 10dp above it to space the buttons apart.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(parent.getContext(), 45));
        params.topMargin = ViewUtils.dip2px(parent.getContext(), 10);
        button.setLayoutParams(params);
        return new Holder(button);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FontColor fontColor = mList.get(position);
        TextView button = (TextView) holder.itemView;
        button.setText(fontColor.text);
        // textColor must be a color resource id, which is resolved here to a color value.
        button.setTextColor(button.getResources().getColor(fontColor.textColor));
        button.setBackgroundResource(fontColor.background);
        // A new listener is set on every bind because rows are recycled between positions.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // current after rows move. It can be RecyclerView.NO_POSITION while a row is
                    // being removed.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一个按钮：文字、文字颜色资源、背景资源
     */
    public static class FontColor {
        public String text;
        public int textColor;
        public int background;

        public FontColor(String text, @ColorRes int textColor, @DrawableRes int background) {
            this.text = text;
            this.textColor = textColor;
            this.background = background;
        }
    }
}
