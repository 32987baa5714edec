/*
 * Generated ButterKnife binder for CommonStringListEditActivity. inject finds the list view and
 * the header's right title inside the given source and assigns the list to the activity. It also
 * makes a click on that title call done. reset clears only the list reference.
 */
package com.cyrotia.fleet.comm;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class CommonStringListEditActivity$$ViewInjector {

    /**
     * 该方法用于初始化view
     *
     * @param finder 辅助查找类，该类包含了各种findViewById方法
     * @param target 目标对象，即Activity或Fragment
     * @param source 控件树的根源节点，例如，若该对象为activity，对应的source对象为decorview
     *               该参数用于通过id查找view实例，可将其当做view使用
     */
    public static void inject(final ButterKnife.Finder finder, final CommonStringListEditActivity target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent from source, so the
        // layout must contain both ids.
        view = finder.findRequiredView(source, R.id.string_list, "field 'mList'");
        target.mList = (ListView) view;

        view = finder.findRequiredView(source, R.id.header_right_title, "method 'done'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.done();
                    }
                });
    }

    public static void reset(CommonStringListEditActivity target) {
        target.mList = null;
    }
}
