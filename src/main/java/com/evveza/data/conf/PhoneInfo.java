/*
 * Holds seventeen values for the phone_info table: sixteen strings and the long installTime. Each
 * field has an @Set setter and an @Get getter bound to a key of the same name. Each field also
 * carries a Gson @SerializedName equal to that name, so JSON keys and store keys match. Fourteen
 * strings start as "", while mac and ua start as null. Two extra getters, getOaid and getUuid,
 * return the oaId and uuId values under a second spelling.
 */
package com.evveza.data.conf;

import com.google.gson.annotations.SerializedName;
import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "phone_info")
public class PhoneInfo {
    /**
     * The Gson name equals the field name here, so renaming a field keeps its old JSON key only
     * while this annotation is left unchanged.
     */
    @SerializedName("aaId")
    protected String aaId = "";
    @SerializedName("androidId")
    protected String androidId = "";
    @SerializedName("deviceId")
    protected String deviceId = "";
    @SerializedName("imei")
    protected String imei = "";
    @SerializedName("imsi")
    protected String imsi = "";
    /**
     * Reads 0 until setInstallTime is called.
     */
    @SerializedName("installTime")
    protected long installTime;
    /**
     * Unlike most string fields, mac starts as null, so callers of getMac must cope with null
     * until a value is set.
     */
    @SerializedName("mac")
    protected String mac;
    @SerializedName("meid")
    protected String meid = "";
    @SerializedName("netIsp")
    protected String netIsp = "";
    @SerializedName("oaId")
    protected String oaId = "";
    @SerializedName("phoneType")
    protected String phoneType = "";
    @SerializedName("serialNo")
    protected String serialNo = "";
    @SerializedName("sysModel")
    protected String sysModel = "";
    @SerializedName("sysVersion")
    protected String sysVersion = "";
    /**
     * Like mac, ua starts as null rather than "".
     */
    @SerializedName("ua")
    protected String ua;
    @SerializedName("utId")
    protected String utId = "";
    @SerializedName("uuId")
    protected String uuId = "";

    /**
     * Setters store the argument as given, with no null check, so passing null replaces a ""
     * default with null.
     */
    @Set(name = "aaId")
    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @Set(name = "androidId")
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    @Set(name = "deviceId")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Set(name = "imei")
    public void setImei(String imei) {
        this.imei = imei;
    }

    @Set(name = "imsi")
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @Set(name = "installTime")
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    @Set(name = "mac")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Set(name = "meid")
    public void setMeid(String meid) {
        this.meid = meid;
    }

    @Set(name = "netIsp")
    public void setNetIsp(String netIsp) {
        this.netIsp = netIsp;
    }

    @Set(name = "oaId")
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    @Set(name = "phoneType")
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    @Set(name = "serialNo")
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Set(name = "sysModel")
    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    @Set(name = "sysVersion")
    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Set(name = "ua")
    public void setUa(String ua) {
        this.ua = ua;
    }

    @Set(name = "utId")
    public void setUtId(String utId) {
        this.utId = utId;
    }

    @Set(name = "uuId")
    public void setUuId(String uuId) {
        this.uuId = uuId;
    }


    /**
     * Getters return the current field value with no fallback, so an unset field gives its initial
     * value: "", null or 0.
     */
    @Get(name = "aaId")
    public String getAaId() {
        return this.aaId;
    }

    @Get(name = "androidId")
    public String getAndroidId() {
        return this.androidId;
    }

    @Get(name = "deviceId")
    public String getDeviceId() {
        return this.deviceId;
    }

    @Get(name = "imei")
    public String getImei() {
        return this.imei;
    }

    @Get(name = "imsi")
    public String getImsi() {
        return this.imsi;
    }

    @Get(name = "installTime")
    public long getInstallTime() {
        return this.installTime;
    }

    @Get(name = "mac")
    public String getMac() {
        return this.mac;
    }

    @Get(name = "meid")
    public String getMeid() {
        return this.meid;
    }

    @Get(name = "netIsp")
    public String getNetIsp() {
        return this.netIsp;
    }

    @Get(name = "oaId")
    public String getOaId() {
        return this.oaId;
    }

    @Get(name = "phoneType")
    public String getPhoneType() {
        return this.phoneType;
    }

    @Get(name = "serialNo")
    public String getSerialNo() {
        return this.serialNo;
    }

    @Get(name = "sysModel")
    public String getSysModel() {
        return this.sysModel;
    }

    @Get(name = "sysVersion")
    public String getSysVersion() {
        return this.sysVersion;
    }

    @Get(name = "ua")
    public String getUa() {
        return this.ua;
    }

    @Get(name = "utId")
    public String getUtId() {
        return this.utId;
    }

    /**
     * Same as getOaId.
     */
    public String getOaid() {
        // Delegates to getOaId instead of reading the field, so both spellings always return the
        // same value.
        return getOaId();
    }

    /**
     * Same as getUuId.
     */
    public String getUuid() {
        // Delegates to getUuId, so both spellings stay in step.
        return getUuId();
    }

    @Get(name = "uuId")
    public String getUuId() {
        return this.uuId;
    }
}
