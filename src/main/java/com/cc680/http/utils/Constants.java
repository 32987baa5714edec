/*
 * Holds a shared header name string as a constant.
 */
package com.cc680.http.utils;

public class Constants {
    public static final String HEADER_ZOOM_AUTH = "zoom-auth";
}
