/*
 * Keeps a text file for each user and book that lists chapter ids, stored under the app's external
 * files directory. readChapterCache returns the file's whole content. writeChapterCache does not
 * write anything itself: it queues a ChapterWriteTask on the background executor at medium
 * priority. That task reads the file through readChapterCache and then appends the new id.
 */
package com.evveza.adreader.util

import android.content.Context
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

object ChapterCache {
    /** The object itself, for Java callers that reach it as ChapterCache.instance. */
    @JvmField
    val instance: ChapterCache = this

    fun readChapterCache(context: Context, userId: String, bookId: String): String {
        // For userId "u1" and bookId "b9", the path ends in "/.yyreader/cache/chapter/u1-b9.txt",
        // the same name that ChapterWriteTask builds.
        val cacheFileName = context.getExternalFilesDir(null)
            .toString() + "/.yyreader/cache/chapter/" + userId + "-" + bookId + ".txt"
        val cacheFile = File(cacheFileName)
        val fileContentBuilder = StringBuilder()
        if (cacheFile.exists()) {
            try {
                val `is` = FileInputStream(cacheFile)
                val isr = InputStreamReader(`is`, "utf-8")
                val br = BufferedReader(isr)
                var data: String? = ""
                data = br.readLine()
                // Lines are joined with no separator. The writer never adds newlines, so the file
                // normally holds a single line such as "12-15-".
                while (data != null) {
                    fileContentBuilder.append(data)
                    data = br.readLine()
                }
                br.close()
                `is`.close()
            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return fileContentBuilder.toString()
    }

    fun writeChapterCache(context: Context, userId: String, bookId: String, chapterId: String) {
        // This returns at once, so a read made straight after the call may not see the new id yet.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
            ChapterWriteTask(
                context,
                userId,
                bookId,
                chapterId,
                Priority.MEDIUM
            )
        )
    }
}
