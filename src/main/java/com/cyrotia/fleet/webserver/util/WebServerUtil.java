package com.cyrotia.fleet.webserver.util;

import com.cyrotia.fleet.webserver.RequestHeaderParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求头和请求参数的组装
 */
public class WebServerUtil {

    private static final Gson GSON = new Gson();

    /**
     * 返回可修改的Map (post时还会加入Content-Type)
     */
    public static Map<String, String> createRequestHeaders(RequestHeaderParams params) {
        Map<String, String> headers = new HashMap<>();
        headers.put(RequestHeaderParams.HEADER_X_ACCESS_TOKEN, params.getAppToken());
        headers.put(RequestHeaderParams.HEADER_Z_APP, params.getAppPackageName());
        headers.put(RequestHeaderParams.HEADER_Z_SYS, params.getAppOs());
        headers.put(RequestHeaderParams.HEADER_Z_VER, params.getAppVersion());
        headers.put(RequestHeaderParams.HEADER_Z_ZONE, params.getAppZone());
        headers.put(RequestHeaderParams.HEADER_Z_LAT, params.getLat());
        headers.put(RequestHeaderParams.HEADER_Z_LNG, params.getLng());
        if (params.getChooseCarId() != null) {
            headers.put(RequestHeaderParams.HEADER_Z_CAR, params.getChooseCarId());
        }
        return headers;
    }

    /**
     * 对象转参数Map: body为null时返回空Map, 去掉null字段, 整数保持整数
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, Object> object2Map(T body) {
        return body == null ? new HashMap<String, Object>() : (Map<String, Object>) toValue(GSON.toJsonTree(body));
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        return primitive.isNumber() ? primitive.getAsNumber()
                : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }
}
