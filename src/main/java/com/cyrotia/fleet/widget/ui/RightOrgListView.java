/*
 * Right-side sliding panel that shows an organisation hierarchy as a tree list over a backdrop
 * view. addContent flattens the nested results into parent-linked tree beans through the recursive
 * parse, builds a new tree adapter with the caller's click listener and current organisation,
 * attaches it and slides the panel in. show and dismiss animate the list's offset and the
 * backdrop's alpha together, and tapping the backdrop dismisses.
 */
package com.cyrotia.fleet.widget.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.OrgLstEntity;
import com.cyrotia.fleet.widget.ui.tree.TreeBean;
import com.cyrotia.fleet.widget.ui.tree.TreeListViewAdapter;

import java.util.ArrayList;

public class RightOrgListView extends RelativeLayout {
    /**
     * Duration in milliseconds for both show and dismiss.
     */
    private static final int ANIMATOR_TIME = 150;
    private final Context context;
    private final View space;
    private final ListView listview;
    private SimpleTreeAdapter mSimpleTreeAdapter;
    /**
     * Flattened rows that parse appends to and each addContent rebuilds.
     */
    private ArrayList<TreeBean<OrgLstEntity>> mTreeBeans = new ArrayList<>();
    /**
     * Next id handed out by parse; addContent does not reset it, so numbering continues across
     * calls.
     */
    private int id = 1;

    public RightOrgListView(Context context) {
        this(context, null);
    }

    public RightOrgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightOrgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.right_org_list_layout, this);
        this.context = context;
        space = inflate.findViewById(R.id.space_view);
        space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listview = (ListView) inflate.findViewById(R.id.listView);
    }

    /**
     * Slides the list right by its layout width while the backdrop fades, hiding both when the set
     * ends.
     */
    public void dismiss() {
        ObjectAnimator slideX = ObjectAnimator.ofFloat(listview, "translationX", new float[]{0f, listview.getLayoutParams().width});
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
                ViewUtils.gone(listview, space);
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

    public void show() {
        // Runs whatever the row count.
        ViewUtils.visible(listview, space);
        ObjectAnimator slideX = ObjectAnimator.ofFloat(listview, "translationX", new float[]{listview.getLayoutParams().width, 0f});
        ObjectAnimator fade = ObjectAnimator.ofFloat(space, "alpha", new float[]{0f, 1f});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideX, fade);
        set.setDuration(ANIMATOR_TIME);
        set.start();
    }


    public void addContent(ArrayList<OrgLstEntity> result, String orgId, TreeListViewAdapter.OnTreeNodeClickListener onTreeNodeClickListener) {
        // Cleared first so a new result replaces the tree instead of extending it.
        mTreeBeans.clear();
        // Top-level organisations get parent id 0.
        parse(result, 0);
        try {
            mSimpleTreeAdapter = new SimpleTreeAdapter<>(listview, context, mTreeBeans, 0);
            mSimpleTreeAdapter.setOnTreeNodeClickListener(onTreeNodeClickListener);
            mSimpleTreeAdapter.setCurrent(orgId);
            listview.setAdapter(mSimpleTreeAdapter);
            show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk giving each organisation the next id, linked to pid. Example from id 1: [A
     * with children [B, C], D] yields A(1, pid 0), B(2, pid 1), C(3, pid 1), D(4, pid 0).
     */
    private void parse(ArrayList<OrgLstEntity> result, int pid) {
        for (OrgLstEntity org : result) {
            TreeBean<OrgLstEntity> treeBean = new TreeBean<OrgLstEntity>(id, pid, org.getOrgName(), org);
            mTreeBeans.add(treeBean);
            id += 1;
            if (!org.getChildren().isEmpty()) {
                // id was already incremented, so id - 1 is org's own id, the parent of its
                // children.
                int preId = id - 1;
                parse(org.getChildren(), preId);
            }
        }
    }
}
