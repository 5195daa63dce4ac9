/*
 * Declares the booking server's endpoints for Retrofit. Each method names a relative path, and
 * each parameter becomes a form field of the same name in the URL-encoded body. Calls return
 * Call<ResponseBody>, so the screens read and parse the JSON themselves. The one exception is
 * reviewRating, whose body is handed to the converter configured on the Retrofit instance. Nothing
 * is sent until a caller enqueues or executes the returned Call.
 */
package app.api

import app.booking.model.RatingUpload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The booking server's requests. Each one posts a form and the server answers with JSON.
 */
interface Api {

    @FormUrlEncoded
    @POST("login")
    fun loginUser(@Field("username") username: String, @Field("mobile") mobile: String, @Field("password") password: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("register")
    fun registerUser(@Field("name") name: String, @Field("email") email: String, @Field("mobile") mobile: String, @Field("password") password: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("send_otp")
    fun resendOtp(@Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("verify_otp")
    fun verifyOtp(@Field("otp") otp: String, @Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("reset_password")
    fun resetPassword(@Field("password") password: String, @Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("profile")
    fun getProfile(@Field("mobile") mobile: String?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("update_profile")
    fun updateProfile(
        @Field("mobile") mobile: String, @Field("name") name: String, @Field("email") email: String, @Field("password") password: String,
        @Field("address") address: String, @Field("city") city: String, @Field("pincode") pincode: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("banners")
    fun getBannerImages(@Field("type") type: String): Call<ResponseBody>

    /**
     * Posts the mobile number to services as the only field; the caller parses whatever the reply
     * holds.
     */
    @FormUrlEncoded
    @POST("services")
    fun getCartCount(@Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("search_services")
    fun searchService(@Field("name") name: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("sub_services")
    fun getSubServices(@Field("service") service: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("addons")
    fun getAddOns(@Field("service") service: String): Call<ResponseBody>

    /**
     * add_booking, add_to_cart and place_booking take the same booking fields, and only
     * placeBooking also sends the cart_id of the cart entry being booked. All amounts and
     * quantities go as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("add_booking")
    fun addBooking(
        @Field("mobile") mobile: String, @Field("ser_name") serName: String, @Field("ser_type") serType: String, @Field("addon") addon: String,
        @Field("date") date: String, @Field("service_price") servicePrice: String, @Field("addon_price") addonPrice: String,
        @Field("price") price: String, @Field("qty") qty: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("add_to_cart")
    fun bookService(
        @Field("mobile") mobile: String, @Field("ser_name") serName: String, @Field("ser_type") serType: String, @Field("addon") addon: String,
        @Field("date") date: String, @Field("service_price") servicePrice: String, @Field("addon_price") addonPrice: String,
        @Field("price") price: String, @Field("qty") qty: String
    ): Call<ResponseBody>

    /**
     * getHistory reads the cart path, while getBookingHistory reads bookings; both are keyed by
     * the mobile number.
     */
    @FormUrlEncoded
    @POST("cart")
    fun getHistory(@Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("remove_cart_item")
    fun removeCartItem(@Field("id") id: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("checkout")
    fun checkout(@Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("place_booking")
    fun placeBooking(
        @Field("cart_id") cartId: String, @Field("mobile") mobile: String, @Field("ser_name") serName: String, @Field("ser_type") serType: String,
        @Field("addon") addon: String, @Field("date") date: String, @Field("service_price") servicePrice: String,
        @Field("addon_price") addonPrice: String, @Field("price") price: String, @Field("qty") qty: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("bookings")
    fun getBookingHistory(@Field("mobile") mobile: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("reviews")
    fun getReviews(@Field("service") service: String): Call<ResponseBody>

    /**
     * reviewRating and submitReview both post to add_review, and the order of fields in the form
     * does not matter. They differ in how rating is sent: here it goes as a Float, so 4 is sent as
     * "4.0", while submitReview sends whatever string the caller passes, such as "4".
     */
    @FormUrlEncoded
    @POST("add_review")
    fun reviewRating(
        @Field("name") name: String, @Field("mobile") mobile: String, @Field("service") service: String,
        @Field("message") message: String, @Field("rating") rating: Float
    ): Call<RatingUpload>

    @FormUrlEncoded
    @POST("add_review")
    fun submitReview(
        @Field("name") name: String, @Field("mobile") mobile: String, @Field("message") message: String,
        @Field("service") service: String, @Field("rating") rating: String
    ): Call<ResponseBody>
}
