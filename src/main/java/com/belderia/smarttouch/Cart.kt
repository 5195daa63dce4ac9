/*
 * Shows the user's booking history and opens a payment screen for a tapped row. onCreate reads the
 * stored mobile number, requests the history asynchronously and hands the reply to
 * CartLoadCallback together with this activity. When setupHistoryList is called, it binds hisModel
 * to the list. Tapping a row stacks PaymentFinalFragment and copies that row's displayed texts
 * into the "HISTORY Data" preferences.
 */
package com.belderia.smarttouch

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.booking.CartLoadCallback
import app.booking.PaymentFinalFragment
import app.adapter.CartAdapter
import app.api.RetrofitClient
import app.booking.model.HistoryModel
import androidx.appcompat.app.AppCompatActivity

class Cart : AppCompatActivity() {
    lateinit var hisModel: ArrayList<HistoryModel>
    lateinit var hisAdapter: CartAdapter
    lateinit var his_listView: ListView
    lateinit var btn_back: ImageView
    lateinit var sharedPreferences : SharedPreferences
    lateinit var mobile : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        his_listView = findViewById(R.id.checkout_items)
        btn_back = findViewById(R.id.profile_back)
        hisModel = ArrayList()

        // Opens MainActivity as a new activity; finish() is not called, so this screen stays
        // beneath it on the back stack.
        btn_back.setOnClickListener {
            val intent=Intent(this@Cart, MainActivity::class.java)
            startActivity(intent)
        }

        // LoginActivity writes the "mobile" key after a successful login; if the key is absent,
        // the default makes mobile an empty string, which is still sent to getHistory.
        sharedPreferences= getSharedPreferences("User Data", Context.MODE_PRIVATE)
        mobile = sharedPreferences.getString("mobile", "")!!

        // enqueue returns at once; the callback gets this activity so it can reach its fields when
        // the reply arrives.
        RetrofitClient.getOrCreateInstance().api.getHistory(mobile)
            .enqueue(CartLoadCallback(this))

        his_listView.onItemClickListener = AdapterView.OnItemClickListener { _, view:View,_,_ ->
            val fragment=PaymentFinalFragment()
            val manager= this@Cart.supportFragmentManager
            val  transaction= manager.beginTransaction()
            transaction.add(R.id.maincontent, fragment, "Find New MAIn Services Fragment")
            // Back then removes the fragment instead of leaving the activity.
            transaction.addToBackStack(null as String?)
            // commit() only schedules the transaction, so the fragment's views are built after
            // this handler returns, by which time the preference writes below have finished.
            transaction.commit()

            // Values come from the clicked row's TextViews, so they are the text the adapter
            // displayed, not fields of a HistoryModel.
            val service_ser_name : String = view.findViewById<TextView>(R.id.tv_serName).text.toString()
            val service_ser_type : String = view.findViewById<TextView>(R.id.tv_serType).text.toString()
            val service_addOn : String = view.findViewById<TextView>(R.id.tv_add_on_service).text.toString()
            val addOn_charge = view.findViewById<TextView>(R.id.tv_addOn_charge).text.toString()
            val service_ser_ch : String = view.findViewById<TextView>(R.id.tv_ser_charge).text.toString()
            val service_ser_date : String = view.findViewById<TextView>(R.id.tv_serDate).text.toString()
            val service_ser_price : String = view.findViewById<TextView>(R.id.tv_serPrice).text.toString()
            val ser_qty = view.findViewById<TextView>(R.id.tv_qty).text.toString()
            val book_date = view.findViewById<TextView>(R.id.tv_book_date).text.toString()
            val ser_status = view.findViewById<TextView>(R.id.tv_status).text.toString()
            val ser_finalStatus = view.findViewById<TextView>(R.id.tv_final_status).text.toString()
            // This reassigns the shared field, so after any row tap sharedPreferences points at
            // "HISTORY Data" instead of "User Data".
            sharedPreferences = getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("service_name", service_ser_name)
            editor.putString("service_type", service_ser_type)
            editor.putString("addOn", service_addOn)
            editor.putString("ser_date", service_ser_date)
            editor.putString("ser_charge", service_ser_ch)
            editor.putString("qty", ser_qty)
            editor.putString("addon_charge", addOn_charge)
            editor.putString("book_date", book_date)
            editor.putString("total_price", service_ser_price)
            editor.putString("status", ser_status)
            editor.putString("finalstatus", ser_finalStatus)
            // commit() writes synchronously, overwriting the previous row's values key by key.
            editor.commit()

        }
    }

    /**
     * Needs onCreate to have run first, because hisModel and his_listView are assigned there; each
     * call builds a fresh adapter over the same hisModel list.
     */
    fun setupHistoryList() {
        try {
            hisAdapter = CartAdapter(applicationContext, R.layout.history_layout, hisModel)
            his_listView.adapter = hisAdapter
            hisAdapter.notifyDataSetChanged()
        } catch (ex: NullPointerException) {
        }
    }
}
