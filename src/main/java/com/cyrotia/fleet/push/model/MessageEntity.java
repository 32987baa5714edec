/*
 * Serializable holder of a push message's display fields, each a public string defaulting to null.
 */
package com.cyrotia.fleet.push.model;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    public String subtitle;
    public String message;
    public String url;
    public String icon;
    public String title;
    public String time;
    public String sound;
}
