/*
 * One tree node built by TreeListViewAdapter, which fills parent and children directly. Depth and
 * visibility are worked out on each call by walking up the parent chain.
 */
package com.cyrotia.fleet.widget.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点
 */
public class Node {
    /**
     * id and pId link nodes: a node whose pId equals another node's id becomes that node's child.
     */
    int id;
    int pId;
    private String name;
    private Object bean;
    private boolean isExpand;
    Node parent;
    List<Node> children = new ArrayList<>();

    Node(int id, int pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }

    public String getName() {
        return name;
    }

    /**
     * 0 for a top-level node.
     */
    public int getLevel() {
        // Counts ancestors recursively, so a node under a parent that sits under a root is level
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isLeaf() {
        // A node with no children is a leaf, whatever its pId.
        return children.isEmpty();
    }

    /**
     * Shown when every ancestor is expanded.
     */
    boolean isVisible() {
        return parent == null || parent.isExpand && parent.isVisible();
    }
}
