/*
 * Handles a response that carries both the cart item count and the service list for the home
 * screen. When "status" is true, it puts "count" into cartCountView and saves it under "count" in
 * the private "ITEM COUNT" preferences. It then adds one ServiceModel per "data" entry to
 * serviceModels and calls setupServiceList. The count is shown and saved even when "data" is
 * empty, and in that case a toast follows. A false status shows the same toast, and a failed
 * request is ignored.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.booking.model.ServiceModel;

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
 * Callback that stores the cart item count and loads the services into the {@link HomeFragment}.
 */
public final class CartCountCallback implements Callback<ResponseBody> {

    public final HomeFragment cartScreen;

    /**
     * Creates the callback for the given screen.
     */
    public CartCountCallback(HomeFragment cartScreen) {
        this.cartScreen = cartScreen;
    }

    /**
     * Called when the request fails; the failure is ignored.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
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
     * Shows and saves the cart count, then lists the services or shows a toast when there are none.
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
            // Shared by both toast branches below.
            FragmentActivity context;

            ResponseBody body = response.body();
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final String bodyString = body.string();
            if (bodyString != null) {

                final JSONObject obj = new JSONObject(bodyString);
                boolean status = obj.getBoolean("status");
                if (status) {

                    // "data" is read before the count, so a missing "data" key skips the count
                    // update as well.
                    JSONArray serviceArray = obj.getJSONArray("data");
                    TextView textView = cartScreen.cartCountView;
                    if (textView == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_cart_item");
                        throw null;
                    }
                    else
                    {
                        // The count text is set before the preferences are opened, so it stays on
                        // screen even if a later step fails.
                        textView.setText(obj.getString("count"));
                    }


                    // getContext() is null when the fragment is not attached. The resulting
                    // NullPointerException is swallowed below, leaving the count shown but not
                    // saved.
                    SharedPreferences sharedPreferences2 = cartScreen
                            .getContext().getSharedPreferences("ITEM COUNT", Context.MODE_PRIVATE);
                    Intrinsics.checkExpressionValueIsNotNull(sharedPreferences2, "context!!.getSharedPrefe\u2026T\", Context.MODE_PRIVATE)");
                    // Stored on the fragment so other code there can use the same preferences.
                    cartScreen.sharedPreferences = sharedPreferences2;
                    SharedPreferences sp = cartScreen.sharedPreferences;
                    if (sp != null)
                    {
                        SharedPreferences.Editor countEditor = sp.edit();
                        countEditor.putString("count", obj.getString("count"));
                        // commit() writes to disk right away, on the calling thread, before the
                        // list is built.
                        countEditor.commit();
                        if (serviceArray.length() > 0) {

                            int _len = serviceArray.length();
                            for (int i = 0; i < _len; i++) {
                                JSONObject json = serviceArray.getJSONObject(i);

                                ServiceModel sm = new ServiceModel();
                                // The id comes from "id_service". A missing key here throws
                                // JSONException after the count has already been saved.
                                sm.id = json.getInt("id_service");
                                sm.name = json.getString("name");
                                sm.icon = json.getString("icon");
                                sm.image = json.getString("image");
                                ArrayList<ServiceModel> arrayList = cartScreen.serviceModels;
                                if (arrayList != null)
                                {
                                    arrayList.add(sm);
                                }
                                else
                                {
                                    // UninitializedPropertyAccessException is not one of the
                                    // caught types, so it escapes onResponse.
                                    Intrinsics.throwUninitializedPropertyAccessException("serviceModels");
                                    throw null;
                                }
                            }
                            // Called once, after every entry has been appended.
                            cartScreen.setupServiceList();
                        } else {
                            // Reached when data is empty, after the count has already been shown
                            // and saved.
                            context = cartScreen.getActivity();
                            Toast.makeText(context, " Service not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                } else {
                    context = cartScreen.getActivity();
                    Toast.makeText(context, " Service not Available", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException ne) {
            // missing body, context or value: nothing is shown
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
