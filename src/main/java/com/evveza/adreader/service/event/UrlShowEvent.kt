/*
 * Carries a URL and an immutable flag saying whether it is shown.
 */
package com.evveza.adreader.service.event

class UrlShowEvent constructor(url: String,isShow: Boolean) {
    val url: String
    val isShow: Boolean

    init {
        this.url = url
        this.isShow = isShow
    }

}
