/*
 * Holds a nested response shape: three string status fields beside a Data payload carrying paging
 * values, a CountData block of five integer tallies and a list of OrderData records. Every
 * property is a mutable, non-nullable var, so all values must be supplied at construction.
 */
package com.evveza.adreader.bean

data class Resubean(
    var resperr: String,
    var respcd: String,
    var respmsg: String,
    var data: Data
) {
    /**
     * order_data is typed as a read-only List, so code holding only this type cannot add or remove
     * entries, though the property can be reassigned.
     */
    data class Data(
        var kind: String,
        var page: Int,
        var count_data: CountData,
        var page_size: Int,
        var order_data: List<OrderData>
    ) {
        data class CountData(
            var ccnt: Int,
            var jcnt: Int,
            var wcnt: Int,
            var pcnt: Int,
            var fcnt: Int
        )

        /**
         * Fee and amount fields are Int while order_lat, order_lng and ship_distance are Double;
         * nothing here checks or converts them.
         */
        data class OrderData(
            var order_remark: String,
            var ship_id: Int,
            var pay_channel: Int,
            var order_ship_status: String,
            var delivery_status: Int,
            var group_price: Int,
            var pay_type: String,
            var order_type: Int,
            var coupon_type: String,
            var order_bonus: Int,
            var user_punish: Int,
            var address_receiver: String,
            var order_lng: Double,
            var service_type: Int,
            var order_source: String,
            var deliver_time: String,
            var expected_fetch: String,
            var order_id: String,
            var address_sender: String,
            var other_info: String,
            var order_type_str: String,
            var order_info: String,
            var order_lat: Double,
            var accept_type: String,
            var ship_distance: Double,
            var receiver_mobile: String,
            var order_ctime: String,
            var pay_fee: Int,
            var pay_result: Int,
            var bexp: Int,
            var order_fee: Int,
            var courier_name: String,
            var call_nums: Int,
            var coupon_amount: Int,
            var group_id: Int,
            var set_id: Int
        )
    }
}
