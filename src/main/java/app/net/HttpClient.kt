/*
 * Sends ApiRequest configs asynchronously through one shared OkHttpClient. send builds an OkHttp
 * Request with a JSON body, trimmed headers and a string tag. execute then enqueues it with a
 * ResponseCallback, which carries the remaining retry count and delivers results to the request's
 * onErrorListener. The caller gets back only the tag string, or null when enqueuing throws.
 */
package app.net

import okhttp3.ConnectionPool
import okhttp3.EventListener
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.util.Log
import app.api.ApiCall
import app.api.ApiError
import app.api.ApiRequest
import app.api.RetryPolicy
import app.common.LogTag
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class HttpClient {

	companion object {
		@JvmField
		val log = LogTag()

		@JvmField
		var instance: HttpClient? = null

		@JvmField
		val JSON_TYPE: MediaType = "application/json".toMediaType()
	}

	/**
	 * retries count
	 */
	@JvmField
	val retryPolicy = RetryPolicy()

	@JvmField
	val counter = AtomicInteger()

	@JvmField
	val httpClient: OkHttpClient

	init {
		httpClient = OkHttpClient.Builder().apply {
			connectionPool(ConnectionPool())
			followRedirects(true)
			connectTimeout(10000L, TimeUnit.MILLISECONDS)
			readTimeout(20000L, TimeUnit.MILLISECONDS)
			writeTimeout(20000L, TimeUnit.MILLISECONDS)
			// A new LoggingListener is made for each call, and each one points back to this
			// client.
			eventListenerFactory(EventListener.Factory { LoggingListener(this@HttpClient) })
			// at most 10 retries; none left turns the flag off
			if (retryPolicy.count > 10)
				retryPolicy.count = 10
			retryOnConnectionFailure(retryPolicy.count > 0)
		}.build()
	}

	/**
	 * retryCounter becomes the callback's retriesLeft, and ResponseCallback calls this again with
	 * one less for each retry.
	 */
	fun execute(request: Request, apiCall: ApiCall, retryCounter: Int): String? {
		try {
			val okRequest = httpClient.newCall(request)
			val response = ResponseCallback(retryCounter, this, apiCall, request)
			okRequest.enqueue(response)
			return okRequest.request().tag(Any::class.java) as String?
		} catch (e: Exception) {
			e.printStackTrace()
			(apiCall as ApiRequest).config.onErrorListener?.run {
				onError(ApiError().apply {
					message = "${e.javaClass.name}: ${e.message}"
				})
			}
		}
		return null
	}

	fun send(request: ApiRequest): String? {
		val config = request.config
		val url = StringBuilder(config.url).toString()
		val msg = "request url: $url\nrequest body:\n${config.body?.toString()}\n"
		Log.d(log.tag, msg)
		// When config.body is null no request body is sent; otherwise its toString text is sent as
		// JSON bytes.
		val requestBody = if (config.body?.toString() == null)
			null
		else config.body?.toString()!!.toByteArray().toRequestBody(JSON_TYPE)

		// header names and values are trimmed and checked before they are stored in pairs
		val headers = config.headers
		val headersBuilder = Headers.Builder()
		for ((key, value) in headers) {
			headersBuilder.add(key.trim(), value.trim())
		}

		val builder = Request.Builder().apply {
			headers(headersBuilder.build())
			method(config.method, requestBody)
			url(url)
			// The tag looks like <random UUID>::<millis> and is what execute returns to identify
			// the call.
			tag(Any::class.java, UUID.randomUUID().toString()
				.run { "$this::${System.currentTimeMillis()}" }
			)
		}.build()

		// Clamped again here because count can be changed after init.
		if (retryPolicy.count > 10)
			retryPolicy.count = 10
		return execute(builder, request, retryPolicy.count)
	}
}
