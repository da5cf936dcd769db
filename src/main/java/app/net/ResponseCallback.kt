/*
 * Handles the outcome of one call enqueued by HttpClient.execute. Cancelled calls are dropped.
 * Transport failures and final HTTP responses both reach the request's onErrorListener as an
 * ApiError. A status of 400 or more with retries left is instead closed and re-executed later on
 * the main looper with one fewer retry.
 */
package app.net

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.api.ApiCall
import app.api.ApiError
import app.api.ApiRequest
import app.common.ErrorType
import java.io.IOException
import kotlin.math.abs
import kotlin.math.pow

class ResponseCallback(@JvmField val retriesLeft: Int,
                       @JvmField val client: HttpClient,
                       @JvmField val apiCall: ApiCall,
                       @JvmField val request: Request) : Callback {

	override fun onFailure(call: Call, e: IOException) {
		if (call.isCanceled()) {
			return
		}
		val error = ApiError()

		// Matches the exact simple class name, so a subclass such as SSLHandshakeException falls
		// to REQUEST_FAILED.
		val errorDescription = when (e::class.java.simpleName) {
			"UnknownHostException",
			"SocketTimeoutException",
			"SSLException" -> ErrorType.NETWORK
			else -> ErrorType.REQUEST_FAILED
		}.description
		error.message = errorDescription

		(apiCall as ApiRequest).config.onErrorListener?.run { onError(error) }
		Log.e(HttpClient.log.tag, "enqueued request finished with failure, results passed to callback")
	}

	@Throws(IOException::class)
	override fun onResponse(call: Call, response: Response) {
		if (call.isCanceled()) {
			return
		}
		if (response.code >= 400 && retriesLeft > 0) {
			val msg = "enqueued request finished with failure," +
					" retryCounter = $retriesLeft response = ${response.message}"
			Log.d(HttpClient.log.tag, msg)
			// Closing frees the connection before the retry opens a new call; execute only
			// enqueues, so the main thread does no network work.
			response.close()
			val handler = Handler(Looper.getMainLooper())
			// With count 3 the delays are 1, 2 and 4 seconds for retriesLeft 3, 2 and 1; at 0 the
			// response falls through to the reporting below.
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
			Any::class.java.cast(response.request.tag(Any::class.java)).toString()
		} catch (e: NullPointerException) {
			// a request without a tag is ignored
		}

		// Both branches end in onError: with d() true the body text becomes the message, otherwise
		// the ApiError carries the response status message.
		val responseData: ApiError
		var readData: String? = null
		if (response.isSuccessful) {
			try {
				// If reading fails, readData stays null, so the ApiError message is null.
				readData = response.body!!.string()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			responseData = ApiError()
			responseData.message = readData
		} else {
			responseData = ApiError()
			responseData.message = response.message
			// 404 and 400 build their own ErrorType instead of changing a shared constant.
			when (response.code) {
				404  ->
					ErrorType(response.message, response.code)
				400  ->
					ErrorType(response.message, response.code)
				else ->
					ErrorType(response.message, response.code)
			}
		}

		(apiCall as ApiRequest).config.onErrorListener?.run { onError(responseData) }
	}
}
