package app.net

import a7.c0_2
import a7.g_2
import a7.h0_2
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.api.ApiCall
import app.api.ApiError
import app.api.ApiRequest
import app.common.ErrorType
import app.connection.e_2
import java.io.IOException
import kotlin.math.abs
import kotlin.math.pow

class ResponseCallback(@JvmField val retriesLeft: Int,
                       @JvmField val client: HttpClient,
                       @JvmField val apiCall: ApiCall,
                       @JvmField val request: c0_2) : g_2 {

	override fun a(call: e_2, e: IOException) {
		if (call.q) {
			return
		}
		val error = ApiError()

		val errorDescription = when (e::class.java.simpleName) {
			"UnknownHostException",
			"SocketTimeoutException",
			"SSLException" -> ErrorType.NETWORK
			else -> ErrorType.REQUEST_FAILED
		}.description

		(apiCall as ApiRequest).config.onErrorListener?.run { onError(error) }
		Log.e(HttpClient.log.tag, "enqueued request finished with failure, results passed to callback")
	}

	@Throws(IOException::class)
	override fun b(call: e_2, response: h0_2) {
		if (call.q) {
			return
		}
		// Status 400 or above with retries left is retried on the main looper; at zero retries it
		// falls through to error reporting.
		if (response.e >= 400 && retriesLeft > 0) {
			val msg = "enqueued request finished with failure," +
					" retryCounter = $retriesLeft response = ${response.d}"
			Log.d(HttpClient.log.tag, msg)
			val handler = Handler(Looper.getMainLooper())
			// With count 3 the delays are 1 s, 2 s, then 4 s as retriesLeft drops 3, 2, 1.
			handler.postDelayed(
				{
					client.execute(request, apiCall, retriesLeft - 1)
				},
				//2^x seconds, x = retries gone
				1000L * 2.0.pow(
					abs(retriesLeft - client.retryPolicy.count).toDouble()
				).toLong()
			)
			return
		}
		try {
			Any::class.java.cast(response.a.e[Any::class.java]).toString()
		} catch (e: NullPointerException) {
			// a request without a tag is ignored
		}

		// Both branches end in onError: with d() true the body text becomes the message, otherwise
		// the ApiError carries no message.
		val responseData: ApiError
		var readData: String? = null
		if (response.d()) {
			try {
				readData = response.h.g()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			responseData = ApiError()
			responseData.message = readData
		} else {
			responseData = ApiError()
			// 404 and 400 overwrite the message of a shared ErrorType constant.
			when (response.e) {
				404  ->
					ErrorType.NOT_FOUND.message = response.d
				400  ->
					ErrorType.BAD_REQUEST.message = response.d
				else ->
					ErrorType(response.d, response.e)
			}
		}

		(apiCall as ApiRequest).config.onErrorListener?.run { onError(responseData) }
	}
}
