/*
 * Runs the search screen. Typing, a history tap, a hot-search tap or the keyword passed to start
 * all lead to search, which trims the text, records it in the history and shows
 * SearchResultFragment in search_container in place of scroll_view. The history lives in
 * historyStore. It is read once from DefaultKV as JSON in onCreate, saved again after each change
 * made by addHistory or the delete button, and redrawn by showHistory. SearchViewModel loads the
 * hot searches and the rank once, and its LiveData drives showIndex. Back and the clear button
 * return from the results to the index before the screen closes.
 */
package com.evveza.adreader.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.adreader.R
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.search.adapter.HotSearchAdapter
import com.evveza.adreader.ui.search.adapter.HotSearchRankAdapter
import com.evveza.adreader.ui.search.adapter.SearchHistoryAdapter
import com.evveza.adreader.ui.search.history.SearchData
import com.evveza.adreader.ui.search.history.SearchHistoryItem
import com.evveza.adreader.ui.search.history.SearchHistoryStore
import com.evveza.adreader.ui.search.result.SearchResultFragment
import com.evveza.adreader.ui.search.viewmodel.SearchViewModel
import com.evveza.common.database.DefaultKV
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The search screen: the search box, the searches made before (kept on the device), the hot
 * searches and a rank of books from the search index; a search shows its results
 * (SearchResultFragment) over them.
 */
class SearchPageActivity : BaseActivity(), SearchResultListener {

