/*
 * Saves a successful response body to mSavePath through FileUtils, and reports whether the write
 * succeeded as the Boolean result.
 */
package com.cc680.http.call;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.utils.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class DownloadCallWrapper extends CallWrapper<Boolean> {

    private String mSavePath;


    public DownloadCallWrapper(boolean isAsync, Call<ResponseBody> call, BaseCallback<Boolean> callback, String savePath) {
        super(isAsync, call, callback);
        this.mSavePath = savePath;
    }

    @Override
    protected void parseData(Response<ResponseBody> response) {
        // A failed write is still delivered through onSucceed, with false, never through onFailed.
        boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(response.body(), mSavePath);
        onSucceed(writtenToDisk);
    }
}
