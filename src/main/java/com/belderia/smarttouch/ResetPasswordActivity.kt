/*
 * Starts a password reset. The entered mobile number is saved under "username" in the "OTP Data"
 * preferences, then send_otp is requested. When the server reports success, OtpActivity opens;
 * otherwise the server's message is shown.
 */
package com.belderia.smarttouch

import android.content.Context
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

class ResetPasswordActivity : AppCompatActivity() {
    lateinit var et_mobile: EditText
    lateinit var btn_send_otp: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        et_mobile = findViewById(R.id.et_reset_mobile)
        btn_send_otp = findViewById(R.id.btn_send_otp)

        btn_send_otp.setOnClickListener {
            val mobile = et_mobile.text.toString()
            // Only an empty field is refused; the number is not otherwise checked before it is
            // stored and sent.
            if (mobile == "") {
                et_mobile.error = "Enter Mobile No"
                return@setOnClickListener
            }
            // OtpActivity and NewPassword read the number back from "OTP Data"
            val editor = getSharedPreferences("OTP Data", Context.MODE_PRIVATE).edit()
            editor.putString("username", mobile)
            // commit() writes synchronously, so the number is stored before the request starts and
            // stays stored even if the request fails.
            editor.commit()
            sendOtp(mobile)
        }
    }

    fun sendOtp(mobile: String) {
        RetrofitClient.getOrCreateInstance().api.resendOtp(mobile)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Toast.makeText(this@ResetPasswordActivity, R.string.server_error, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // An HTTP error reply has no body, so this throws and the empty
                        // NullPointerException catch shows nothing.
                        val obj = JSONObject(response.body()!!.string())
                        // status is read as a string, so both a JSON true and the string "true"
                        // pass, while 1 or "True" do not.
                        if (obj.getString("status") == "true") {
                            startActivity(Intent(applicationContext, OtpActivity::class.java))
                        } else {
                            Toast.makeText(this@ResetPasswordActivity, obj.getString("message"), Toast.LENGTH_SHORT).show()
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
