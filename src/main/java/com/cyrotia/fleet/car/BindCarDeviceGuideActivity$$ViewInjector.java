/*
 * Binds BindCarDeviceGuideActivity's left header title into its field, and routes clicks on the
 * right header title and the bind button to the activity's skip and bind handlers. reset clears
 * only the title field, the one view that is stored.
 */
package com.cyrotia.fleet.car;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class BindCarDeviceGuideActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final BindCarDeviceGuideActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeaderLeftTitle'");
		target.mHeaderLeftTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.header_right_title, "method 'setHeaderRightBtnClick'");
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.setHeaderRightBtnClick();
			}
		});
		view = finder.findRequiredView(source, R.id.bind_btn, "method 'setGoBindClick'");
		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View p0) {
				target.setGoBindClick();
			}
		});
	}

	public static void reset(BindCarDeviceGuideActivity target)
	{
		target.mHeaderLeftTitle = null;
	}
}
