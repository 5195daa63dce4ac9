/*
 * Fills the cart fragment's cartItems from the cart response, one HistoryModel per "data" entry,
 * and then calls showHistory once. A false status or empty data shows an "empty" toast, and a
 * failed request is ignored. A JSON error partway through leaves the earlier entries in cartItems
 * but never calls showHistory. An uninitialised list throws an exception that none of the catches
 * below handles.
 */
package app.booking;

import android.widget.Toast;

import app.booking.model.HistoryModel;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that loads the cart items into the {@link CartFragment}.
 */
public final class ServiceHistoryCallback implements Callback<ResponseBody> {

    public final CartFragment historyScreen;

    /**
     * Creates the callback for the given screen.
     */
    public ServiceHistoryCallback(CartFragment cartScreen) {
        this.historyScreen = cartScreen;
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
            // A null body becomes a NullPointerException that the catch below swallows, so nothing
            // is shown.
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

                            HistoryModel hm = new HistoryModel();
                            // These are the same required keys that the Cart screen's callback
                            // reads. "booking_status" and "final_status" are not read.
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
                            // Each entry is appended to what cartItems already holds.
                            ArrayList<HistoryModel> arrayList = historyScreen.cartItems;
                            if (arrayList != null)
                            {
                                arrayList.add(hm);
                            }
                            else
                            {
                                // UninitializedPropertyAccessException is not a
                                // NullPointerException, so it escapes onResponse instead of being
                                // swallowed.
                                Intrinsics.throwUninitializedPropertyAccessException("hisModel");
                                throw null;
                            }

                        }
                        // Runs only after every entry parsed.
                        historyScreen.showHistory();

                    } else {
                        // getActivity() supplies the toast's context.
                        Toast.makeText(historyScreen.getActivity(), "Cart is Empty !", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(historyScreen.getActivity(), " Cart is Empty !", Toast.LENGTH_SHORT).show();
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
