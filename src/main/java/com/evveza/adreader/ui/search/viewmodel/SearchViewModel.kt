/*
 * Loads the hot search page and exposes the outcome through three LiveData fields. loadHotSearch
 * reads the last read book and the cached click stats on a background executor and signs the
 * request URL. It then launches a coroutine in viewModelScope that calls SearchApi and posts to at
 * most one of loading, noResult or searchResult.
 */
package com.evveza.adreader.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.ui.search.api.SearchApi
import com.evveza.adreader.ui.search.history.SearchData
import com.evveza.adreader.util.SearchStatCache
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import com.evveza.data.database.AppDatabase
import com.evveza.data.database.model.BookReadHistoryItem
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    companion object {
        const val TAG: String = "SearchViewModel"
    }

    private var searchApi: SearchApi = SearchApi()
    /**
     * Observers receive only non-null data here; the empty case goes to noResult instead.
     */
    val searchResult: MutableLiveData<SearchData.SearchItem> = MutableLiveData()
    // ture为显示网络异常
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    //无数据
    val noResult: MutableLiveData<Boolean> = MutableLiveData(false)

    fun loadHotSearch() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(object : PriorityRunnable(Priority.HIGH) {
            override fun run() {
                // The database lookup runs on the executor thread. With no read history the book
                // id falls back to 0, which is also sent as "0" in the signed params.
                val readHistory: BookReadHistoryItem? = AppDatabase.getInstance().bookReadHistoryDao().getLastRead(9)
                val bookId: Int = readHistory?.bookId ?: 0
                //阅读器书籍id
                val readBookId: String = bookId.toString()

                //读取搜索点击记录
                val data = SearchStatCache.instance.getStatData("8002")

                val params: Map<String?, String?> = mapOf(
                    "readerBookId" to readBookId,
                    "data" to data
                )
                val searchUrl: String = ActionUrl.signUrl(EvveZaApplication.getContext(), "https://api.example/goread/app/search/v4/index", params)

                // Launching in viewModelScope ties the network call to the ViewModel, so it is
                // cancelled when the ViewModel is cleared.
                viewModelScope.launch {
                    val searchResult: ApiResponse<SearchData.SearchItem>? = searchApi.search(searchUrl, bookId, data)
                    if (searchResult == null) {
                        // A null result means the request failed at some stage, so loading is set
                        // to true, which the field's comment treats as the network-error state.
                        loading.postValue(true)
                        return@launch
                    }
                    val successCode = 0
                    //无数据返回
                    if (searchResult.code == successCode && searchResult.data == null) {
                        noResult.postValue(true)
                    }
                    //有数据返回
                    if (searchResult.code == successCode && searchResult.data != null) {
                        this@SearchViewModel.searchResult.postValue(searchResult.data)
                    }
                }
            }
        } )
    }
}
