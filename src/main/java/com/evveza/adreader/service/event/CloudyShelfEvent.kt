package com.evveza.adreader.service.event

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean

/**
 * A cloud shelf sync: whether the cloud books were taken onto the shelf (the shelf then uploads its own), and the cloud books read.
 */
class CloudyShelfEvent(val isSyncSuccess: Boolean, val data: QueryCloudyShelfBean?)
