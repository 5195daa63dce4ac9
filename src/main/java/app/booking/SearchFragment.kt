/*
 * Searches services by name and lists the matches. Tapping a match stores its name and image text
 * in the "Service Data" preferences and opens ServiceFragment over the current screen. The search
 * runs through Retrofit, and its callback rebuilds serviceModels from the JSON reply and replaces
 * the list's adapter, so each search shows only its own results.
 */
package app.booking

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.adapter.ServiceAdapter
import app.api.RetrofitClient
import app.booking.model.ServiceModel
import com.belderia.smarttouch.R
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SearchFragment : Fragment() {
    lateinit var searchText: EditText
    lateinit var searchButton: Button
    lateinit var serviceListView: ListView
    /**
     * Replaced with a new list on every reply, so the adapter on screen holds the list from the
     * latest search.
     */
    lateinit var serviceModels: ArrayList<ServiceModel>
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        searchText = view.findViewById(R.id.et_search_service)
        searchButton = view.findViewById(R.id.btn_search)
        serviceListView = view.findViewById(R.id.search_listview)

        searchButton.setOnClickListener {
            val name = searchText.text.toString()
            // Only an exactly empty field is refused; a name made of spaces is sent as it is.
            if (name == "") {
                searchText.error = "Enter Service Name"
                return@setOnClickListener
            }
            search(name)
        }

        // Same as a tap on the home list: the row's name and image open the service page
        serviceListView.onItemClickListener = AdapterView.OnItemClickListener { _, row, _, _ ->
            activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.maincontent, ServiceFragment(), "Find New MAIn Services Fragment")
                .addToBackStack(null).commit()
            // The transaction committed above only runs later on the main thread, so these
            // preferences are written before ServiceFragment starts. editor.commit() writes them
            // synchronously.
            sharedPreferences = context!!.getSharedPreferences("Service Data", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Both values are read from the tapped row's own text views, not from serviceModels,
            // so they depend on ser_layout having those ids.
            editor.putString("service_name", row.findViewById<TextView>(R.id.tv_service_name).text.toString())
            editor.putString("service_image", row.findViewById<TextView>(R.id.service_image).text.toString())
            editor.commit()
        }
        return view
    }

    fun search(name: String) {
        // Retrofit runs the request off the main thread and calls back on it, so the callback can
        // touch views directly.
        RetrofitClient.getOrCreateInstance().api.searchService(name).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // A reply without a body, as with an HTTP error status, throws here. The empty
                    // NullPointerException catch then leaves the old results in place.
                    val obj = JSONObject(response.body()!!.string())
                    serviceModels = ArrayList()
                    // With status false the list stays empty and falls through to the no-match
                    // branch.
                    if (obj.getBoolean("status")) {
                        val serviceArray = obj.getJSONArray("data")
                        for (i in 0 until serviceArray.length()) {
                            val json = serviceArray.getJSONObject(i)
                            val sm = ServiceModel()
                            // A missing or mistyped key in any entry throws JSONException. Because
                            // the adapter is only set after the loop, none of that reply's entries
                            // show.
                            sm.id = json.getInt("id_service")
                            sm.name = json.getString("name")
                            sm.icon = json.getString("icon")
                            sm.image = json.getString("image")
                            serviceModels.add(sm)
                        }
                    }
                    // No match: say so and clear the earlier results
                    if (serviceModels.isEmpty()) {
                        Toast.makeText(activity, " Service not Available", Toast.LENGTH_SHORT).show()
                        serviceListView.adapter = null
                    } else {
                        serviceListView.adapter = ServiceAdapter(activity!!.applicationContext, R.layout.ser_layout, serviceModels)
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
