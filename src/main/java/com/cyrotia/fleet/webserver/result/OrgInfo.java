package com.cyrotia.fleet.webserver.result;

import java.util.ArrayList;

/**
 * 车组信息: 车组树和搜索用的平铺列表
 */
public class OrgInfo {

    private String orgId;
    private String orgName;
    private ArrayList<OrgTree> orgTreeDto;
    private ArrayList<OrgArrs> orgArrsDto;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public ArrayList<OrgTree> getOrgTreeDto() {
        return orgTreeDto;
    }

    public ArrayList<OrgArrs> getOrgArrsDto() {
        return orgArrsDto;
    }
}
