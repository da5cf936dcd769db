package app.reactive

import app.context.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The same adapter serves as a y3.d_2 consumer and a Retrofit callback.
 */
class CallbackAdapter<T>(val consumer: ((T) -> Unit)) : y3.d_2<T>, Callback<AppContext> {
	override fun onFailure(call: Call<AppContext>, t: Throwable) {
		consumer(true as T)
	}

	override fun accept(t: T) {
		consumer(t)
	}

	override fun onResponse(call: Call<AppContext>, response: Response<AppContext>) {
		if (response.isSuccessful) {
			val body = response.body()
		}
		// Retrofit success and failure both deliver true through an unchecked cast.
		consumer(true as T)
	}
}
