/*
 * Extends Base rather than UserBase and carries only the list of captured log entries set through
 * setList.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.log.CaptureLogBean;
import com.evveza.adreader.bean.bi.base.Base;
import java.util.List;

/**
 * 异常数据 payload.
 */
public class HttpErrorInfo extends Base {
    private List<CaptureLogBean> list;

    public void setList(List<CaptureLogBean> list) {
        this.list = list;
    }
}
