/*
 * Shows departments in a RecyclerView, marking the one whose name equals chooseItem and reporting
 * taps to an optional listener. setData copies the given entries into the adapter's own list and
 * redraws, so callers can later change or clear their list without affecting what is shown. Each
 * bound row gets its name, a check image when it is chosen, a divider unless it is the last row,
 * and a click listener for its entity.
 */
package com.cyrotia.fleet.user;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.car.DptEntity;

import java.util.ArrayList;

public class DptListAdapter extends RecyclerView.Adapter< DptListAdapter.ViewHolder >
{

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList< DptEntity > mData = new ArrayList<>();
    /**
     * Compared against each row's name, so rows sharing that name are all checked, and a name
     * equal to no row marks none.
     */
    private String chooseItem;

    public interface ItemClickListener
    {
        void OnItemClick( DptEntity item );
    }

    private ItemClickListener mItemClickListener;

    public void setItemClickListener( ItemClickListener listener )
    {
        mItemClickListener = listener;
    }

    public void setChooseItem( String name )
    {
        chooseItem = name;
    }

    public void setData( ArrayList< DptEntity > data )
    {
        mData.clear();
        mData.addAll( data );
        notifyDataSetChanged();
    }

    public DptListAdapter( Activity context )
    {
        mInflater = LayoutInflater.from( context );
        mContext = context;
    }

    @Override
    public DptListAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View itemView = mInflater.inflate( R.layout.car_dpt_item, parent, false );
        return new ViewHolder( mContext, itemView );
    }

    @Override
    public void onBindViewHolder( DptListAdapter.ViewHolder holder, int position )
    {
        // The last position drops its divider: with three rows, position 2 equals getItemCount() -
        // 1 and its line is hidden.
        holder.setView( mData.get( position ), chooseItem, ( position == getItemCount() - 1 ) );
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    /**
     * Not static, so each holder reaches the adapter's current mItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.item)
        View item;
        @InjectView(R.id.dpt_name)
        TextView dptName;
        @InjectView(R.id.check_img)
        View checkImg;
        @InjectView(R.id.line)
        View line;


        public ViewHolder( Context context, View itemView )
        {
            super( itemView );
            ButterKnife.inject( this, itemView );
        }

        public void setView( final DptEntity dptEntity, String chosenItem, boolean isLast )
        {
            dptName.setText( dptEntity.dptName );
            if ( MyTextUtils.isNotEmpty( chosenItem ) && chosenItem.equals( dptEntity.dptName ) )
            {
                ViewUtils.visible( checkImg );
            }
            else
            {
                ViewUtils.gone( checkImg );
            }

            line.setVisibility( isLast ? View.GONE : View.VISIBLE );

            // The listener is replaced on every bind, so a recycled row reports the entity it now
            // shows; the null check at click time lets the listener be set after binding.
            item.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    if ( mItemClickListener != null )
                        mItemClickListener.OnItemClick( dptEntity );
                }
            } );

        }
    }
}
