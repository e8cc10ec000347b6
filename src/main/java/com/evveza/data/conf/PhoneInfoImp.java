/*
 * Mirrors seventeen device fields, sixteen Strings and one long, under table "phone_info", with
 * one storage key per field named after it. Setters write the field and pass the value to the
 * storage's put straight away, so single changes reach the storage one key at a time. saveByObj
 * copies a whole PhoneInfo through those setters, loadMulti reads every key back using the current
 * field as fallback, and saveMulti writes all of them again. The constructor's empty strings and
 * zero are what the first loadMulti falls back to.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

public final class PhoneInfoImp extends PhoneInfo implements IMultiData, IMultiClassData<PhoneInfo> {
    /**
     * Every String starts as "" and installTime as 0. loadMulti hands these over as fallbacks, so
     * a missing key yields "" or 0 rather than null, and the setters' null rule keeps the Strings
     * non-null afterwards.
     */
    public PhoneInfoImp () {
        meid = "";
        sysVersion = "";
        phoneType = "";
        imsi = "";
        installTime = 0;
        ua = "";
        utId = "";
        deviceId = "";
        uuId = "";
        mac = "";
        serialNo = "";
        netIsp = "";
        aaId = "";
        imei = "";
        sysModel = "";
        oaId = "";
        androidId = "";
    }

    /**
     * Every String setter here follows one rule. The same reference returns without a storage call,
     * and null is stored and passed on as "".
     */
    @Override public void setMeid (String arg) {
        // Example: passing the very instance that getMeid returned returns here, while an equal
        // String built elsewhere goes on to put.
        if (arg == meid) {
            return;
        }
        // Null is rewritten before the assignment, so meid never becomes null through this setter.
        if (arg == null) {
            arg = "";
        }
        meid = arg;
        // The key literal "meid" must equal the one this field uses in loadMulti and saveMulti, or
        // reads and writes go to different entries.
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "meid", arg);
    }

    @Override public String getMeid () {
        return meid;
    }

    /**
     * Same check, rewrite and put as setMeid, with only the field and key changed. A new String
     * field needs all three steps plus entries in the constructor, saveByObj, loadMulti and
     * saveMulti.
     */
    @Override public void setSysVersion (String arg) {
        if (arg == sysVersion) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        sysVersion = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "sysVersion", arg);
    }

    @Override public String getSysVersion () {
        return sysVersion;
    }

    @Override public void setPhoneType (String arg) {
        if (arg == phoneType) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        phoneType = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "phoneType", arg);
    }

    @Override public String getPhoneType () {
        return phoneType;
    }

    @Override public void setImsi (String arg) {
        if (arg == imsi) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        imsi = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "imsi", arg);
    }

    @Override public String getImsi () {
        return imsi;
    }

    /**
     * The long setter has no identity check, so every call reaches the storage, even with an unchanged
     * value.
     */
    @Override public void setInstallTime (long arg) {
        installTime = arg;
        // The same key "installTime" is read back in loadMulti through longValue().
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "installTime", arg);
    }

    @Override public long getInstallTime () {
        return installTime;
    }

    @Override public void setUa (String arg) {
        if (arg == ua) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        ua = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "ua", arg);
    }

    @Override public String getUa () {
        return ua;
    }

    @Override public void setUtId (String arg) {
        if (arg == utId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        utId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "utId", arg);
    }

    @Override public String getUtId () {
        return utId;
    }

    @Override public void setDeviceId (String arg) {
        if (arg == deviceId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        deviceId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "deviceId", arg);
    }

    @Override public String getDeviceId () {
        return deviceId;
    }

    @Override public void setUuId (String arg) {
        if (arg == uuId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        uuId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "uuId", arg);
    }

    @Override public String getUuId () {
        return uuId;
    }

    @Override public void setMac (String arg) {
        if (arg == mac) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        mac = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "mac", arg);
    }

    @Override public String getMac () {
        return mac;
    }

    @Override public void setSerialNo (String arg) {
        if (arg == serialNo) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        serialNo = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "serialNo", arg);
    }

    @Override public String getSerialNo () {
        return serialNo;
    }

    @Override public void setNetIsp (String arg) {
        if (arg == netIsp) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        netIsp = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "netIsp", arg);
    }

    @Override public String getNetIsp () {
        return netIsp;
    }

    @Override public void setAaId (String arg) {
        if (arg == aaId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        aaId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "aaId", arg);
    }

    @Override public String getAaId () {
        return aaId;
    }

    @Override public void setImei (String arg) {
        if (arg == imei) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        imei = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "imei", arg);
    }

    @Override public String getImei () {
        return imei;
    }

    @Override public void setSysModel (String arg) {
        if (arg == sysModel) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        sysModel = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "sysModel", arg);
    }

    @Override public String getSysModel () {
        return sysModel;
    }

    @Override public void setOaId (String arg) {
        if (arg == oaId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        oaId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "oaId", arg);
    }

    @Override public String getOaId () {
        return oaId;
    }

    /**
     * Last field in every list. A field added after it must also go into the constructor,
     * saveByObj, loadMulti and saveMulti at the same place.
     */
    @Override public void setAndroidId (String arg) {
        if (arg == androidId) {
            return;
        }
        if (arg == null) {
            arg = "";
        }
        androidId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "androidId", arg);
    }

    @Override public String getAndroidId () {
        return androidId;
    }

    /**
     * All seventeen fields are copied through their setters in declaration order, so each is also
     * passed to the storage. String fields whose reference already matches are skipped by the identity
     * check. A null arg throws before the first field.
     */
    @Override public void saveByObj (PhoneInfo arg) {
        // Fields are copied one at a time, so if a later getter on arg throws, the fields already
        // copied keep their new values and their puts have already been made.
        setMeid(arg.getMeid());
        setSysVersion(arg.getSysVersion());
        setPhoneType(arg.getPhoneType());
        setImsi(arg.getImsi());
        setInstallTime(arg.getInstallTime());
        setUa(arg.getUa());
        setUtId(arg.getUtId());
        setDeviceId(arg.getDeviceId());
        setUuId(arg.getUuId());
        setMac(arg.getMac());
        setSerialNo(arg.getSerialNo());
        setNetIsp(arg.getNetIsp());
        setAaId(arg.getAaId());
        setImei(arg.getImei());
        setSysModel(arg.getSysModel());
        setOaId(arg.getOaId());
        setAndroidId(arg.getAndroidId());
    }

    /**
     * force is not read. Each field is overwritten by the result of get, which receives that
     * field's own value as fallback, guarded against null for the Strings.
     */
    @Override public void loadMulti (boolean force) {
        meid = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "meid", meid != null ? meid : "");
        sysVersion = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "sysVersion", sysVersion != null ? sysVersion : "");
        phoneType = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "phoneType", phoneType != null ? phoneType : "");
        imsi = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "imsi", imsi != null ? imsi : "");
        // No null guard here, since a long cannot be null. The fallback is autoboxed and the
        // result unboxed with longValue().
        installTime = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "installTime", installTime).longValue();
        ua = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "ua", ua != null ? ua : "");
        utId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "utId", utId != null ? utId : "");
        deviceId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "deviceId", deviceId != null ? deviceId : "");
        uuId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "uuId", uuId != null ? uuId : "");
        mac = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "mac", mac != null ? mac : "");
        serialNo = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "serialNo", serialNo != null ? serialNo : "");
        netIsp = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "netIsp", netIsp != null ? netIsp : "");
        aaId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "aaId", aaId != null ? aaId : "");
        imei = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "imei", imei != null ? imei : "");
        sysModel = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "sysModel", sysModel != null ? sysModel : "");
        oaId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "oaId", oaId != null ? oaId : "");
        // Example: after setAndroidId("x"), "x" is the fallback passed to get for the key
        // "androidId".
        androidId = MultiProcessStore.INSTANCE.getStorage().get("phone_info", "androidId", androidId != null ? androidId : "");
    }

    /**
     * Passes all seventeen current values to the storage in the same order and with the same keys as
     * loadMulti. A field renamed in one list must be renamed in the other.
     */
    @Override public void saveMulti () {
        // No identity or null check runs here, unlike in the setters, so every field is passed to
        // put even if it is already stored.
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "meid", meid);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "sysVersion", sysVersion);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "phoneType", phoneType);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "imsi", imsi);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "installTime", installTime);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "ua", ua);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "utId", utId);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "deviceId", deviceId);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "uuId", uuId);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "mac", mac);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "serialNo", serialNo);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "netIsp", netIsp);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "aaId", aaId);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "imei", imei);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "sysModel", sysModel);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "oaId", oaId);
        MultiProcessStore.INSTANCE.getStorage().put("phone_info", "androidId", androidId);
    }

    /**
     * Same literal as in every get and put of this class. Changing only one splits the data across
     * two tables.
     */
    @Override public String tableName () {
        return "phone_info";
    }

    @Override public boolean isLazy () {
        return false;
    }

    /**
     * The text comes from MultiProcessStore.GSON applied to this object, so it reflects the field
     * values at that moment, not what the storage holds.
     */
    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
