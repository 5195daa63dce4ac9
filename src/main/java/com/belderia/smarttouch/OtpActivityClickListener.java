/*
 * Routes OtpActivity clicks by the id given at construction: 0 resends the OTP to the saved mobile
 * number, and 1 joins the four digit fields and calls verifyOtp when they hold four characters in
 * total.
 */
package com.belderia.smarttouch;

import android.view.View;
import android.widget.Toast;

public final class OtpActivityClickListener implements View.OnClickListener {
   /**
    * Values other than 0 and 1 make onClick throw a NullPointerException.
    */
   public final int $id;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.$id) {
      case 0:
          OtpActivity activity = (OtpActivity)this.target;
          activity.resendOtp(activity.getMobile());
          break;
      case 1:
         StringBuilder sb = new StringBuilder();
         // The digits are joined with one space between each. For example, fields 1, 2, 3 and 4
         // give the seven-character string "1 2 3 4"; the check counts the digits alone.
         CharSequence otp = sb.append(((OtpActivity)this.target).getFirstDigit().getText().toString()).append(" ").append(((OtpActivity)this.target).getSecondDigit().getText().toString()).append(" ").append(((OtpActivity)this.target).getThirdDigit().getText().toString()).append(" ").append(((OtpActivity)this.target).getFourthDigit().getText().toString()).toString();
         // Example: fields "1", "2", "" and "4" give "124", which has length 3, so the toast shows
         // and nothing is sent.
         if(otp.toString().replace(" ", "").length() != 4) {
            Toast.makeText((OtpActivity)this.target, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
         } else {
            OtpActivity otpActivity = (OtpActivity)this.target;
            otpActivity.verifyOtp((String)otp,  otpActivity.getMobile());
         }
         break;
      default:
         throw null;
      }

   }

   public OtpActivityClickListener(int id, Object target) {
      this.$id = id;
      this.target = target;
   }
}
