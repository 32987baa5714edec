/*
 * Right-side sliding panel that lists car map markers over a backdrop view. The constructor
 * inflates the layout and binds the list to an adapter that holds the markers. show and dismiss
 * animate the list's horizontal offset and the backdrop's alpha together, and tapping the backdrop
 * dismisses. updateData filters the current markers against fresh location results, refreshes
 * their acc and passes the kept markers to addContent.
 */
package com.cyrotia.fleet.widget.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.home.location.HomeMapController;
import com.cyrotia.fleet.map.model.ZoomMapMarker;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.CarLocationInfo;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RightCarListView extends RelativeLayout {
    /**
     * Duration in milliseconds used by both the show and dismiss animations.
     */
    private static final int ANIMATOR_TIME = 100;
    private  final Context context;
    private ListView mCarList;
    private RightCarListAdapter mAdapter;
    private View space;





    public RightCarListView(Context context) {
        this(context, null);
    }

    public RightCarListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightCarListView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById lookups below resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.right_car_list_layout,this);
        this.context = context;
        mCarList = (ListView)view.findViewById(R.id.car_list);
        mAdapter = new RightCarListAdapter();
        mCarList.setAdapter(mAdapter);
        space =  view.findViewById(R.id.space_view);
        // Tapping the backdrop closes the panel exactly as an explicit dismiss call would.
        space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void dismiss(){
        // Slides the list rightwards by its layout-param width while the backdrop fades out; both
        // are hidden only when the set ends.
        ObjectAnimator slideX = ObjectAnimator.ofFloat(mCarList, "translationX", new float[]{0f, mCarList.getLayoutParams().width});
        ObjectAnimator fade = ObjectAnimator.ofFloat(space, "alpha", new float[]{1f, 0f});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideX, fade);
        set.setDuration(ANIMATOR_TIME);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ViewUtils.gone(mCarList, space);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();

    }
    public void show(){
        // With no markers the call does nothing, so an empty panel never slides in.
        if(!mAdapter.getData().isEmpty()){
            ViewUtils.visible(mCarList, space);
            // Starts at the offset dismiss ends on, then slides back to zero.
            ObjectAnimator slideX = ObjectAnimator.ofFloat(mCarList, "translationX", new float[]{mCarList.getLayoutParams().width, 0F });
            ObjectAnimator fade = ObjectAnimator.ofFloat(space, "alpha", new float[]{0f, 1f});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(slideX, fade);
            set.setDuration(ANIMATOR_TIME);
            set.start();
        }


    }
    public void gone(){
        ViewUtils.gone(mCarList, space);
    }

    public void addOnClickListener(RecyclerViewItemClickListener listener){
        if(mAdapter!=null)
        mAdapter.setOnClickListener(listener);
    }


    public void addContent(List<ZoomMapMarker> list){
        if(mAdapter!=null){
            mAdapter.addData(list);
        }
    }
    public List<ZoomMapMarker> getContent(){
        return mAdapter!=null ? mAdapter.getData() : new ArrayList<>();
    }

    /**
     * Keeps only markers whose stored car license appears in list, copying in that entry's acc.
     * Example: markers A and B with list holding only A at acc 3 passes one marker, A with acc 3,
     * to addContent.
     */
    public void updateData(ArrayList<CarLocationInfo> list) {
        List<ZoomMapMarker> mellMarkers =  getContent();
        List<ZoomMapMarker> makers = new ArrayList<>();
        for(ZoomMapMarker marker : mellMarkers){
            CarLocationInfo info = ( CarLocationInfo) marker.getExtraInfo().getSerializable(HomeMapController.PREVIEW_LOCATION_ID);
            boolean flag = false;
            // Starts as the marker's own acc; if several entries share the license, the last one
            // wins because the loop never breaks.
            int acc = info.acc;
            for(CarLocationInfo infoN : list){
                // A null stored license never matches, so that marker is dropped.
                if(null !=info.license && info.license.equals(infoN.license)){
                    flag = true;
                    acc = infoN.acc;
                }
            }
            if(flag){
                // The fetched info is changed in place, then stored on the marker in a new Bundle
                // holding only this key.
                info.acc =  acc;
                Bundle mExtraInfo = new Bundle();
                mExtraInfo.putSerializable(HomeMapController.PREVIEW_LOCATION_ID, info);
                marker.setExtraInfo( mExtraInfo);
                makers.add(marker);
            }

        }
        addContent(makers);

    }
}
