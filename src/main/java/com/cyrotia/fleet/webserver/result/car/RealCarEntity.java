/*
 * Holds the details of a registered vehicle as checked by its plate: plate, check status, type,
 * frame and engine numbers, registration and colour data, owner, and a list of matching
 * ValidModelInfo models. The boxed valid and registerTime stay null until set, and their getters
 * report 0 in that case. CarInfoEntity copies its own plate into this object whenever its plate is
 * set while the two are linked.
 */
package com.cyrotia.fleet.webserver.result.car;

import java.io.Serializable;
import java.util.ArrayList;

public class RealCarEntity implements Serializable {
    /**
     * Plate-check result codes; the doc on valid lists only 0 and 1, while these constants also
     * define 2, -1 and 3.
     */
    public static final int CAR_LICENSE_VALID = 1; //车辆牌照 审核成功
    public static final int CAR_LICENSE_NOT_VALID = 0;////车辆牌照审核失败
	public static final int CAR_LICENSE_HAS_CAR_VALID = 2; //车牌号已存在
    public static final int CAR_LICENSE_ADD_CAR_MAX = -1; //添加的车辆上限
    public static final int CAR_LICENSE_REFRESH_SAME = 3;//重复刷新车牌
    public String getLisenceDes() {
        // Returns a fixed placeholder text only when the plate is null; unlike
        // CarInfoEntity.getDisLisence, an empty plate is returned as is.
        return lisence == null ? "新车未上牌" : lisence;
    }

    /**
     * 0:审核失败 1:审核成功
     */
    private Integer valid;
    public int getValid() {
        // A missing valid reads as 0, the same value as CAR_LICENSE_NOT_VALID, so an absent status
        // cannot be told apart from a failed check.
        return valid == null ? 0 : valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
    //牌照号码
    private String lisence;
    //车辆类型
    private String cllx; // 车辆类型
    private String vin; //车架号
    private String ein; //发动机号
    private String ccrq; //初次登记时间
    private String csys; //车身颜色

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    //车辆id 后台添加 再次 修改使用
    private String vehicleId;

    private String vehicleAdr;

    public String getVehicleAdr() {
        return vehicleAdr;
    }

    public void setVehicleAdr(String vehicleAdr) {
        this.vehicleAdr = vehicleAdr;
    }

    public String getVehicleCarBrand() {
        return vehicleCarBrand;
    }

    public void setVehicleCarBrand(String vehicleCarBrand) {
        this.vehicleCarBrand = vehicleCarBrand;
    }

    public String getVehicleCarPubTime() {
        return vehicleCarPubTime;
    }

    public void setVehicleCarPubTime(String vehicleCarPubTime) {
        this.vehicleCarPubTime = vehicleCarPubTime;
    }

    public String getVehicleCarType() {
        return vehicleCarType;
    }

    public void setVehicleCarType(String vehicleCarType) {
        this.vehicleCarType = vehicleCarType;
    }

    public String getVehicleCarUseType() {
        return vehicleCarUseType;
    }

    public void setVehicleCarUseType(String vehicleCarUseType) {
        this.vehicleCarUseType = vehicleCarUseType;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    private String vehicleCarBrand; //      "vehicleCarBrand": "string", 品牌型号
    private String vehicleCarPubTime; //   "vehicleCarPubTime": "2018-10-18", 厂牌出厂日期
    private String vehicleCarType; //    "vehicleCarType": "string", 车辆机构类型
    private String vehicleCarUseType; //    "vehicleCarUseType": "string", 车辆使用性质
    private String vehicleColor; //    "vehicleColor": "string", 车辆颜色
    private String vehicleOwner; //车主


    private String carFamily;

    private String carId;

    private String iconPath;


    /**
     * Entries compare by keyId alone, so contains or remove on this list matches any model with
     * the same keyId, even if its names differ.
     */
    public ArrayList<ValidModelInfo> getModelInfoArrs() {
        return modelInfoArrs;
    }

    public void setModelInfoArrs(ArrayList<ValidModelInfo> modelInfoArrs) {
        this.modelInfoArrs = modelInfoArrs;
    }

    private ArrayList<ValidModelInfo> modelInfoArrs;

    public Long getRegisterTime() {
        // Null reads as 0; because the setter takes a boxed Long, null can be stored again and
        // brings that fallback back.
        return registerTime == null ? 0 : registerTime.longValue();
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    private Long registerTime;


    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEin() {
        return ein;
    }

    public void setEin(String ein) {
        this.ein = ein;
    }

    public String getCcrq() {
        return ccrq;
    }

    public void setCcrq(String ccrq) {
        this.ccrq = ccrq;
    }

    public String getCsys() {
        return csys;
    }

    public void setCsys(String csys) {
        this.csys = csys;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getCarFamily() {
        return carFamily;
    }

    public void setCarFamily(String carFamily) {
        this.carFamily = carFamily;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLisence() {
        return lisence;
    }

    /**
     * Also called by CarInfoEntity.setLisence on the linked record; calling it directly does not
     * update the CarInfoEntity that holds this record.
     */
    public void setLisence(String lisence) {
        this.lisence = lisence;
    }


}
