/*
 * Drives the home screen: a banner pager that advances on a timer, a service list, a cart count,
 * and buttons for sharing, search and the cart. onCreateView binds the views and queues the banner
 * and cart-count requests with callbacks that hold this fragment, so those callbacks can reach the
 * public fields, startAutoScroll and setupServiceList. Tapping a service stores its name, image
 * and id in the "Service Data" preferences, opens ServiceFragment and removes this fragment. The
 * handler carries the slide loop, and onDestroyView clears it.
 */
package app.booking

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.adapter.HomeServiceAdapter
import app.api.RetrofitClient
import app.booking.model.ServiceModel
import com.belderia.smarttouch.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class HomeFragment : Fragment(), Checker {
    lateinit var serviceListView: ListView
    lateinit var viewPager: ViewPager
    lateinit var sharedPreferences: SharedPreferences
    lateinit var serviceAdapter: HomeServiceAdapter
    /**
     * Nothing in this class adds to it. startAutoScroll reads its size once per call, so images
     * added later are never reached by the slide loop.
     */
    @JvmField val bannerImages = ArrayList<String>()
    lateinit var bannerAdapter: PagerAdapter
    /**
     * The slide runnable and all its re-posts go through this handler, so
     * removeCallbacksAndMessages(null) in onDestroyView drops every pending slide at once.
     */
    @JvmField val handler = Handler()
    lateinit var autoScrollRunnable: Runnable

    lateinit var serviceName: String
    lateinit var serviceId: String
    lateinit var serviceImage: String
    lateinit var searchButton: Button
    lateinit var shareButton: ImageView
    lateinit var cartCountView: TextView
    lateinit var mobile: String
    lateinit var serviceModels: ArrayList<ServiceModel>
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the banner slides with the view; a new view loads the banners and starts them again.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("Recycle", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fragment_home, container, false)

        serviceListView = view.findViewById(R.id.home_listview)
        viewPager = view.findViewById(R.id.home_viewpager)
        searchButton = view.findViewById(R.id.et_search)
        cartCountView = view.findViewById(R.id.cart_count)
        shareButton = view.findViewById(R.id.share)
        val cartFab = view.findViewById<FloatingActionButton>(R.id.fabCart)

        sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
        mobile = sharedPreferences.getString("mobile", "")!!

        // The request is queued asynchronously, and the pager has no adapter until startAutoScroll
        // runs.
        RetrofitClient.getOrCreateInstance().api.getBannerImages("").enqueue(BannerCallback(this))

        serviceModels = ArrayList()

        //For cart Count
        RetrofitClient.getOrCreateInstance().api.getCartCount(mobile).enqueue(CartCountCallback(this))


        //Share
        shareButton.setOnClickListener {

           // An ACTION_SEND intent of type text/plain, wrapped in a chooser, lets the user pick
           // any app that accepts shared text.
           val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Web link")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Website Link : http://bookingapp.example")
            startActivity(Intent.createChooser(shareIntent, "Share Web Link Via :"))

        }



        // Search and the cart use add rather than replace, with a back-stack entry, so this
        // fragment stays underneath and Back returns to it.
        searchButton.setOnClickListener {
            activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.maincontent, SearchFragment(), "Find New MAIn Services Fragment")
                .addToBackStack(null).commit()
        }
        cartFab.setOnClickListener {
            activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.maincontent, CartFragment(), "Find New MAIn Services Fragment")
                .addToBackStack(null).commit()

        }

        serviceListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                activity!!.supportFragmentManager.beginTransaction()
                    .add(R.id.maincontent, ServiceFragment(), "Find New MAIn Services Fragment")
                    .addToBackStack(null).commit()
                // Here view is the tapped row, shadowing the inflated layout. The image and id are
                // read from TextViews in that row, so they are its displayed strings.
                val selectedItem = view!!.findViewById<TextView>(R.id.tv_service_name)
                val selectedImage = view.findViewById<TextView>(R.id.service_image)
                val selectedId = view.findViewById<TextView>(R.id.ser_id)
                serviceName = selectedItem.text.toString()
                serviceImage = selectedImage.text.toString()
                serviceId = selectedId.text.toString()
                sharedPreferences = context!!.getSharedPreferences("Service Data", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("service_name", serviceName)
                editor.putString("service_image", serviceImage)
                editor.putString("service_id", serviceId)
                // The synchronous commit finishes before the queued ServiceFragment transaction
                // runs, so the values are stored first.
                editor.commit()

                // Inside this lambda, this is the fragment, not the listener. Removing it destroys
                // its view, which fires onDestroyView and stops the banner slides.
                // commitAllowingStateLoss lets the removal through even after state has been
                // saved.
                fragmentManager!!.beginTransaction().remove(this)
                    .commitAllowingStateLoss()
            }
        return view
    }

    fun startAutoScroll() {
        // The adapter is built with the application context from the current bannerImages, and
        // count is captured once here, so the loop wraps at the size seen at this moment.
        bannerAdapter = ImagePagerAdapter(activity!!.applicationContext, bannerImages)
        viewPager.adapter = bannerAdapter
        val count = bannerAdapter.count
        autoScrollRunnable = object : Runnable {
            // This field lives in the runnable, so the index persists across re-posts. With three
            // banners the pages go 1, 2, 0, 1 and so on, each SLIDE_DELAY_MS (4 s) apart, starting
            // one delay after this call.
            var currentItem = 0
            override fun run() {
                // With no banners the runnable returns without re-posting, which ends the loop.
                if (count == 0) return
                currentItem++
                if (currentItem == count) currentItem = 0
                viewPager.setCurrentItem(currentItem, true)
                handler.postDelayed(this, SLIDE_DELAY_MS.toLong())
            }
        }
        handler.postDelayed(autoScrollRunnable, SLIDE_DELAY_MS.toLong())

    }

    fun setupServiceList() {
        try {
            // As in the history screen, a new adapter is built over serviceModels on each call,
            // and a detached fragment makes activity!! throw, which the catch absorbs.
            serviceAdapter = HomeServiceAdapter(activity!!.applicationContext, R.layout.services_layout, serviceModels)
            serviceListView.adapter = serviceAdapter
            serviceAdapter.notifyDataSetChanged()
        } catch (ignored: NullPointerException) {
        }

    }

    // Back on the home screen leaves the app
    override fun check(): Boolean {
        activity!!.finish()
        return true
    }

    companion object {
        private const val SLIDE_DELAY_MS = 4000
    }
}

/**
 * A screen that handles Back itself. A class can't implement an interface nested in it, so this
 * stands beside HomeFragment.
 */
interface Checker {
    /**
     * HomeFragment's version finishes the host activity and always returns true.
     */
    fun check(): Boolean
}
