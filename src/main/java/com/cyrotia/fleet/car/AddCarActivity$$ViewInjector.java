/*
 * Wires an AddCarActivity to its layout when ButterKnife.inject runs. Each required view is looked
 * up in the source by id, cast to its widget type and stored in the matching field, and every view
 * but the scroll view also gets a click listener that calls one handler on the activity. reset
 * nulls the stored fields again. The bind-device button gets a listener but no field, so reset has
 * nothing to clear for it.
 */
package com.cyrotia.fleet.car;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class AddCarActivity$$ViewInjector
{
	/**
	 * Every id must exist in the inflated layout, or findRequiredView fails and the fields after
	 * it stay unset. The description string names the field and method so that failure can say
	 * which binding broke. The target is final so the anonymous listeners can call back into it.
	 */
	public static void inject(ButterKnife.Finder finder, final AddCarActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
		target.mScrollView = (SmartScrollView) view;
		view = finder.findRequiredView(source, R.id.add_car_license, "field 'mCarLicense' and method 'editCarLicense'");
		target.mCarLicense = (FullListHorizontalButton) view;
		// The listener ignores the clicked view, so each handler works only from the activity's
		// own state.
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.editCarLicense();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_brand_type, "field 'mCarBrand' and method 'brand'");
		target.mCarBrand = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.brand();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_full, "field 'mCarFull' and method 'full'");
		target.mCarFull = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.full();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_mile, "field 'mCarMile' and method 'mile'");
		target.mCarMile = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.mile();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_type, "field 'mCarType' and method 'carType'");
		target.mCarType = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carType();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_vin, "field 'mCarVin' and method 'carVin'");
		target.mCarVin = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carVin();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_motor_no, "field 'mCarMotorNo' and method 'carMotorNo'");
		target.mCarMotorNo = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carMotorNo();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_initial_date, "field 'mCarInitDate' and method 'carInitialTime'");
		target.mCarInitDate = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carInitialTime();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_buy_time, "field 'mCarBuyTime' and method 'buyTime'");
		target.mCarBuyTime = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.buyTime();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_color, "field 'mCarColor' and method 'carColor'");
		target.mCarColor = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carColor();
			}
		});
		view = finder.findRequiredView(source, R.id.add_car_remark, "field 'mCarRemark' and method 'carRemark'");
		target.mCarRemark = (FullListHorizontalButton) view;
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.carRemark();
			}
		});
		// This button is bound only for clicks: the activity keeps no field for it.
		view = finder.findRequiredView(source, R.id.bind_device_btn, "method 'bindDevice'");
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.bindDevice();
			}
		});
	}

	/**
	 * Only the field references are dropped; the listeners set on the views in inject stay
	 * attached.
	 */
	public static void reset(AddCarActivity target)
	{
		target.mScrollView = null;
		target.mCarLicense = null;
		target.mCarBrand = null;
		target.mCarFull = null;
		target.mCarMile = null;
		target.mCarType = null;
		target.mCarVin = null;
		target.mCarMotorNo = null;
		target.mCarInitDate = null;
		target.mCarBuyTime = null;
		target.mCarColor = null;
		target.mCarRemark = null;
	}
}
