/*
 * Holds book data for sharing; Gson maps each property to its JSON name, with desc read and
 * written as "description".
 */
package com.evveza.adreader.share

import com.google.gson.annotations.SerializedName

class ShareBookInfo(
    @field:SerializedName("bookId")
    var bookId: Int,
    @field:SerializedName("title")
    var title: String,
    @field:SerializedName("imageUrl")
    var imageUrl: String,
    @field:SerializedName("description")
    var desc: String,
) {
}
