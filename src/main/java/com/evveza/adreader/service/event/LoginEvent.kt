package com.evveza.adreader.service.event

/**
 * A web page asks the user to log in, offering goldNum coins.
 */
class LoginEvent(val loginUrl: String, val goldNum: Int, val trace: String)
