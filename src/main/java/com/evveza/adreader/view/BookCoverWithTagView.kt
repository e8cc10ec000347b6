/*
 * Shows a book cover image with an optional corner tag image on top, both inflated from a layout
 * into this frame. The only constructor inflates the layout, reads the cover size from XML
 * attributes and then sizes the cover view, so the size must be read before the views are bound.
 * Callers then call loadCover and showTag.
 */
package com.evveza.adreader.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.evveza.adreader.R
import com.evveza.adreader.util.ImageLoaderUtils.ImageLoader
import com.evveza.adreader.util.SignUtils.ThemeResolver

/**
 * 书籍单个视图
 */
class BookCoverWithTagView : FrameLayout {
    /**
     * Cover view whose layout size is forced to coverWidth × coverHeight in bindViews.
     */
    private var coverImage: AppCompatImageView? = null
    private var tagImage: ImageView? = null
    /**
     * Stays 0 when no attributes are passed, so the cover is then sized to 0 × 0.
     */
    private var coverWidth:Int = 0
    private var coverHeight:Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflateView = LayoutInflater.from(context).inflate(R.layout.layout_book_cover_with_tag, this, true)
        // Must run before bindViews, which copies coverWidth and coverHeight into the cover's
        // layout params.
        readAttributes(attrs)
        bindViews(inflateView)
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BookCoverView)
            // Styleable index 1 gives the width and index 0 the height; the defaults 65 and 87 are
            // raw pixels, not dp.
            coverWidth= typedArray.getDimensionPixelSize(1, 65)
            coverHeight= typedArray.getDimensionPixelSize(0, 87)
            typedArray.recycle()
        }
    }

    private fun bindViews(inflateView:View) {
        coverImage = inflateView.findViewById(R.id.iv_book_cover)
        tagImage = inflateView.findViewById(R.id.iv_tag)
        //设置宽高
        coverImage?.let {
            val params = it.layoutParams
            params.width = coverWidth
            params.height = coverHeight
            it.layoutParams = params
        }
    }

    fun hideClickView() {
        val clickView = findViewById<View>(R.id.v_click)
        clickView.visibility = View.GONE
    }

    /**
     * A null cover URL leaves the current image untouched.
     */
    fun loadCover(cover: String?) {
        cover?.let {
            ImageLoader.loadImage(coverImage, cover, 2)
        }
    }

    /**
     * A null tag leaves the tag view as it is; otherwise a resource id above 0 from ThemeResolver
     * shows that tag, and any other result hides it.
     */
    fun showTag(tag: String?, corner:Int) {
        tag?.let {
            val tagImageRes = ThemeResolver.getTagRes(it, corner)
            if (tagImageRes > 0) {
                tagImage?.setImageResource(tagImageRes)
                tagImage?.visibility = View.VISIBLE
            } else {
                tagImage?.visibility = View.GONE
            }
        }
    }
}
