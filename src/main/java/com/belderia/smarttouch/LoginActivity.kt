/*
 * Signs a user in: the button handler checks the input and connectivity, login() posts the
 * credentials through the shared Retrofit API, and the callback parses the JSON reply. On success,
 * the name, mobile and email go into the "User Data" preferences with isLoggedIn set, and
 * MainActivity replaces this screen. Failures only show a toast. progressDialog is shared between
 * login() and both callbacks, which dismiss it.
 */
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import kotlin.system.exitProcess

class LoginActivity : AppCompatActivity() {
    lateinit var btn_login: Button
    lateinit var tv_register: TextView
    lateinit var tv_forgot_pass: TextView
    lateinit var et_uname: EditText
    lateinit var et_pass: EditText

    /**
     * Stays null if showing the progress dialog failed, which the callbacks tolerate through the
     * safe call.
     */
    var progressDialog: Dialog? = null
    lateinit var sharedPreferences : SharedPreferences

    /**
     * Ends the whole process, not just this activity, so Back from the login screen closes the
     * app.
     */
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

        // Each listener carries a type code that picks the destination activity.
        tv_register.setOnClickListener(NavigationClickListener(NavigationClickListener.SIGNUP, this))
        tv_forgot_pass.setOnClickListener(NavigationClickListener(NavigationClickListener.RESETPASSWORD, this))

        btn_login.setOnClickListener {
            // Perform basic login validation
            val username = et_uname.text.toString()
            // Both values come from the same field, so one entry is sent as username and mobile
            // alike, and the check below fails only when that field is empty.
            val mobile = et_uname.text.toString()
            val password = et_pass.text.toString()

            if (username == "" && mobile == "") {
                AlertDialog.Builder(this).apply {
                    setTitle("")
                    setMessage("Please Enter Email-Id/ MObile No")
                    setPositiveButton("OK", DialogButtonListener.emailErrorListener)
                }.create().show()

                return@setOnClickListener
            }
            if (password == "") {
                AlertDialog.Builder(this).apply {
                    setTitle("")
                    setMessage("Please Enter Password")
                    setPositiveButton("OK", DialogButtonListener.passwordErrorListener)
                }.create().show()

                return@setOnClickListener
            }
            // Without a connected network no request is made; the user must tap login again after
            // enabling data.
            if (!isNetworkAvailable()) {
                AlertDialog.Builder(this).apply {
                    setTitle("Enable Internet Connection")
                    setMessage("Your Internet  is set to 'Off'.\nPlease Enable Mobile Data")
                    setPositiveButton("Data Settings", DialogInterface.OnClickListener { dialog, which ->
                        val dataOptions = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
                        startActivity(dataOptions)
                    })
                    setNegativeButton("Cancel", DialogButtonListener.dataSettingsCancelListener)
                }.create().show()

            } else {
                login( username,mobile, password)
            }
        }
    }

    fun login(username: String,mobile:String, password: String) {
        try {
            // ProgressDialog.show creates and displays the dialog in one call; a failure is caught
            // so the request still goes out.
            progressDialog = ProgressDialog.show(
                this, "Please wait", "Verifying User..."
            )
        } catch (ex: NullPointerException) {
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // On Android, Retrofit runs these callbacks on the main thread, which is why they can show
        // toasts and start activities directly.
        RetrofitClient.getOrCreateInstance().api.loginUser(username,mobile,password)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    progressDialog?.dismiss()
                    Toast.makeText(this@LoginActivity, R.string.server_error, Toast.LENGTH_SHORT).show()
                }
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    progressDialog?.dismiss()
                    try {
                        // Retrofit leaves body() null for non-2xx responses, so any HTTP error
                        // status ends here with the server error toast.
                        if (response.body() == null) {
                            Toast.makeText(this@LoginActivity, R.string.server_error, Toast.LENGTH_SHORT).show()
                            return
                        }

                        // string() consumes the whole body and can be read only once; a read
                        // failure lands in the IOException catch.
                        val response1 = response.body()!!.string()
                            ?: return

                        // Invalid JSON, or a missing status, name, mobile or email key, throws
                        // JSONException and shows the server error toast.
                        val obj1 = JSONObject(response1)
                        Log.v("STATUS ", " "+obj1.getBoolean("status").toString())
                        if (obj1.getBoolean("status")) {
                            val userName = obj1.getString("name")
                            val userMobile = obj1.getString("mobile")
                            val userEmail = obj1.getString("email")

                            // Cart reads the "mobile" value saved here to request the booking
                            // history.
                            sharedPreferences = getSharedPreferences("User Data", Context.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            editor.putString("username", userName)
                            editor.putString("mobile", userMobile)
                            editor.putString("email", userEmail)
                            editor.remove("password") // never kept on the phone
                            editor.putBoolean("isLoggedIn", true)
                            // commit() writes synchronously, so the values are stored before
                            // MainActivity starts.
                            editor.commit()
                            Toast.makeText(
                                this@LoginActivity,
                                " Welcome " + userName, Toast.LENGTH_SHORT
                            ).show()
                            val intent =Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                            // Finishing removes the login screen, so Back from MainActivity does
                            // not return here.
                            finish()
                         }
                        else {
                            // A status of false is treated as wrong credentials, and no detail
                            // from the reply is shown.
                            Toast.makeText(
                                this@LoginActivity,
                                "Invalid User Name or Password", Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (ex: NullPointerException) {
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                        Toast.makeText(this@LoginActivity, R.string.server_error, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * activeNetworkInfo is null when there is no default network. A true result only means a
     * connection exists, not that the server is reachable; onFailure covers that case.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
