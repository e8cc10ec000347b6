/*
 * Wraps a failed pay step as a Throwable that carries the step's PayState and a numeric code. Its
 * message joins the step's label, the code and a Chinese description that convertStateCodeDesc
 * looks up from the code.
 */
package com.evveza.adreader.service.pay;

/**
 * A failed pay step. Codes 0..12 are the billing library's response codes; the negative codes
 * below -99 are the flow's own.
 */
final class GooglePayError extends Throwable {
    final PayState state;
    final int errorCode;

    GooglePayError(PayState state, int errorCode) {
        // Takes the message from convertStateCodeDesc; for example, code 1 gives "用户取消".
        this(state, errorCode, convertStateCodeDesc(errorCode));
    }

    GooglePayError(PayState state, int errorCode, String message) {
        // A null state leaves the step label empty; START_CONNECT with code 2 yields "【连接支付服务】
        // code 2: 网络连接断开".
        super((state == null ? "" : state.getStep()) + " code " + errorCode + ": " + message);
        this.state = state;
        this.errorCode = errorCode;
    }

    /** Connection-type failures, which the flow retries by creating and connecting again. */
    static boolean isRetryableErrorCode(int code) {
        // Only these four codes return true; any other code, such as user cancel (1), returns
        // false.
        return code == -1 || code == -3 || code == 2 || code == 12;
    }

    static String convertStateCodeDesc(int code) {
        switch (code) {
            case -3:
                return "服务超时";
            case -2:
                return "设备不支持该功能";
            case -1:
                return "支付服务已断开";
            case 0:
                return "成功";
            case 1:
                return "用户取消";
            case 2:
                return "网络连接断开";
            case 3:
                return "支付服务不可用";
            case 4:
                return "商品不可购买";
            case 5:
                return "参数错误";
            case 6:
                return "支付错误";
            case 7:
                return "商品已拥有";
            case 8:
                return "商品未拥有";
            case 12:
                return "网络错误";
            case -100:
                return "支付异常";
            case -101:
                return "token为空";
            case -102:
                return "没有获取到商品详情";
            case -103:
                return "没有获取到交易";
            case -104:
                return "交易待支付";
            case -105:
                return "支付数据为空";
            case -106:
                return "订单id为空";
            case -107:
                return "商品id为空";
            case -108:
                return "交易号为空";
            case -109:
                return "通知服务端失败";
            default:
                // Codes with no case, such as 9 or -110, land here and keep the number in the
                // text, e.g. "未知错误 9".
                return "未知错误 " + code;
        }
    }
}
