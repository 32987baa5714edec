/*
 * Holds one vehicle's data as read from and sent to the server: bound device, plate, model and
 * fuel numbers, mileage, owner details, service and purchase times, and the fields of an add-car
 * form. Optional numbers are boxed so they can stay null, and their getters fall back to a
 * default: -1 for fuel number and mileage, 0 for model id, showDefault and service expiry. A plate
 * change is copied into the linked RealCarEntity when one is set. Time setters take text and keep
 * milliseconds through toTime.
 */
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

    /**
     * isDefault compares getShowDefault with DEF_CAR; because a missing showDefault reads as 0, a
     * car without that field counts as NOT_DEF_CAR.
     */
    public static final int DEF_CAR = 1; //当前选中车辆
    public static final int NOT_DEF_CAR = 0; //当前非选中车辆

    /**
     * Fallback for getGasNo: a null gasNo reads as -1, which noGasNo then reports as having no
     * fuel number.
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

    /**
     * A null or empty plate shows a fixed placeholder text instead; any other value, even one of
     * only spaces, is returned as is.
     */
    public String getDisLisence() {
        return lisence == null || "".equals(lisence) ? "\u65b0\u8f66\u672a\u4e0a\u724c" : lisence;
    }

    //是否是当前显示的 车辆
    public boolean isDefault() {
        return getShowDefault() == DEF_CAR;
    }

    public boolean isBind() {
        // Bound state is decided by MyTextUtils.isNotEmpty on din alone; no other field is
        // checked.
        return MyTextUtils.isNotEmpty(din);
    }

    //是否有车型id
    public boolean noModelId() {
        // A null modelId reads as 0, so a missing id and an explicit 0 both count as having no
        // model.
        return getModelId() == 0;
    }

    //是否机油号
    public boolean noGasNo() {
        // True for a missing gasNo as well as an explicit -1, since getGasNo maps null to
        // DEFAULT_VALUE.
        return getGasNo() == DEFAULT_VALUE;
    }


    //车辆牌照
    private String lisence;

    /**
     * Linked record that setLisence keeps in step; it may be null, in which case only this
     * object's plate changes.
     */
    private RealCarEntity realCar;
    //显示
    private Integer showDefault;
    private String sn;

    /**
     * Appends KM to getTotalMile, so a missing total shows as "-1KM" and 1200 shows as "1200KM".
     */
    public String getDisTotalMile() {
        return getTotalMile() + "KM";
    }


    /**************************************  getter and setter  **************************************/


    //车辆品牌 名称
    public String getCarFamily() {
        // A null family comes back as empty text, unlike getIconPath, which may return null.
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
        return gasNo == null ? DEFAULT_VALUE : gasNo.intValue();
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

    public void setLisence(String lisence) {
        // Sets this plate first, then copies it into realCar when present, so both report the same
        // plate; setRealCar does not copy the plate, so a record linked later keeps its own until
        // the next call here.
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
        // A missing total reads as -1 rather than 0, which keeps an unknown mileage apart from a
        // real zero.
        return totalMile == null ? -1 : totalMile.intValue();
    }

    public void setTotalMile(int totalMile) {
        this.totalMile = totalMile;
    }

    private Integer totalMile;

    //车辆到服务到期 时间戳
    public Long getServiceExpireTime() {
        // Returns a boxed Long that is never null: a missing value becomes 0L.
        return serviceExpireTime == null ? 0L : serviceExpireTime.longValue();
    }

    /**
     * Accepts null, which brings back the 0L fallback in the getter.
     */
    public void setServiceExpireTime(Long serviceExpireTime) {
        this.serviceExpireTime = serviceExpireTime;
    }

    private Long serviceExpireTime;

    //车主信息
    private String vehicleOwnerId;
    private String vehicleOwnerMoblie;
    private String vehicleOwnerName;

    /**
     * The owner getters turn null into empty text, while the setters store whatever they are
     * given, null included.
     */
    public String getVehicleOwnerId() {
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

    public long getBuyTime() {
        return buyTime;
    }

    /**
     * Stores the parsed milliseconds, not the text: "12345" becomes 12345, while null, "" or
     * "2020-01-01" become 0.
     */
    public void setBuyTime(String buyTime) {
        this.buyTime = toTime(buyTime);
    }

    //车辆购买时间
    private long buyTime;

    /**
     * Times are held as ms; the setters take the text of TimeUtils.stringToTime. Text that is not a
     * number reads as 0, which the screens treat as unset.
     */
    private static long toTime(String time) {
        // Only plain digit strings parse: "123" gives 123, while "-5", " 7" or "1.5" give 0; a
        // digit string too long for a long makes Long.parseLong throw NumberFormatException.
        return time == null || !time.matches("\\d+") ? 0 : Long.parseLong(time);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    /**************************************  add car form  **************************************/

    public String gasName;
    private String orgId;
    private String orgName;
    private String dptId;
    private String dptName;
    private String vin;
    private String ein;
    private double carBuyPrice;
    private String output;
    private int carOutput;
    private int energy;
    private int carBody;
    private int carSeat;
    private int carEmission;
    private String carNumber;
    private String carHeadImg;
    private String carEndImg;
    private String carLeftImg;
    private String carRightImg;
    /**
     * lastRepairTime, endInsuranceTime and registerTime are filled through toTime like buyTime, so
     * 0 means the text was missing or not a plain number.
     */
    private long lastRepairTime;
    private int lastRepairMile;
    private long endInsuranceTime;
    private String safeCompany;
    private CarBindUser carBindUser;
    private int carModelId;
    private String carModelName;
    private int firstMile;
    private long registerTime;
    private int carNature;
    private int licenseColor;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * A null organisation name comes back as empty text; getDptName does the same for the
     * department.
     */
    public String getOrgName() {
        return orgName == null ? "" : orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setDptId(String dptId) {
        this.dptId = dptId;
    }

    public String getDptName() {
        return dptName == null ? "" : dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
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

    public double getCarBuyPrice() {
        return carBuyPrice;
    }

    public void setCarBuyPrice(double carBuyPrice) {
        this.carBuyPrice = carBuyPrice;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * Returns the primitive field boxed as Integer, so the result is never null and is 0 when
     * unset; the energy, body, seat and emission getters work the same way.
     */
    public Integer getCarOutput() {
        return carOutput;
    }

    public void setCarOutput(int carOutput) {
        this.carOutput = carOutput;
    }

    public Integer getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public Integer getCarBody() {
        return carBody;
    }

    public void setCarBody(int carBody) {
        this.carBody = carBody;
    }

    public Integer getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(int carSeat) {
        this.carSeat = carSeat;
    }

    public Integer getCarEmission() {
        return carEmission;
    }

    public void setCarEmission(int carEmission) {
        this.carEmission = carEmission;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarHeadImg() {
        return carHeadImg;
    }

    public void setCarHeadImg(String carHeadImg) {
        this.carHeadImg = carHeadImg;
    }

    public String getCarEndImg() {
        return carEndImg;
    }

    public void setCarEndImg(String carEndImg) {
        this.carEndImg = carEndImg;
    }

    public String getCarLeftImg() {
        return carLeftImg;
    }

    public void setCarLeftImg(String carLeftImg) {
        this.carLeftImg = carLeftImg;
    }

    public String getCarRightImg() {
        return carRightImg;
    }

    public void setCarRightImg(String carRightImg) {
        this.carRightImg = carRightImg;
    }

    public long getLastRepairTime() {
        return lastRepairTime;
    }

    public void setLastRepairTime(String lastRepairTime) {
        this.lastRepairTime = toTime(lastRepairTime);
    }

    public int getLastRepairMile() {
        return lastRepairMile;
    }

    public void setLastRepairMile(int lastRepairMile) {
        this.lastRepairMile = lastRepairMile;
    }

    public long getEndInsuranceTime() {
        return endInsuranceTime;
    }

    public void setEndInsuranceTime(String endInsuranceTime) {
        this.endInsuranceTime = toTime(endInsuranceTime);
    }

    public String getSafeCompany() {
        return safeCompany;
    }

    public void setSafeCompany(String safeCompany) {
        this.safeCompany = safeCompany;
    }

    public CarBindUser getCarBindUser() {
        return carBindUser;
    }

    public void setCarBindUser(CarBindUser carBindUser) {
        this.carBindUser = carBindUser;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getFirstMile() {
        return firstMile;
    }

    public void setFirstMile(int firstMile) {
        this.firstMile = firstMile;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = toTime(registerTime);
    }

    public int getCarNature() {
        return carNature;
    }

    public void setCarNature(int carNature) {
        this.carNature = carNature;
    }

    public int getLicenseColor() {
        return licenseColor;
    }

    public void setLicenseColor(int licenseColor) {
        this.licenseColor = licenseColor;
    }
}
