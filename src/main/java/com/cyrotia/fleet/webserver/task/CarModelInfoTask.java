/*
 * Fetches the car brand and model catalog with a GET call. There are three constructors: one sends
 * no filter, one filters by brand, and one filters by family. All three use the same URL and a
 * processor that returns the parsed list unchanged.
 */
package com.cyrotia.fleet.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarModelEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 车辆品牌和型号车库
 */

public class CarModelInfoTask extends BaseTask {

    /**
     * The body is null, so no brand or family filter is sent.
     */
    public CarModelInfoTask(boolean isAsync, MyAppServerCallBack<ArrayList<CarModelEntity>> callBack) {
        super(TaskType.GET, CarWebUrl.CAR_MODEL_INFO, isAsync, null, callBack, new CarModelInfoTaskProcessor());
    }

    /**
     * Sends only the brand field as the filter.
     */
    public CarModelInfoTask(boolean isAsync, BodyJOBrand bodyJO, MyAppServerCallBack<ArrayList<CarModelEntity>> callBack) {
        super(TaskType.GET, CarWebUrl.CAR_MODEL_INFO, isAsync, bodyJO, callBack, new CarModelInfoTaskProcessor());
    }

    /**
     * Sends only the family field as the filter.
     */
    public CarModelInfoTask(boolean isAsync, BodyJOFamily bodyJO, MyAppServerCallBack<ArrayList<CarModelEntity>> callBack) {
        super(TaskType.GET, CarWebUrl.CAR_MODEL_INFO, isAsync, bodyJO, callBack, new CarModelInfoTaskProcessor());
    }

    public static class BodyJOBrand {
        public String brand;
    }

    public static class BodyJOFamily {
        public String family;
    }


    /**
     * Gives back the same list object it receives, so the callback sees the parsed data as it is.
     * Each constructor makes a new instance of it.
     */
    private static class CarModelInfoTaskProcessor implements BaseProcessor<ArrayList<CarModelEntity>, ArrayList<CarModelEntity>> {

        @Override
        public ArrayList<CarModelEntity> onProcessor(ArrayList<CarModelEntity> data) {

            return data;
        }
    }

}
