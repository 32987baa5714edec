/*
 * Lists home-screen messages in a RecyclerView and opens a message's jump URL when its row is
 * tapped. setData stores the caller's list and refreshes. onBindViewHolder passes the HomeMessage
 * at that position to ViewHolder.setView, which fills the icon, title, text and formatted time and
 * chooses between a count badge, a plain red dot or neither.
 */
package com.cyrotia.fleet.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.HomeMessage;
import com.cyrotia.fleet.webview.data.GoZoomDataUtils;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, and stays null until setData is called,
     * which getItemCount treats as zero rows.
     */
    private ArrayList<HomeMessage> mData;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public MessageAdapter(Activity context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(ArrayList<HomeMessage> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root does not get layout params from the
        // RecyclerView at this point.
        return new ViewHolder(mContext, mInflater.inflate(R.layout.home_message_item, null, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).setView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.message)
        View messageView;
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.red_dot)
        View redDot;
        @InjectView(R.id.meg_num)
        TextView msgNum;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Sets both badge views on every path, so a recycled row never keeps a previous message's
         * badge.
         */
        public void setView(final HomeMessage message) {
            ImageLoaderHelper.displayAvatar(message.getIcon(), img);
            title.setText(message.getTitle());
            content.setText(message.getContent());
            time.setText(TimeUtils.getMessageTime(message.getMessageTime()));
            // 显示逻辑处理
            if (message.getRedNum() > 0) {
                ViewUtils.visible(msgNum);
                ViewUtils.gone(redDot);
                if (message.getRedNum() > 99) {
                    msgNum.setText("99+");
                } else {
                    msgNum.setText(String.valueOf(message.getRedNum()));
                }
            } else if (message.getRedNum() < 0) {
                ViewUtils.gone(msgNum);
                ViewUtils.visible(redDot);
            } else if (message.getRedNum() == 0) {
                ViewUtils.gone(msgNum, redDot);
            }

            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the bound message when the tap happens and opened in
                    // normal jump mode.
                    GoZoomDataUtils.openUrl(mContext, message.getJumpUrl(), GoZoomDataUtils.JUMP_MODE_NORMAL);
                }
            });

        }
    }
}
