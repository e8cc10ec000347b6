/*
 * Carries whether adding the built-in books succeeded, with a message; both are set through
 * setters and have no getters.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 内置书籍 result payload.
 */
public class AddBuiltinBookFinish extends UserBase {
    private boolean result;
    private String msg;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
