/*
 * Fetches store configuration from one form-post endpoint and hands the results to an AssembleView
 * on the UI thread. loadFirstPage and loadBlock only build request parameters. requestConfigs
 * posts them, records the request tag used by cancel, and routes the response by its code. A
 * first-page response goes to showConfigs whole, while a block request picks the matching config
 * out of the same kind of response and passes its modules to showModules.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.adreader.core.shelf.BookShelfManager
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.SearchStatCache
import com.evveza.common.YYHandler
import com.evveza.common.YYLog
import com.evveza.common.http.HttpEngine
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.data.AppState

class AssemblePresenter(assembleView: AssembleContract.AssembleView?) : AssembleContract.AssemblePresenterContract {

    /**
     * Read each time a result is dispatched; setting it to null stops later results from reaching
     * any view.
     */
    var view: AssembleContract.AssembleView? = null
    /**
     * Tag of the latest request only, built from its parameter map. Each new request overwrites
     * it, so cancel reaches just that one.
     */
    var tag: String = ""

    init {
        this.view = assembleView
    }

    override fun loadBlock(chanId: Int, blockId: Int, page: Int) {
        val params = HashMap<String, String>()
        params["chanId"] = chanId.toString()
        params["blockId"] = blockId.toString()
        params["page"] = page.toString()
        YYLog.logD("assemblePresenter", "blockId=$blockId page=$page")
        // In running mode 1 the request also carries cached store data and the shelf book ids.
        // Shelf ids 3, 12 and 40 become "3,12,40", with deleteCharAt dropping the trailing comma;
        // an empty shelf sends an empty string.
        if (AppState.INSTANCE.runningMode == 1) {
            params["data"] = SearchStatCache.INSTANCE.bookStoreData
            if (BookShelfManager.getInstance().bookIds.size > 0) {
                val ids = StringBuilder()
                for (integer in BookShelfManager.getInstance().bookIds) {
                    ids.append("" + integer)
                    ids.append(",")
                }
                ids.deleteCharAt(ids.length - 1)
                val s = ids.toString()
                params["shelfBIds"] = s
            } else {
                params["shelfBIds"] = ""
            }
        }
        requestConfigs(false, blockId, params)
    }

    override fun loadFirstPage(chanId: Int) {
        val params: HashMap<String, String> = HashMap<String, String>()
        params.put("chanId", chanId.toString())
        params.put("blockId", "0")
        params.put("page", "1")
        // Adds the same extra parameters as loadBlock. The first page is always requested as
        // blockId 0, page 1.
        if (AppState.INSTANCE.runningMode == 1) {
            params["data"] = SearchStatCache.INSTANCE.bookStoreData
            if (BookShelfManager.getInstance().bookIds.size > 0) {
                val ids = StringBuilder()
                for (integer in BookShelfManager.getInstance().bookIds) {
                    ids.append("" + integer)
                    ids.append(",")
                }
                ids.deleteCharAt(ids.length - 1)
                val s = ids.toString()
                params["shelfBIds"] = s
            } else {
                params["shelfBIds"] = ""
            }
        }
        requestConfigs(true, 0, params)
    }

    override fun cancel() {
        // There is nothing to cancel before the first request has set a tag.
        if (tag.isNotEmpty()) {
            HttpEngine.getInstance().cancel(tag)
        }
    }

    private fun dispatchLoadResult(isFirstPage: Boolean, blockId: Int, isError: Boolean) {
        // The view is read once here, so the posted lambda delivers to the view present at
        // dispatch time even if the field changes before the UI thread runs it.
        val view = this.view
        if (view != null) {
            YYHandler.getInstance().runOnUi {
                view.showLoadResult(
                    isFirstPage, blockId, isError
                )
            }
        }
    }

    private fun dispatchConfigs(isFirstPage: Boolean, blockId: Int, moduleList: List<AssembleConfig>) {
        val view = this.view
        if (view != null) {
            if (isFirstPage) {
                YYHandler.getInstance().runOnUi {
                    view.showConfigs(moduleList)
                }
            } else {
                // For a block request only the config whose id equals blockId is shown. A null or
                // empty module list, or no matching id at all, yields an empty list, and break
                // keeps it to a single showModules call.
                var haveCache = false
                for (bean in moduleList) {
                    if (blockId == bean.id) {
                        haveCache = true
                        val assembleModules = bean.list
                        YYHandler.getInstance().runOnUi {
                            if (assembleModules == null || assembleModules.isEmpty()) {
                                view.showModules(blockId, ArrayList<AssembleModule>())
                            } else {
                                view.showModules(blockId, assembleModules)
                            }
                        }
                        break
                    }
                }
                if (!haveCache) {
                    YYHandler.getInstance().runOnUi {
                        view.showModules(
                            blockId, ArrayList<AssembleModule>()
                        )
                    }
                }
            }
        }
    }

    private fun requestConfigs(firstPage: Boolean, blockId: Int, params: HashMap<String, String>) {
        val url = ActionUrl.getUrl(
            EvveZaApplication.getContext(), 97, params
        )
        tag = params.toString()
        val isFirstPage = firstPage
        // The trailing true and the tag are passed through to ApiEngine; the listener callbacks
        // may run off the UI thread, which is why every dispatch goes through runOnUi.
        ApiEngine.postFormASyncWithTag(
            tag,
            url,
            params,
            object : ApiListener {
                override fun onFailure(code: Int, message: String) {
                    YYLog.logD("assemble", "presenter load error code=$code message=$message")
                    dispatchLoadResult(isFirstPage, blockId, false)
                }

                override fun onResponse(response: ApiResponse) {
                    // Code 0 carries data, code 11 is handled as an empty result rather than an
                    // error, and any other code is reported as an error.
                    if (response.getCode() == 0) {
                        val items: List<AssembleConfig> =
                            AppUtils.convertObjectWithType(
                                response.getData(),
                                AssembleConfigListType().type
                            ) as List<AssembleConfig>
                        // An empty parse result is reported through showLoadResult as an error
                        // rather than passed on as empty configs.
                        if (items.isEmpty()) {
                            YYLog.logD("assemblePresenter", " gson is Error")
                            dispatchLoadResult(isFirstPage, blockId, true)
                        } else {
                            dispatchConfigs(isFirstPage, blockId, items)
                        }
                    } else if (response.getCode() == 11) {
                        // On a first page this shows an empty config list; on a block request it
                        // ends in showModules with an empty list.
                        dispatchConfigs(isFirstPage, blockId, ArrayList())
                    } else {
                        YYLog.logD("assemblePresenter", " gson is empty")
                        dispatchLoadResult(isFirstPage, blockId, true)
                    }
                }
            },
            true
        )
    }
}
