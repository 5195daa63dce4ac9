/*
 * A profile-editing screen that shows the stored user details and sends edits to the server.
 * onCreate binds the views and fills them from the "User Data" shared preferences. It then loads
 * the profile picture with Picasso, using a URL built from the stored mobile number, and attaches
 * four click handlers. updateProfile posts the edited values through Retrofit. On success it
 * starts fetchProfile, which writes name, mobile and email back into the same preferences, and
 * then returns to MainActivity. uploadImage and fetchProfile read mobile fields that only onCreate
 * sets, so both must run after it; onActivityResult decodes a picked picture and previews it in
 * the round image view.
 */
package com.belderia.smarttouch;

import app.api.Api;
import app.api.RetrofitClient;
import app.booking.BitmapUtils;
import app.upload.ImageApi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class Edit_Profile extends AppCompatActivity {
    public EditText etName;
    public EditText etEmail;
    public EditText etMobile;
    public EditText etCity;
    public EditText etAddress;
    public EditText etPincode;
    public LinearLayout lyEditLayout;
    public Button btnEditAddress;
    public Button btnSubmit;
    public ImageView btnBack;
    public EditText etPassword;
    public ImageView etImage;
    public CircleImageView imgProfile;
    /**
     * Stored mobile number, filled in onCreate; uploadImage sends it with the image and throws
     * naming "user_mobile" if it is still unset.
     */
    public String userMobile;
    /**
     * The "User Data" preferences; assigned in onCreate and reassigned in fetchProfile's success
     * path, and getUserPrefs throws if it is read before either.
     */
    public SharedPreferences userPrefs;
    /**
     * Holds the same stored mobile value as userMobile, but only fetchProfile reads it, as the key
     * for the profile lookup.
     */
    public String umobile;
    /**
     * Last picture decoded successfully in onActivityResult; it stays unchanged when a new decode
     * throws, so the catch branch can show it again.
     */
    public Bitmap selectedBitmap;
    /**
     * One helper instance serves two jobs: decoding picked images and showing the progress dialog
     * during an upload.
     */
    public final BitmapUtils imageHelper = new BitmapUtils();

    /**
     * Back always starts MainActivity and then finishes this screen, with the BackNavigation call
     * placed between the two steps.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        BackNavigation.onBack();
        finish();
    }

    /**
     * All views are bound before any preference is read, and listeners are attached only after
     * every field is filled; a missing view or a null value stops creation with an exception that
     * names the field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__profile);
        // Each lookup is asserted non-null before the cast, so a layout that lacks one of these
        // ids fails here, with the id text in the message.
        View findViewById = findViewById(R.id.et_name);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById(R.id.et_name)");
        this.etName = (EditText) findViewById;
        View findViewById2 = findViewById(R.id.etEmail);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "findViewById(R.id.etEmail)");
        this.etEmail = (EditText) findViewById2;
        View findViewById3 = findViewById(R.id.etMobile);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "findViewById(R.id.etMobile)");
        this.etMobile = (EditText) findViewById3;
        View findViewById4 = findViewById(R.id.etCity);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "findViewById(R.id.etCity)");
        this.etCity = (EditText) findViewById4;
        View findViewById5 = findViewById(R.id.etAddress);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "findViewById(R.id.etAddress)");
        this.etAddress = (EditText) findViewById5;
        View findViewById6 = findViewById(R.id.etPincode);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById6, "findViewById(R.id.etPincode)");
        this.etPincode = (EditText) findViewById6;
        View findViewById7 = findViewById(R.id.btn_update);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById7, "findViewById(R.id.btn_update)");
        this.btnSubmit = (Button) findViewById7;
        View findViewById8 = findViewById(R.id.profile_back);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById8, "findViewById(R.id.profile_back)");
        this.btnBack = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.etPassword);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById9, "findViewById(R.id.etPassword)");
        this.etPassword = (EditText) findViewById9;
        View findViewById10 = findViewById(R.id.et_image);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById10, "findViewById(R.id.et_image)");
        this.etImage = (ImageView) findViewById10;
        View findViewById11 = findViewById(R.id.img_profile);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById11, "findViewById(R.id.img_profile)");
        this.imgProfile = (CircleImageView) findViewById11;
        View findViewById12 = findViewById(R.id.ly_editaddress);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById12, "findViewById(R.id.ly_editaddress)");
        this.lyEditLayout = (LinearLayout) findViewById12;
        View findViewById13 = findViewById(R.id.btn_editAdd);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById13, "findViewById(R.id.btn_editAdd)");
        this.btnEditAddress = (Button) findViewById13;
        ImageView imageView = this.etImage;
        if (imageView != null) {
            // The four handlers share one type and differ only by the integer: 0 goes on the image
            // view, 1 on back, 2 on the address button and 3 on the submit button.
            imageView.setOnClickListener(new EditProfileClickHandler(0, this));
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                // MODE_PRIVATE keeps the file private to this app; fetchProfile reopens the same
                // "User Data" file, so both places read and write the same keys.
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("User Data", Context.MODE_PRIVATE);
                Intrinsics.checkExpressionValueIsNotNull((Object) sharedPreferences, "applicationContext!!.get…a\", Context.MODE_PRIVATE)");
                this.userPrefs = sharedPreferences;
                EditText editText = this.etName;
                if (editText != null) {
                    SharedPreferences sharedPreferences2 = this.userPrefs;
                    if (sharedPreferences2 != null) {
                        // Each field uses "" as the default, so a key that was never saved shows
                        // an empty field.
                        editText.setText(sharedPreferences2.getString("username", ""));
                        EditText editText2 = this.etMobile;
                        if (editText2 != null) {
                            SharedPreferences sharedPreferences3 = this.userPrefs;
                            if (sharedPreferences3 != null) {
                                editText2.setText(sharedPreferences3.getString("mobile", ""));
                                // The mobile key is read again to fill umobile for fetchProfile;
                                // with the "" default a missing key gives an empty string, so the
                                // null branch is reached only if getString itself returns null.
                                String string = sharedPreferences3.getString("mobile", "");
                                if (string != null) {
                                    this.umobile = string;
                                    EditText editText3 = this.etEmail;
                                    if (editText3 != null) {
                                        SharedPreferences sharedPreferences4 = this.userPrefs;
                                        if (sharedPreferences4 != null) {
                                            editText3.setText(sharedPreferences4.getString("email", ""));
                                            EditText editText4 = this.etPassword;
                                            if (editText4 != null) {
                                                SharedPreferences sharedPreferences5 = this.userPrefs;
                                                if (sharedPreferences5 != null) {
                                                    // userMobile comes from the same mobile key, so
                                                    // uploadImage and fetchProfile use the same number.
                                                    String string2 = sharedPreferences3.getString("mobile", "");
                                                    if (string2 != null) {
                                                        this.userMobile = string2;
                                                        EditText editText5 = this.etCity;
                                                        if (editText5 != null) {
                                                            SharedPreferences sharedPreferences6 = this.userPrefs;
                                                            if (sharedPreferences6 != null) {
                                                                editText5.setText(sharedPreferences6.getString("city", ""));
                                                                EditText editText6 = this.etPincode;
                                                                if (editText6 != null) {
                                                                    SharedPreferences sharedPreferences7 = this.userPrefs;
                                                                    if (sharedPreferences7 != null) {
                                                                        editText6.setText(sharedPreferences7.getString("pincode", ""));
                                                                        EditText editText7 = this.etAddress;
                                                                        if (editText7 != null) {
                                                                            SharedPreferences sharedPreferences8 = this.userPrefs;
                                                                            if (sharedPreferences8 != null) {
                                                                                editText7.setText(sharedPreferences8.getString("address", ""));
                                                                                // The picture URL is the fixed profile-upload
                                                                                // folder, then the stored mobile, then ".jpg"; for a
                                                                                // stored mobile of 9876543210 the last path part is
                                                                                // 9876543210.jpg.
                                                                                StringBuilder urlBuilder = new StringBuilder("https://profile-images.example/admin/uploads/profile/");
                                                                                SharedPreferences sharedPreferences9 = this.userPrefs;
                                                                                if (sharedPreferences9 != null) {
                                                                                    urlBuilder.append(sharedPreferences9.getString("mobile", ""));
                                                                                    urlBuilder.append(".jpg");
                                                                                    RequestCreator request = Picasso.get().load(urlBuilder.toString());
                                                                                    CircleImageView circleImageView = this.imgProfile;
                                                                                    if (circleImageView != null) {
                                                                                        // Picasso loads in the background, and with a null
                                                                                        // callback any load failure is not reported to this
                                                                                        // screen.
                                                                                        request.into(circleImageView, null);
                                                                                        ImageView imageView2 = this.btnBack;
                                                                                        if (imageView2 != null) {
                                                                                            imageView2.setOnClickListener(new EditProfileClickHandler(1, this));
                                                                                            Button button = this.btnEditAddress;
                                                                                            if (button != null) {
                                                                                                button.setOnClickListener(new EditProfileClickHandler(2, this));
                                                                                                Button button2 = this.btnSubmit;
                                                                                                if (button2 != null) {
                                                                                                    button2.setOnClickListener(new EditProfileClickHandler(3, this));
                                                                                                    // Normal exit. Every statement after this point is
                                                                                                    // the failure branch of one of the null checks
                                                                                                    // above, placed in reverse order of those checks.
                                                                                                    return;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("btn_submit");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("btn_editAddress");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("btn_back");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prof_img");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("et_add");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("et_pincode");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("et_city");
                                                        throw null;
                                                    }
                                                    Intrinsics.checkExpressionValueIsNotNull(string2, "sharedPreferences.getString(\"mobile\",\"\")");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("et_pass");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("et_mail");
                                    throw null;
                                }
                                Intrinsics.checkExpressionValueIsNotNull(string, "sharedPreferences.getString(\"mobile\",\"\")");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("et_mobile");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("et_name");
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_image");
        throw null;
    }

    /**
     * Each argument must be non-null, and a null throws with the parameter's name before any
     * request is made. The call is queued, so this method returns at once and the result arrives
     * later in the callback.
     */
    public final void updateProfile(String name, String email, String mobile, String password, String address, String city, String pincode) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        } else if (email == null) {
            Intrinsics.checkParameterIsNotNull(email, "email");
            throw null;
        } else if (mobile == null) {
            Intrinsics.checkParameterIsNotNull(mobile, "mobile");
            throw null;
        } else if (password == null) {
            Intrinsics.checkParameterIsNotNull(password, "password");
            throw null;
        } else if (address == null) {
            Intrinsics.checkParameterIsNotNull(address, "address");
            throw null;
        } else if (city == null) {
            Intrinsics.checkParameterIsNotNull(city, "city");
            throw null;
        } else if (pincode != null) {
            // The API takes mobile first, then name, email, password, address, city and pincode,
            // which differs from this method's parameter order.
            Call<ResponseBody> updateCall = RetrofitClient.Companion.getOrCreateInstance().getApi().updateProfile(mobile, name, email, password, address, city, pincode);
            updateCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (call == null) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        throw null;
                    }
                    if (t == null) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        throw null;
                    }
                    // A network or conversion failure only shows the short server-error toast;
                    // there is no retry.
                    Toast.makeText(Edit_Profile.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (call == null) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        throw null;
                    }
                    if (response == null) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        throw null;
                    }
                    try {
                        // body() is null for an unsuccessful HTTP status; that case reaches
                        // throwNpe below, and the NullPointerException catch turns it into the
                        // server-error toast.
                        ResponseBody body = response.body();
                        if (body != null) {
                            // string() reads the whole body at once, and the body cannot be read a
                            // second time.
                            String result = body.string();
                            if (result != null) {
                                JSONObject object = new JSONObject(result);
                                // The reply must be JSON with a boolean "status" and a string
                                // "message"; a missing key throws JSONException, which is only
                                // logged.
                                if (object.getBoolean("status")) {
                                    Toast.makeText(Edit_Profile.this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                                    // The refetch is only started here; this screen then opens
                                    // MainActivity and finishes without waiting for it to
                                    // complete.
                                    Edit_Profile.refreshProfile(Edit_Profile.this);
                                    Intent intent = new Intent(Edit_Profile.this, MainActivity.class);
                                    Edit_Profile.this.startActivity(intent);
                                    Edit_Profile.this.finish();
                                    return;
                                }
                                // When status is false the server's message is shown and the user
                                // stays on the form with the entered values.
                                Toast.makeText(Edit_Profile.this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        Intrinsics.throwNpe();
                    } catch (NullPointerException e) {
                        Toast.makeText(Edit_Profile.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    throw null;
                }
            });
        } else {
            Intrinsics.checkParameterIsNotNull(pincode, "pincode");
            throw null;
        }
    }

    /**
     * imageBytes is the image encoded as a string; a null throws with the parameter's name. If the
     * API factory or the call returns null, the method returns without sending anything.
     */
    public final void uploadImage(String imageBytes) {
        if (imageBytes != null) {
            // The dialog appears before the request is queued and is passed to
            // EditProfileUploadCallback along with the upload result.
            MaterialDialog showDialog = this.imageHelper.showDialog(this, "Profile Updating...");
            ImageApi imageApi = ImageApi.Companion.instance.create(this);
            if (imageApi != null) {
                String mobile = this.userMobile;
                if (mobile != null) {
                    Call<Object> uploadCall = imageApi.uploadImage(imageBytes, mobile);
                    if (uploadCall != null) {
                        uploadCall.enqueue(new EditProfileUploadCallback(showDialog));
                        return;
                    }
                    return;
                }
                // Reached when onCreate has not yet set userMobile.
                Intrinsics.throwUninitializedPropertyAccessException("user_mobile");
                throw null;
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(imageBytes, "imageBytes");
        throw null;
    }

    /**
     * Static entry point used from updateProfile's response callback; it calls fetchProfile on the
     * given instance.
     */
    public static final void refreshProfile(Edit_Profile editProfile) {
        editProfile.fetchProfile();
    }

    /**
     * Only request code 546 with RESULT_OK and a non-null intent is handled; any other result goes
     * only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 546 && RESULT_OK == resultCode && intent != null) {
            try {
                Uri data = intent.getData();
                // A result without a data Uri throws here and lands in the catch, which keeps the
                // previous picture.
                Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
                // selectedBitmap is replaced only when decoding succeeds, because an exception
                // skips the assignment.
                this.selectedBitmap = this.imageHelper.loadBitmap(this, data);
                CircleImageView circleImageView = this.imgProfile;
                if (circleImageView != null) {
                    circleImageView.setImageBitmap(this.selectedBitmap);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prof_img");
            } catch (Exception e) {
                Bitmap bitmap = this.selectedBitmap;
                if (bitmap != null) {
                    CircleImageView circleImageView2 = this.imgProfile;
                    if (circleImageView2 != null) {
                        circleImageView2.setImageBitmap(bitmap);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prof_img");
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * These accessors return the bound view or throw, naming the view, when called before onCreate
     * has bound it.
     */
    public final EditText getEtAddress() {
        EditText editText = this.etAddress;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_add");
        throw null;
    }

    public final EditText getEtCity() {
        EditText editText = this.etCity;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_city");
        throw null;
    }

    public final EditText getEtEmail() {
        EditText editText = this.etEmail;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_mail");
        throw null;
    }

    public final EditText getEtMobile() {
        EditText editText = this.etMobile;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_mobile");
        throw null;
    }

    public final EditText getEtName() {
        EditText editText = this.etName;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_name");
        throw null;
    }

    public final EditText getEtPassword() {
        EditText editText = this.etPassword;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_pass");
        throw null;
    }

    public final EditText getEtPincode() {
        EditText editText = this.etPincode;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_pincode");
        throw null;
    }

    /**
     * Same rule as the field accessors above: the layout exists only after onCreate.
     */
    public final LinearLayout getLyEditLayout() {
        LinearLayout linearLayout = this.lyEditLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ly_editLayout");
        throw null;
    }

    /**
     * Looks up the profile by umobile, and throws first if onCreate has not set it. When status is
     * true, name, mobile and email are stored in "User Data"; city, pincode and address are not
     * updated here.
     */
    public final void fetchProfile() {
        Api api = RetrofitClient.Companion.getOrCreateInstance().getApi();
        String mobile = this.umobile;
        if (mobile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("umobile");
            throw null;
        }
        api.getProfile(mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call == null) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    throw null;
                }
                if (t == null) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    throw null;
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (call == null) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    throw null;
                }
                if (response == null) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    throw null;
                }
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        if (result != null) {
                            JSONObject object = new JSONObject(result);
                            // Logs the status flag at verbose level before acting on it.
                            Log.v("STATUS ", " " + object.getBoolean("status"));
                            if (object.getBoolean("status")) {
                                Edit_Profile profile = Edit_Profile.this;
                                // The file is reopened and stored through setUserPrefs, so the
                                // getUserPrefs call on the next line cannot throw.
                                SharedPreferences sharedPreferences = Edit_Profile.this.getSharedPreferences("User Data", Context.MODE_PRIVATE);
                                Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(\"Us\u2026a\", Context.MODE_PRIVATE)");
                                profile.setUserPrefs(sharedPreferences);
                                SharedPreferences.Editor editor = Edit_Profile.this.getUserPrefs().edit();
                                editor.putString("username", object.getString("name"));
                                // The mobile key is overwritten with the server's value, and
                                // onCreate reads that value the next time this screen is built.
                                editor.putString("mobile", object.getString("mobile"));
                                editor.putString("email", object.getString("email"));
                                // commit writes at once and blocks until the write finishes,
                                // unlike apply, which queues the write.
                                editor.commit();
                                return;
                            }
                        }
                        return;
                    }
                    Intrinsics.throwNpe();
                } catch (NullPointerException e) {
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                throw null;
            }
        });
    }

    /**
     * Throws rather than returning null if neither onCreate nor fetchProfile has assigned the
     * preferences.
     */
    public final SharedPreferences getUserPrefs() {
        SharedPreferences sharedPreferences = this.userPrefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * A null argument throws an exception that names the setter's argument.
     */
    public final void setUserPrefs(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            this.userPrefs = sharedPreferences;
        } else {
            Intrinsics.checkParameterIsNotNull(sharedPreferences, "<set-?>");
            throw null;
        }
    }
}
