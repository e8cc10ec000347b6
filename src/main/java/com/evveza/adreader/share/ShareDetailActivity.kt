/*
 * Shows a share card for one book and turns a signed share link into a QR code on it. Intent
 * extras fill the fields, the cover's derived color completes the request data, the server returns
 * an id, and that id is drawn as a QR bitmap. Saving to the album first checks storage permission:
 * if permission has to be requested, a popup explaining it is posted. The grant result then either
 * starts the save or opens a settings dialog. The save renders the content view into a scaled
 * bitmap on a background executor and inserts it into MediaStore.
 */
package com.evveza.adreader.share

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.CommonParams
import com.evveza.adreader.util.SignUtils
import com.evveza.adreader.view.BookCoverWithTagView
import com.evveza.adreader.view.dlg.PermissionDialog
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.common.permission.PermissionManager
import com.evveza.common.util.ColorByUrlListener
import com.evveza.common.util.Util

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.EnumMap

/**
 * Every book field this screen shows or sends comes from the extras written by start, so callers
 * must go through start or use the same keys.
 */
class ShareDetailActivity : BaseActivity() {
    /**
     * The keys are shared by start and readIntentExtras; renaming one side without the other makes
     * the read fall back to its default.
     */
    companion object {
        private const val KEY_FROM = "key_from"
        private const val KEY_BOOK_ID = "key_book_id"
        private const val KEY_BOOK_NAME = "key_book_name"
        private const val KEY_BOOK_CHAPTER = "key_book_chapter"
        private const val KEY_BOOK_DESC = "key_book_desc"

        private const val KEY_BOOK_PIC = "key_book_pic"

        private const val KEY_BOOK_WEB_URL = "key_book_web_url"

        private const val KEY_BOOK_AUTHOR = "key_book_author"
        private const val KEY_TRACE = "key_trace"

        /**
         * Packs the ten arguments into extras under the companion keys and launches the activity
         * from the given context.
         */
        fun start(
            context: Context,
            from: Int,
            bookId: Int,
            bookName: String,
            chapter: String,
            descriptor: String,
            picUrl: String,
            webUrl: String,
            author: String,
            trace: String
        ) {
            val intent = Intent(context, ShareDetailActivity::class.java)
            intent.putExtra(KEY_FROM, from)
            intent.putExtra(KEY_BOOK_ID, bookId)
            intent.putExtra(KEY_BOOK_NAME, bookName)
            intent.putExtra(KEY_BOOK_CHAPTER, chapter)
            intent.putExtra(KEY_BOOK_DESC, descriptor)
            intent.putExtra(KEY_BOOK_PIC, picUrl)
            intent.putExtra(KEY_BOOK_WEB_URL, webUrl)
            intent.putExtra(KEY_BOOK_AUTHOR, author)
            intent.putExtra(KEY_TRACE, trace)
            context.startActivity(intent)
        }

        /**
         * Appends a millisecond timestamp formatted yyyyMMddHHmmssSSS straight onto path with no
         * separator, so path must already end in "/" or a file-name prefix. It writes the bitmap
         * as JPEG and returns the written path, or null after any Exception. Other Throwables are
         * rethrown after the stream is closed.
         */
        @Throws(IOException::class)
        fun saveBitmapToFile(path: String, bitmap: Bitmap): String? {
            var stream: OutputStream? = null
            val fileStream: FileOutputStream
            val savedPath: String
            try {
                val file = File(
                    path + Util.Time.millis2String(
                        System.currentTimeMillis(),
                        "yyyyMMddHHmmssSSS"
                    )
                )
                // parentFile is null when path has no directory part, in which case no directories
                // are created.
                if (file.parentFile != null && !file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
                fileStream = FileOutputStream(file)
                stream = fileStream
                // Quality 80 trades file size against detail; the return value of compress is not
                // checked here.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileStream)
                fileStream.flush()
                savedPath = file.path
            } catch (e: Exception) {
                e.printStackTrace()
                stream?.close()
                return null
            } catch (e: Throwable) {
                stream?.close()
                throw e
            }
            // Reached only when the try block finished, so fileStream is always assigned at this
            // point.
            fileStream.close()
            return savedPath
        }
    }

    /**
     * Kept as one instance so dismissPopup can cancel the exact Runnable that onSaveAlbumClick
     * posted.
     */
    private var showPopupRunnable: Runnable? = null
    private var popupWindow: PopupWindow? = null
    private lateinit var mRootView: View
    /**
     * Forwarded as the "from" value in the QR request data; stays 1 when the extra is missing.
     */
    var from = 1
    var bookId = 0
    var trace = ""
    /**
     * Trace prefix for every reported event except "67-1-1", which uses the incoming trace
     * instead.
     */
    private var pageTrace = "67-4-1"
    var bookName = ""
    private var chapter = ""
    var desc = ""
    var picUrl = ""

    private var webUrl = ""
    var author = ""
    /**
     * Starts as the encoded form of black and is replaced by the cover color in fetchBgColor
     * before the QR request is built.
     */
    private var bgColor: String? = AppUtils.urlEncode("#000000")

    /**
     * readIntentExtras must run before bindBookInfo and fetchBgColor, because both read the fields
     * it fills. The cache is cleared first, and one show event is reported per creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_detail_qr)
        mRootView = findViewById(R.id.cl_root)
        mRootView.setOnClickListener { v: View -> onRootClick(v) }
        clearQrCache()
        readIntentExtras()
        bindBookInfo()
        fetchBgColor()
        bindShareButtons()
        reportEvent("67-4-1", false)
    }

    /**
     * getStringExtra returns null for a missing key, and calling toString on that null yields the
     * text "null", not an empty string.
     */
    private fun readIntentExtras() {
        val intent = getIntent()
        from = intent.getIntExtra(KEY_FROM, 1)
        bookId = intent.getIntExtra(KEY_BOOK_ID, 0)
        bookName = intent.getStringExtra(KEY_BOOK_NAME).toString()
        desc = intent.getStringExtra(KEY_BOOK_DESC).toString()
        chapter = intent.getStringExtra(KEY_BOOK_CHAPTER).toString()
        picUrl = intent.getStringExtra(KEY_BOOK_PIC).toString()
        webUrl = intent.getStringExtra(KEY_BOOK_WEB_URL).toString()
        trace = intent.getStringExtra(KEY_TRACE).toString()
        author = intent.getStringExtra(KEY_BOOK_AUTHOR).toString()
        // Created here rather than inline so the same object can later be removed with
        // removeCallbacks.
        showPopupRunnable = Runnable { showPermissionPopup() }
    }

    /**
     * Loads the cover from picUrl and copies name, chapter, author and description into their text
     * views.
     */
    private fun bindBookInfo() {
        val mBtCover = findViewById<View>(R.id.bt_cover) as BookCoverWithTagView
        mBtCover.hideClickView()
        mBtCover.loadCover(picUrl)
        (findViewById<View>(R.id.tv_book_name) as TextView).setText(bookName)
        (findViewById<View>(R.id.tv_chapter) as TextView).setText(chapter)
        (findViewById<View>(R.id.tv_book_author) as TextView).setText(author)
        (findViewById<View>(R.id.tv_share) as TextView).setText(desc)
    }

    /**
     * The QR request is issued only inside this callback. Until a color arrives, no QR code is
     * requested, and bgColor keeps its default. The data is the share URL followed by "&bgColor=",
     * the encoded color, "&from=", from and "&platform=4"; with from equal to 1 it ends in
     * "&from=1&platform=4".
     */
    private fun fetchBgColor() {
        Util.getColorByUrl(EvveZaApplication.getContext(), picUrl, object : ColorByUrlListener {
            override fun onGetColor(color: String) {
                bgColor = AppUtils.urlEncode(color)
                val data = buildShareUrl() + "&bgColor=" + bgColor + "&from=" + from + "&platform=4"
                requestQrCode(data)
            }
        })
    }

    /**
     * All six buttons share one listener that dispatches on the view id.
     */
    private fun bindShareButtons() {
        findViewById<View>(R.id.tv_share_wx_friend).setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_share_wx_zone).setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_share_qq_friend).setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_share_qq_zone).setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_share_phone_album).setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_close).setOnClickListener(clickListener)
    }

    val clickListener = View.OnClickListener { v: View -> onShareButtonClick(v) }

    /**
     * A repeated tap on the same id within ClickUtil's window is ignored. The four platform
     * buttons map to indices 0 to 3, the album button starts the save flow and the close button
     * finishes.
     */
    private fun onShareButtonClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view.id)) {
            return
        }
        when (view.id) {
            R.id.tv_share_wx_friend -> {
                shareToPlatform(0)
            }
            R.id.tv_share_wx_zone -> {
                shareToPlatform(1)
            }
            R.id.tv_share_qq_friend -> {
                shareToPlatform(2)
            }
            R.id.tv_share_qq_zone -> {
                shareToPlatform(3)
            }
            R.id.tv_share_phone_album -> {
                onSaveAlbumClick()
            }
            R.id.tv_close -> {
                finish()
            }
        }
    }

    /**
     * A tap on the root background closes the screen the same way as the close button.
     */
    private fun onRootClick(view: View) {
        finish()
    }

    /**
     * Receives the platform index 0 to 3 chosen in onShareButtonClick.
     */
    private fun shareToPlatform(platFrom: Int) {
    }

    /**
     * Builds the event map and sends it through StatisticsManager. bookId is always included;
     * state and error are added only when state is not -1, and platFrom only when it is not -1.
     * For example, startSaveScreenshot's call ("67-4-2", true, 4) sends action "click", trace
     * "67-4-1_67_67-4-2" and map {bookId, platFrom=4}. The call in onCreate sends "show" with
     * trace "67-4-1_67_67-4-1".
     */
    fun reportEvent(
        eventKey: String,
        isClick: Boolean = false,
        platFrom: Int = -1,
        state: Int = -1,
        error: String = ""
    ) {
        val map = HashMap<String, String>()
        map["bookId"] = bookId.toString()
        if (state != -1) {
            map["state"] = state.toString()
            map["error"] = error
        }
        if (platFrom != -1) {
            map["platFrom"] = platFrom.toString()
        }
        val action = if (isClick) "click" else "show"
        // the share page event keeps the incoming trace, all others use the page trace
        val eventTrace = if ("67-1-1" == eventKey) trace else pageTrace
        StatisticsManager.getInstance().onEvent(
            eventKey,
            action,
            StatisticsManager.getInstance().buildEventExtra(0, eventTrace + "_67_" + eventKey, map)
        )
    }

    /**
     * Posts the data to the URL for action 110. On code 0 the QR content becomes webUrl +
     * "?unique=" + response.data; the bitmap is built before switching threads, and only
     * setImageBitmap runs on the UI thread. A non-zero code changes nothing, while a transport
     * failure hides the QR view and shows a toast.
     */
    private fun requestQrCode(data: String) {
        val params: MutableMap<String, String> = HashMap()
        params["data"] = data
        ApiEngine.postFormASyncWithTag(
            "",
            ActionUrl.getUrl(
                EvveZaApplication.getContext(),
                110,
                params
            ),
            params,
            object : ApiListener {
                override fun onResponse(response: ApiResponse) {
                    if (response.code == 0) {
                        val iv = findViewById<AppCompatImageView>(R.id.iv_qr)
                        val url = webUrl + "?unique=" + response.data
                        // createQrBitmap returns null if encoding throws, and setting null clears
                        // the image view.
                        val bitmap = createQrBitmap(url)
                        YYHandler.getInstance().runOnUi {
                            iv.setImageBitmap(
                                bitmap
                            )
                        }
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    YYHandler.getInstance().runOnUi {
                        val iv = findViewById<AppCompatImageView>(R.id.iv_qr)
                        iv.setVisibility(View.GONE)
                        showToast("生成二维码失败")
                    }
                }
            },
            false
        )
    }

    /**
     * A true result means permissions were just requested, so the explanation popup is posted 300
     * ms later and the save waits for onRequestPermissionsResult. False means the save can start
     * now.
     */
    private fun onSaveAlbumClick() {
        if (checkStoragePermission()) {
            mRootView.postDelayed(
                showPopupRunnable,
                300L
            )
        } else {
            startSaveScreenshot()
        }
    }

    /**
     * Reports the album click with platFrom 4, then runs saveScreenshot on the background executor
     * at IMMEDIATE priority.
     */
    private fun startSaveScreenshot() {
        reportEvent("67-4-2", true, 4)
        val executor = DefaultExecutorSupplier.getInstance()
        executor.forBackgroundTasks().submit(object : PriorityRunnable(Priority.IMMEDIATE) {
            override fun run() {
                saveScreenshot()
            }
        })
    }

    /**
     * The popup is as wide as the screen minus 40 dp, for example 1080 - 120 = 960 px if
     * dp2px(40f) gives 120. The vertical offset of 60 dp minus the screen height moves it up from
     * below the anchor; when the root spans the screen, that puts it about 60 dp from the top. The
     * transparent background and setOutsideTouchable(false) keep outside touches from dismissing
     * it.
     */
    private fun showPermissionPopup() {
        if (getActivity() != null) {
            val contentView =
                View.inflate(getActivity(), R.layout.pop_layput_permission, null)
            val popWidth = Util.Size.getScreenWidth() - Util.Size.dp2px(40f)
            popupWindow = PopupWindow(contentView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
            popupWindow?.setAnimationStyle(R.style.PopupWindowAnimStyle)
            popupWindow?.setFocusable(true)
            popupWindow?.setOutsideTouchable(false)
            popupWindow?.showAsDropDown(
                mRootView,
                Util.Size.dp2px(20f),
                Util.Size.dp2px(60f) - Util.Size.getScreenHeight(),
                0
            )
        }
    }

    /**
     * Removing the pending Runnable first stops a popup that has not yet appeared from showing
     * after the permission result has arrived.
     */
    private fun dismissPopup() {
        mRootView.removeCallbacks(showPopupRunnable)
        if (popupWindow != null) {
            popupWindow?.dismiss()
            popupWindow = null
        }
    }

    /**
     * Deletes only the direct entries of the cache directory; a non-empty subdirectory survives,
     * because File.delete only removes empty directories.
     */
    private fun clearQrCache() {
        val dir = getExternalFilesDir(null).toString() + "/umeng_cache/"
        val file = File(dir)
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (f in files) {
                    f.delete()
                }
            }
        }
    }

    /**
     * Night mask and navigation bar color are reapplied on every resume so a change made in the
     * reader is picked up. Any exception is logged, so a styling failure does not end the
     * activity.
     */
    override fun onResume() {
        super.onResume()
        try {
            val setting = ReadSettingManager.getInstance().getReadSettingInfo()
            if (setting != null) {
                findViewById<View>(R.id.night_mask)
                    .setVisibility(if (setting.isNight()) View.VISIBLE else View.GONE)
                ImmersionBar.with(this).reset()
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .navigationBarColor(
                        if (setting.isNight()) R.color.readMenu else R.color.color_white
                    )
                    .init()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used by the background save path, which cannot show a toast from its own thread.
     */
    private fun showToastOnUi(msg: String) {
        YYHandler.getInstance().runOnUi {
            showToast(msg)
        }
    }

    /**
     * Error-correction level H lets the code survive the most damage, and margin 0 makes the
     * modules fill the whole 58 dp square.
     */
    private fun createQrBitmap(content: String): Bitmap? {
        val hintsMap: MutableMap<EncodeHintType, Any> = EnumMap(
            EncodeHintType::class.java
        )
        hintsMap[EncodeHintType.CHARACTER_SET] = "utf-8"
        //纠错等级
        hintsMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        //边距
        hintsMap[EncodeHintType.MARGIN] = 0
        return createQRCodeBitmap(content, AppUtils.dpToPx(58f), hintsMap)
    }

    /**
     * Copies the ZXing bit matrix row by row into an ARGB pixel array at index y * size + x. Set
     * modules become opaque black (-0x1000000, or 0xFF000000), and the rest become fully
     * transparent 0. At size 174 the array holds 30276 pixels, and the module at (3, 2) lands at
     * index 351. The method logs the error and returns null if encoding throws.
     */
    private fun createQRCodeBitmap(
        content: String,
        widthAndHeight: Int,
        hintsMap: Map<EncodeHintType, Any>
    ): Bitmap? {
        try {
            val matrix = com.google.zxing.qrcode.QRCodeWriter()
                .encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hintsMap)
            val pixels = IntArray(widthAndHeight * widthAndHeight)
            for (y in 0 until widthAndHeight) for (x in 0 until widthAndHeight) {
                if (matrix.get(x, y)) pixels[y * widthAndHeight + x] = -0x1000000 else pixels[y * widthAndHeight + x] =
                    0
            }
            val bitmap =
                Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight)
            return bitmap
        } catch (e: Exception) {
            com.evveza.common.YYLog.logE("ShareDetailActivity", e.message ?: "")
        }
        return null
    }

    /**
     * Captures the content view at 0.7 scale in RGB_565, which has no alpha and uses 2 bytes per
     * pixel. Any exception, including the layout check in drawViewToBitmap, ends in the failure
     * toast. The bitmap is recycled in finally, after save2PublicPictures has finished compressing
     * it.
     */
    private fun saveScreenshot() {
        var bitmap: Bitmap? = null
        try {
            val view: View = findViewById<View>(R.id.cl_content_view)
            val scale = 0.7f
            bitmap = drawViewToBitmap(view, Bitmap.Config.RGB_565, scale)
            save2PublicPictures(bitmap)
        } catch (e: Exception) {
            showToastOnUi("保存失败")
        } finally {
            bitmap?.recycle()
        }
    }

    /**
     * Throws IllegalStateException if the view has not been laid out. The bitmap size is the view
     * size times scale, so a 1000 x 1400 view at 0.7 gives 700 x 980. The canvas is shifted by the
     * negative scroll and then scaled so the view draws into the smaller bitmap.
     */
    private fun drawViewToBitmap(view: View, config: Bitmap.Config = Bitmap.Config.RGB_565, scale: Float): Bitmap {
        if (!ViewCompat.isLaidOut(view)) throw IllegalStateException("" + "View needs to be laid out before calling drawToBitmap()")
        val bitmap = Bitmap.createBitmap((view.width * scale).toInt(), (view.height * scale).toInt(), config)
        val canvas = Canvas(bitmap)
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        canvas.scale(scale, scale)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Returns true only on API 23 or higher when PermissionManager reports missing storage
     * permissions, and in that case the request has already been issued.
     */
    private fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = PermissionManager.getNeedStoragePermissions(EvveZaApplication.getContext())
            if (permissions != null && permissions.isNotEmpty()) {
                PermissionManager.requestPermissions(permissions, this@ShareDetailActivity)
                return true
            }
        }
        return false
    }

    /**
     * Inserts an empty row into external images and writes the bitmap to it as JPEG at quality 90.
     * Success shows a toast and finishes on the UI thread, while a false compress shows the
     * failure toast. If insert returns null, nothing is written and no toast appears.
     */
    private fun save2PublicPictures(bitmap: Bitmap) {
        val values = ContentValues()
        val cr = contentResolver
        val imageUri: Uri? = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (imageUri != null) {
            cr.openOutputStream(imageUri).use { output ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)) {
                    showToastOnUi("保存成功")
                    YYHandler.getInstance().runOnUi {
                        finish()
                    }
                } else {
                    showToastOnUi("保存失败")
                }
            }
        }
        // Below API 30 the file path behind the new URI is resolved and broadcast for media
        // scanning.
        if (imageUri != null && Build.VERSION.SDK_INT < 30) {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(resolveImagePath(imageUri, null, null)))
            scanIntent.data = uri
            getActivity().sendBroadcast(scanIntent)
        }
    }

    /**
     * Returns webUrl with four query values: url, post, signData and reportUrl. url is the encoded
     * action-27 URL for the book with trace "67-1-1". post is the same parameters as a string,
     * encoded as a whole after shareSource was encoded inside it. reportUrl is the encoded
     * action-104 URL carrying the signature.
     */
    private fun buildShareUrl(): String {
        // shareSource is the encrypted "channel=...&userId=..." string and appears both in
        // dataParams and in post.
        val shareSource = CommonParams.encrypt(
            EvveZaApplication.getContext(),
            "channel=" + AppUtils.getChannelId() + "&userId=" + AppPrefs.getUserId()
        )
        val dataParams: MutableMap<String, String> = HashMap()
        dataParams["needChapter"] = "1"
        dataParams["needRecommend"] = "0"
        dataParams[BookDetailActivity.KEY_BOOK_ID_API] = bookId.toString()
        dataParams[BookDetailActivity.KEY_BOOK_TRACE] = "67-1-1"
        dataParams["shareSource"] = shareSource
        val urlEncoder = AppUtils.urlEncode(ActionUrl.getUrl(
            EvveZaApplication.getContext(),
            27,
            dataParams
        ))
        var postParams = "needChapter=1" + "&needRecommend=0" + "&bookId=" + bookId + "&trace=67-1-1" + "&shareSource=" + AppUtils.urlEncode(shareSource)
        postParams = AppUtils.urlEncode(postParams)
        val params: MutableMap<String, String> = HashMap()
        // The same signature goes into the action-104 parameters and, unencoded, into the returned
        // query string.
        val signData = SignUtils.sign(AppPrefs.getUserId().toString() + "SIGN_SALT_PLACEHOLDER")
        params["signData"] = signData
        val reportUrl =
            AppUtils.urlEncode(ActionUrl.getUrl(EvveZaApplication.getContext(), 104, params))
        return webUrl + "?url=" + urlEncoder + "&post=" + postParams + "&signData=" + signData + "&reportUrl=" + reportUrl
    }

    /**
     * inSampleSize 4 divides each dimension by 4, so a 2000 x 1600 image decodes to 500 x 400 with
     * 1/16 of the pixels. The method returns null on a missing file or read error and ignores
     * errors when closing the stream.
     */
    private fun decodeSampledBitmap(path: String): Bitmap? {
        var fd: FileInputStream? = null
        var bitmap: Bitmap? = null
        val opts = BitmapFactory.Options()
        opts.inSampleSize = 4
        try {
            fd = FileInputStream(path)
            bitmap = BitmapFactory.decodeFileDescriptor(fd.fd, null, opts)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fd?.close()
            } catch (e: Exception) {
            }
        }
        return bitmap
    }

    /**
     * 通过 uri 获取文件的绝对路径
     */
    private fun resolveImagePath(uri: Uri?, selectionKey: String?, selectionValue: Array<String>?): String? {
        // A file scheme or a missing scheme takes uri.path directly, and a content scheme reads
        // the DATA column of the first row. If the result is still empty, the last path segment is
        // looked up in the public Pictures directory, falling back to the app's own Pictures
        // directory.
        var path: String? = ""
        if (uri == null) {
            return null
        }
        val scheme: String? = uri.scheme
        // A URI with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor: Cursor? = contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                selectionKey,
                selectionValue,
                null
            )
            // Only the first row is read, and the cursor is closed whenever the query returned
            // one.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex)
                    }
                }
                cursor.close()
            }
        }
        if (TextUtils.isEmpty(path)) {
            val uriString: String? = uri.toString()
            val name: String = uriString!!.substring(uriString.lastIndexOf("/"))
            val file: File =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
            if (file.exists()) {
                path = file.absolutePath
            } else {
                // This path is returned without checking that the file exists.
                val externalFile: File = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
                path = externalFile.absolutePath
            }
        }
        return path
    }

    /**
     * Runs for every exit: root tap, close button and a successful save. The 0 enter animation
     * lets the screen underneath appear without animation while this one slides down.
     */
    override fun finish() {
        super.finish()
        //返回时带动画
        overridePendingTransition(0, R.anim.anim_activity_out_to_down)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The popup is dismissed first unless the activity is finishing. If PermissionManager reports
     * a grant, the save starts; otherwise a PermissionDialog is shown, and its confirm button
     * leads to the permission settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissPopup()
        }
        val ret = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (ret) {
            startSaveScreenshot()
        } else {
            val permissionDeniedDialog = PermissionDialog()
            permissionDeniedDialog.setCallback(PermissionConfirmListener(permissionDeniedDialog))
            permissionDeniedDialog.show(
                supportFragmentManager,
                PermissionDialog::class.java.simpleName
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 确认按钮点击回调
     */
    class PermissionConfirmListener(private val dialog: PermissionDialog) : PermissionDialog.PermissionDialogCallback {
        override fun onConfirm() {
            PermissionManager.startPermissionSet(dialog.getActivity())
        }

        override fun onCancel() {

        }
    }
}
