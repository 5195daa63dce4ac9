/*
 * Handles the two clicks on the NewPassword screen, picked by the id given at construction: 0
 * opens LoginActivity, 1 checks the password fields and, if they pass, submits the new password
 * with the username from the "OTP Data" preferences. target must be a NewPassword, since each
 * branch casts it.
 */
package com.belderia.smarttouch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordClickListener implements View.OnClickListener {

   /**
    * Only 0 and 1 are handled; any other value makes onClick run throw null, which throws a
    * NullPointerException.
    */
   public final int $id;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.$id) {
      case 0:
         Intent intent = new Intent((NewPassword)this.target, LoginActivity.class);
         ((NewPassword)this.target).startActivity(intent);
         break;
      case 1:
         // The text is compared exactly and not trimmed, so a password of spaces counts as
         // entered.
         String newpss = ((NewPassword)this.target).getPasswordInput().getText().toString();
         String cfpss = ((NewPassword)this.target).getConfirmPasswordInput().getText().toString();
         NewPassword activity;
         String error;
         EditText field;
         // The checks run in order, new password first, then confirmation, then that the two
         // match, so only the first fault is flagged.
         if(newpss.equals("")) {
            activity = (NewPassword)this.target;
            error = "Enter New Password";
            field = activity.getPasswordInput();
         } else if(cfpss.equals("")) {
            activity = (NewPassword)this.target;
            error = "Enter Confirm Password";
            field = activity.getConfirmPasswordInput();
         } else if(!cfpss.equals(newpss)) {
            activity = (NewPassword)this.target;
            error = "Password does not match";
            field = activity.getConfirmPasswordInput();
         } else {
            NewPassword password = (NewPassword)this.target;
            // The preferences are set on every submit, so
            // getSharedPrefs below never reaches its throw.
            SharedPreferences sharedPreferences = password.getSharedPreferences("OTP Data", Context.MODE_PRIVATE);

               Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(\"OT…a\", Context.MODE_PRIVATE)");
               password.setSharedPrefs(sharedPreferences);
            // If "username" was never saved, the default "" is passed on and the request is still
            // sent.
            String mobile = ((NewPassword)this.target).getSharedPrefs().getString("username", "");
            NewPassword newPassword = (NewPassword)this.target;

            Intrinsics.checkExpressionValueIsNotNull(mobile, "mobile");
            newPassword.changePassword(newpss, mobile);
            return;
         }

         // Only the chosen field shows the error, and no request is sent.
         field.setError(error);
         break;
      default:
         throw null;
      }

   }

   public NewPasswordClickListener(int id, Object target) {
      this.$id = id;
      this.target = target;
   }
}
