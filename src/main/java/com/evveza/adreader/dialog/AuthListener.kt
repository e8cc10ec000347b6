package com.evveza.adreader.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2

/**
 * Confirm dialog built from its arguments: "title", "content", "okbtn", "cancle", "isCancleOutside",
 * "isNeedClose" and "tag". A button press goes, with the tag, to the parent fragment or else the
 * activity when it implements AuthCallback; true means the ok button.
 */
class AuthListener : BaseDialogFragment2() {

    interface AuthCallback {
        fun confirmDialogResult(userTag: String?, leftBtn: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        args.getString("title")?.takeIf { it.isNotEmpty() }?.let { builder.setTitle(it) }
        args.getString("content")?.takeIf { it.isNotEmpty() }?.let { builder.setMessage(it) }
        val okText = args.getString("okbtn")
        builder.setPositiveButton(if (okText.isNullOrEmpty()) "确定" else okText) { _, _ ->
            deliver(true)
        }
        args.getString("cancle")?.takeIf { it.isNotEmpty() }?.let { builder.setNegativeButton(it) { _, _ -> deliver(false) } }
        // Without "isNeedClose" only the buttons end the dialog; back and outside touches do not.
        isCancelable = args.getBoolean("isNeedClose", false)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(args.getBoolean("isCancleOutside", true))
        return dialog
    }

    private fun deliver(ok: Boolean) {
        val host = parentFragment as? AuthCallback ?: activity as? AuthCallback
        host?.confirmDialogResult(arguments?.getString("tag"), ok)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): AuthListener = AuthListener().apply { arguments = bundle }

        @JvmStatic
        fun newInstance(tag: String, title: String, content: String, isNeedClose: Boolean): AuthListener =
            newInstance(Bundle().apply {
                putString("tag", tag)
                putString("title", title)
                putString("content", content)
                putString("cancle", "取消")
                putBoolean("isNeedClose", isNeedClose)
            })
    }
}
