/*
 * Recursive organization-tree node: each node holds an id, a title, expand and disabled flags, and
 * a list of child nodes of the same type.
 */
package com.cyrotia.fleet.webserver.result;

import java.util.ArrayList;

/**
 * 组织架构数实体信息
 */
public class OrgTree {
    public String id;

    public String title;
    // true就展开
    public boolean expand;
    // 禁止
    public boolean disabled;

    public ArrayList<OrgTree> children;
}
