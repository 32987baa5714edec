/*
 * Loads a province-and-city tree from a bundled JSON raw resource on a background thread, then
 * answers lookups between region codes, names and short province labels. The constructor only
 * schedules the load and fills the label map. Until the task replaces mProvinceList, lookups walk
 * the initial empty list and return 0 or an empty string. Sorting by first-letter pinyin runs
 * inside the comparator and also stores each compared entry's py, which setAddressCode later
 * copies. Name matching uses compareChar, a containment test in either direction.
 */
package com.cyrotia.fleet.data;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.data.thread.BackgroundExecutor;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.pinyin.PingYinUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class CityData {
    /**
     * Fallback for getProvinceShort when no key matches; it equals the value mapped from 重庆.
     */
    private static final String DEFAULT_PROVINCE_SHORT = "渝";

    /**
     * Top-level entries are provinces, each with its cities in children; the background load
     * replaces the whole list.
     */
    private ArrayList<CityProvinceEntity> mProvinceList = new ArrayList<>();
    private static volatile CityData sInstance;

    /**
     * Lazily creates the single instance from the application context; synchronized so two callers
     * cannot each start a load.
     */
    public static synchronized CityData getInstance(Context context){
        if(sInstance == null){
            sInstance = new CityData(context.getApplicationContext());
        }
        return  sInstance;
    }

    /**
     * Returns the field itself, which is empty until loading finishes.
     */
    public ArrayList<CityProvinceEntity> getProvinceList() {
        return mProvinceList;
    }

    private CityData(Context context) {
        mContext = context;
        // Returns before the data is parsed, because the load only runs as a queued background
        // task.
        loadCityData();
        setProvinceShortMap();
    }

    private void loadCityData() {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Reads the whole resource as one string, and Gson then maps it onto a list of
                    // entities.
                    String data = getCityJsonString(R.raw.city_province);
                    Gson gson = new Gson();
                    ArrayList<CityProvinceEntity> tempList = gson.fromJson(data,
                            new TypeToken<ArrayList<CityProvinceEntity>>() {
                            }.getType());
                    // A null parse result leaves the earlier empty list in place.
                    if (tempList != null) {
                        mProvinceList = tempList;
                        String py = PingYinUtil.converterToFirstSpell("重庆市");
                        Log.e("CityData", py);
                        // Sorts provinces, then each province's cities, ascending by uppercase
                        // first-letter pinyin.
                        Collections.sort(mProvinceList, new MyComparator());
                        for (CityProvinceEntity pEntity : mProvinceList) {
                            Collections.sort(pEntity.children, new MyComparator());
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including a missing or malformed resource, is passed to the
                    // default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        };

        BackgroundExecutor.execute(task);
    }

    /**
     * Reads the raw resource as UTF-8 line by line and joins the lines with no separator, which
     * JSON tolerates because line breaks between tokens are only whitespace.
     */
    private String getCityJsonString(int filePath) {
        Resources res = mContext.getResources();
        BufferedReader bufferedReader = null;
        StringBuffer result = null;
        try {
            InputStream in = res.openRawResource(filePath);
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            result = new StringBuffer("");
            String readLine = null;
            while ((readLine = bufferedReader.readLine()) != null) {
                result.append(readLine);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result.toString();
    }

    /**
     * Walks every city of every province in order. Returns the district of the province that owns
     * the first city whose district equals cityCode, or 0 if none matches.
     */
    public int getProvinceCode(int cityCode) {
        int len = mProvinceList.size();
        for (int i = 0; i < len; i++) {
            CityProvinceEntity provinceEntity = mProvinceList.get(i);
            ArrayList<CityProvinceEntity> citys = provinceEntity.children;
            int cityLen = citys.size();
            for (int j = 0; j < cityLen; j++) {
                CityProvinceEntity entity = citys.get(j);
                if (entity.district == cityCode) {
                    return provinceEntity.district;
                }
            }
        }
        return 0;
    }

    /**
     * Compares by uppercase first-letter pinyin, ignoring case. Writing py onto both entities is a
     * side effect that stays after sorting.
     */
    private class MyComparator implements Comparator<CityProvinceEntity> {
        @Override
        public int compare(CityProvinceEntity lhs, CityProvinceEntity rhs) {
            lhs.py = PingYinUtil.converterToFirstSpell(lhs.name).toUpperCase(Locale.ENGLISH);
            rhs.py = PingYinUtil.converterToFirstSpell(rhs.name).toUpperCase(Locale.ENGLISH);
            return lhs.py.compareToIgnoreCase(rhs.py);
        }
    }

    /**
     * A matching city gives "province-city"; for example, province 四川 with city 成都 gives 四川-成都. A
     * city with an empty name is skipped, and an empty province name yields the city name alone.
     */
    public String getCityName(int cityCode) {
        int len = mProvinceList.size();
        String name = "";
        String pName = "";
        for (int i = 0; i < len; i++) {
            CityProvinceEntity provinceEntity = mProvinceList.get(i);
            ArrayList<CityProvinceEntity> citys = provinceEntity.children;
            int cityLen = citys.size();
            for (int j = 0; j < cityLen; j++) {
                CityProvinceEntity entity = citys.get(j);
                if (entity.district == cityCode) {
                    pName = provinceEntity.name;
                    name = entity.name;
                    if (!MyTextUtils.isNotEmpty(name)) {
                        continue;
                    }
                    if (MyTextUtils.isNotEmpty(pName)) {
                        name = pName + "-" + name;
                    }
                    return name;
                }
            }
        }
        // No city matched, so cityCode is tried as a province code, and the bare province name is
        // returned; otherwise the result is an empty string.
        for (CityProvinceEntity bean : mProvinceList) {
            if (bean.district == cityCode) {
                return bean.name;
            }
        }
        return "";
    }

    /**
     * A blank name returns 0. The break leaves only the city loop, so later provinces are still
     * scanned and the last matching city wins. For example, 重庆 matches 重庆市 because the longer name
     * contains the shorter one.
     */
    public int getCityCode(String cityName) {
        int codeC = 0;
        if (!MyTextUtils.isBlank(cityName)) {
            for (CityProvinceEntity bean : mProvinceList) {
                for (CityProvinceEntity cityEntity : bean.children) {
                    if (compareChar(cityName, cityEntity.name)) {
                        codeC = cityEntity.district;
                        break;
                    }
                }
            }
        }
        return codeC;
    }

    /**
     * Same result as getCityCode.
     */
    public int getCityCodeForNetworkRequest(String cityName) {
        int codeC = getCityCode(cityName);
        return codeC;
    }

    /**
     * Same result as getProvinceCode.
     */
    public int getProvinceCodeForNetworkRequest(int cityCode) {
        int codeP = getProvinceCode(cityCode);
        return codeP;
    }

    /**
     * Sets the address's province and city codes by name containment, stopping at the first
     * province that matches. If none of that province's cities match, province_code is set and
     * city_code stays 0. If no province matches, both codes stay 0. py is overwritten only by a
     * non-blank py that the earlier sort stored on the matched city.
     */
    private void setAddressCode(Address address) {
        int codeP = 0;
        int codeC = 0;
        String py = "";
        OUT:
        for (CityProvinceEntity bean : mProvinceList) {
            if (compareChar(address.province, bean.name)) {
                codeP = bean.district;
                for (CityProvinceEntity cityEntity : bean.children) {
                    if (compareChar(address.city, cityEntity.name)) {
                        codeC = cityEntity.district;
                        py = cityEntity.py;
                        break OUT;
                    }
                }
                // 省份已匹配，城市未匹配时不再查找其他省份
                break;
            }
        }

        address.province_code = codeP;
        address.city_code = codeC;
        if (MyTextUtils.isNotBlank(py)) address.py = py;
    }

    /**
     * The longer string must contain the shorter one. At equal lengths this means equality. An
     * empty string matches any name, since every string contains "".
     */
    private boolean compareChar(String address1, String address2) {
        return address1.length() > address2.length() ?
                address1.contains(address2) : address2.contains(address1);
    }

    /**
     * Inner non-static class, so it can only be created through a CityData instance.
     */
    public class Address {
        public String province = "";
        public String city = "";
        public String py = "";
        public int province_code;
        public int city_code;

        public Address() {
        }

        public Address(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    private Context mContext;

    /**
     * Maps province names without suffixes to their short labels; filled once by the constructor.
     */
    HashMap<String, String> provinceShortMap = new HashMap<>();

    private void setProvinceShortMap() {
        provinceShortMap.put("北京", "京");
        provinceShortMap.put("天津", "津");
        provinceShortMap.put("河北", "冀");
        provinceShortMap.put("山西", "晋");
        // This key maps to itself, so the full name serves as the label.
        provinceShortMap.put("内蒙古", "内蒙古");
        provinceShortMap.put("辽宁", "辽");
        provinceShortMap.put("吉林", "吉");
        provinceShortMap.put("黑龙江", "黑");
        provinceShortMap.put("上海", "沪");
        provinceShortMap.put("江苏", "苏");
        provinceShortMap.put("浙江", "浙");
        provinceShortMap.put("安徽", "皖");
        provinceShortMap.put("福建", "闽");
        provinceShortMap.put("江西", "赣");
        provinceShortMap.put("山东", "鲁");
        provinceShortMap.put("河南", "豫");
        provinceShortMap.put("湖北", "鄂");
        provinceShortMap.put("湖南", "湘");
        provinceShortMap.put("广东", "粤");
        provinceShortMap.put("海南", "琼");
        provinceShortMap.put("重庆", "渝");
        provinceShortMap.put("四川", "川");
        provinceShortMap.put("云南", "云");
        provinceShortMap.put("贵州", "贵");
        provinceShortMap.put("西藏", "藏");
        provinceShortMap.put("陕西", "陕");
        provinceShortMap.put("甘肃", "甘");
        provinceShortMap.put("青海", "青");
        provinceShortMap.put("宁夏", "宁");
        provinceShortMap.put("新疆", "新");
        provinceShortMap.put("香港", "港");
        provinceShortMap.put("台湾", "台");
        provinceShortMap.put("澳门", "澳");

    }

    /**
     * Checks keys in HashMap iteration order and returns the label of the first key contained in
     * province; for example, 广东省 gives 粤. No match gives the default, and province must not be
     * null.
     */
    public String getProvinceShort(String province) {
        String result = DEFAULT_PROVINCE_SHORT;
        ArrayList<String> keySet = new ArrayList<>(provinceShortMap.keySet());
        for (int i = 0; i < keySet.size(); i++) {
            if (province.contains(keySet.get(i))) {
                result = provinceShortMap.get(keySet.get(i));
                break;
            }
        }
        return result;
    }


}
