/*
 * Registers a new account. The four fields are checked for emptiness, then the register request
 * goes out and the server's message is toasted. A true status opens LoginActivity.
 */
package com.belderia.smarttouch

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.api.RetrofitClient
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SignUpActivity : AppCompatActivity() {
    lateinit var et_name: EditText
    lateinit var et_email: EditText
    lateinit var et_mobile: EditText
    lateinit var et_password: EditText
    lateinit var btn_signup: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        et_name = findViewById(R.id.et_signup_name)
        et_email = findViewById(R.id.et_signup_email)
        et_mobile = findViewById(R.id.et_signup_mobile)
        et_password = findViewById(R.id.et_signup_password)
        btn_signup = findViewById(R.id.btn_signup)

        // Field values are read at click time, so edits made after a refused attempt count on the
        // next click.
        btn_signup.setOnClickListener {
            val name = et_name.text.toString()
            val email = et_email.text.toString()
            val mobile = et_mobile.text.toString()
            val password = et_password.text.toString()

            // Only the first empty field is flagged, and nothing is sent
            when {
                name == "" -> et_name.error = "Enter Name"
                email == "" -> et_email.error = "Enter Email-Id"
                mobile == "" -> et_mobile.error = "Enter Mobile No"
                password == "" -> et_password.error = "Enter Password"
                else -> register(name, email, mobile, password)
            }
        }
    }

    fun register(name: String, email: String, mobile: String, password: String) {
        // Retrofit delivers both callbacks on the main thread, so they show toasts and start
        // activities directly.
        RetrofitClient.getOrCreateInstance().api.registerUser(name, email, mobile, password)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // onFailure covers only calls that got no HTTP reply, such as a down server;
                    // an HTTP error status reaches onResponse instead.
                    Toast.makeText(this@SignUpActivity, R.string.server_error, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // With an HTTP error status body() is null, so this throws and the empty
                        // NullPointerException catch shows nothing.
                        val obj = JSONObject(response.body()!!.string())
                        // The message is toasted before status is checked, so it shows on success
                        // and on refusal alike.
                        Toast.makeText(this@SignUpActivity, obj.getString("message"), Toast.LENGTH_SHORT).show()
                        // getBoolean accepts true or a string equal to "true" ignoring case. A
                        // status of 1 throws JSONException after the message has already been
                        // shown, and no screen opens.
                        if (obj.getBoolean("status")) {
                            startActivity(Intent(applicationContext, LoginActivity::class.java))
                        }
                    } catch (ex: NullPointerException) {
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
            })
    }
}
