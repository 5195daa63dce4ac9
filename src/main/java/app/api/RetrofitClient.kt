/*
 * Builds one shared Retrofit client with a fixed base URL and Gson body conversion, and hands out
 * implementations of the Api interface from it; callers go through getOrCreateInstance, because
 * the constructor is private.
 */
package app.api

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    private constructor() {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://app-host.example/admin/api/")
        // Gson converter for request and response bodies
        val converterFactory = GsonConverterFactory.create(Gson())
        builder.addConverterFactory(converterFactory)
        retrofit = builder.build()
    }

    /**
     * Each read creates a new proxy; retrofit is non-null here because an instance can only exist
     * after the constructor has assigned it.
     */
    val api: Api
        get() = retrofit!!.create(Api::class.java) as Api

    companion object {
        private var instance: RetrofitClient? = null
        private var retrofit: Retrofit? = null

        @Synchronized
        fun getOrCreateInstance(): RetrofitClient {
            if (instance == null) {
                instance = RetrofitClient()
            }
            return instance as RetrofitClient
        }
    }
}
