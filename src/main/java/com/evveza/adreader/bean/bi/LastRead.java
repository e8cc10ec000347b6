/*
 * Carries the last chapter read: the int book id, the current and next chapter ids, a content
 * string, ua, tdDeviceId and pushState. Unlike the login payloads, it has no umId or insId.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 最后阅读的章节 payload.
 */
public class LastRead extends UserBase {
    private String content;
    private int curChapterId;
    private int nextChapterId;
    private int bookId;
    private String tdDeviceId;
    private String ua;
    /**
     * pushState is an int the caller sets; this class gives it no meaning and it stays 0 when
     * unset.
     */
    private int pushState;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurChapterId(int curChapterId) {
        this.curChapterId = curChapterId;
    }

    public void setNextChapterId(int nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setTdDeviceId(String tdDeviceId) {
        this.tdDeviceId = tdDeviceId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }
}
