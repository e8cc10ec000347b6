/*
 * Gson model for one configuration entry, holding a display name and its AssembleModule list.
 * toString prints only the list size, or null when the list is absent.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleConfig(
    // 配置项目ID
    @SerializedName("id")
    var id: Int,
    @SerializedName("type")
    var type: Int,
    // 榜单标题
    @SerializedName("displayName")
    var disName: String,
    @SerializedName("choice")
    var choice: Int,
    @SerializedName("list")
    var list: List<AssembleModule>?
) {
    override fun toString(): String {
        return "AssembleConfigBean(id=$id, type=$type, disName='$disName', choice=$choice, list=${list?.size})"
    }
}
