/*
 * Lets the user pick a department and hands the choice back to the caller. onCreate sets up the
 * list and search box, then builds a ViewTipModule that switches between loading, empty, failure
 * and content states and can retry through getDptData. Loaded departments are kept in mData as the
 * unfiltered source. Typing in the search view filters that list into the adapter, and tapping a
 * row returns its DptEntity with RESULT_OK and closes the screen.
 */
package com.cyrotia.fleet.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.CarWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.DptEntity;
import com.cyrotia.fleet.webserver.result.car.UserAndDpt;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;
import com.cyrotia.fleet.widget.ui.SearchView;

import java.util.ArrayList;

public class DptListActivity extends BaseActivity
{
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.search_view)
    SearchView mSearchView;
    @InjectView(R.id.data_list)
    RecyclerView mRecyclerView;
    private DptListAdapter mAdapter;
    private ViewTipModule mViewTipModule;
    private ArrayList< DptEntity > mData = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_dpt_list );
        ButterKnife.inject( this );
        setLeftTitle();
        initView();
        // The tip module has to exist before the first getDptData call, which starts by showing
        // its loading state; the retry callback reuses the same request.
        mViewTipModule = new ViewTipModule( mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback()
        {
            @Override
            public void getData()
            {
                getDptData();
            }
        } );
        getDptData();
    }

    private void initView()
    {
        // The incoming text names the department already chosen, so the adapter can mark it with
        // the check image.
        String name = IntentExtra.getContent( getIntent() );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mAdapter = new DptListAdapter( mActivity );
        mAdapter.setChooseItem( name );
        mAdapter.setItemClickListener( new DptListAdapter.ItemClickListener()
        {
            @Override
            public void OnItemClick( DptEntity item )
            {
                mAdapter.setChooseItem( item.dptName );
                mAdapter.notifyDataSetChanged();
                Intent data = new Intent();
                IntentExtra.setCarDptEntity( data, item );
                setResult( RESULT_OK, data );
                finish();
            }
        } );
        mRecyclerView.setAdapter( mAdapter );
        mSearchView.addTextWatcherListener( new SearchView.EditTextWatcher()
        {
            @Override
            public void OnTextChanged( CharSequence s )
            {
                parseResult( s );
            }
        } );
    }

    private void parseResult( CharSequence s )
    {
        // An empty query restores the full list from mData.
        if ( MyTextUtils.isEmpty( s ) )
        {
            mAdapter.setData( mData );
            return;
        }

        // Matching is a case-sensitive substring test on the trimmed query: " Sales " becomes
        // "Sales", which matches "Sales Dept" but not "sales team". A query of only spaces, if it
        // reaches here, trims to an empty string that every name contains.
        String search = s.toString().trim();
        ArrayList< DptEntity > filterData = new ArrayList<>();
        for ( DptEntity entity : mData )
        {
            if ( entity.dptName.contains( search ) )
            {
                filterData.add( entity );
            }
        }
        mAdapter.setData( filterData );
    }

    private void getDptData()
    {
        mViewTipModule.showLodingState();
        CarWebService.getInstance().getBindUserAndDpt( true, new MyAppServerCallBack< UserAndDpt >()
        {
            @Override
            public void onSucceed( UserAndDpt resJO )
            {
                // A null response, a missing list or an empty list all count as no data; mData is
                // only replaced when departments arrive, so an earlier list survives those cases.
                if ( resJO == null || resJO.dptList == null || resJO.dptList.isEmpty() )
                {
                    mViewTipModule.showNoDataState();
                }
                else
                {
                    mViewTipModule.showSuccessState();
                    mData.clear();
                    mData.addAll( resJO.dptList );
                    mAdapter.setData( mData );
                }
            }

            @Override
            public void onError( int code, String msg )
            {
                // The server-error and request-failure paths pass different codes to the failure
                // state.
                mViewTipModule.showFailState( "1001" );
            }

            @Override
            public void onFailed( Throwable error )
            {
                mViewTipModule.showFailState( "1002" );
            }
        } );
    }

}
