/*
 * Holds one input row for the tree list. TreeListViewAdapter reads the annotated id, pid and name
 * fields by reflection, and reads the bean through getBean.
 */
package com.cyrotia.fleet.widget.ui.tree;

/**
 * 树形列表的一行输入：id、父 id（顶层为 0）、显示名和所带的数据
 */
public class TreeBean<T> {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pid;
    @TreeNodeLabel
    private String name;
    private T bean;

    public TreeBean(int id, int pid, String name, T bean) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }
}
