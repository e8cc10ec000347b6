package com.evveza.common.http.base;

/**
 * The backend's reply envelope: code 0 is success, msg the server's message, data the payload as
 * Gson parsed it (a map, list, number, string or boolean), and ip the client address the server
 * saw.
 */
public class ApiResponse {

    private int code;
    private String msg;
    private Object data;
    private String ip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", msg='" + msg + "', data=" + data + ", ip='" + ip + "'}";
    }
}
