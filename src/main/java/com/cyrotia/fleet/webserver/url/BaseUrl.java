/*
 * Shared prefixes that every URL subclass concatenates its paths onto.
 */
package com.cyrotia.fleet.webserver.url;

public class BaseUrl {
    protected static String baseUrl = "zoom-fleet-auth";
    protected static String h5Host = "";


}
