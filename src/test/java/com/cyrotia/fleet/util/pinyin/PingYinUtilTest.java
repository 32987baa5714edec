package com.cyrotia.fleet.util.pinyin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class PingYinUtilTest {

    @Test
    public void citiesSortByUpperCasePinyinInitials() {
        assertEquals("bjs", PingYinUtil.converterToFirstSpell("北京市"));
        assertEquals("A1sh", PingYinUtil.converterToFirstSpell("A1上海"));
        // CityData 的排序: 首字母大写后比较
        List<String> cities = Arrays.asList("上海市", "北京市", "安庆市", "成都市");
        cities.sort((a, b) -> PingYinUtil.converterToFirstSpell(a).toUpperCase(Locale.ENGLISH)
                .compareToIgnoreCase(PingYinUtil.converterToFirstSpell(b).toUpperCase(Locale.ENGLISH)));
        assertEquals(Arrays.asList("安庆市", "北京市", "成都市", "上海市"), cities);
    }
}
