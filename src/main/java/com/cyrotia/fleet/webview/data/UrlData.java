/*
 * Plain data holder with one public field, a url string.
 */
package com.cyrotia.fleet.webview.data;

public class UrlData {
    public String url;
}
