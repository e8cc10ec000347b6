/*
 * Measures and clears cached download data: the app's external Downloads files directory plus
 * whatever DataCacheManager reports. clearCache empties that directory through a shell rm, calls
 * DataCacheManager.getDataSize with true, deletes the DLBookTask entries from BookShelfDao and
 * clears the reader's downloader if one exists. getCacheSize adds the folder size to
 * DataCacheManager.getDataSize called with false.
 */
package com.evveza.adreader.util

import android.content.Context
import android.os.Environment
import com.evveza.adreader.model.DLBookTask
import com.evveza.adreader.core.manager.ReaderManager
import com.evveza.adreader.stat.BookShelfDao
import com.evveza.adreader.stat.DataCacheManager
import com.evveza.common.io.FILE
import java.io.File

/**
 * Description: 缓存数据工具类
 *
 */
class CacheUtils private constructor() {

    companion object CacheHelper {


        @JvmStatic
        fun clearCache(context: Context) {
            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (externalFilesDir != null) {
                val files = externalFilesDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    // The trailing "*" deletes the directory's contents but keeps the directory
                    // itself.
                    val cmd = externalFilesDir.absolutePath + File.separator + "*"
                    ShellUtils.execute("rm -rf $cmd", false)
                }
            }
            DataCacheManager.getDataSize(context, true)
            BookShelfDao.getInstance(context).delete(DLBookTask::class.java.simpleName)
            // The safe call skips clearing when ReaderManager has no downloader.
            ReaderManager.getInstance().downLoader?.clear()
        }

        @JvmStatic
        fun getCacheSize(context: Context): Long {
            var size: Long = 0
            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // A null directory, for example when shared storage is unavailable, leaves only the
            // DataCacheManager part in the total.
            if (externalFilesDir != null) {
                size += FILE.getFolderFileSize(externalFilesDir)
            }

            size += DataCacheManager.getDataSize(context, false)
            return size
        }
    }
}
