package app.media

import app.callbacks.ContentPresenter
import app.callbacks.ResultCallback
import app.config.ApiConfig
import stats.DefaultTags

class HostListProvider(resultCallback: ResultCallback) : ContentPresenter(resultCallback) {
    val hosts: List<String>

    init {
        val host = ApiConfig.INSTANCE.getMediaUrl()
        if (!host.isNullOrEmpty()) {
            // Host part of the configured URL; the match is not used further.
            Regex("(?<=://)([\\w\\d.-]+)").find(host)?.value
        }
        // Hosts always come from the default tag list, whatever media host is configured.
        hosts = DefaultTags.defaultTags
    }

    override fun getItems(): List<String> = hosts

    /**
     * Does nothing; the host list is fixed at construction.
     */
    override fun refresh() {}
}
