package com.cyrotia.fleet.com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.IntentExtra;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureCodeActivityTest {

    @Test
    public void decodesQrPreviewFrameAndReturnsItsText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.common().startCaptureCodeForResult(host, 4, 1001, null);
        CaptureCodeActivity activity = Robolectric.buildActivity(CaptureCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        show(activity, null);
        assertFalse(activity.isFinishing());

        show(activity, "DIN:860123456789");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("DIN:860123456789", IntentExtra.getContent(shadowOf(activity).getResultIntent()));
    }

    /** The started scanner's camera sees the QR code of text (a blank frame when null). */
    public static void show(CaptureCodeActivity activity, String text) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (activity.mCamera == null) {
            SurfaceView preview = activity.findViewById(R.id.capture_preview);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        shadowOf(activity.mCamera).invokePreviewCallback(frame(text, activity.mCamera.getParameters().getPreviewSize()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 frame showing the QR code of text (blank when null) on white. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        int w = size.width;
        byte[] nv21 = new byte[w * size.height * 3 / 2];
        Arrays.fill(nv21, 0, w * size.height, (byte) 255);
        Arrays.fill(nv21, w * size.height, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        nv21[(y + 20) * w + x + 20] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
