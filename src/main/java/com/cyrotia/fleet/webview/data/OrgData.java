/*
 * Plain data holder with one public field, the orgId string.
 */
package com.cyrotia.fleet.webview.data;

public class OrgData {
    public String orgId;
}
