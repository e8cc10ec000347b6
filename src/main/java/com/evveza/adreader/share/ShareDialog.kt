/*
 * Shows a bottom-sheet share dialog for one book. The dialog is built through create, which packs
 * the book fields into fragment arguments, and onCreate unpacks them into the properties. The host
 * context must implement ShareListener; it is told when the top book card is tapped and each time
 * the dialog is dismissed. onViewCreated logs a show event, sets the system-bar colours from the
 * reader's night and skin settings, then runs the overridable bindViews chain. onStart adds the
 * night mask once the sheet container exists, and all statistics go through biStat.
 */
package com.evveza.adreader.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.CommonParams
import com.evveza.adreader.util.ImageLoaderUtils
import com.evveza.adreader.util.SignUtils
import com.evveza.common.ClickUtil
import com.evveza.common.base.YYBottomSheetDialogFragment
import java.util.HashMap

open class ShareDialog : YYBottomSheetDialogFragment() {

    /**
     * Callbacks the hosting context must provide; onAttach enforces this.
     */
    interface ShareListener {
        fun openBookDetail(bookId: Int)
        fun onDlgClose()
    }

    /**
     * Set in onAttach to the hosting context, so it is null until the fragment is attached.
     */
    var listener:ShareListener? = null
    var bookId:Int = 0
    /**
     * Source of the dialog; only the value 1 shows the top book card and allows dark status-bar
     * text.
     */
    var from:Int = 1
    /**
     * Trace prefix used for every event key except "67-1-1".
     */
    private var defaultTrace = "67-1-1"
    /**
     * Trace passed in by the caller; biStat uses it only for the "67-1-1" event.
     */
    var trace = ""
    var bookName: String = ""
    var bookDesc: String = ""
    var picUrl: String = ""
    private var webUrl: String = ""
    var author: String = ""


    /**
     * Builds the parameters for one statistics event. state and error are added only when state is
     * not -1, and platForm is added under the key "platFrom" only when it is not -1. For example,
     * with trace "5-2", key "67-1-1" gives the event id "5-2_67_67-1-1", while key "67-1-2" gives
     * "67-1-1_67_67-1-2". The event is reported as "click" or "show" depending on isClick.
     */
    fun biStat(eventKey: String, isClick: Boolean = false, platForm:Int = -1, state: Int = -1, error:String = "") {
        val params = HashMap<String, String>()
        params["source"] = from.toString()
        params["bookId"] = bookId.toString()
        if (state != -1) {
            params["state"] = state.toString()
            params["error"] = error
        }
        if (platForm != -1) {
            params["platFrom"] = platForm.toString()
        }

        val eventName = if (isClick) "click" else "show"

        var oldTrace = defaultTrace
        if (eventKey == "67-1-1") {
            oldTrace = this.trace
        }
        val event = StatisticsManager.getInstance().createEvent(0, "${oldTrace}_67_${eventKey}", params)
        StatisticsManager.getInstance().report("${eventKey}", eventName, event)
    }

    private fun buildShareUrl(): String {
        /**
         * 分享-整个网页URL地址（需待url编码）
         */

        val source = CommonParams.addCommonParams(EvveZaApplication.getContext(), "channel=" + AppUtils.getChannelId() + "&userId=" + AppPrefs.getUserId())
        val param = HashMap<String, String>()
        param["needChapter"] = "1"
        param["needRecommend"] = "0"
        param[BookDetailActivity.KEY_BOOK_ID_API] = bookId.toString()
        param[BookDetailActivity.KEY_BOOK_TRACE] = "67-1-1"
        param["shareSource"] = source
        val shareUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 27, param)

        val post = "needChapter=1&needRecommend=0&bookId=${bookId}&trace=67-1-1&shareSource=${AppUtils.urlEncode(source)}"

        val key = AppPrefs.getUserId() + "SIGN_SALT_PLACEHOLDER"
        val signData = SignUtils.sign(key)//根据算法对签名数据加密

