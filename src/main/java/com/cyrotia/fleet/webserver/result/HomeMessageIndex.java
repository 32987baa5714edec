/*
 * Home-page result pairing one notice string with a list of HomeMessage entries.
 */
package com.cyrotia.fleet.webserver.result;

import java.util.ArrayList;

public class HomeMessageIndex {

    public String notice;// 公告

    public ArrayList<HomeMessage> messages;
}
