/*
 * Declares the HTTP calls the client can make, each returning an unexecuted Retrofit Call whose
 * raw ResponseBody the caller must read and close. Headers come in as a map on every call except
 * fileDownload. POST and PUT send their map as the request body, while GET and DELETE send theirs
 * as query parameters. Uploads go out as multipart: named parts plus one file part.
 */
package com.cc680.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The Retrofit service behind BackendServerManager. Every method takes the full or base-relative URL.
 */
public interface BackendServerService {

    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    @PUT
    Call<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    @DELETE
    Call<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    @Multipart
    @POST
    Call<ResponseBody> fileUpload(@Url String url, @HeaderMap Map<String, String> headers,
                                  @PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Call<ResponseBody> fileDownload(@Url String url);
}
