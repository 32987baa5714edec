/*
 * Header flags with distinct power-of-two values, so any set of them can be OR-ed into one int
 * without overlap.
 */
package com.cyrotia.fleet.webview.data;

public enum Header {
    TITLE(1), // 1
    BACK(2), //2
    CLOSE(4), //4
    LINE(8), //8
    LOGO(16), //16
    BOTTOM(32), //32
    STAR(64), //64
    GONE(128); //128

    public int value;

    private Header(int value) {
        this.value = value;
    }
}
