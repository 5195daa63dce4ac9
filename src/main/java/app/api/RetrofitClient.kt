package app.api

import a.e.b.j_2
import j.a0
import j.b0.a.a_2
import j.y

class RetrofitClient {

    private constructor() {
        val builder = y.b_2()
        builder.a("http://app-host.example/admin/api/")
        // Gson converter for request and response bodies
        val converterFactory = a_2(j_2())
        val converterFactories = builder.d
        a0.a(converterFactory, "factory == null")
        converterFactories.add(converterFactory)
        retrofit = builder.a()
    }

    val api: Api
        get() = retrofit!!.a(Api::class.java) as Api

    companion object {
        private var instance: RetrofitClient? = null
        private var retrofit: y? = null

        @Synchronized
        fun getOrCreateInstance(): RetrofitClient {
            if (instance == null) {
                instance = RetrofitClient()
            }
            return instance as RetrofitClient
        }
    }
}
