/*
 * Hands out OkHttp builders that share one connection pool, so clients built from them reuse idle
 * connections.
 */
package app.network

import android.util.Log
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

/**
 * Centralized management for OkHttp client
 */
object HttpClientManager {

	init {
		Log.d("PKHttpClientManager", "init")
	}

	// Reusable connection pool for persistent connections
	val connectionPool = ConnectionPool(5, 10, TimeUnit.MINUTES)

	fun newClientBuilder(): OkHttpClient.Builder {
		val builder = OkHttpClient
			.Builder()
			.connectionPool(connectionPool)
			.followRedirects(true)
			.connectTimeout(8000, TimeUnit.MILLISECONDS)

		builder.readTimeout(8000, TimeUnit.MILLISECONDS)

		// HTTP/1.1
		builder.protocols(mutableListOf<Protocol>().apply {
			// Only HTTP/1.1 is listed, so HTTP/2 is never negotiated.
			add(Protocol.HTTP_1_1)
		})

		// Each call returns a new builder, which callers may change before build().
		return builder
	}

}
