package app.net

import a7.a0_2
import a7.c0_2
import a7.f0_2
import a7.v_2
import a7.y_2
import android.util.Log
import app.api.ApiCall
import app.api.ApiError
import app.api.ApiRequest
import app.api.RetryPolicy
import app.cache.CacheGroup
import app.common.LogTag
import java.util.UUID
import java.util.concurrent.TimeUnit

class HttpClient {

	companion object {
		@JvmField
		val log = LogTag()

		@JvmField
		var instance: HttpClient? = null

		@JvmField
		val JSON_TYPE: y_2 = y_2.a_2.b("application/json")
	}

	/**
	 * retries count
	 */
	@JvmField
	val retryPolicy = RetryPolicy()

	@JvmField
	val counter = a7.b()

	@JvmField
	val httpClient: a0_2

	init {
		httpClient = a0_2(a0_2.a_2().apply {
			b_3 = CacheGroup(2)
			h = true
			a(10000L, TimeUnit.MILLISECONDS)
			b(20000L, TimeUnit.MILLISECONDS)
			A = b7.b.b(20000L, TimeUnit.MILLISECONDS)
			e = androidx.core.view.inputmethod.a_2(LoggingListener(this@HttpClient), 11)
			// at most 10 retries; none left turns the flag off
			if (retryPolicy.count > 10)
				retryPolicy.count = 10
			f = retryPolicy.count > 0
		})
	}

	fun execute(request: c0_2, apiCall: ApiCall, retryCounter: Int): String? {
		try {
			val okRequest = httpClient.a(request)
			val response = ResponseCallback(retryCounter, this, apiCall, request)
			okRequest.m(response)
			// Returns the tag stored under Any::class.java, the "UUID::millis" string set in send.
			return Any::class.java.cast(okRequest.c.e[Any::class.java]) as String?
		} catch (e: Exception) {
			// Any failure is reported to the listener as "ClassName: message" and yields null;
			// apiCall must be an ApiRequest.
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
		// No body gives a null request body; otherwise the text is sent as UTF-8 bytes with the
		// JSON type.
		val requestBody = if (config.body?.toString() == null)
			null
		else config.body?.toString()!!.toByteArray().let { bytes ->
			b7.b.c(bytes.size, 0, bytes.size)
			f0_2(JSON_TYPE, bytes, bytes.size, 0)
		}

		// header names and values are trimmed and checked before they are stored in pairs
		val headers = config.headers
		@Suppress("UNCHECKED_CAST")
		val namesAndValues = arrayOfNulls<String>(headers.size * 2) as Array<String>
		var i = 0
		for ((key, value) in headers) {
			val name = (key as String).trim()
			val headerValue = (value as String).trim()
			v_2.b.a(name)
			v_2.b.b(headerValue, name)
			namesAndValues[i] = name
			namesAndValues[i + 1] = headerValue
			i += 2
		}
		val headersBuilder = v_2.a_2()
		headersBuilder.a.addAll(namesAndValues)

		val builder = c0_2.a_2().apply {
			c = headersBuilder
			e(config.method, requestBody)
			g(url)
			f(Any::class.java, UUID.randomUUID().toString()
				.run { "$this::${System.currentTimeMillis()}" }
			)
		}.b()

		// count is a mutable field, so it is capped again at 10 before becoming this request's
		// retry budget.
		if (retryPolicy.count > 10)
			retryPolicy.count = 10
		return execute(builder, request, retryPolicy.count)
	}
}
