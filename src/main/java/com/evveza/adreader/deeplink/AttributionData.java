/*
 * Plain holder for one attribution result: the original content id, a wrapped copy of it, the
 * channel string and a source id. DeeplinkParser fills it, and DeeplinkManager hands it to the
 * caller and reports it.
 */
package com.evveza.adreader.deeplink;

/**
 * 深链数据对象模型
 */
public class AttributionData {
    
    // 内容ID (原始)
    private String bookId;
    
    // 内容ID (包装后)
    // 在 bookId 前面加上 0
    private String wrapBookId;
    
    // 渠道
    private String channel;
    
    // 源ID
    private String source;

    public String getBookId() {
        return bookId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    /**
     * Stored as given; DeeplinkParser sets it to "0" followed by the id, e.g. "123" becomes
     * "0123".
     */
    public String getWrapBookId() {
        return wrapBookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWrapBookId(String wrapBookId) {
        this.wrapBookId = wrapBookId;
    }

    @Override
    public String toString() {
        // This text form is what DeeplinkManager passes to AdSdkStarter.reportDeeplink; fields
        // that were never set print as null.
        return "AttributionData{" +
                "bookId='" + bookId + '\'' +
                ", wrapBookId='" + wrapBookId + '\'' +
                ", channel='" + channel + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
