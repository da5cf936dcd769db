/*
 * Holds an EventTimelineRepository, reusing the shared one or creating it from the context and
 * storing it as shared.
 */
package app.feed

import android.content.Context
import app.prediction.EventTimelineRepository

class ConfigHolder(context: Context) {
    companion object{
        @JvmField
        var instance: ConfigHolder? = null

    }

    val configRepo:EventTimelineRepository = EventTimelineRepository.instance ?: EventTimelineRepository(context).also { EventTimelineRepository.instance = it }


}
