/*
 * Describes one row of a settings list: its label, whether a gap follows it, a kind code from the
 * TYPE_ constants, and mutable status text and red-dot flag that default to empty and off.
 */
package com.evveza.adreader.bean.app

data class SettingItemBean(
    val name: String,
    /**
     * 是否在当前 item 的下方显示空格
     */
    val isShowSpace: Boolean,
    val type:Int,
    var state: String = "",
    var isShowRedDot: Boolean = false
){
    companion object {
        const val TYPE_ACCOUNT = 1
        const val TYPE_WELFARE_EXC = 2
        const val TYPE_PRIVACY_POLICY = 3
        const val TYPE_PERSONAL_INFO = 4
        const val TYPE_OTHER_INFO = 5
        const val TYPE_USER_AGREEMENT = 6
        const val TYPE_CHILD = 7
        const val TYPE_PERSONAL_RECOMMEND = 8
        const val TYPE_PRIVACY_SETING = 9
        const val TYPE_TEEN = 10
        const val TYPE_VERSION = 11
        const val TYPE_ABOUT = 12
    }
}
