/*
 * Binds SmsMobileActivity's views and clicks through the ButterKnife finder. inject looks up the
 * phone number text and the not-received-code view, stores both on the target, and routes clicks
 * on that view to noCode and clicks on the done button to done. reset clears only the two stored
 * fields, because the done button is never kept on the target.
 */
package com.cyrotia.fleet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SmsMobileActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SmsMobileActivity target, Object source) {
        target.mPhoneNum = (TextView) finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
        View view;
        // The description string names both the field and the method, because this one view is
        // stored and also gets a click listener.
        view = finder.findRequiredView(source, R.id.not_receive_code, "field 'mNotReceiveCodeView' and method 'noCode'");
        target.mNotReceiveCodeView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.noCode();
            }
        });
        view = finder.findRequiredView(source, R.id.done_btn, "method 'done'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.done();
            }
        });
    }

    public static void reset(SmsMobileActivity target) {
        target.mPhoneNum = null;
        target.mNotReceiveCodeView = null;
    }
}
