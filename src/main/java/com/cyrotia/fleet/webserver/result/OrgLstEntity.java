/*
 * Extends OrgInfo with a list of child OrgLstEntity nodes, so one instance can hold a whole group
 * tree; children stays null until it is set.
 */
package com.cyrotia.fleet.webserver.result;

import java.util.ArrayList;

/**
 * 车组基础信息
 *
 */
public class OrgLstEntity extends OrgInfo {
    private ArrayList<OrgLstEntity> children;

    public ArrayList<OrgLstEntity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<OrgLstEntity> children) {
        this.children = children;
    }
}
