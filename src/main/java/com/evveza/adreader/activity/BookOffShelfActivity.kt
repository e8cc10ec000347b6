/*
 * Shows a screen whose title is set from the book_already_off string and whose back button closes
 * it; other screens open it through launch. getLayoutResId and initViews are the BaseActivityKt
 * hooks it fills in, supplying the layout and then looking up and wiring its views.
 */
package com.evveza.adreader.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.evveza.adreader.R
import com.evveza.adreader.ui.base.BaseActivityKt

class BookOffShelfActivity : BaseActivityKt() {

    private var titleView: AppCompatTextView? = null
    private var backButton: AppCompatImageButton? = null

    // 静态方法用于启动 Activity
    companion object {
        /**
         * Starts the screen with a plain explicit Intent that carries no extras.
         */
        fun launch(context: Context) {
            val intent = Intent(context, BookOffShelfActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_book_off_shelf
    }

    override fun initViews() {
        titleView = findViewById(R.id.title_tv)
        backButton = findViewById(R.id.back_btn)

        titleView?.text = getString(R.string.book_already_off)

        // The back button finishes this activity, returning to whatever screen lies below it in
        // the task.
        backButton?.setOnClickListener { view ->
            onBackClick(view)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
