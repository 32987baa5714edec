/*
 * Records a push registration outcome. One constructor stores an error with its time, the other an
 * alias and token with the registration time, both in epoch milliseconds. Strings left unset stay
 * empty rather than null.
 */
package com.cyrotia.fleet.push.model;

public class PushTokenInfo {

    public String alias = "";
    public String token = "";
    public String last_error = "";
    public long   last_error_time;
    public long   last_reg_time;

    public PushTokenInfo(String error){
        this.last_error = error;
        this.last_error_time = System.currentTimeMillis();
    }
    public PushTokenInfo(String alias, String token){
        this.alias = alias;
        this.token = token;
        this.last_reg_time = System.currentTimeMillis();
    }
}
