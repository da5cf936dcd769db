/*
 * Writes messages to Android logcat, appending any exception's stack trace and splitting long text
 * into numbered pieces. isLoggable compares a level's priority with the fixed level property, but
 * log never calls it, so filtering is up to callers. Every write skips NONE's priority and sends
 * priority 7 through Log.wtf instead of Log.println.
 */
package logger

import android.util.Log
import logging.LogLevel
import logging.Logger
import java.text.ParseException

class LogcatLogger : Logger {

    /**
     * Fixed at NONE and never reassigned, so isLoggable passes any level whose priority is at
     * least NONE's.
     */
    val level: LogLevel = LogLevel.NONE

    /**
     * Maximum characters per logcat write, here 2048.
     */
    private val chunkSize = 2 * 1024

    override fun isLoggable(level: LogLevel) = level.priority >= this.level.priority

    override fun log(level: LogLevel, tag: String, message: String, exception: ParseException?) {
        var logMessage: String = message
        if (exception != null) logMessage += ": ${Log.getStackTraceString(exception)}"
        // Messages of chunkSize characters or more are written in parts tagged "<tag>-<index>"
        if (logMessage.length < chunkSize) {
            val priority = level.priority
            if (priority != LogLevel.NONE.priority) {
                if (priority != 7) {
                    Log.println(priority, tag, logMessage)
                } else {
                    Log.wtf(tag, logMessage)
                }
            }
        } else {
            // Highest chunk index, not the count: a 5000-character message gives 4999 / 2048 = 2,
            // so indexes 0..2 cover 0-2048, 2048-4096 and 4096-5000.
            val chunkCount: Int = (logMessage.length - 1) / chunkSize
            for (i in 0..chunkCount) {
                val max = chunkSize * (i + 1)
                if (i == chunkCount) {
                    // The last piece runs to the end of the message, so it may be shorter than
                    // chunkSize.
                    val chunk = logMessage.substring(chunkSize * i)
                    val priority = level.priority
                    val newTag = "$tag-$i"
                    if (priority != LogLevel.NONE.priority) {
                        if (priority != 7) {
                            Log.println(priority, newTag, chunk)
                        } else {
                            Log.wtf(newTag, chunk)
                        }
                    }
                } else {
                    val chunk: String = logMessage.substring(chunkSize * i, max)
                    val priority = level.priority
                    val newTag = "$tag-$i"
                    if (priority != LogLevel.NONE.priority) {
                        if (priority != 7) {
                            Log.println(priority, newTag, chunk)
                        } else {
                            Log.wtf(newTag, chunk)
                        }
                    }
                }
            }
        }
    }

}
