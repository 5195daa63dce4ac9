/*
 * Shows one service chosen earlier, with its image, a detail text for known service names, and a
 * list of size options fetched from the server. onCreateView reads the service name and image file
 * name from the "Service Data" preferences, loads the image with Picasso, and reveals the matching
 * detail view. It then requests sub-services by that name, passing this fragment to the callback;
 * bindBhkAdapter wraps bhkModel in a BhkAdapter for the list. Tapping a row swaps in
 * ServiceBookFragment and stores the row's shown texts in the "BHK Data" preferences. The back
 * button swaps in HomeFragment.
 */
package app.booking

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.adapter.BhkAdapter
import app.api.RetrofitClient
import app.booking.model.BhkItem
import com.belderia.smarttouch.R
import com.squareup.picasso.Picasso

class ServiceFragment : Fragment() {

    lateinit var serviceName: String
    lateinit var serviceImgUrl: String
    lateinit var serviceNameView: TextView
    lateinit var bhkListView: ListView
    /**
     * Starts empty each time the view is created and is shared by reference with the adapter built
     * in bindBhkAdapter.
     */
    lateinit var bhkModel: ArrayList<BhkItem>
    lateinit var bhkAdapter: BhkAdapter
    lateinit var backButton: ImageView
    lateinit var sharedPreferences: SharedPreferences
    lateinit var serviceImageView: ImageView
    lateinit var homeCleaningView : TextView
    lateinit var waterTankView : TextView
    lateinit var kitchenView : TextView
    lateinit var sofaView : TextView
    lateinit var carpetView : TextView
    lateinit var mattressView : TextView
    lateinit var bathroomView : TextView
    lateinit var wellView : TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_fragment_main_service, container, false)

        backButton = view.findViewById(R.id.back_service)
        serviceNameView = view.findViewById(R.id.tv_service_name)
        bhkListView = view.findViewById<View>(R.id.service_bhk_listview) as ListView
        serviceImageView = view.findViewById(R.id.service_img)
        homeCleaningView = view.findViewById(R.id.tv_homeCleaning)
        waterTankView = view.findViewById(R.id.tv_waterTank_cleaning)
        kitchenView = view.findViewById(R.id.tv_kitchen_cleaning)
        sofaView = view.findViewById(R.id.tv_sofa_cleaning)
        bathroomView = view.findViewById(R.id.tv_bathroom_cleaning)
        carpetView = view.findViewById(R.id.tv_carpet_cleaning)
        mattressView = view.findViewById(R.id.tv_matress_cleaning)
        wellView = view.findViewById(R.id.tv_well_cleaning)
        // Each detail text scrolls inside its own bounds, so a long description stays within the
        // view's size.
        homeCleaningView.movementMethod = ScrollingMovementMethod()
        waterTankView.movementMethod = ScrollingMovementMethod()
        kitchenView.movementMethod = ScrollingMovementMethod()
        sofaView.movementMethod = ScrollingMovementMethod()
        bathroomView.movementMethod = ScrollingMovementMethod()
        carpetView.movementMethod = ScrollingMovementMethod()
        mattressView.movementMethod = ScrollingMovementMethod()
        wellView.movementMethod = ScrollingMovementMethod()

        bhkModel = ArrayList()

        // Back is done as a forward replacement added to the back stack, so pressing system back
        // from HomeFragment returns to this screen.
        backButton.setOnClickListener {


            val fragment = HomeFragment()
                    activity!!.supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.maincontent,
                            fragment,
                            "Find New MAIn Services Fragment"
                        ).addToBackStack(null).commit()


        }

        // Missing keys read as empty strings. An empty name matches no case below, so no detail
        // view is changed.
        sharedPreferences = context!!.getSharedPreferences("Service Data", Context.MODE_PRIVATE)
        serviceName = sharedPreferences.getString("service_name", "")!!
        serviceImgUrl = sharedPreferences.getString("service_image", "")!!
        sharedPreferences.getString("service_id", "")!!


        serviceNameView.text = serviceName
        Log.v("Service Name", serviceName)
        Log.v("Service Img URL ", serviceImgUrl)
        // The stored value is only a file name, appended to a fixed upload path before loading
        // into the header image.
        Picasso.get()
            .load("https://booking.example/admin/uploads/services/$serviceImgUrl")
            .into(serviceImageView)

        // Matching is exact and case-sensitive, so "sofa cleaning" matches nothing. At most one
        // view is made visible; any name not listed leaves every detail view as the layout set it.
        when(serviceName){

            "Home Deep Cleaning" -> {

                homeCleaningView.visibility = View.VISIBLE

            }

            "Water Tank Cleaning" -> {

                waterTankView.visibility = View.VISIBLE

            }

            "Kitchen Cleaning" -> {

                kitchenView.visibility = View.VISIBLE

            }

            "Sofa Cleaning" -> {

                sofaView.visibility = View.VISIBLE

            }

            "Carpet Cleaning" -> {

                carpetView.visibility = View.VISIBLE

            }

            "Matress Cleaning" -> {

                mattressView.visibility = View.VISIBLE

            }

            "Bathroom Cleaning" -> {

                bathroomView.visibility = View.VISIBLE

            }

            "Well Cleaning" -> {

                wellView.visibility = View.VISIBLE

            }

        }

        // The service name itself is the request's key, so the list shown depends on that exact
        // stored string.
        RetrofitClient.getOrCreateInstance().api.getSubServices(serviceName).enqueue(SubServicesCallback(this))

        // The transaction is committed first, but commit only schedules it, so the tapped row's
        // views can still be read below in the same handler.
        bhkListView.setOnItemClickListener { _, view, _, _ ->
            val fragment = ServiceBookFragment()
            activity!!.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.maincontent,
                    fragment,
                    "Find New MAIn Services Fragment"
                ).addToBackStack(null).commit()

            // Values are taken from the text the row displays, not from bhkModel, so they carry
            // whatever formatting the adapter applied, such as the price exactly as shown.
            val imgSelect = view.findViewById<View>(R.id.img_service) as ImageView
            val bhkType = (view.findViewById<View>(R.id.tv_bhk_name) as TextView).text.toString()
            val bhkSubHead = (view.findViewById<View>(R.id.tv_bhk_sub_head) as TextView).text.toString()
            val bhkPrice = (view.findViewById<View>(R.id.tv_bhk_price) as TextView).text.toString()
            val bhkDesc = (view.findViewById<View>(R.id.tv_bhk_desc) as TextView).text.toString()
            // Marks the tapped row with the selected icon.
            Picasso.get().load(R.drawable.ic_selected).into(imgSelect)

            sharedPreferences = context!!.getSharedPreferences("BHK Data", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("service_type", bhkType)
            editor.putString("service_sub_head", bhkSubHead)
            editor.putString("ser_price", bhkPrice)
            editor.putString("ser_desc", bhkDesc)
            // commit() writes synchronously, so the four values are saved before this handler
            // returns and before the scheduled fragment swap runs.
            editor.commit()
            fragmentManager!!.beginTransaction()
                .remove(ServiceFragment())
                .commitAllowingStateLoss()

        }

        return view
    }



    fun bindBhkAdapter() {
        try {
            // The application context is passed, not the activity; if the fragment is detached,
            // activity!! throws and the catch below skips binding.
            bhkAdapter = BhkAdapter(activity!!.applicationContext, R.layout.service_bhk_layout, bhkModel)
            bhkListView.adapter = bhkAdapter
            bhkAdapter.notifyDataSetChanged()
        } catch (e: NullPointerException) {
            // Nothing to show when the fragment is no longer attached
        }
    }

    /**
     * Only defers to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
