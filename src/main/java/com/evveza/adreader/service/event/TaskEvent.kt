package com.evveza.adreader.service.event

/**
 * The speech service loaded a chapter (data, its id); the reader follows it.
 */
class TaskEvent(@JvmField val data: Int)
