/*
 * Builds a wrap-content popup from the bookshelf "more" layout, but only when given a non-null
 * context. Init inflates the layout and then runs three steps in a fixed order. First it sets the
 * inflated view as the window content. Next it looks up the views inside it. Last it attaches
 * click handlers. The order matters: findViews reads contentView, and bindClickListeners uses the
 * views that findViews stored.
 */
package com.evveza.adreader.ui.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evveza.adreader.R

class MorePopupWindow(mContext: Context?) : PopupWindow(mContext) {

    private var contentView: View? = null
    private var gameCoreTv: AppCompatTextView? = null
    private var manageBookShelfTv: AppCompatTextView? = null
    private var redSpotIv: AppCompatImageView? = null
    private var switchTv: AppCompatTextView? = null

    /**
     * With a null context this block is skipped, so contentView and all four view references stay
     * null and the window has no content.
     */
    init {
        mContext?.let {
            val layoutInflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the root's XML layout_ params are not applied;
            // the window's own width and height from setupPopupWindow decide its size.
            contentView = layoutInflater.inflate(R.layout.popwindow_book_shelf_more, null)
            setupPopupWindow()
            findViews()
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        // Each listener is attached only if its view was found; a missing view is skipped without
        // error.
        switchTv?.setOnClickListener { onSwitchClick(it) }
        gameCoreTv?.setOnClickListener { onGameCoreClick(it) }
        manageBookShelfTv?.setOnClickListener { onManageClick(it) }
    }

    private fun setupPopupWindow() {
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a back press or a tap outside the popup
        // dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.PopupWindowAnimStyle
        setBackgroundDrawable(ColorDrawable(16777215))
    }

    private fun findViews() {
        contentView?.let { contentView ->
            switchTv = contentView.findViewById(R.id.switch_tv)
            gameCoreTv = contentView.findViewById(R.id.game_core_tv)
            redSpotIv = contentView.findViewById(R.id.red_spot_iv)
            manageBookShelfTv = contentView.findViewById(R.id.manager_book_shelf_tv)
        }
    }

    private fun onSwitchClick(view: View?) {

    }

    private fun onGameCoreClick(view: View?) {

    }

    private fun onManageClick(view: View?) {

    }

    interface MorePopupWindowListener {
        fun onSwitchClicked()
        fun onGameCoreClicked()
        fun onManageClicked()
    }
}
