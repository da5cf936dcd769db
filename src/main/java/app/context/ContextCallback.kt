/*
 * Adapts Retrofit's two-method callback for ContextData into one lambda that receives either the
 * response body or null.
 */
package app.context

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContextCallback(private val callback: (ContextData?) -> Unit) : Callback<ContextData> {
    override fun onFailure(call: Call<ContextData>, t: Throwable) {
        Log.e("EXAMPLECONTEXT", "Call to getContextData failed: " + t.localizedMessage)
        callback(null)
    }

    override fun onResponse(call: Call<ContextData>, response: Response<ContextData>) {
        // Error statuses and empty bodies reach the lambda as null, the same as a network failure.
        val body = if (response.isSuccessful) response.body() else null
        if (body != null) callback(body) else callback(null)
    }
}
