/*
 * Declares the lazy VipConf table. It holds two string-to-string maps, googlePayData and
 * googlePaySucData, and the string vipExpireMsgKey. Each is read and written through a getter and
 * setter bound to a key of the same name.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

import java.util.Map;

@Table(lazy = true, name = "VipConf")
public interface VipConf {

    @Get(name = "googlePayData")
    Map<String, String> getGooglePayData();

    @Set(name = "googlePayData")
    void setGooglePayData(Map<String, String> googlePayData);

    @Get(name = "googlePaySucData")
    Map<String, String> getGooglePaySucData();

    @Set(name = "googlePaySucData")
    void setGooglePaySucData(Map<String, String> googlePaySucData);

    @Get(name = "vipExpireMsgKey")
    String getVipExpireMsgKey();

    @Set(name = "vipExpireMsgKey")
    void setVipExpireMsgKey(String vipExpireMsgKey);
}
