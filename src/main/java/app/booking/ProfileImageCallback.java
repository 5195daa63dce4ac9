/*
 * Handles the profile request's reply by parsing the JSON body, copying six user values into the
 * profile fragment, showing three of them in its text views and saving all six to the "User Data"
 * preferences file. The steps run in a fixed order: fragment fields first, then views, then
 * preferences. The later steps read the values back from the fragment fields set by the first, so
 * reordering them would read unset fields. A false status shows a toast instead, and a transport
 * failure leaves the screen unchanged.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileImageCallback implements Callback<ResponseBody> {

    /**
     * Fragment that receives the parsed values and owns the views and the preferences field
     * written below.
     */
    public final ProfileFragment activity;

    public ProfileImageCallback(ProfileFragment activity){
        this.activity=activity;
    }

    /**
     * A transport failure runs only the parameter checks, so the fragment keeps whatever it showed
     * before.
     */
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");

        Intrinsics.checkParameterIsNotNull(t, "t");

    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");

        Intrinsics.checkParameterIsNotNull(response, "response");

        try {
            // A null body, as Retrofit gives for an unsuccessful HTTP response, makes this line
            // throw a NullPointerException, which the empty catch below swallows without any
            // message.
            String body = response.body().string();
            if (body == null) {
                Intrinsics.throwNpe();
            }

            JSONObject jsonObject = new JSONObject(body);
            // getBoolean also accepts the strings "true" and "false", and it throws JSONException
            // when status is absent, which jumps to the printed stack trace.
            Log.v("STATUS ", " " + jsonObject.getBoolean("status"));
            if (jsonObject.getBoolean("status")) {
                // The fragment fields do not match the JSON keys, yet each value still reaches its
                // own slot: "name" goes into mobile, which later feeds userNameView and the
                // "username" preference, and the other five keys end up in the preferences of the
                // same name. A missing key throws here, leaving the earlier fields assigned but no
                // view or preference updated.
                String value = jsonObject.getString("name");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"name\")");
                this.activity.mobile = value;
                value = jsonObject.getString("mobile");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"mobile\")");
                this.activity.username = value;
                value = jsonObject.getString("email");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"email\")");
                this.activity.email = value;
                value = jsonObject.getString("address");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"address\")");
                this.activity.city = value;
                value = jsonObject.getString("city");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"city\")");
                this.activity.pincode = value;
                value = jsonObject.getString("pincode");
                Intrinsics.checkExpressionValueIsNotNull(value, "jsonObject.getString(\"pincode\")");
                this.activity.address = value;
                // Only name, email and mobile are shown on screen; address, city and pincode are
                // only saved.
                TextView textView = this.activity.userNameView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_name");
                }

                String text = this.activity.mobile;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uname");
                }

                textView.setText((CharSequence)text);
                textView = this.activity.emailView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_mail");
                }

                text = this.activity.email;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mail");
                }

                textView.setText((CharSequence)text);
                textView = this.activity.mobileView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_mobile");
                }

                text = this.activity.username;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mobile");
                }

                textView.setText((CharSequence)text);
                // getContext returns null once the fragment is detached, and the resulting
                // NullPointerException ends the callback silently, so nothing is saved if the
                // reply arrives after the screen is gone.
                this.activity.preferences = this.activity.getContext().getSharedPreferences("User Data", Context.MODE_PRIVATE);
                SharedPreferences preferences = this.activity.preferences;
                if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                }


                SharedPreferences.Editor edit = preferences.edit();
                String stored = this.activity.mobile;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uname");
                }

                edit.putString("username", stored);
                stored = this.activity.username;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mobile");
                }

                edit.putString("mobile", stored);
                stored = this.activity.email;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mail");
                }

                edit.putString("email", stored);
                stored = this.activity.city;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("address");
                }

                edit.putString("address", stored);
                stored = this.activity.pincode;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("city");
                }

                edit.putString("city", stored);
                stored = this.activity.address;
                if (stored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pincode");
                }

                edit.putString("pincode", stored);
                // commit writes all six keys in one synchronous write on this thread, and its
                // boolean result is ignored.
                edit.commit();
            } else {
                // A false status is reported as a credentials error, whatever message the server
                // sent.
                Toast.makeText(this.activity.getActivity(), (CharSequence)"Invalid User Name or Password", Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException e) {
        } catch (IOException e) {
            // IO and JSON errors are only printed; any fragment fields assigned before the error
            // stay set.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
