/*
 * Draws each visible node of an organisation tree as a row: an arrow cell that expands or
 * collapses the node, then the node's name indented by its depth. The current organisation, chosen
 * through setCurrent, gets a blue name. The tree structure, visibility and row clicks all come
 * from TreeListViewAdapter.
 */
package com.cyrotia.fleet.widget.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.OrgInfo;
import com.cyrotia.fleet.webserver.result.OrgTree;
import com.cyrotia.fleet.widget.ui.tree.Node;
import com.cyrotia.fleet.widget.ui.tree.TreeBean;
import com.cyrotia.fleet.widget.ui.tree.TreeListViewAdapter;

import java.util.List;

/**
 * 组织架构树：每行按层级缩进，左侧箭头展开/收起，当前组织以蓝色显示
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {
    private String mCurrentId;

    public SimpleTreeAdapter(ListView tree, Context context, List<TreeBean<T>> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel);
    }

    /**
     * Marks the organisation with this id (OrgTree.id or OrgInfo.getOrgId()).
     */
    public void setCurrent(String id) {
        mCurrentId = id;
        // Redraws the rows so the highlight moves at once.
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built once in code and reused; keeping the holder in the view's tag avoids
        // looking the child views up again.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setMinimumHeight(ViewUtils.dip2px(mContext, 45));
            holder = new ViewHolder();
            holder.icon = new TextView(mContext);
            holder.icon.setGravity(Gravity.CENTER);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(ViewUtils.dip2px(mContext, 40),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.name = new TextView(mContext);
            holder.name.setTextSize(15);
            layout.addView(holder.name);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indents 20dp per level, so a level-2 node starts 40dp from the left. This is set on
        // every bind because a reused row may come from another depth.
        convertView.setPadding(ViewUtils.dip2px(mContext, 20 * node.getLevel()), 0, 0, 0);
        // Leaves show no arrow; ▼ means the children are shown and ▶ means they are hidden.
        holder.icon.setText(node.isLeaf() ? "" : node.isExpand() ? "▼" : "▶");
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the row's index among the visible nodes, which is what
                // expandOrCollapse expects.
                expandOrCollapse(position);
            }
        });
        // A leaf's empty icon must not swallow the row click.
        holder.icon.setClickable(!node.isLeaf());
        holder.name.setText(node.getName());
        // Any other row is reset to grey, because a reused view may have been the current row
        // before.
        holder.name.setTextColor(isCurrent(node) ? mContext.getResources().getColor(R.color.blue_00a0e9) : 0xFF333333);
        return convertView;
    }

    private boolean isCurrent(Node node) {
        Object bean = node.getBean();
        String id = null;
        if (bean instanceof OrgTree) {
            id = ((OrgTree) bean).id;
        } else if (bean instanceof OrgInfo) {
            id = ((OrgInfo) bean).getOrgId();
        }
        // A bean of another type, or no current id set, never matches.
        return id != null && id.equals(mCurrentId);
    }

    private static class ViewHolder {
        TextView icon;
        TextView name;
    }
}
