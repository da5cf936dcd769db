package app.net

import a7.b0_2
import a7.f_2
import a7.r_2
import android.util.Log
import app.connection.e_2
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

class LoggingListener(@JvmField val client: HttpClient) : r_2() {

	/**
	 * Logs only; the base handler is not called for this event.
	 */
	override fun T(call: f_2, e: IOException) {
		val msg = "okhttp callFailed $e"
		Log.e(HttpClient.log.tag, msg)
	}

	override fun W(call: e_2,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy,
	               ioe: IOException) {
		val msg = "okhttp connectFailed $ioe"
		Log.e(HttpClient.log.tag, msg)
		// Logs first, then passes the failure on to the base handler.
		super.W(call, inetSocketAddress, proxy, ioe)
	}

	/**
	 * Pure pass-through to the base handler.
	 */
	override fun X(call: e_2,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy) = super.X(call, inetSocketAddress, proxy)

	override fun V(call: e_2,
	               inetSocketAddress: InetSocketAddress,
	               proxy: Proxy,
	               protocol: b0_2?) = super.V(call, inetSocketAddress, proxy, protocol)
}
