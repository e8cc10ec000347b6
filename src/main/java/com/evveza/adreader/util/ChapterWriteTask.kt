/*
 * Background job that appends one chapter id, followed by "-", to the user's per-book file. It
 * first reads the file through ChapterCache and stops if the id is already there. Writing happens
 * only when external storage reports as mounted, and the folder and file are created first when
 * they are missing.
 */
package com.evveza.adreader.util

import android.content.Context
import android.os.Environment
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import java.io.File
import java.io.FileWriter
import java.io.IOException

class ChapterWriteTask(
    private val context: Context,
    private val userId: String,
    private val bookId: String,
    private val chapterId: String,
    priority: Priority
) : PriorityRunnable(priority) {
    override fun run() {
        // For example, the content "12-15-" splits into "12", "15" and "". The id "15" returns
        // here, while the id "1" is appended, giving "12-15-1-".
        val content = ChapterCache.readChapterCache(context, userId, bookId)
        // Skips ids already found in the file, so an id is normally stored once. The check
        // compares whole ids split on the "-" separator.
        if (chapterId.isNotEmpty() && content.split("-").contains(chapterId)) return
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val cacheFilePath = context.getExternalFilesDir(null)
                .toString() + "/.yyreader/cache/chapter/"
            val folder = File(cacheFilePath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val cacheFile = File(cacheFilePath, "$userId-$bookId.txt")
            if (!cacheFile.exists()) {
                cacheFile.createNewFile()
            }
            var writer: FileWriter? = null
            try {
                // Append mode keeps the ids written earlier.
                writer = FileWriter(cacheFile, true)
                // An empty id writes nothing, so no stray "-" is ever added. The file may still be
                // created empty above.
                if (chapterId.isNotEmpty()) writer.write("$chapterId-")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
