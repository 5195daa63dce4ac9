/*
 * Fills the history screen's historyModels from the booking history response, one HistoryModel per
 * entry of "data". setupHistoryList is called once, after the loop. A false status or empty data
 * shows a toast, and a failed request is ignored. A JSON error partway through leaves the earlier
 * entries in the list but never calls setupHistoryList. An uninitialised list throws an exception
 * that none of the catches below handles.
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
 * Callback that loads the booked services into the {@link HistoryFragment}.
 */
public final class BookingHistoryCallback implements Callback<ResponseBody> {

    public final HistoryFragment bookingScreen;

    /**
     * Creates the callback for the given screen.
     */
    public BookingHistoryCallback(HistoryFragment bookingScreen) {
        this.bookingScreen = bookingScreen;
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
     * Parses the booked services and shows them, or a toast when there are none.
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
            // A null body ends up as a NullPointerException that the catch below swallows, so
            // nothing is shown.
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final String bodyString = body.string();
            if (bodyString != null) {

                final JSONObject obj = new JSONObject(bodyString);
                // A missing "status" key throws JSONException, which is only printed.
                boolean status = obj.getBoolean("status");
                if (status) {

                    JSONArray serviceArray = obj.getJSONArray("data");
                    if (serviceArray.length() > 0) {

                        int _len = serviceArray.length();
                        for (int i = 0; i < _len; i++) {
                            JSONObject json = serviceArray.getJSONObject(i);

                            HistoryModel hm = new HistoryModel();
                            // Every key read here is required: a missing one throws JSONException
                            // and stops the loop at that entry. This version also reads
                            // "booking_status" and "final_status", unlike the cart callbacks.
                            hm.id=json.getInt("id");
                            hm.serviceName=json.getString("ser_name");
                            hm.serviceType=json.getString("ser_type");
                            hm.price=json.getString("price");
                            hm.date=json.getString("date");
                            hm.bookingStatus = json.getString("booking_status");
                            hm.finalStatus = json.getString("final_status");
                            hm.bookingDate=json.getString("booking_date");
                            hm.addon=json.getString("addon");
                            hm.addonPrice=json.getString("addon_price");
                            hm.qty=json.getString("qty");
                            hm.servicePrice=json.getString("service_price");
                            // The fragment's list is read again on each pass, and entries are
                            // appended to whatever it already holds.
                            ArrayList<HistoryModel> arrayList = bookingScreen.historyModels;
                            if (arrayList != null)
                            {
                                arrayList.add(hm);
                            }
                            else
                            {
                                // Throws UninitializedPropertyAccessException, which is not a
                                // NullPointerException. None of the catches below handle it, so it
                                // escapes onResponse.
                                Intrinsics.throwUninitializedPropertyAccessException("hisModel");
                                throw null;
                            }
                        }
                        // Runs only when every entry parsed, so the list is shown complete.
                        bookingScreen.setupHistoryList();

                    } else {
                        // The toast gets getActivity(), which is the screen's current activity.
                        Toast.makeText(bookingScreen.getActivity(), "No Service Booked Yet !", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(bookingScreen.getActivity(), " No Service Booked Yet !", Toast.LENGTH_SHORT).show();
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
