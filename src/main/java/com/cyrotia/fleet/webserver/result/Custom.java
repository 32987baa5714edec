/*
 * Server result carrying an array of boxed integer menu values, whose elements may be null.
 */
package com.cyrotia.fleet.webserver.result;

public class Custom {
    
    public Integer[] menu;
}
