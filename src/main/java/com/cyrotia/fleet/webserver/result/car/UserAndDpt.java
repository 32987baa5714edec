/*
 * Result holding two separate lists: departments as DptEntity and users as CarBindUser.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.util.ArrayList;

/**
 * 根据组织树查询部门以及用户
 */
public class UserAndDpt {

    public ArrayList<DptEntity> dptList;
    public ArrayList<CarBindUser> userList;
}
