package com.brivolix.amg_playkit

import a7.g_2
import a7.h0_2

import android.util.Log

import app.connection.e_2

import java.io.IOException
import java.net.URL

class UrlResolveCallback(
    @JvmField val kit: AMGPlayKit
) : g_2 {
    /**
     * Only logs the failure. resolvedUrl stays unset and onUrlResolved is not called.
     */
    override fun a(call: e_2, e: IOException) {
        Log.e(kit::class.java.simpleName, e.localizedMessage)
    }

    override fun b(call: e_2, response: h0_2) {
        response.a.a.i?.takeIf { it.isNotEmpty() }
            ?.let { if(URL(it).toString().isNotEmpty() && kit.resolvedUrl == null) {
                val url = URL(it)
                kit.resolvedUrl = url
                kit.onUrlResolved?.invoke(url)
            }}
    }
}
