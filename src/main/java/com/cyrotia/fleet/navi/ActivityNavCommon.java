/*
 * Starts shared screens: the generic text and list editors, code capture, picture viewing and
 * picking, and the in-app web view. Like the other navigators, it is a stateless eager singleton
 * whose methods fill an explicit Intent through IntentExtra and launch it; the for-result variants
 * take an Activity.
 */
package com.cyrotia.fleet.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.com.google.zxing.client.android.CaptureCodeActivity;
import com.cyrotia.fleet.comm.CommonItemEditActivity;
import com.cyrotia.fleet.comm.CommonStringListEditActivity;
import com.cyrotia.fleet.picker.AlbumPickerActivity;
import com.cyrotia.fleet.picker.PictureChooseActivity;
import com.cyrotia.fleet.picturegallery.PictureViewActivity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webview.CommonWebViewActivity;

public class ActivityNavCommon {
    private static ActivityNavCommon ourInstance = new ActivityNavCommon();

    private ActivityNavCommon() {
    }

    public static ActivityNavCommon getInstance() {
        return ourInstance;
    }

    /**
     * requestCode serves both as the launch code and as an extra, so the editor can read it with
     * getRequestCode. set is passed as a String array under SET_STRINGS, and content carries the
     * current value under CONTENT.
     */
    public void starCommonStringListEditActivity(Activity context, int requestCode, String[] set, String content,
                                                 boolean isNeedSync) {
        Intent intent = new Intent(context, CommonStringListEditActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setSetDatas(intent, set);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Follows the same pattern as the list editor, without the option array; the sync flag is
     * always written here, so the default of true in getIsNeedSync does not apply.
     */
    public void starCommonItemEditActivity(Activity context, int requestCode, String content, boolean isNeedSync) {
        Intent intent = new Intent(context, CommonItemEditActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        context.startActivityForResult(intent, requestCode);
    }


    public void startCaptureCodeForResult(Activity context, int type, int requestCode,
                                          CarInfoEntity carInfoEntity) {
        // Sends the same view status and car entity as startBindCarDeviceGuideForResult, but to
        // the capture screen.
        Intent intent = new Intent(context, CaptureCodeActivity.class);
        IntentExtra.setViewStatus(intent, type);
        IntentExtra.setCarInfoEntity(intent, carInfoEntity);
        context.startActivityForResult(intent, requestCode);
    }


    public void startShowPicture(Activity context, String imageUrl) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        // A single URL string is stored under the key named imageUrls; getPictureShowUrls returns
        // it unchanged, or null if none was set.
        IntentExtra.setPictureShowUrls(intent, imageUrl);
        context.startActivity(intent);
    }

    public void startForResultAlbumPicker(Activity context, int maxPickNum, int requestCode) {
        Intent intent = new Intent(context, AlbumPickerActivity.class);
        // This key is PictureChooseActivity's, outside IntentExtra; AlbumPickerActivity reads the
        // same constant.
        intent.putExtra(PictureChooseActivity.INTENT_EXTRA_MAXPICK, maxPickNum);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示网页页面
     */
    public void startCommonWebView(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        context.startActivity(intent);
    }

    /**
     * Each of the overloads below adds one extra to the URL; the web view gets null from getCarId,
     * getOrgId or getHeaderController for whichever was not sent.
     */
    public void startCommonWebView(Context context, String url, String carId) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startCommonWebViewWithOrg(Context context, String url, String orgId) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setOrgId(intent, orgId);
        context.startActivity(intent);
    }

    public void startCommonWebViewWithHeader(Context context, String url,
                                             CommonWebViewActivity.CommonWebviewHeaderController
                                                     headerController) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        // The controller is stored as a Serializable extra and cast back by getHeaderController,
        // so it must be Serializable, and the web view holds a copy rather than the caller's
        // instance.
        IntentExtra.setHeaderController(intent, headerController);
        context.startActivity(intent);
    }


}
