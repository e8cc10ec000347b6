package com.evveza.common.http.base;

import java.util.HashMap;
import java.util.Map;

/**
 * What was sent for one request, kept for logging: the URL and the form fields (a JSON body is
 * kept under "JSON").
 */
public class ApiLogBean {

    private final String url;
    private final Map<String, String> params;

    public ApiLogBean(String url, Map<String, String> params) {
        this.url = url;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "ApiLogBean{url='" + url + "', params=" + params + "}";
    }
}
