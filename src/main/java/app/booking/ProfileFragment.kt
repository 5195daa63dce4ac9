/*
 * Shows the signed-in user's profile, taken from the "User Data" store. The stored mobile number
 * keys both the profile request, handled by ProfileImageCallback, and the Picasso image URL. The
 * edit button opens the Edit_Profile activity. The logout text opens a confirmation dialog that
 * clears the stored user fields, starts LoginActivity and finishes the current activity.
 */
package app.booking

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.api.RetrofitClient
import com.belderia.smarttouch.Edit_Profile
import com.belderia.smarttouch.LoginActivity
import com.belderia.smarttouch.R
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class ProfileFragment : Fragment() {

    lateinit var editButton: Button
    lateinit var userNameView: TextView
    lateinit var mobileView: TextView
    lateinit var emailView: TextView

    lateinit var mobile: String
    lateinit var email: String
    lateinit var username: String
    lateinit var address: String
    lateinit var city: String
    lateinit var pincode: String
    lateinit var logoutView: TextView
    lateinit var profileImage: CircleImageView
    /**
     * Points to the "User Data" store, the same one that the logout dialog clears.
     */
    lateinit var preferences: SharedPreferences


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_profile_, container, false)

        editButton = view.findViewById(R.id.btn_edit_profile)
        userNameView = view.findViewById(R.id.tv_uname)
        mobileView = view.findViewById(R.id.tv_mobile)
        emailView = view.findViewById(R.id.tv_mail)
        profileImage = view.findViewById(R.id.img_profile)

        logoutView = view.findViewById(R.id.logout)
        logoutView.setOnClickListener { showLogoutDialog() }
        preferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)

        // Reads as "" when no mobile is stored, and the request is still sent.
        val profileMobile = preferences.getString("mobile", "")
        // The request runs asynchronously, and the callback holds a reference to this fragment.
        RetrofitClient.getOrCreateInstance().api.getProfile(profileMobile).enqueue(ProfileImageCallback(this))

        // The image file name is the stored mobile number followed by ".jpg", so it matches the
        // key used for the profile request.
        val requestCreator =
            Picasso.get().load("https://app-host.example/admin/uploads/profile/" + preferences.getString("mobile", "") + ".jpg")
        // Passing null as the callback means there is no hook for load success or failure.
        requestCreator.into(profileImage, null)

        editButton.setOnClickListener {

            val intent = Intent(activity, Edit_Profile::class.java)
            startActivity(intent)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only a positive button is set, so cancelling the dialog leaves the user logged in.
     */
    fun showLogoutDialog() {

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Logout?")
        builder.setPositiveButton("OK") { dialog, which ->
            // Do something when user press the positive button
            val editor = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE).edit()
            editor.putBoolean("isLoggedIn", false)
            // Putting a null string removes that key, so later reads return their defaults.
            editor.putString("mobile", null)
            editor.putString("email", null)
            editor.putString("username", null)
            editor.putString("address", null)
            editor.putString("city", null)
            editor.putString("pincode", null)
            // apply writes in the background, and the in-memory values change at once, before
            // LoginActivity starts.
            editor.apply()

            val intent = Intent(activity, LoginActivity::class.java,)
            startActivity(intent)
            // Finishing the host activity removes it from the task, so Back from LoginActivity
            // does not return to the logged-out screen.
            activity!!.finish()
        }

        builder.show()
    }
}