        val reportParam = HashMap<String, String>()
        reportParam["signData"] = signData
        val reportUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 104, reportParam)
        return "$webUrl?url=${AppUtils.urlEncode(shareUrl)}&post=${AppUtils.urlEncode(post)}&signData=$signData&reportUrl=${AppUtils.urlEncode(reportUrl)}"
    }

    // pos: 0 WeChat friend, 1 WeChat moments, 2 QQ friend, 3 QQ zone
    private fun shareTo(pos: Int):Unit {


    }

    /**
     * Shared handler for every button; fast repeat taps on the same view id are dropped before any
     * branch runs.
     */
    val clickListener: View.OnClickListener = View.OnClickListener {
        if (!ClickUtil.isFastDoubleClick(it.id)) {
            when (it.id) {
                R.id.tv_close -> {
                    dismissDialog()
                }

                R.id.tv_share_wx_friend -> {
                    shareTo(0)
                }
                R.id.tv_share_wx_zone -> {
                    shareTo(1)
                }
                R.id.tv_share_qq_friend -> {
                    shareTo(2)
                }
                R.id.tv_share_qq_zone -> {
                    shareTo(3)
                }
                // Logs the card click, hands the book id to the host, then closes the dialog.
                R.id.cl_top -> {
                    biStat("67-1-2",true)
                    listener?.openBookDetail(bookId)
                    dismissDialog()
                }
            }
        }
    }

    companion object {
        const val KEY_FROM = "key_from"
        const val KEY_BOOK_ID = "key_book_id"
        const val KEY_BOOK_NAME = "key_book_name"
        const val KEY_BOOK_DESC = "key_book_desc"
        const val KEY_BOOK_PIC = "key_book_pic"
        const val KEY_BOOK_WEB_URL = "key_book_web_url"
        const val KEY_BOOK_AUTHOR = "key_book_author"
        const val KEY_TRACE = "key_trace"

        const val STYLE_NORMAL = 0
        const val SHARE_LIMIT = 10

        /**
         * Stores every value in the argument bundle rather than in fields, so the values survive
         * when the system recreates the fragment; onCreate reads them back.
         */
        fun create(from: Int,
                   bookId: Int,
                   bookName: String,
                   descriptor: String,
                   picUrl: String,
                   webUrl: String,
                   author: String,
                   trace: String
        ): ShareDialog {
            val dialog = ShareDialog()
            val args = Bundle()
            args.putInt(KEY_FROM, from)
            args.putInt(KEY_BOOK_ID, bookId)
            args.putString(KEY_BOOK_NAME, bookName)
            args.putString(KEY_BOOK_DESC, descriptor)
            args.putString(KEY_BOOK_PIC, picUrl)
            args.putString(KEY_BOOK_WEB_URL, webUrl)
            args.putString(KEY_BOOK_AUTHOR, author)
            args.putString(KEY_TRACE, trace)

            dialog.arguments = args
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException if the host does not implement ShareListener, because
        // the card click and dismiss callbacks depend on it.
        if (context is ShareListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ShareListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Without arguments the properties keep their defaults (from = 1, bookId = 0, empty
        // strings); a missing string key also falls back to "".
        if (args != null) {
            from = args.getInt(KEY_FROM)
            bookId = args.getInt(KEY_BOOK_ID)
            bookName = args.getString(KEY_BOOK_NAME, "")
            bookDesc = args.getString(KEY_BOOK_DESC, "")
            picUrl = args.getString(KEY_BOOK_PIC, "")
            webUrl = args.getString(KEY_BOOK_WEB_URL, "")
            author = args.getString(KEY_BOOK_AUTHOR, "")
            trace = args.getString(KEY_TRACE, "")
        }

        // Applies the dialog theme; setStyle must run in onCreate, before the dialog is built.
        setStyle(
            STYLE_NORMAL,
            R.style.YYDialog2
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with no parent, so root layout params from the XML are not applied; subclasses
        // change the layout only through getLayoutId.
        return inflater.inflate(getLayoutId(), null)
    }


    override fun onDetach() {
        super.onDetach()

    }

    /**
     * Notifies the host on every dismissal, including the close button and the card click.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDlgClose()
    }

    override fun onStart() {
        super.onStart()
        // Runs here rather than in onViewCreated because the BottomSheetDialog and its
        // design_bottom_sheet container exist by onStart.
        updateMaskForNight()
    }

    /**
     * Returns silently if the dialog is not a BottomSheetDialog or the sheet container is missing.
     * Otherwise it shows webview_mask only in night mode and hides it in every other case. A
     * failure while reading settings is only logged, and the sheet background is still made
     * transparent.
     */
    private fun updateMaskForNight() {
        val d = dialog as BottomSheetDialog? ?: return
        val parent =
            d.delegate.findViewById<View>(R.id.design_bottom_sheet)
                ?: return
        if (activity != null) {
            try {
                val readSetting = ReadSettingManager.getInstance().settingInfo
                if (readSetting != null && readSetting.isNight) {
                    parent.findViewById<View>(R.id.webview_mask).visibility = View.VISIBLE
                } else {
                    parent.findViewById<View>(R.id.webview_mask).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            parent.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Layout hook for subclasses; it must still contain every view id that the bind methods look
     * up.
     */
    open fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the show event with the caller's trace.
        biStat("67-1-1", false)
        val readSetting = ReadSettingManager.getInstance().settingInfo
        // true means dark status-bar text. Night mode forces light text and the night navigation
        // colour. Otherwise dark text is used only when settings exist, from is 1 and the skin is
        // not 5; for example, from = 2 gives light text on a white navigation bar.
        var isDaayStyle = true
        try {
            if (readSetting != null && readSetting.isNight) {
                isDaayStyle = false
                ImmersionBar.with(this)
                        .statusBarDarkFont(isDaayStyle)
                        .navigationBarColor(R.color.color_remove_ad_night)
                        .init()
            } else {
                if (readSetting == null || from != 1) {
                    isDaayStyle = false
                }
                if (readSetting != null && readSetting.skin == 5) {
                    isDaayStyle = false
                }

                ImmersionBar.with(this)
                        .statusBarDarkFont(isDaayStyle)
                        .navigationBarColor(R.color.color_white)
                        .init()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        bindViews(view)

    }

    /**
     * Overridable entry point for binding views; it runs the top card first, then the share
     * buttons.
     */
    open fun bindViews(view: View) {
        bindTopCard(view)
        bindShareButtons(view)
    }

    open fun bindTopCard(view: View) {

        // The card is shown only for from == 1, and its show event is logged together with it;
        // tapping it is handled by clickListener under cl_top.
        if (from == 1) {
            biStat("67-1-2", false)
            view.findViewById<Group>(R.id.g_top).visibility = View.VISIBLE
            view.findViewById<View>(R.id.tv_name).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_book_name).text = bookName
            view.findViewById<TextView>(R.id.tv_author).text = author
            // The last argument is passed straight to ImageLoaderUtils, and its meaning is defined
            // there.
            ImageLoaderUtils.ImageLoader.loadImage(view.findViewById<ImageView>(R.id.iv_pic),picUrl,2)
            view.findViewById<View>(R.id.cl_top).setOnClickListener(clickListener)
        } else {
            view.findViewById<Group>(R.id.g_top).visibility = View.GONE
        }
    }

    /**
     * Connects the four share buttons and the close button to the shared clickListener.
     */
    open fun bindShareButtons(view: View) {
        view.findViewById<View>(R.id.tv_share_wx_friend).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_wx_zone).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_qq_friend).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_qq_zone).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_close).setOnClickListener(clickListener)
    }
}
