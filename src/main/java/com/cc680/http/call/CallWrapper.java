/*
 * Runs one Retrofit call either blocking on the caller's thread or enqueued. It sends each outcome
 * to a BaseCallback as exactly one of success, HTTP error, failure, cancel or auth notice. In
 * async mode, successful bodies are parsed by the subclass's parseData on a new thread, and every
 * callback is posted to the main looper through mHandler. In sync mode, callbacks run directly on
 * the calling thread. Subclasses implement only parseData and report through onSucceed or
 * onFailed. Each hook calls onFinal before its specific method, except onCanceled, which skips
 * onFinal.
 */
package com.cc680.http.call;

import android.os.Handler;
import android.os.Looper;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.response.ResponseError;
import com.cc680.http.utils.Constants;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallWrapper<ModelT> {
    protected BaseCallback<ModelT> mCallback;
    private boolean mAsync;
    private Call<ResponseBody> mCall;
    /**
     * Non-null only for async wrappers; the report methods use it to tell the two modes apart and
     * hop to the main thread.
     */
    private Handler mHandler;

    /**
     * An async wrapper must be built where the main Looper exists, which on Android is any app
     * process.
     */
    public CallWrapper(boolean isAsync, Call<ResponseBody> call, BaseCallback<ModelT> callback) {
        this.mAsync = isAsync;
        this.mCall = call;
        this.mCallback = callback;
        if (mAsync) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * After cancel, a pending request ends in onCanceled instead of onFailed, because both request
     * paths check mCall.isCanceled on failure.
     */
    public void cancel() {
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    /**
     * A sync request blocks the calling thread until the response has been parsed and the callback
     * has run. A Retrofit Call can run only once, so calling request twice throws.
     */
    public void request() {
        if (this.mAsync) {
            asyncRequest();
        } else {
            syncRequest();
        }
    }

    private void asyncRequest() {
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // A non-empty auth header stops processing: parseData does not run, and only
                    // onFinal and zoomAuthCheck follow.
                    if (checkHeader(response)) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                parseData(response);
                            }
                        };
                        // Parsing runs on its own thread so reading and converting the body stays
                        // off the thread Retrofit delivers onResponse on; results return to the
                        // main thread via mHandler.
                        Thread processorThread = new Thread(runnable);
                        processorThread.start();
                    }
                } else {
                    try {
                        // Reads a clone of the already buffered error body as UTF-8, so the body
                        // itself is not consumed. It expects JSON with a msg field; an unreadable
                        // body, or one that parses to null, throws inside the try and is reported
                        // through onFailed instead of onError.
                        String json = response.errorBody().source().buffer().clone().readString(Charset.forName("UTF-8"));
                        ResponseError error = JsonUtils.jsonToBean(json, new TypeToken<ResponseError>() {
                        }.getType());
                        onError(response.code(), error.msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancellation is told apart from real failures by the call's own flag, not by the
                // exception type.
                if (mCall.isCanceled()) {
                    onCanceled();
                } else {
                    onFailed(t);
                }
            }
        });

    }

    // A non-empty "zoom-auth" header carries an auth notice instead of normal data.
    private boolean checkHeader(Response<ResponseBody> response) {
        boolean isNormal = true;
        String msg = response.headers().get(Constants.HEADER_ZOOM_AUTH);
        if (msg != null && msg.length() != 0) {
            // The one-argument URLDecoder.decode uses the platform default charset.
            msg = URLDecoder.decode(msg);
            onCheck(msg);
            isNormal = false;
        }
        return isNormal;
    }

    /**
     * Unlike the async path, no auth header is checked here, and onError gets the HTTP status
     * message rather than msg from the error body.
     */
    private void syncRequest() {
        try {
            Response<ResponseBody> response = mCall.execute();
            if (response.isSuccessful()) {
                parseData(response);
            } else {
                onError(response.code(), response.message());
            }
        } catch (IOException e) {
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                onFailed(e);
            }
        } catch (RuntimeException e) {
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                onFailed(e);
            }
        }
    }

    /**
     * Runs only for 2xx responses; implementations turn the body into a ModelT and report it
     * through onSucceed or onFailed.
     */
    protected abstract void parseData(Response<ResponseBody> response);

    /**
     * onFinal always runs just before onSucceed, on the same thread and in the same Runnable;
     * onError, onFailed and onCheck keep this order too.
     */
    protected void onSucceed(final ModelT data) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onSucceed(data);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onSucceed(data);
            }
        }
    }

    protected void onError(final int code, final String message) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onError(code, message);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onError(code, message);
            }
        }
    }

    /**
     * The stack trace is printed here even if the caller already printed it, so a failure can be
     * logged twice.
     */
    protected void onFailed(final Throwable t) {
        t.printStackTrace();
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onFailed(t);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onFailed(t);
            }
        }
    }

    /**
     * Unlike every other outcome, cancellation does not call onFinal.
     */
    protected void onCanceled() {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCanceled();
                    }
                });
            } else {
                mCallback.onCanceled();
            }
        }
    }

    /**
     * Only checkHeader calls this, so it only ever runs on the async path.
     */
    private void onCheck(final String notice) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.zoomAuthCheck(notice);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.zoomAuthCheck(notice);
            }
        }
    }
}