    companion object {
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_TRACE = "trace"
        /**
         * KEY_HISTORY is the DefaultKV key of the history JSON, and MAX_HISTORY caps the list at
         * 10 entries, dropping the oldest first.
         */
        private const val KEY_HISTORY = "key_search_history"
        private const val MAX_HISTORY = 10

        @JvmStatic
        fun start(context: Context?, keyword: String?, trace: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, SearchPageActivity::class.java)
            intent.putExtra(KEY_KEYWORD, keyword)
            intent.putExtra(KEY_TRACE, trace)
            // A context that is not an Activity has no task of its own to start the screen in, so
            // FLAG_ACTIVITY_NEW_TASK is added for it; a null context does nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var searchEdit: EditText
    private lateinit var historyStore: SearchHistoryStore
    private val historyAdapter = SearchHistoryAdapter()
    private val hotAdapter = HotSearchAdapter()
    private val rankAdapter = HotSearchRankAdapter()
    /**
     * Created on the first search and reused after that; later searches only change its keyword
     * and refresh it.
     */
    private var resultFragment: SearchResultFragment? = null
    /**
     * Passed on to book detail pages and to the result fragment; empty when the caller gave none.
     */
    private var trace: String = ""

    /**
     * Throws when the id is missing from the content view, so it is only called after
     * setContentView.
     */
    private fun <T : View> find(id: Int): T = findViewById<T>(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_page)
        trace = intent.getStringExtra(KEY_TRACE) ?: ""
        find<View>(R.id.back_iv).setOnClickListener { onBackPressed() }
        searchEdit = find(R.id.search_et)
        // Accepts both the keyboard's search action and a hardware Enter key-down; returning true
        // marks the event as handled, and any other action falls through with false.
        searchEdit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                search(searchEdit.text.toString())
                true
            } else {
                false
            }
        }
        val clear = find<View>(R.id.search_clear_iv)
        // The clear icon starts hidden, and the watcher below shows it only while the box holds
        // text.
        clear.visibility = View.GONE
        clear.setOnClickListener {
            searchEdit.setText("")
            // Clearing the box also returns from the results to the index.
            hideResults()
        }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        find<View>(R.id.search_tv).setOnClickListener { search(searchEdit.text.toString()) }

        // The store wraps the list loaded from DefaultKV; every later change goes through
        // historyStore.historyList and is saved at once.
        historyStore = SearchHistoryStore(loadHistory())
        val historyList = find<RecyclerView>(R.id.search_history_rv)
        historyList.layoutManager = LinearLayoutManager(this)
        historyList.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { _, _, position ->
            val item = historyAdapter.data[position]
            // Entries with a non-zero type and a positive bookId came from a tap on a hot-search
            // book and reopen that book; keyword entries (type 0) search again.
            if (item.type != 0 && item.bookId > 0) {
                BookDetailActivity.start(this, item.bookId, trace)
            } else {
                search(item.content)
            }
        }
        find<View>(R.id.history_delete_iv).setOnClickListener {
            historyStore.historyList.clear()
            saveHistory()
            showHistory()
        }
        showHistory()

        val hotList = find<RecyclerView>(R.id.hot_search_rv)
        hotList.layoutManager = GridLayoutManager(this, 2)
        hotList.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { _, _, position ->
            val hot = hotAdapter.data[position]
            if (hot.bookId > 0) {
                // A hot search tied to a book is recorded as a type 1 entry under its displayName,
                // so tapping it in the history reopens the book instead of searching.
                addHistory(SearchHistoryItem(hot.displayName ?: "", 1, hot.bookId))
                BookDetailActivity.start(this, hot.bookId, trace)
            } else {
                // Otherwise the keyword is searched, falling back to displayName and then to an
                // empty string, which search ignores.
                search(hot.keyword ?: hot.displayName ?: "")
            }
        }
        val rankList = find<RecyclerView>(R.id.hot_search_rank_rv)
        rankList.layoutManager = LinearLayoutManager(this)
        rankList.adapter = rankAdapter
        rankAdapter.setOnItemClickListener { _, _, position ->
            val book = rankAdapter.data[position]
            BookDetailActivity.start(this, book.bookId, trace)
        }

        val viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // showIndex runs each time the view model posts; a null item empties and hides both
        // sections.
        viewModel.searchResult.observe(this) { showIndex(it) }
        viewModel.loadHotSearch()

        // A keyword given to start is put in the box and searched at once, after the views and the
        // history are ready.
        val keyword = intent.getStringExtra(KEY_KEYWORD)
        if (!keyword.isNullOrEmpty()) {
            searchEdit.setText(keyword)
            search(keyword)
        }
    }

    private fun showIndex(item: SearchData.SearchItem?) {
        val hot = item?.hotSearch?.list ?: emptyList()
        hotAdapter.setList(hot)
        val hotVisibility = if (hot.isEmpty()) View.GONE else View.VISIBLE
        find<View>(R.id.hot_search_tv).visibility = hotVisibility
        find<View>(R.id.hot_search_rv).visibility = hotVisibility
        val rank = item?.rank?.list ?: emptyList()
        rankAdapter.setList(rank)
        find<View>(R.id.rank_cv).visibility = if (rank.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * An empty value, unparsable JSON or a JSON null all give an empty mutable list, so a damaged
     * preference does not stop the screen from opening.
     */
    private fun loadHistory(): MutableList<SearchHistoryItem> {
        val json: String = DefaultKV.getInstance(this).getValue(KEY_HISTORY, "")
        if (json.isEmpty()) {
            return mutableListOf()
        }
        return try {
            Gson().fromJson<MutableList<SearchHistoryItem>>(json, object : TypeToken<MutableList<SearchHistoryItem>>() {}.type)
                ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    private fun saveHistory() {
        DefaultKV.getInstance(this).putValue(KEY_HISTORY, Gson().toJson(historyStore.historyList))
    }

    private fun addHistory(item: SearchHistoryItem) {
        val list = historyStore.historyList
        // Removing entries with the same content first keeps each text once and moves a repeat to
        // the top. For example, with 10 entries and a new text, the new one goes to index 0 and
        // the eleventh, the oldest, is removed.
        list.removeAll { it.content == item.content }
        list.add(0, item)
        while (list.size > MAX_HISTORY) {
            list.removeAt(list.size - 1)
        }
        saveHistory()
        showHistory()
    }

    private fun showHistory() {
        // The adapter gets a copy, so later changes to the store's list reach the adapter only
        // through the next call.
        historyAdapter.setList(ArrayList(historyStore.historyList))
        find<View>(R.id.search_history_group).visibility =
            if (historyStore.historyList.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun search(text: String) {
        val keyword = text.trim()
        // Empty or whitespace-only text does nothing. Otherwise the trimmed keyword replaces the
        // box's text when the two differ, with the cursor placed at the end.
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        if (searchEdit.text.toString() != keyword) {
            searchEdit.setText(keyword)
            searchEdit.setSelection(keyword.length)
        }
        // Every search is recorded as a type 0 entry before the results appear.
        addHistory(SearchHistoryItem(keyword, 0, 0))
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(searchEdit.windowToken, 0)
        find<View>(R.id.scroll_view).visibility = View.GONE
        find<View>(R.id.search_container).visibility = View.VISIBLE
        val fragment = resultFragment
        // The first search creates the fragment with the keyword, this screen as its listener and
        // a provider of the box's current text, and commitAllowingStateLoss lets the transaction
        // run even after the state was saved. Later searches set the keyword and call
        // refresh(true, 0) on the same fragment.
        if (fragment == null) {
            val created = SearchResultFragment.newInstance(trace)
            created.setSearchContent(keyword)
            created.setResultListener(this)
            created.setKeywordProvider { searchEdit.text.toString() }
            supportFragmentManager.beginTransaction()
                .replace(R.id.search_container, created, SearchResultFragment.SEARCH_RESULT_TAG)
                .commitAllowingStateLoss()
            resultFragment = created
        } else {
            fragment.setSearchContent(keyword)
            fragment.refresh(true, 0)
        }
    }

    private fun hideResults() {
        find<View>(R.id.search_container).visibility = View.GONE
        find<View>(R.id.scroll_view).visibility = View.VISIBLE
    }

    override fun hidePopup() {
    }

    override fun onBackPressed() {
        // While the results are showing, back returns to the index instead of closing the screen.
        if (find<View>(R.id.search_container).visibility == View.VISIBLE) {
            hideResults()
            return
        }
        super.onBackPressed()
    }
}
