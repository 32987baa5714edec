/*
 * A MapFragment whose lifecycle callbacks catch exceptions raised by the map superclass.
 * onDestroyView swallows any Throwable without logging. onResume and onDestroy catch only
 * NullPointerException and log it.
 */
package com.cyrotia.fleet.map;

import com.amap.api.maps.MapFragment;
import com.cyrotia.fleet.util.Log;

/**
 * Description: <p>ZoomMapFragment<p>
 */
public class ZoomMapFragment extends MapFragment {

    @Override
    public void onDestroyView() {
        // Catching Throwable also hides Errors raised during view teardown.
        try{
            super.onDestroyView();
        }catch (Throwable e){
            // ignored
        }

    }

    @Override
    public void onResume() {
        try{
            super.onResume();
        }catch (NullPointerException e){
            Log.e("ZoomMapFragment", "ZoomMapFragment onResume nullpoint error");
        }

    }

    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
        }catch (NullPointerException e){
            Log.e("ZoomMapFragment", "ZoomMapFragment onDestroy nullpoint error");
        }

    }
}
