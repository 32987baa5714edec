/*
 * Turns one HTTP call into a started request wrapper. One configured instance, created by init,
 * builds a Retrofit service over OkHttp with a Gson converter. Each request method asks that
 * service for a Call<ResponseBody>, wraps it in a CallWrapper with the caller's sync/async choice,
 * processor and callback, and starts it before returning it. JSON calls use JsonDataCallWrapper
 * and downloads use DownloadCallWrapper. init must run before getInstance or any request method.
 */
package com.cc680.http;

import com.cc680.http.call.CallWrapper;
import com.cc680.http.call.DownloadCallWrapper;
import com.cc680.http.call.JsonDataCallWrapper;
import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BackendServerManager {

    /**
     * Volatile, so an instance set by init on one thread is seen by getInstance on others; each
     * init replaces it with a new instance, while wrappers already returned keep working on the
     * old one.
     */
    private static volatile BackendServerManager mInstance;

    private final BackendServerService mServerService;
    private final String mBaseUrl;

    /**
     * The connect, write and read timeouts are each 20 seconds; baseUrl is handed straight to
     * Retrofit, which rejects a null or malformed URL when this runs.
     */
    private BackendServerManager(String baseUrl, boolean enableLog) {
        mBaseUrl = baseUrl;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(20, TimeUnit.SECONDS);
        okBuilder.writeTimeout(20, TimeUnit.SECONDS);
        okBuilder.readTimeout(20, TimeUnit.SECONDS);
        // Level.BODY logs full request and response bodies, including uploaded form fields and
        // downloaded bytes.
        if (enableLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okBuilder.addInterceptor(logging);
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okBuilder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create());

        // The service interface methods take the relative url per call, so one service serves
        // every endpoint under baseUrl.
        mServerService = retrofitBuilder.build().create(BackendServerService.class);
    }

    /**
     * Synchronized so two concurrent init calls cannot interleave; the later call's instance wins.
     */
    public static synchronized void init(String baseUrl, boolean enableLog) {
        mInstance = new BackendServerManager(baseUrl, enableLog);
    }

    /**
     * Throws a RuntimeException rather than returning null when init was never called.
     */
    public static BackendServerManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("You need to first call init method!");
        }
        return mInstance;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * headerData must be non-null and mutable, because the Content-Type entry is written into the
     * caller's own map and stays there after the call. The wrapper is returned already started, so
     * its only further use is cancel or isCanceled.
     */
    public <ResponseT, ModelT> CallWrapper post(boolean isAsync, String url, Map<String, String> headerData, Map<String, Object> data,
                                                BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        headerData.put("Content-Type", "application/json");
        Call<ResponseBody> call = mServerService.post(url, headerData, data);
        CallWrapper callWrapper = new JsonDataCallWrapper<>(isAsync, call, processor, callback);
        callWrapper.request();
        return callWrapper;
    }

    /**
     * Same flow as post, but headerData is not modified, so an immutable map is accepted here.
     */
    public <ResponseT, ModelT> CallWrapper get(boolean isAsync, String url, Map<String, String> headerData, Map<String, Object> data,
                                               BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        Call<ResponseBody> call = mServerService.get(url, headerData, data);
        CallWrapper callWrapper = new JsonDataCallWrapper<>(isAsync, call, processor, callback);
        callWrapper.request();
        return callWrapper;
    }

    /**
     * Like post, this writes Content-Type into the caller's headerData map.
     */
    public <ResponseT, ModelT> CallWrapper put(boolean isAsync, String url, Map<String, String> headerData, Map<String, Object> data,
                                               BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        headerData.put("Content-Type", "application/json");
        Call<ResponseBody> call = mServerService.put(url, headerData, data);
        CallWrapper callWrapper = new JsonDataCallWrapper<>(isAsync, call, processor, callback);
        callWrapper.request();
        return callWrapper;
    }

    /**
     * Same flow as get; headerData is passed through unchanged.
     */
    public <ResponseT, ModelT> CallWrapper delete(boolean isAsync, String url, Map<String, String> headerData, Map<String, Object> data,
                                                  BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        Call<ResponseBody> call = mServerService.delete(url, headerData, data);
        CallWrapper callWrapper = new JsonDataCallWrapper<>(isAsync, call, processor, callback);
        callWrapper.request();
        return callWrapper;
    }

    public <ResponseT, ModelT> CallWrapper fileUpload(boolean isAsync, String url, Map<String, String> headerData, Map<String, Object> data, File file,
                                                      BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        // Stays null when data is null, so the service receives no extra form parts, only the file
        // part.
        HashMap<String, RequestBody> partMap = null;
        if (data != null) {
            partMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // Every value is sent as a plain-text form field via toString; a null value in
                // data throws NullPointerException before any request is made.
                partMap.put(entry.getKey(), RequestBody.create(MultipartBody.FORM, entry.getValue().toString()));
            }
        }
        // The file is always sent under the form field name "file".
        MultipartBody.Part filePart = FileUtils.getFilePart("file", file);
        Call<ResponseBody> call = mServerService.fileUpload(url, headerData, partMap, filePart);
        CallWrapper callWrapper = new JsonDataCallWrapper<>(isAsync, call, processor, callback);
        callWrapper.request();
        return callWrapper;
    }

    /**
     * The callback receives a Boolean telling whether the body was written to savePath; this call
     * takes no headers, processor or extra parameters.
     */
    public CallWrapper fileDownload(boolean isAsync, String url, String savePath, BaseCallback<Boolean> callback) {
        Call<ResponseBody> call = mServerService.fileDownload(url);
        CallWrapper<Boolean> callWrapper = new DownloadCallWrapper(isAsync, call, callback, savePath);
        callWrapper.request();
        return callWrapper;
    }
}
