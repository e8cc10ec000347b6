package com.evveza.adreader.ui.search.history

/**
 * The search page's data (the search index): the hot searches and a rank of books.
 */
class SearchData {

    class SearchItem {
        var hotSearch: HotSearchGroup? = null
        var rank: RankGroup? = null

        /** The hot searches; a tap searches keyword (or opens bookId when set). style 1 is highlighted. */
        class HotSearchGroup {
            var title: String? = null
            var list: List<HotSearchBook>? = null

            class HotSearchBook {
                var displayName: String? = null
                var keyword: String? = null
                var style: Int = 0
                var bookId: Int = 0
            }
        }

        /** A rank of books; status 0 serial, else finished. type 3 books are recorded for the stats. */
        class RankGroup {
            var rankId: Int = 0
            var title: String? = null
            var list: List<RankBook>? = null

            class RankBook {
                var type: Int = 0
                var bookId: Int = 0
                var bookName: String? = null
                var bookPic: String? = null
                var bookDes: String? = null
                var classifyOrTag: String? = null
                var status: Int = 0
                var wordsNum: String? = null
                var itemKey: String? = null
                var rankId: Int = 0
            }
        }
    }
}
