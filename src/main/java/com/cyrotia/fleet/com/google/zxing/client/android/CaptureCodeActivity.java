/*
 * The camera's lifecycle follows the activity: onResume opens it once the preview surface exists,
 * or waits for surfaceCreated, and onPause releases it. Frames are requested with a one-shot
 * callback, so a new frame is asked for only after a decode fails. The failed DecodeTask re-arms
 * the callback from onPostExecute on the main thread. mReader is shared by all tasks and locked
 * for each decode. A scan that carries a car hands off to the bind screen under request code 1009
 * and forwards its success.
 */
package com.cyrotia.fleet.com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.com.google.zxing.client.android.common.executor.AsyncTaskExecInterface;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

/**
 * Scans a QR code or bar code from the camera preview and returns its text with RESULT_OK under
 * IntentExtra CONTENT; started with a car to bind, it binds the scanned device first. Frames are
 * taken one at a time and decoded off the main thread.
 */
public class CaptureCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    /**
     * Size of every frame passed to onPreviewFrame, read once in initCamera; DecodeTask needs it
     * to index the frame buffer.
     */
    private Camera.Size mPreviewSize;
    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera at once
     * when the surface is still there.
     */
    private boolean mHasSurface;
    /**
     * Shared by DecodeTasks running on a thread pool, so each use holds a lock on this object.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Sends decodes to the shared thread pool instead of AsyncTask's default serial executor.
     */
    private final AsyncTaskExecInterface mTaskExec = new AsyncTaskExecInterface() {
        @Override
        public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_code_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // The surface already exists and surfaceCreated will not fire again for it, so open the
        // camera now.
        if (mHasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // The callback is cleared before stopping so that no frame arrives for a released
            // camera. Nulling mCamera keeps a pending DecodeTask from re-arming it.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. A null result fails on the next line and ends in
            // the catch below, like any other open failure.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous autofocus is used only when the camera lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mPreviewSize = parameters.getPreviewSize();
            // The screen is portrait, the sensor landscape.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Asks for exactly one frame; later frames are asked for only after a decode finds
            // nothing.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // No camera, no permission, or the camera is held by another app.
            ToastUtils.show(this, getString(R.string.capture_code_camera_error));
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera twice.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each delivered frame gets its own task; no further frame comes until this one fails and
        // re-arms the callback.
        mTaskExec.execute(new DecodeTask(mPreviewSize.width, mPreviewSize.height), data);
    }

    /**
     * Decodes the luminance (Y) plane of one NV21 frame. No code found: the next frame is asked for.
     */
    private class DecodeTask extends AsyncTask<byte[], Void, Result> {
        private final int mWidth;
        private final int mHeight;

        DecodeTask(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        @Override
        protected Result doInBackground(byte[]... frames) {
            // Uses the whole frame with no crop and no mirroring, reading only the first
            // width×height bytes. For example, 640×480 reads 307200 luminance bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames[0], mWidth, mHeight,
                    0, 0, mWidth, mHeight, false);
            // Tasks can overlap on the pool, and one MultiFormatReader must not decode two frames
            // at once.
            synchronized (mReader) {
                try {
                    return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // No code in this frame; a null result tells onPostExecute to request another
                    // one.
                    return null;
                } finally {
                    // Clears the reader's state after every attempt, whether or not it decoded.
                    mReader.reset();
                }
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            if (result == null) {
                // mCamera is null once onPause has released the camera; initCamera on the next
                // resume re-arms scanning itself.
                if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(CaptureCodeActivity.this);
                }
                return;
            }
            // A car in the starting intent means a device is being bound; without one, this is a
            // plain scan.
            CarInfoEntity car = IntentExtra.getCarInfoEntity(getIntent());
            if (car != null) {
                // Binding a device: the scanned text is its ID, checked and bound on the ID/SN screen.
                car.setDin(result.getText());
                // This screen stays open meanwhile, and the answer comes back in onActivityResult
                // under 1009.
                ActivityNav.car().startBindCarDeviceForResult(CaptureCodeActivity.this,
                        IntentExtra.getViewStatus(getIntent()), false, 1009, car);
                return;
            }
            // Plain scan: the decoded text goes back to the caller and the screen closes.
            Intent data = new Intent();
            IntentExtra.setContent(data, result.getText());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome leaves this screen in place, and onResume starts scanning again.
        super.onActivityResult(requestCode, resultCode, data);
        // The device is bound: the caller gets RESULT_OK.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
