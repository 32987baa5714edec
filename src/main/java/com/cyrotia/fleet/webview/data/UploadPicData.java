/*
 * Adds no_pic and title to the picture fields; hasPic holds while no_pic is 0, its default, and an
 * empty title yields a fixed default.
 */
package com.cyrotia.fleet.webview.data;

import com.cyrotia.fleet.util.MyTextUtils;

public class UploadPicData extends PicComData {
    private int no_pic;
    private String title;

    public boolean hasPic() {
        return no_pic == 0;
    }

    public String getTitle() {
        return MyTextUtils.isEmpty(title) ? "上传图片" : title;
    }

}
