package com.cyrotia.fleet.webserver.result;

/**
 * 首页消息
 */
public class HomeMessage {

    private String icon;
    private String title;
    private String content;
    private long messageTime; // 毫秒
    /**
     * 大于0显示数字, 小于0显示红点, 0不显示
     */
    private int redNum;
    private String jumpUrl;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public int getRedNum() {
        return redNum;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
