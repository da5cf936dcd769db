/*
 * Records the URL of a finished OkHttp request on the AMGPlayKit and notifies its onUrlResolved
 * listener. Because OkHttp's response.request is the request that produced the response, this is
 * the URL after any redirects. Failures are only logged under the kit's class name.
 */
package com.brivolix.amg_playkit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import android.util.Log

import java.io.IOException
import java.net.URL

class UrlResolveCallback(
    @JvmField val kit: AMGPlayKit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e(kit::class.java.simpleName, e.localizedMessage ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            response.request.url.toString().takeIf { it.isNotEmpty() }
                ?.let { if(URL(it).toString().isNotEmpty() && kit.resolvedUrl == null) {
                    val url = URL(it)
                    kit.resolvedUrl = url
                    kit.onUrlResolved?.invoke(url)
                }}
        }
    }
}
