/*
 * Base picture fields crop_image and server_type, plus two server-type constants, 0 and 1.
 */
package com.cyrotia.fleet.webview.data;

public class PicComData {

    public static final int QI_NIU = 0;
    public static final int PRI_SEVER = 1;

    public int crop_image;
    public int server_type;
}
