/*
 * Binds the activity's layout views to its fields and wires its clickable rows to its handler
 * methods. inject looks up each view in source through the finder by resource id, casts it to the
 * field's declared type and stores it on target. For views that also have a handler, it attaches a
 * View.OnClickListener that calls the matching method on target. reset clears the stored
 * references again.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class NewAddCarActivity$$ViewInjector {
	/**
	 * Must run after the activity's content view is set, since every lookup searches source.
	 * findRequiredView gets a description naming the field and method the view serves, which
	 * ButterKnife puts in its error when the id is absent, so a missing view fails here instead of
	 * showing up later as a null field.
	 */
	public static void inject(ButterKnife.Finder finder, final com.cyrotia.fleet.car.NewAddCarActivity target, Object source) {
		target.mCarLicense = 
((FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_license, "field 'mCarLicense'"));
		
		// One lookup serves both the field and its click handler, and the local view is reused for
		// each later pair, so every listener goes on the same view that was stored.
		View view = finder.findRequiredView(source, R.id.add_car_license_color, "field 'mCarLicenseColor' and method 'color'");
		target.mCarLicenseColor = 
((FullListHorizontalButton) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.color();
			}
		});
		
		view = finder.findRequiredView(source, R.id.add_car_brand_type, "field 'mCarBrand' and method 'brandType'");
		target.mCarBrand = 
((FullListHorizontalButton) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.brandType();
			}
		});
		
		view = finder.findRequiredView(source, R.id.add_car_full, "field 'mCarFull' and method 'full'");
		target.mCarFull = 
((FullListHorizontalButton) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.full();
			}
		});
		
		target.mCarMile = 
((FullListHorizontalButton) finder.findRequiredView(source, R.id.add_car_mile, "field 'mCarMile'"));
		
		view = finder.findRequiredView(source, R.id.add_car_register_date, "field 'mCarRegisterDate' and method 'registerDate'");
		target.mCarRegisterDate = 
((FullListHorizontalButton) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.registerDate();
			}
		});
		
		view = finder.findRequiredView(source, R.id.add_car_use_type, "field 'mCarUseType' and method 'useType'");
		target.mCarUseType = 
((FullListHorizontalButton) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.useType();
			}
		});
		
		view = finder.findRequiredView(source, R.id.add_car_bind_device_btn, "field 'mBindBtn' and method 'bindDevice'");
		target.mBindBtn = 
((Button) view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.bindDevice();
			}
		});
		
		target.mScrollView = 
((SmartScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"));
		
		view = finder.findRequiredView(source, R.id.add_car_no_bind, "field 'mAddCarNoBind' and method 'noBind'");
		// Stored without a cast because the field is declared as a plain View.
		target.mAddCarNoBind = 
view;
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.noBind();
			}
		});
		
		// Only a click handler is bound here; the activity holds no field for this row, so reset
		// has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.add_car_more_info, "method 'moreInfo'");
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(android.view.View p0) {
				target.moreInfo();
			}
		});
	}

	/**
	 * Only the ten field references are cleared; the click listeners that inject attached stay on
	 * the views.
	 */
	public static void reset(com.cyrotia.fleet.car.NewAddCarActivity target) {
		target.mCarLicense = null;
		target.mCarLicenseColor = null;
		target.mCarBrand = null;
		target.mCarFull = null;
		target.mCarMile = null;
		target.mCarRegisterDate = null;
		target.mCarUseType = null;
		target.mBindBtn = null;
		target.mScrollView = null;
		target.mAddCarNoBind = null;
	}
}
