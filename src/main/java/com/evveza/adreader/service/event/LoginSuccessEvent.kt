package com.evveza.adreader.service.event

/**
 * Posted once the login report was accepted.
 */
class LoginSuccessEvent
