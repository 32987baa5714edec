/*
 * Thin static wrappers that turn JSON from a Reader, String or JsonElement into objects of a given
 * class or generic Type.
 */
package com.cc680.http.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

public final class JsonUtils {
    /**
     * One Gson instance is built once and shared by every overload.
     */
    private static final Gson gson = new Gson();

    private JsonUtils() {}

    public static <T> T jsonToBean(Reader json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    
    public static <T> T jsonToBean(JsonElement json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }
    
    public static <T> T jsonToBean(Reader json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }
    
    public static <T> T jsonToBean(String json, Type classOfT)  {
        return gson.fromJson(json, classOfT);
    }
}
