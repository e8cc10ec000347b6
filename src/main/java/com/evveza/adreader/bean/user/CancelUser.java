package com.evveza.adreader.bean.user;

/**
 * The notice sent when the account has been cancelled: a title, a text and the path of the page to open.
 */
public class CancelUser {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
