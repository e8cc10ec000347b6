package com.evveza.adreader.service.pay;

/**
 * The steps of a pay flow, in the order pay() runs them; each observer acts only on its own state.
 */
enum PayState {
    PARAM_CHECK("参数校验"),
    CREATE_CLIENT("创建BillingClient"),
    START_CONNECT("连接支付服务"),
    GET_PRODUCT_DETAIL("获取商品详情"),
    LAUNCH_BILL_FLOW("启动支付流程"),
    QUERY_PURCHASES("查询待处理交易"),
    CONFIRM_PURCHASE_STATE("核销订单"),
    NOTIFY_SERVER("通知服务端支付结果"),
    COMPLETE("流程结束");

    private final String step;

    PayState(String step) {
        this.step = step;
    }

    public String getStep() {
        return "【" + step + "】";
    }
}
