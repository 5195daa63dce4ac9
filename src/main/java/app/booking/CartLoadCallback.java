/*
 * Fills the Cart screen's item list from the cart response, one HistoryModel per "data" entry, and
 * then calls setupHistoryList once. A false status or empty data shows an "empty" toast, and a
 * failed request is ignored. The toasts use the application context, and parse errors are printed.
 */
package app.booking;

import android.widget.Toast;

import app.booking.model.HistoryModel;

import com.belderia.smarttouch.Cart;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that loads the cart items into the {@link Cart} screen.
 */
public final class CartLoadCallback implements Callback<ResponseBody> {

    public final Cart cart;

    /**
     * Creates the callback for the given screen.
     */
    public CartLoadCallback(Cart cartScreen) {
        this.cart = cartScreen;
    }

    /**
     * Called when the request fails; the failure is ignored.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        // The Intrinsics check throws on a null argument, so the explicit throw is never reached.
        if (call == null)
        {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (t == null)
        {
            Intrinsics.checkParameterIsNotNull(t, "t");
            throw null;
        }
    }

    /**
     * Parses the cart items and shows them, or a toast when there are none.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null)
        {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null)
        {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }
        try {

            ResponseBody body = response.body();
            // A null body becomes a NullPointerException that the catch below swallows.
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String bodyString = body.string();
            if (bodyString != null) {

                JSONObject obj = new JSONObject(bodyString);
                // A missing "status" key throws JSONException, which is only printed.
                boolean status = obj.getBoolean("status");
                if (status) {

                    JSONArray serviceArray = obj.getJSONArray("data");
                    if (serviceArray.length() > 0) {

                        int _len = serviceArray.length();
                        for (int i = 0; i < _len; i++) {
                            JSONObject json = serviceArray.getJSONObject(i);

                            // Only the cart fields are read here, not "booking_status" or
                            // "final_status", so responses without those keys still parse.
                            HistoryModel hm = new HistoryModel();
                            hm.id=json.getInt("id");
                            hm.serviceName=json.getString("ser_name");
                            hm.serviceType=json.getString("ser_type");
                            hm.price=json.getString("price");
                            hm.bookingDate=json.getString("booking_date");
                            hm.date=json.getString("date");
                            hm.addon=json.getString("addon");
                            hm.addonPrice=json.getString("addon_price");
                            hm.qty=json.getString("qty");
                            hm.servicePrice=json.getString("service_price");
                            // If getHisModel() returns null, add throws a NullPointerException.
                            // The catch below swallows it, so the loop stops without any message.
                            this.cart.getHisModel().add(hm);

                        }
                        // Reached only when every entry parsed.
                        cart.setupHistoryList();

                    } else {
                        // The application context is used because the Cart screen is itself the
                        // context holder, so no fragment lookup is needed.
                        Toast.makeText(cart.getApplicationContext(), "Cart is Empty !", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(cart.getApplicationContext(), " Cart is Empty !", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException ne) {
            // missing body or value: nothing is shown
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }
}
