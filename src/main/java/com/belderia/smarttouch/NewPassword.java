/*
 * Lets the user set a new password and sends it to the server with the username saved in the "OTP
 * Data" preferences; OtpActivity opens this screen when a code is accepted. onCreate binds the
 * back arrow, the two password fields and the submit button, and hands clicks to
 * NewPasswordClickListener. That listener checks the fields, stores the preferences through
 * setSharedPrefs and calls changePassword. changePassword shows a progress dialog and enqueues a
 * Retrofit request whose callback closes the dialog, toasts the server's "message" and opens
 * LoginActivity when "status" is true.
 */
package com.belderia.smarttouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.RetrofitClient;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewPassword extends AppCompatActivity {
    /**
     * onCreate does not set this; the submit listener assigns it through setSharedPrefs before
     * reading it.
     */
    public SharedPreferences sharedPrefs;
    /** Shown while the new password is sent; the reply or a failure closes it. */
    public ProgressDialog progressDialog;

    /**
     * Returns sharedPrefs, or throws UninitializedPropertyAccessException naming
     * "sharedPreferences" when nothing has been stored yet.
     */
    public final SharedPreferences getSharedPrefs() {
        SharedPreferences preferences = this.sharedPrefs;
        if (preferences != null) {
            return preferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * A null argument makes checkParameterIsNotNull throw before the field is touched, so
     * sharedPrefs is never set back to null through here.
     */
    public final void setSharedPrefs(SharedPreferences sharedPrefs) {
        if (sharedPrefs == null) {
            Intrinsics.checkParameterIsNotNull(sharedPrefs, "<set-?>");
            throw null;
        }
        this.sharedPrefs = sharedPrefs;
    }

    public EditText et_pass;

    /**
     * Throws UninitializedPropertyAccessException naming "et_pass" if called before onCreate binds
     * the field.
     */
    public final EditText getPasswordInput() {
        EditText editText = this.et_pass;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_pass");
        throw null;
    }

    public EditText et_cfpass;

    /**
     * Throws naming "et_cfpass" if called before onCreate binds the confirmation field.
     */
    public final EditText getConfirmPasswordInput() {
        EditText editText = this.et_cfpass;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_cfpass");
        throw null;
    }

    public ImageView back;
    public Button btn_submit_pass;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_password);
        // Lookups run after setContentView because findViewById searches the inflated layout;
        // checkExpressionValueIsNotNull throws IllegalStateException if an id is missing, before
        // the cast.
        View findViewById = findViewById(R.id.btn_sub_pass);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.btn_sub_pass)");
        this.btn_submit_pass = (Button) findViewById;
        View findViewById2 = findViewById(R.id.back_service);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.back_service)");
        ImageView imageView = (ImageView) findViewById2;
        this.back = imageView;
        // imageView was just set from a view checked non-null, so this branch is taken and the
        // back arrow gets listener id 0, which opens LoginActivity.
        if (imageView != null) {
            imageView.setOnClickListener(new NewPasswordClickListener(0, this));
            // Both password fields are bound before the submit listener is attached, so a submit
            // click finds them through the getters.
            View findViewById3 = findViewById(R.id.et_reset_password);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.et_reset_password)");
            this.et_pass = (EditText) findViewById3;
            View findViewById4 = findViewById(R.id.et_reset_cfpass);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.et_reset_cfpass)");
            this.et_cfpass = (EditText) findViewById4;
            Button button = this.btn_submit_pass;
            if (button != null) {
                // Listener id 1 validates both fields and calls changePassword.
                button.setOnClickListener(new NewPasswordClickListener(1, this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btn_submit_pass");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("back");
            throw null;
        }
    }

    /**
     * username is the one saved in the "OTP Data" preferences. Both
     * must be non-null, and a null throws before any request is sent.
     */
    public final void changePassword(String newPassword, String username) {
        if (newPassword == null) {
            Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
            throw null;
        }
        if (username != null) {
            try {
                // ProgressDialog.show creates and displays the dialog in one call; if it throws,
                // progressDialog keeps its earlier value and the request is still sent.
                this.progressDialog = ProgressDialog.show(this, "", "Changing Password...");
            } catch (NullPointerException unused) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            // enqueue returns at once; the result arrives later in onResponse or onFailure.
            RetrofitClient.Companion.getOrCreateInstance().getApi().resetPassword(newPassword, username).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (call != null) {
                        if (response != null) {
                            if (progressDialog != null) {
                                // Closed before parsing, so the dialog goes away whatever the body
                                // holds.
                                progressDialog.dismiss();
                            }
                            try {
                                ResponseBody responseBody = response.body();
                                // Retrofit leaves body() null for an unsuccessful HTTP status, so
                                // p is null and no message is shown; string() reads the whole
                                // body.
                                String p = responseBody != null ? responseBody.string() : null;
                                if (p != null) {
                                    JSONObject jSONObject = new JSONObject(p);
                                    // getBoolean accepts a JSON boolean or the text
                                    // "true"/"false"; a missing key or any other value throws
                                    // JSONException, which leads to the server_error toast below.
                                    if (jSONObject.getBoolean("status")) {
                                        Toast.makeText(NewPassword.this, "" + jSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        // This activity does not call finish, so nothing here
                                        // removes it when LoginActivity opens.
                                        Intent intent = new Intent(NewPassword.this, LoginActivity.class);
                                        NewPassword.this.startActivity(intent);
                                        return;
                                    }
                                    // With "status" false the server's message is shown and the
                                    // user stays here to try again.
                                    Toast.makeText(NewPassword.this, "" + jSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException unused) {
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                // A malformed reply, unlike an IOException, is also reported to
                                // the user through the server_error string.
                                Toast.makeText(NewPassword.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            throw null;
                        }
                    } else {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        throw null;
                    }
                }

                // A transport failure closes the dialog and says so.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable th) {
                    if (call == null) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        throw null;
                    } else if (th != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(NewPassword.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        throw null;
                    }
                }
            });
            // Returning here skips the username check below, which is reached only when username
            // is null.
            return;
        }
        Intrinsics.checkParameterIsNotNull(username, "username");
        throw null;
    }
}
