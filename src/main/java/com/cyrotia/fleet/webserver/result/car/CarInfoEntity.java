package com.cyrotia.fleet.webserver.result.car;

import com.cyrotia.fleet.util.MyTextUtils;

import java.io.Serializable;

/**
 * 车辆基础信息
 *
 */
public class CarInfoEntity implements Serializable {
    public static final int TEMP_CAR = 1; //车辆类型 临时车
    public static final int NOT_TEMP_CAR = 0; //车辆类型 普通车

    public static final int DEF_CAR = 1; //当前选中车辆
    public static final int NOT_DEF_CAR = 0; //当前非选中车辆

    /**
     * Sentinel returned by getGasNo when gasNo is null. noGasNo tests against it.
     */
    public static final int DEFAULT_VALUE = -1;

    private String carFamily; //车型
    //车型图标
    private String iconPath;
    //车辆绑定设备
    private String din;
    //后台car的id
    private String carId;

    //绑定的车辆的汽车油号   返回车辆是还是  -1
    private Integer gasNo;


    /**
     * 返回的标识 是否是临时车 临时车就是新车 不带牌照
     */
    private int isTmpPlate;

    public String getDisLisence() {
        // Null or empty license both fall back to the fixed placeholder text. Any other value is
        // returned as is.
        return lisence == null || "".equals(lisence) ? "\u65b0\u8f66\u672a\u4e0a\u724c" : lisence;
    }

    //是否是当前显示的 车辆
    public boolean isDefault() {
        // An unset showDefault reads as 0, which is NOT_DEF_CAR, so the car is not default.
        return getShowDefault() == DEF_CAR;
    }

    public boolean isBind() {
        // Bound state depends only on din, checked through MyTextUtils.isNotEmpty.
        return MyTextUtils.isNotEmpty(din);
    }

    //是否有车型id
    public boolean noModelId() {
        // True when modelId is null or 0.
        return getModelId() == 0;
    }

    //是否机油号
    public boolean noGasNo() {
        return getGasNo() == DEFAULT_VALUE;
    }


    //车辆牌照
    private String lisence;

    private RealCarEntity realCar;
    //显示
    private Integer showDefault;
    private String sn;

    public String getDisTotalMile() {
        // Adds a unit suffix: 120 gives "120KM". When totalMile is unset it gives "-1KM".
        return getTotalMile() + "KM";
    }


    /**************************************  getter and setter  **************************************/


    //车辆品牌 名称
    public String getCarFamily() {
        // Null becomes "", so callers can concatenate without a null check.
        return carFamily == null ? "" : carFamily;
    }

    public void setCarFamily(String carFamily) {
        this.carFamily = carFamily;
    }

    //车辆图标
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getGasNo() {
        // A null gasNo maps to -1, equal to DEFAULT_VALUE.
        return gasNo == null ? -1 : gasNo.intValue();
    }

    public void setGasNo(int gasNo) {
        this.gasNo = gasNo;
    }

    public int getIsTmpPlate() {
        return isTmpPlate;
    }

    public void setIsTmpPlate(int isTmpPlate) {
        this.isTmpPlate = isTmpPlate;
    }

    public String getLisence() {
        return lisence;
    }

    /**
     * Also writes the license into realCar when one is attached. Set realCar first, or it keeps
     * its old license.
     */
    public void setLisence(String lisence) {
        this.lisence = lisence;
        if (getRealCar()!=null)
            getRealCar().setLisence(lisence);
    }

    public int getModelId() {
        return modelId == null ? 0 : modelId.intValue();
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    private Integer modelId;

    public RealCarEntity getRealCar() {
        return realCar;
    }

    /**
     * Does not copy this car's license into the new realCar.
     */
    public void setRealCar(RealCarEntity realCar) {
        this.realCar = realCar;
    }

    //显示
    public int getShowDefault() {
        return showDefault == null ? 0 : showDefault.intValue();
    }

    public void setShowDefault(int showDefault) {
        this.showDefault = showDefault;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    //总里程
    public int getTotalMile() {
        // A missing mileage reads as -1, not 0.
        return totalMile == null ? -1 : totalMile.intValue();
    }

    public void setTotalMile(int totalMile) {
        this.totalMile = totalMile;
    }

    private Integer totalMile;

    //车辆到服务到期 时间戳
    public Long getServiceExpireTime() {
        // A missing expiry reads as 0L. The return type is still boxed Long, but never null here.
        return serviceExpireTime == null ? 0L : serviceExpireTime.longValue();
    }

    public void setServiceExpireTime(Long serviceExpireTime) {
        this.serviceExpireTime = serviceExpireTime;
    }

    private Long serviceExpireTime;

    //车主信息
    private String vehicleOwnerId;
    private String vehicleOwnerMoblie;
    private String vehicleOwnerName;

    public String getVehicleOwnerId() {
        // Owner getters all map null to "".
        return vehicleOwnerId == null ? "" : vehicleOwnerId;
    }

    public void setVehicleOwnerId(String vehicleOwnerId) {
        this.vehicleOwnerId = vehicleOwnerId;
    }

    public String getVehicleOwnerMoblie() {
        return vehicleOwnerMoblie == null ? "" : vehicleOwnerMoblie;
    }

    public void setVehicleOwnerMoblie(String vehicleOwnerMoblie) {
        this.vehicleOwnerMoblie = vehicleOwnerMoblie;
    }

    public String getVehicleOwnerName() {
        return vehicleOwnerName == null ? "" : vehicleOwnerName;
    }

    public void setVehicleOwnerName(String vehicleOwnerName) {
        this.vehicleOwnerName = vehicleOwnerName;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    //车辆购买时间
    private String buyTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

}
