/*
 * Builds a tree from flat TreeBean rows and shows its visible nodes in a ListView. The constructor
 * turns each row into a Node, links children to parents by matching pid to id, and flattens the
 * tree depth first into mAllNodes while setting each node's starting expand state. It then fills
 * mNodes with the visible nodes. Subclasses draw rows through getConvertView; expandOrCollapse
 * flips a node and refilters mNodes, and row clicks go to OnTreeNodeClickListener with the node at
 * that visible position.
 */
package com.cyrotia.fleet.widget.ui.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表适配器基类：由 TreeBean 建树（字段通过 TreeNodeId / TreeNodePid / TreeNodeLabel 注解读取），
 * 只显示上级全部展开的节点；点击一行回调 OnTreeNodeClickListener，expandOrCollapse 展开或收起。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /** 全部节点，按先序排列 */
    protected List<Node> mAllNodes = new ArrayList<>();
    /** 当前显示的节点 */
    protected List<Node> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener mOnTreeNodeClickListener;

    /**
     * Nodes above defaultExpandLevel start expanded: 0 shows only the top level.
     */
    public TreeListViewAdapter(ListView tree, Context context, List<TreeBean<T>> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        mContext = context;
        List<Node> nodes = new ArrayList<>();
        for (TreeBean<T> data : datas) {
            nodes.add(toNode(data));
        }
        // Compares every pair, so n rows take n×n checks. A row whose pid matches no id gets no
        // parent and becomes a top-level node. If two rows share an id, the child joins both
        // children lists and keeps the later one as its parent.
        for (Node node : nodes) {
            for (Node child : nodes) {
                if (child.pId == node.id && child != node) {
                    child.parent = node;
                    node.children.add(child);
                }
            }
        }
        // Runs only after all links exist, because addNode reads each node's level, which needs
        // the parent chain.
        for (Node node : nodes) {
            if (node.parent == null) {
                addNode(node, defaultExpandLevel);
            }
        }
        // mNodes must be filled before the adapter is used, since getCount and getView read it.
        refreshNodes();

        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnTreeNodeClickListener != null) {
                    // position is an index into mNodes, the visible list, not into mAllNodes.
                    mOnTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    private Node toNode(TreeBean<T> data) throws IllegalAccessException {
        // Fields without an annotation leave these defaults, so a missing id or pid reads as 0 and
        // a missing label as null.
        int id = 0;
        int pid = 0;
        String label = null;
        // Only fields declared on the row's own class are searched, not those of its superclasses.
        for (Field field : data.getClass().getDeclaredFields()) {
            // Needed because the annotated fields of TreeBean are private.
            field.setAccessible(true);
            if (field.isAnnotationPresent(TreeNodeId.class)) {
                id = field.getInt(data);
            } else if (field.isAnnotationPresent(TreeNodePid.class)) {
                pid = field.getInt(data);
            } else if (field.isAnnotationPresent(TreeNodeLabel.class)) {
                label = (String) field.get(data);
            }
        }
        return new Node(id, pid, label, data.getBean());
    }

    private void addNode(Node node, int defaultExpandLevel) {
        mAllNodes.add(node);
        // With defaultExpandLevel 1, a root (level 0) starts expanded and its children (level 1)
        // start closed, so the list first shows the roots and their children.
        node.setExpand(node.getLevel() < defaultExpandLevel);
        for (Node child : node.children) {
            // Recursing before moving to the next sibling keeps mAllNodes in depth-first order,
            // with each subtree right after its parent.
            addNode(child, defaultExpandLevel);
        }
    }

    private void refreshNodes() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            // Keeps the order of mAllNodes, so a visible child always follows its parent in the
            // list.
            if (node.isVisible()) {
                mNodes.add(node);
            }
        }
    }

    /**
     * Opens or closes the node shown at this position; a leaf is left alone.
     */
    public void expandOrCollapse(int position) {
        // Collapsing hides the whole subtree, but each descendant keeps its own expand flag and
        // reappears in that state when the node is reopened.
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refreshNodes();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        mOnTreeNodeClickListener = listener;
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
