package com.belderia.smarttouch

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.api.RetrofitClient
import c.b.k.k
import c.b.k.l
import h.h0
import j.b_2
import j.d_2
import j.x
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import kotlin.system.exitProcess

class LoginActivity : l() {
    lateinit var btn_login: Button
    lateinit var tv_register: TextView
    lateinit var tv_forgot_pass: TextView
    lateinit var et_uname: EditText
    lateinit var et_pass: EditText

    var progressDialog: Dialog? = null
    lateinit var sharedPreferences : SharedPreferences

    override fun onBackPressed() {
        exitProcess(0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        btn_login = findViewById(R.id.btn_login)
        tv_register = findViewById(R.id.tv_register)
        tv_forgot_pass = findViewById(R.id.tv_forgot_pass)
        et_uname = findViewById(R.id.et_login_mobNo)
        et_pass = findViewById(R.id.et_login_password)

        tv_register.setOnClickListener(NavigationClickListener(NavigationClickListener.SIGNUP, this))
        tv_forgot_pass.setOnClickListener(NavigationClickListener(NavigationClickListener.RESETPASSWORD, this))

        btn_login.setOnClickListener {
            // Perform basic login validation
            val username = et_uname.text.toString()
            val mobile = et_uname.text.toString()
            val password = et_pass.text.toString()

            if (username == "" && mobile == "") {
                k.a_2(this).apply {
                    a.f = ""
                    a.h = "Please Enter Email-Id/ MObile No"
                    a.i = "OK"
                    a.k = DialogButtonListener.emailErrorListener
                }.a().show()

                return@setOnClickListener
            }
            if (password == "") {
                k.a_2(this).apply {
                    a.f = ""
                    a.h = "Please Enter Password"
                    a.i = "OK"
                    a.k = DialogButtonListener.passwordErrorListener
                }.a().show()

                return@setOnClickListener
            }
            if (!isNetworkAvailable()) {
                k.a_2(this).apply {
                    a.f = "Enable Internet Connection"
                    a.h = "Your Internet  is set to 'Off'.\nPlease Enable Mobile Data"
                    a.i = "Data Settings"
                    a.k = DialogInterface.OnClickListener { dialog, which ->
                        val dataOptions = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
                        startActivity(dataOptions)
                    }
                    a.l = "Cancel"
                    a.n = DialogButtonListener.dataSettingsCancelListener
                }.a().show()

            } else {
                login( username,mobile, password)
            }
        }
    }

    fun login(username: String,mobile:String, password: String) {
        try {
            progressDialog = ProgressDialog.show(
                this, "Please wait", "Verifying User..."
            )
        } catch (ex: NullPointerException) {
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        RetrofitClient.getOrCreateInstance().api.loginUser(username,mobile,password)
            .a(object :d_2<h0>{
                override fun a(call: b_2<h0>, t: Throwable) {
                    progressDialog?.dismiss()
                }
                override fun a(call: b_2<h0>, response: x<h0>) {
                    try {
                        if (response.b == null) {
                            return
                        }

                        val response1 = response.b!!.p()
                            ?: return

                        val obj1 = JSONObject(response1)
                        Log.v("STATUS ", " "+obj1.getBoolean("status").toString())
                        if (obj1.getBoolean("status")) {
                            val userName = obj1.getString("name")
                            val userMobile = obj1.getString("mobile")
                            val userEmail = obj1.getString("email")

                            sharedPreferences = getSharedPreferences("User Data", Context.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            editor.putString("username", userName)
                            editor.putString("mobile", userMobile)
                            editor.putString("email", userEmail)
                            editor.putString("password", password)
                            editor.putBoolean("isLoggedIn", true)
                            editor.commit()
                            Toast.makeText(
                                this@LoginActivity,
                                " Welcome " + userName, Toast.LENGTH_SHORT
                            ).show()
                            val intent =Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                         }
                        else {
                            Toast.makeText(
                                this@LoginActivity,
                                "Invalid User Name or Password", Toast.LENGTH_LONG
                            ).show()
                            progressDialog!!.dismiss()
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

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
