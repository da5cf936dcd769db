/*
 * Logs OkHttp call and connection failures at error level under HttpClient's shared log tag.
 * Connection start and end, like every other event, fall through to EventListener's empty
 * defaults.
 */
package app.net

import android.util.Log
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

class LoggingListener(@JvmField val client: HttpClient) : EventListener() {

	override fun callFailed(call: Call, ioe: IOException) {
		val msg = "okhttp callFailed $ioe"
		Log.e(HttpClient.log.tag, msg)
	}

	override fun connectFailed(call: Call,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy,
	               protocol: Protocol?,
	               ioe: IOException) {
		val msg = "okhttp connectFailed $ioe"
		Log.e(HttpClient.log.tag, msg)
		// connectFailed can fire for each route tried, so one call may log several lines here
		// before callFailed.
		super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
	}

	override fun connectStart(call: Call,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy) = super.connectStart(call, inetSocketAddress, proxy)

	override fun connectEnd(call: Call,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy,
	               protocol: Protocol?) = super.connectEnd(call, inetSocketAddress, proxy, protocol)
}
