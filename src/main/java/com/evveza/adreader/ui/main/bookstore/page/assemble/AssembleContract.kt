package com.evveza.adreader.ui.main.bookstore.page.assemble

interface AssembleContract {

    /**
     * Requests run asynchronously; results come back through AssembleView.
     */
    interface AssemblePresenterContract {

        /**
         * 业务加载榜单数据
         * @param chanId 业务id
         * @param blockId 外面榜单id
         * @param piageIndex 加载页码
         */
        fun loadBlock(chanId: Int, blockId: Int, piageIndex: Int)

        /**
         * 业务加载第一页
         * @param chanId 业务id
         */
        fun loadFirstPage(chanId: Int)

        /**
         * 取消请求
         */
        fun cancel()
    }

    /**
     * The presenter calls these methods on the UI thread.
     */
    interface AssembleView {

        /**
         * 加载结果
         * @param isFirstPage 是否第一页
         * @param isError 是否发生错误
         */
        fun showLoadResult(isFirstPage: Boolean, blockId: Int, isError: Boolean)

        /**
         * 业务配置显示
         * @param moduleList 配置 （除非网络错误，否则返回的结果不会为null）
         */
        fun showConfigs(moduleList: List<AssembleConfig>)

        /**
         * 显示榜单具体内容
         */
        fun showModules(blockId: Int, assembleModules: List<AssembleModule>)
    }
}
