/*
 * Serializable base whose subclasses supply, through requestUrl, the address to load.
 */
package com.cyrotia.fleet.webview.weburl;

import java.io.Serializable;

public abstract class BaseWebUrl implements Serializable {

    public abstract String requestUrl();

}
