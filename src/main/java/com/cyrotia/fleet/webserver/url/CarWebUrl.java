/*
 * Builds the car and position endpoint paths by appending fixed suffixes to the shared baseUrl
 * prefix. Every field stays null until initUrl runs, which EnvUrlManager.init does after applying
 * the environment settings.
 */
package com.cyrotia.fleet.webserver.url;

public class CarWebUrl extends BaseUrl {

    /**车相关URL*/
    public static String ADD_CAR;
    public static String BIND_CAR;
    public static String HOME_LOCATION;
    public static String ORG_TREE;
    public static String CAR_DYNAMIC;
    public static String TRACE_DETAIL;
    public static String TRACE_LIST;
    public static String CAR_MODEL_INFO;
    public static String CAR_LST;
    public static String CAR_VALID;
    public static String CAR_DICT_APP;
    public static String CAR_ADD;
    public static String CAR_INFO;
    public static String HOME_SINGLE_CAR;
    public static String CARD_CAR_STATUS;
    public static String USER_AND_OPT;

    /**
     * Reads baseUrl at call time, so each field is a snapshot; for example ADD_CAR becomes baseUrl
     * followed by "/car/addCar". Calling this again rebuilds every field from the current prefix.
     */
    public static void initUrl() {
        /** start 车 */
        ADD_CAR = baseUrl + "/car/addCar";
        BIND_CAR = baseUrl + "/car/bind";
        HOME_LOCATION = baseUrl + "/position/carList";
        ORG_TREE = baseUrl + "/position/orgTree";
        CAR_DYNAMIC = baseUrl + "/position/carDynamic";
        TRACE_DETAIL = baseUrl + "/position/traceDetail";
        TRACE_LIST = baseUrl + "/position/traceList";
        CAR_MODEL_INFO = baseUrl + "/car/carModelInfo";
        CAR_LST = baseUrl + "/position/carLst";
        CAR_VALID = baseUrl + "/car/fleetCarValid";
        CAR_DICT_APP = baseUrl + "/car/carDictApp";
        CAR_ADD = baseUrl + "/car/fleetAddCar";
        CAR_INFO = baseUrl + "/car/carInfo";
        HOME_SINGLE_CAR = baseUrl + "/position/singleCar";
        CARD_CAR_STATUS = baseUrl + "/position/cardCarStatus";
        // USER_AND_OPT points at a /user path, although it is set here with the car URLs.
        USER_AND_OPT = baseUrl + "/user/userAndDpt";
        /** 车 end */
    }

}
