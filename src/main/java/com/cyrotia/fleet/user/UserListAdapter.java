/*
 * Feeds a RecyclerView a mixed list in which String entries become department header rows and
 * CarBindUser entries become user rows. getItemViewType picks the row type from the entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. setData
 * copies the given list into mData and redraws every row. chooseItem is read when a row is bound
 * and the click listener when a row is tapped, so changes to either take effect on the next redraw
 * or tap.
 */
package com.cyrotia.fleet.user;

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
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.CarBindUser;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds its own copy of the rows. setData copies callers' lists in, so later changes to those
     * lists do not reach the adapter until setData runs again.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    private static final int TYPE_DATA = 0;
    private static final int TYPE_ITEM = 1;
    private ItemClickListener mItemClickListener;
    private String chooseItem;//选中的用户名

    public UserListAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public interface ItemClickListener {
        void OnItemClick(CarBindUser data);
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setChooseItem(String content) {
        chooseItem = content;
    }

    public void setData(ArrayList<Object> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                return new CarViewHolder(mContext, mInflater.inflate(R.layout.car_bind_user_item, viewGroup, false));
            case TYPE_ITEM:
                return new ItemViewHolder(mContext, mInflater.inflate(R.layout.string_item, viewGroup, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int mItemViewType = getItemViewType(position);
        Object data = mData.get(position);
        switch (mItemViewType) {
            case TYPE_DATA:
                // A user row hides its divider when the next row is a department header or when it
                // is the last row. For rows A, u1, u2, B, u3, u1 shows its line while u2 and u3
                // hide theirs.
                boolean check = false;
                if (position < getItemCount() - 1) {
                    check = getItemViewType(position + 1) == TYPE_ITEM;
                }

                if (check || position == getItemCount() - 1) {
                    check = true;
                }
                ((CarViewHolder) viewHolder).setView((CarBindUser) data, chooseItem, check);
                break;
            case TYPE_ITEM:
                ((ItemViewHolder) viewHolder).setView((String) data);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //设置ViewType
        boolean isCarEntity = mData.get(position) instanceof CarBindUser;
        // Every entry that is not a CarBindUser counts as a header and is later cast to String, so
        // the list must hold only CarBindUser and String values.
        if (isCarEntity)
            return TYPE_DATA;
        else
            return TYPE_ITEM;
    }


    class CarViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item)
        View item;
        @InjectView(R.id.user_icon)
        ImageView userIcon;
        @InjectView(R.id.user_nickname)
        TextView userName;
        @InjectView(R.id.check_img)
        View checkImg;
        @InjectView(R.id.line)
        View line;

        public CarViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * hideLine comes from onBindViewHolder and turns the row's bottom divider off.
         */
        public void setView(final CarBindUser user, String checkUserName, boolean hideLine) {
            ImageLoaderHelper.displayAvatar(user.headImg, userIcon);
            userName.setText(user.userNickName);
            //设置选中状态

            if (MyTextUtils.isNotEmpty(checkUserName) && checkUserName.equals(user.userNickName)) {
                ViewUtils.visible(checkImg);
            } else {
                ViewUtils.gone(checkImg);
            }
            line.setVisibility(hideLine ? View.GONE : View.VISIBLE);
            // The listener field is read when the row is clicked, not when it is bound, so a
            // listener set after binding still receives the tap; with none set, the tap does
            // nothing.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.OnItemClick(user);
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.dpt_name)
        TextView dptName;

        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void setView(String dName) {
            dptName.setText(dName);
        }
    }


}
