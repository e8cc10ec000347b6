/*
 * Holds the current phone info in one shared instance; AppState.setRunningMode clears it by
 * setting null.
 */
package com.evveza.data;

import com.evveza.data.conf.PhoneInfo;

public class PhoneInfoHolder {
    public static volatile PhoneInfoHolder instance = new PhoneInfoHolder();

    private PhoneInfo phoneInfo;

    public PhoneInfo getPhoneInfo(){
        return this.phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo){
        this.phoneInfo = phoneInfo;
    }
}
