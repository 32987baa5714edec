/*
 * Serializable holder pairing an int web id with an invoke string.
 */
package com.cyrotia.fleet.webview.data;

import java.io.Serializable;

public class BackWebId implements Serializable {
    public int webId;
    public String invoke;
}
