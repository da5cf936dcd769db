package app.reactive

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The same adapter serves as an RxJava consumer and a Retrofit callback.
 */
class CallbackAdapter<T>(val consumer: ((T) -> Unit)) : io.reactivex.functions.Consumer<T>, Callback<Any> {
	override fun onFailure(call: Call<Any>, t: Throwable) {
		consumer(true as T)
	}

	override fun accept(t: T) {
		consumer(t)
	}

	override fun onResponse(call: Call<Any>, response: Response<Any>) {
		if (response.isSuccessful) {
			val body = response.body()
		}
		// Retrofit success and failure both deliver true through an unchecked cast.
		consumer(true as T)
	}
}
