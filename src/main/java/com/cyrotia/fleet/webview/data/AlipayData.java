/*
 * Carries one public order string value.
 */
package com.cyrotia.fleet.webview.data;

public class AlipayData {
    public String orderStr;
}
