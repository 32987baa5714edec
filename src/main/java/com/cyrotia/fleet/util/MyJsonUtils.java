/*
 * Serializes through one shared Gson instance and parses through JsonUtils.
 */
package com.cyrotia.fleet.util;

import com.cc680.http.utils.JsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json与对象互转; 解析交给 cc680 的 JsonUtils
 */
public final class MyJsonUtils {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        // The cast sends the Class overload to the JsonUtils method that takes a Type.
        return JsonUtils.jsonToBean(json, (Type) clazz);
    }

    public static <T> T jsonToBean(String json, Type type) {
        return JsonUtils.jsonToBean(json, type);
    }
}
