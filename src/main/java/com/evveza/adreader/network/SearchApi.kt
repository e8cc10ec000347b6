/*
 * Declares a Retrofit search call that posts readerBookId and data as form fields to a
 * caller-given URL, suspending until a nullable ApiResponse wrapping a SearchItem arrives.
 */
package com.evveza.adreader.network

import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.ui.search.history.SearchData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface SearchService {
    /**
     * 搜索接口
     */
    @FormUrlEncoded
    @POST
    suspend fun searchIndex(
        @Url url: String,
        @Field("readerBookId") readerBookId: Int,
        @Field("data") data: String
    ): ApiResponse<SearchData.SearchItem>?
}
