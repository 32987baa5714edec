/*
 * JSON target for push extras; Serializable so doPush can put it in an Intent extra.
 */
package com.cyrotia.fleet.push.model;

import java.io.Serializable;

public class PushExtraEntity implements Serializable {
    public String title;
    public String context;
    public String sound;
}
