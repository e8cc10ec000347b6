package com.evveza.adreader.service.event

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean

/**
 * The result of a cloud shelf sync: whether the upload succeeded, and the cloud shelf read back.
 */
class CloudyShelfEvent(val isSyncSuccess: Boolean, val data: QueryCloudyShelfBean?)
