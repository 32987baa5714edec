/*
 * Holds the address given at construction and returns it unchanged from requestUrl.
 */
package com.cyrotia.fleet.webview.weburl;

public class MenuHttpWebUrl extends BaseWebUrl {
    private String url;

    public MenuHttpWebUrl(String url) {
        this.url = url;
    }

    @Override
    public String requestUrl() {
        return url;
    }
}
