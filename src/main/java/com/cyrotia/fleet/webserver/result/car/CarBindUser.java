/*
 * Serializable record of a user bound to a car, holding the user id, nickname, department id and
 * name, and head image path, so it can pass through Java serialization.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.io.Serializable;

public class CarBindUser implements Serializable {

    // id
    public String userId;
    // 名字
    public String userNickName;
    // 部门id
    public String dptId;
    // 部门名称
    public String dptName;
    // 头像
    public String headImg;

}
