/*
 * Holds the url read from the JSON fragment of an h5 gozoom link.
 */
package com.cyrotia.fleet.webview.data;

public class OpenHttpUrlData {
    // 例如： gozoom://h5#{"url":"http://web.example"}
   public String url;
}
