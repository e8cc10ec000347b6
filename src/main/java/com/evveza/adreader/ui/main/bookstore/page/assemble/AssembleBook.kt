/*
 * Gson model of one book in a card, with the JSON key selectItemId mapped to id.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.annotations.SerializedName

class AssembleBook(
    @SerializedName("selectItemId")
    var id: Int,
    @SerializedName("bookId")
    var bookId: Int,
    @SerializedName("bookName")
    var bookName: String,
    @SerializedName("bookPic")
    var bookPic: String
)
