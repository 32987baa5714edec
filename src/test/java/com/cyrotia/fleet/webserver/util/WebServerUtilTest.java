package com.cyrotia.fleet.webserver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrotia.fleet.webserver.RequestHeaderParams;
import com.cyrotia.fleet.webserver.result.UserDriverEntity;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServerUtilTest {

    @Test
    public void bodyMapIsEmptyForNoBodyDropsNullsAndKeepsWholeNumbers() {
        assertTrue(WebServerUtil.object2Map(null).isEmpty());

        // 与 UptUsrTask 一样: 只设置一个字段的用户信息
        UserInfoEntity user = new UserInfoEntity();
        user.setSwitchWarnFlag(1);
        user.setUserDriver(new UserDriverEntity());
        user.getUserDriver().setFirstTime(1540000000000L);
        // GsonConverterFactory 把这个Map写成请求体
        assertEquals("{\"switchWarnFlag\":1,\"userDriver\":{\"firstTime\":1540000000000}}",
                new Gson().toJson(new TreeMap<>(WebServerUtil.object2Map(user))));
    }

    @Test
    public void headersCarryTokenAndAppInfoAndStayMutable() {
        Map<String, String> headers = WebServerUtil.createRequestHeaders(
                new RequestHeaderParams(null, "1.0.1.4", "com.cyrotia.fleet", "brand", "", "", "28800", ""));
        assertEquals("", headers.get("x-access-token"));
        assertEquals("com.cyrotia.fleet", headers.get("z-app"));
        assertEquals("brand", headers.get("z-sys"));
        assertEquals("1.0.1.4", headers.get("z-ver"));
        assertEquals("28800", headers.get("z-zone"));
        headers.put("Content-Type", "application/json");
    }
}
