/*
 * Wraps the search index request so callers get either a successful response or null.
 */
package com.evveza.adreader.ui.search.api

import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.network.ApiClient
import com.evveza.adreader.network.SearchService
import com.evveza.adreader.ui.search.history.SearchData
import com.evveza.adreader.view.ToastUtil

class SearchApi {

    companion object {
        const val TAG: String = "SearchApi"
    }

    /**
     * Returns null when the service can't be built, the call throws, the response is null or its
     * code isn't 0. A nonzero code with a message also shows a toast. Only code 0 responses are
     * returned, but their data may still be null.
     */
    suspend fun search(url: String, bookId: Int, clickId: String): ApiResponse<SearchData.SearchItem>? {
        val searchApi = try {
            ApiClient.createService(SearchService::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            val response = searchApi.searchIndex(url, bookId, clickId)
            if (response == null || response.code != 0) {
                if (response != null && !response.message.isNullOrEmpty()) {
                    ToastUtil.show(EvveZaApplication.getInstance(), response.message, 0)
                }
                return null
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
