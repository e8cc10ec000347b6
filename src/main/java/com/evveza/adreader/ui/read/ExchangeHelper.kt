/*
 * Sends an exchange request as an asynchronous form POST and reports the outcome to an optional
 * ExchangeListener. exchange builds the fields id, source and levelId, looks up the URL and posts
 * them with an ExchangeCallback that carries the value. A response with code 0 first requests a
 * refresh of account info, then posts onExchangeSuccess with that value to the UI thread. Any
 * other outcome calls onExchangeFailure directly, without runOnUi.
 */
package com.evveza.adreader.ui.read

import android.content.Context
import com.evveza.adreader.service.api.UserApi
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import java.util.HashMap

class ExchangeHelper(listener: ExchangeListener?) {

    val listener: ExchangeListener? = listener

    class ExchangeCallback(val context: Context, val helper: ExchangeHelper, private val value: Int) : ApiListener {
        override fun onFailure(errorCode: Int, msg: String) {
            helper.listener?.onExchangeFailure(msg)
        }

        /**
         * Only code 0 counts as success; any other code forwards the response's msg text as the
         * failure message.
         */
        override fun onResponse(msg: ApiResponse) {
            if (msg.code == 0) {
                // Account info is requested before success is reported, with null passed as its
                // listener argument.
                UserApi.instance().getUserAccountInfo(context, null, 34)
                YYHandler.getInstance().runOnUi {
                    notifyExchangeSuccess(helper, value)
                }
            } else {
                helper.listener?.onExchangeFailure(msg.msg)
            }
        }

        private fun notifyExchangeSuccess(helper: ExchangeHelper, value: Int) {
            helper.listener?.onExchangeSuccess("兑换成功", value)
        }
    }

    fun exchange(context: Context, id: String, levelId: String, value: Int, function: Int) {
        val params: MutableMap<String, String> = HashMap()
        params["id"] = id
        // Only function codes 7, 2, 1 and 6 map to a source. For example, function 2 sends source
        // "21", and any other code leaves source out of the params.
        when (function) {
            7 -> {
                params["source"] = "33"
            }
            2 -> {
                params["source"] = "21"
            }
            1 -> {
                params["source"] = "22"
            }
            6 -> {
                params["source"] = "32"
            }
        }
        params["levelId"] = levelId
        // The URL is looked up by action 102 with an empty map; all request fields travel in the
        // form body instead.
        val mExchangeEntranceUrl = ActionUrl.getUrl(context, 102, HashMap())
        ApiEngine.postFormASync(context, mExchangeEntranceUrl, params,
                ExchangeCallback(context, this, value), null, false)
    }

    interface ExchangeListener {
        fun onExchangeSuccess(msg: String, value: Int)
        fun onExchangeFailure(errMsg: String)
    }
}
