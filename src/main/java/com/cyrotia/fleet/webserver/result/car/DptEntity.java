/*
 * Serializable department record holding a department id and a department name as strings.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.io.Serializable;

/**
 * 部门
 */
public class DptEntity implements Serializable {

    public String dptId;

    public String dptName;
}
