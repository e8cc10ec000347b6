/*
 * Generic response envelope holding a status code, a payload and a message; the no-argument
 * constructor leaves code at 0 and both others null.
 */
package com.evveza.adreader.bean

class ApiResponse<T> {
    var code: Int = 0
    var data: T? = null
    var message: String? = null

    constructor()

    constructor(code: Int, data: T, message: String) : this() {
        this.code = code
        this.data = data
        this.message = message
    }
}
