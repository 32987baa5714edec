/*
 * Converts a successful JSON body into the caller's model. The target type is read by reflection
 * when the wrapper is built. The body is parsed into ResponseT with JsonUtils, then mapped to
 * ModelT by the optional processor; with no processor, the parsed object is passed on as is. A
 * null type, a Void type or a null parse result each yield onSucceed(null).
 */
package com.cc680.http.call;

import android.util.Log;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class JsonDataCallWrapper<ResponseT, ModelT> extends CallWrapper<ModelT> {
    private BaseProcessor<ResponseT, ModelT> mProcessor;
    /**
     * Stays null when both processor and callback are null, which makes parseData skip reading the
     * body.
     */
    private Type mType;

    public JsonDataCallWrapper(boolean isAsync, Call<ResponseBody> call, BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        super(isAsync, call, callback);
        this.mProcessor = processor;
        // The response type is taken from the first generic type argument of the processor or callback.
        if (processor != null) {
            // The processor's class must directly implement a parameterized interface listed
            // first, such as class P implements BaseProcessor<UserResp, User>, giving mType
            // UserResp. A lambda or raw implementation throws here, in the constructor.
            ParameterizedType parameterizedType = (ParameterizedType) processor.getClass().getGenericInterfaces()[0];
            mType = parameterizedType.getActualTypeArguments()[0];
        } else if (mCallback != null) {
            // The callback's class must directly extend a parameterized type, typically an
            // anonymous new BaseCallback<User>() {}, or the cast throws. The type taken is ModelT,
            // used as ResponseT since there is no processor.
            ParameterizedType parameterizedType = (ParameterizedType) mCallback.getClass().getGenericSuperclass();
            mType = parameterizedType.getActualTypeArguments()[0];
        }
    }

    @Override
    protected void parseData(Response<ResponseBody> response) {
        try {
            if (mType == null) {
                onSucceed(null);
            } else if (mType instanceof Class && "Void".equals(((Class) mType).getSimpleName())) {
                onSucceed(null);
            } else {
                ResponseT responseData = JsonUtils.jsonToBean(response.body().charStream(), mType);
                if (responseData != null) {
                    if (mProcessor != null) {
                        ModelT modelData = mProcessor.onProcessor(responseData);
                        onSucceed(modelData);
                    } else {
                        // Unchecked cast: with no processor, ResponseT and ModelT are assumed to
                        // be the same type.
                        onSucceed((ModelT) responseData);
                    }
                } else {
                    onSucceed(null);
                }
            }
        } catch (JsonParseException e) {
            onFailed(e);
            Log.e("JsonDataCallWrapper", "JsonParseException");
            e.printStackTrace();
        }
    }
}
