/*
 * Checks a four-digit one-time code for the mobile number saved under "username" in the "OTP Data"
 * preferences, and can ask the server to resend it. onCreate reads that number into mobile, binds
 * the resend text, four digit fields and the verify button, and hands clicks to
 * OtpActivityClickListener: id 0 calls resendOtp, id 1 joins the digits and calls verifyOtp.
 * TextWatchers move focus from each filled digit to the next, and from the last to the verify
 * button. Both requests share progressDialog; an accepted code opens NewPassword, which reads the
 * same preferences.
 */
package com.belderia.smarttouch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public final class OtpActivity extends AppCompatActivity {
   /**
    * Assigned in onCreate, where it is used to read "username".
    */
   public SharedPreferences sharedPrefs;
   /**
    * The saved username, sent as the mobile number by both requests; it is "" when nothing was
    * stored.
    */
   public String mobile;

   public Button btn_verify_otp;
   public TextView tv_resendOtp;
   /**
    * Each digit field gets a TextWatcher in onCreate that moves focus on once the field holds
    * exactly one character.
    */
   public EditText et_one;
   public EditText et_two;
   public EditText et_three;
   public EditText et_four;
   /**
    * Holds the dialog from the latest resendOtp or verifyOtp call; the callbacks dismiss whatever
    * it holds when they run, and it stays null until a show call succeeds.
    */
   public Dialog progressDialog;

   /**
    * Like the other view getters here, throws UninitializedPropertyAccessException with the
    * field's name if read before onCreate binds it.
    */
   public final Button getVerifyButton() {
      Button button = this.btn_verify_otp;
      if(button != null) {
         return button;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("btn_verify_otp");
         throw null;
      }
   }

   public final EditText getFourthDigit() {
      EditText editText = this.et_four;
      if(editText != null) {
         return editText;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("et_four");
         throw null;
      }
   }

   public final EditText getFirstDigit() {
      EditText editText = this.et_one;
      if(editText != null) {
         return editText;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("et_one");
         throw null;
      }
   }

   public final EditText getThirdDigit() {
      EditText editText = this.et_three;
      if(editText != null) {
         return editText;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("et_three");
         throw null;
      }
   }

   public final EditText getSecondDigit() {
      EditText editText = this.et_two;
      if(editText != null) {
         return editText;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("et_two");
         throw null;
      }
   }

   /**
    * Unlike the view getters, returns null rather than throwing when no dialog has been stored.
    */
   public final Dialog getProgressDialog() {
      return this.progressDialog;
   }

   /**
    * Throws with the name "mob" while mobile is unset, which is the case only before onCreate
    * assigns it.
    */
   public final String getMobile() {
      String number = this.mobile;
      if(number != null) {
         return number;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mob");
         throw null;
      }
   }

   public OtpActivity() {
   }

   /**
    * @param mob mobile number
    */
   public final void resendOtp(String mob) {
      // A null number fails here, before any dialog or request.
      if(mob == null) {
         Intrinsics.checkParameterIsNotNull(mob, "uname");
         throw null;
      } else {
         try {
            // If show throws, progressDialog keeps any earlier dialog and the request still goes
            // out.
            this.progressDialog = ProgressDialog.show(this, "", "Resending OTP...");
         } catch (NullPointerException npe) {
         } catch (Exception e) {
            e.printStackTrace();
         }

         // resendOtp returns at once; one of the two callbacks runs later with the result.
         RetrofitClient.Companion.getOrCreateInstance().getApi().resendOtp(mob).enqueue((new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               if(call == null) {
                  Intrinsics.checkParameterIsNotNull(call, "call");
                  throw null;
               } else if(response == null) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  throw null;
               } else {
                  // Read through the getter when the reply arrives, so this dismisses whichever
                  // dialog the field holds at that moment.
                  Dialog dialog = OtpActivity.this.getProgressDialog();
                  if(dialog != null) {
                     dialog.dismiss();
                  }
                  try {
                     // Retrofit gives a null body for an unsuccessful HTTP status.
                     ResponseBody body = response.body();
                     String string = body != null?body.string():null;
                     // With no body, the callback ends here.
                     if(string == null) {
                      return;
                   }
                     // Text that is not a JSON object, or lacks "status", throws JSONException,
                     // which is only printed; the user sees no message.
                     JSONObject jo = new JSONObject(string);
                     // "status" is compared as a string here. getString turns a JSON true into
                     // "true", so a boolean and a string "true" both match, while verifyOtp reads
                     // it with getBoolean. A refused resend shows the server's message.
                     if(!Intrinsics.areEqual((Object) jo.getString("status"), (Object) "true")) {
                        Toast.makeText(OtpActivity.this, "" + jo.getString("message"), Toast.LENGTH_SHORT).show();
                     }
                  } catch (NullPointerException exception) {
                  } catch (IOException e) {
                     e.printStackTrace();
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }

            // A transport failure closes the dialog and says so.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               if(call == null) {
                  Intrinsics.checkParameterIsNotNull(call, "call");
                  throw null;
               } else if(t == null) {
                  Intrinsics.checkParameterIsNotNull(t, "t");
                  throw null;
               }
               // Read directly rather than through getProgressDialog; both give the same field.
               if(progressDialog != null) {
                  progressDialog.dismiss();
               }
               Toast.makeText(OtpActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
         }));
      }
   }

   /**
    * @param otp 4 digit otp
    * @param mob mobile number
    */
   public final void verifyOtp(String otp, String mob) {
      // Both arguments are checked before the dialog is shown, so a null leaves the screen
      // unchanged.
      if(otp == null) {
         Intrinsics.checkParameterIsNotNull(otp, "otp");
         throw null;
      } else if(mob == null) {
         Intrinsics.checkParameterIsNotNull(mob, "mob");
         throw null;
      } else {
         try {
            this.progressDialog = ProgressDialog.show(this, "", "Verifying OTP...");
         } catch (NullPointerException npe) {

         } catch (Exception e) {
            e.printStackTrace();
         }

         // otp is sent as OtpActivityClickListener built it, with the digits separated by spaces.
         RetrofitClient.Companion.getOrCreateInstance().getApi().verifyOtp(otp, mob).enqueue((new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               if(call == null) {
                  Intrinsics.checkParameterIsNotNull(call, "call");
                  throw null;
               } else if(response == null) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  throw null;
               } else {
                  // Dismissed before parsing, so the dialog closes whether or not the body can be
                  // used.
                  if(progressDialog != null) {
                     progressDialog.dismiss();
                  }
                  try {
                     ResponseBody responseBody = response.body();
                     String body = responseBody != null?responseBody.string():null;
                     if(body != null) {
                        JSONObject jo = new JSONObject(body);
                        // getBoolean accepts true or the text "true" in any case; another value or
                        // a missing key throws JSONException, and only a stack trace is printed.
                        if(jo.getBoolean("status")) {
                           // intent here is a StringBuilder; appending "" and then the message
                           // gives the toast text.
                           StringBuilder intent = new StringBuilder();
                           String message = jo.getString("message");
                           Toast.makeText(OtpActivity.this, intent.append("").append(message).toString(), Toast.LENGTH_SHORT).show();
                           // This activity does not call finish, so nothing here removes it when
                           // NewPassword opens; NewPassword reads the same "username" preference.
                           Intent intent1 = new Intent(OtpActivity.this, NewPassword.class);
                           OtpActivity.this.startActivity(intent1);
                        } else {
                           StringBuilder builder = new StringBuilder();
                           String message = jo.getString("message");
                           // A rejected code shows the server's message and leaves the typed
                           // digits in place.
                           Toast.makeText(OtpActivity.this, builder.append("").append(message).toString(), Toast.LENGTH_SHORT).show();
                        }
                     }
                  } catch (NullPointerException exception) {
                  } catch (IOException e) {
                     e.printStackTrace();
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }

            // Transport failures close the dialog and show server_error, as in resendOtp.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               if(call == null) {
                  Intrinsics.checkParameterIsNotNull(call, "call");
                  throw null;
               } else if(t == null) {
                  Intrinsics.checkParameterIsNotNull(t, "t");
                  throw null;
               }
               if(progressDialog != null) {
                  progressDialog.dismiss();
               }
               Toast.makeText(OtpActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
         }));
      }
   }

	@Override
	public void onCreate(Bundle bundle) {
	      super.onCreate(bundle);
	      // setContentView must come before the findViewById calls below, which search this
	      // layout.
	      this.setContentView(R.layout.activity_otp);
	      // The same "OTP Data" file and "username" key are read
	      // again by the NewPassword submit listener.
	      SharedPreferences sharedPreferences = this.getSharedPreferences("OTP Data", Context.MODE_PRIVATE);
	      Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(\"OT…a\", Context.MODE_PRIVATE)");
	      this.sharedPrefs = sharedPreferences;
	      // A missing key yields "", which is stored and later sent as the mobile number.
	      String username = this.sharedPrefs.getString("username", "");
	      Intrinsics.checkExpressionValueIsNotNull(username, "sharedPreferences.getString(\"username\",\"\")");
	      this.mobile = username;
	      // Each lookup is checked non-null before the cast; a missing id throws
	      // IllegalStateException carrying the quoted expression.
	      View view = this.findViewById(R.id.btn_verify_otp);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.btn_verify_otp)");
	      this.btn_verify_otp = (Button)view;
	      view = this.findViewById(R.id.tv_resend_otp);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_resend_otp)");
	      this.tv_resendOtp = (TextView)view;
	      view = this.findViewById(R.id.et_otp_first);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.et_otp_first)");
	      this.et_one = (EditText)view;
	      view = this.findViewById(R.id.et_otp_second);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.et_otp_second)");
	      this.et_two = (EditText)view;
	      view = this.findViewById(R.id.et_otp_third);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.et_otp_third)");
	      this.et_three = (EditText)view;
	      view = this.findViewById(R.id.et_otp_fourth);
	      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.et_otp_fourth)");
	      this.et_four = (EditText)view;
	      TextView textView = this.tv_resendOtp;
	      // tv_resendOtp was just set from a view checked non-null, so this branch runs and the
	      // listeners are attached.
	      if(textView != null) {
	         // Listener id 0 resends the OTP to getMobile().
	         textView.setOnClickListener(new OtpActivityClickListener(0, this));
	         this.getFirstDigit().addTextChangedListener((TextWatcher)(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence charS, int start, int before, int count) {
					if(charS == null) {
				         Intrinsics.checkParameterIsNotNull(charS, "s");
				         throw null;
				      } else {
				         // Only a length of exactly 1 moves focus. Example: typing "7" gives 1 and
				         // focus jumps to the second field; deleting to "" gives 0, and pasting
				         // "78" gives 2, and in both cases focus stays.
				         if(OtpActivity.this.getFirstDigit().getText().toString().length() == 1) {
				            OtpActivity.this.getSecondDigit().requestFocus();
				         }
				      }
				}

				@Override
				public void beforeTextChanged(CharSequence charS, int start, int count, int after) {
					// beforeTextChanged and afterTextChanged in each watcher only check that their
					// argument is non-null.
					if(charS == null) {
				         Intrinsics.checkParameterIsNotNull(charS, "s");
				         throw null;
				      }
				}

				@Override
				public void afterTextChanged(Editable editable) {
					  if(editable == null) {
				         Intrinsics.checkParameterIsNotNull(editable, "s");
				         throw null;
				      }
				}
	      }));
	         this.getSecondDigit().addTextChangedListener((TextWatcher)(new TextWatcher() {
	        	 @Override
	 			public void onTextChanged(CharSequence charS, int start, int before, int count) {
	 				if(charS == null) {
	 			         Intrinsics.checkParameterIsNotNull(charS, "s");
	 			         throw null;
	 			      } else {
	 			         // The same rule moves focus from the second field to the third.
	 			         if(OtpActivity.this.getSecondDigit().getText().toString().length() == 1) {
	 			            OtpActivity.this.getThirdDigit().requestFocus();
	 			         }
	 			      }
	 			}

	 			@Override
	 			public void beforeTextChanged(CharSequence charS, int start, int count, int after) {
	 				if(charS == null) {
	 			         Intrinsics.checkParameterIsNotNull(charS, "s");
	 			         throw null;
	 			      }
	 			}

	 			@Override
	 			public void afterTextChanged(Editable editable) {
	 				  if(editable == null) {
	 			         Intrinsics.checkParameterIsNotNull(editable, "s");
	 			         throw null;
	 			      }
	 			}
	         }));
	      this.getThirdDigit().addTextChangedListener((TextWatcher)(new TextWatcher() {
	        	 @Override
		 			public void onTextChanged(CharSequence charS, int start, int before, int count) {
		 				if(charS == null) {
		 			         Intrinsics.checkParameterIsNotNull(charS, "s");
		 			         throw null;
		 			      } else {
		 			         if(OtpActivity.this.getThirdDigit().getText().toString().length() == 1) {
		 			            OtpActivity.this.getFourthDigit().requestFocus();
		 			         }
		 			      }
		 			}

		 			@Override
		 			public void beforeTextChanged(CharSequence charS, int start, int count, int after) {
		 				if(charS == null) {
		 			         Intrinsics.checkParameterIsNotNull(charS, "s");
		 			         throw null;
		 			      }
		 			}

		 			@Override
		 			public void afterTextChanged(Editable editable) {
		 				  if(editable == null) {
		 			         Intrinsics.checkParameterIsNotNull(editable, "s");
		 			         throw null;
		 			      }
		 			}
	      }));
	         this.getFourthDigit().addTextChangedListener((TextWatcher)(new TextWatcher() {
	        	 @Override
		 			public void onTextChanged(CharSequence charS, int start, int before, int count) {
		 				if(charS == null) {
		 			         Intrinsics.checkParameterIsNotNull(charS, "s");
		 			         throw null;
		 			      } else {
		 			        // The last field moves focus to the verify button; the code is not
		 			        // sent until that button is clicked.
		 			        if(OtpActivity.this.getFourthDigit().getText().toString().length() == 1) {
			 			            OtpActivity.this.getVerifyButton().requestFocus();
			 			         }
		 			      }
		 			}

		 			@Override
		 			public void beforeTextChanged(CharSequence charS, int start, int count, int after) {
		 				if(charS == null) {
		 			         Intrinsics.checkParameterIsNotNull(charS, "s");
		 			         throw null;
		 			      }
		 			}

		 			@Override
		 			public void afterTextChanged(Editable editable) {
		 				  if(editable == null) {
		 			         Intrinsics.checkParameterIsNotNull(editable, "s");
		 			         throw null;
		 			      }
		 			}
	         }));
	           // textView now holds the verify Button, which is a TextView subclass; listener id 1
	           // builds and checks the OTP.
	           textView = this.btn_verify_otp;
	           if(textView != null) {
		         textView.setOnClickListener(new OtpActivityClickListener(1, this));
		      } else {
		         Intrinsics.throwUninitializedPropertyAccessException("btn_verify_otp");
		         throw null;
		      }
	      } else {
	         Intrinsics.throwUninitializedPropertyAccessException("tv_resendOtp");
	         throw null;
	      }
	   }
}
