/*
 * Gson model of one card. A non-empty imageUrl shows a plain image; otherwise the adapter draws
 * the first books of its list as covers.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleModule(
    @SerializedName("id")
    var id: Int,
    @SerializedName("listType")
    var listType: Int,
    @SerializedName("displayName")
    var disName: String,
    @SerializedName("type")
    var type: Int,
    @SerializedName("imageUrl")
    var imageUrl: String,
    @SerializedName("list")
    var list: List<AssembleBook>?
)
