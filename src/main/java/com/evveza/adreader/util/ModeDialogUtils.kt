/*
 * Shows the "switch to full mode" prompt at most once while a flag shared across the whole process
 * stays set. showModeDialog returns early when the flag is true. Otherwise it builds the dialog
 * Bundle, shows the dialog, sets the flag and logs a statistics event. Nothing here clears the
 * flag, so callers must call setShown(false) before the prompt can appear again.
 */
package com.evveza.adreader.util

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.dialog.AuthListener
import java.util.HashMap

class ModeDialogUtils private constructor() {

    companion object ModeDialogHelper {

        /**
         * The flag lives in the companion, so every caller and every FragmentManager share it for
         * the life of the process.
         */
        private var isShown = false

        fun isShown() = isShown

        fun setShown(shown: Boolean) {
            isShown = shown
        }

        @JvmStatic
        fun showModeDialog(fragmentManager: FragmentManager) {
            if (isShown()) {
                return
            }
            val bundle = Bundle().apply {
                putString("title", "温馨提示")
                putString("content", "您当前处于基础模式，暂不支持该功能，建议您切换到完整版体验")
                putString("okbtn", "切换到完整版模式")
                putString("cancle", "继续使用基础模式")
                putBoolean("isCancleOutside", false)
                putBoolean("isNeedClose", true)
                putString("tag", "tag_change_mode_normal")
            }
            val authListener = AuthListener.newInstance(bundle)
            authListener.show(fragmentManager, "changeModeDialog")
            // The flag is set after show, so every later call stops at the isShown check.
            setShown(true)

            StatisticsManager.getInstance()
                .onEvent("59-4-1", "show", HashMap())
        }

    }
}
