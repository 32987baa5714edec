/*
 * Plain result record with three string fields: a full organization name, an id and a title.
 */
package com.cyrotia.fleet.webserver.result;

public class OrgArrs {

    // 名字
    public String orgFullName;
    // id
    public String id;
    // 名字
    public String title;
}
