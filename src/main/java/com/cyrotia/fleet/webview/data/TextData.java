/*
 * Plain data holder with one public field, a text string.
 */
package com.cyrotia.fleet.webview.data;

public class TextData {
    public String text;
}
