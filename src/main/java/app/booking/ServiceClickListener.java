/*
 * Handles every click on the booking screen in one class, choosing the behaviour from an integer
 * code given at construction and acting on the ServiceBookFragment passed as target. It reads and
 * writes that fragment's public fields and views directly and reuses its single sharedPreferences
 * field, repointing it at "Booking Data", "CART Data" or "Service Data" before each access. Codes
 * 0 and 4 both require a date and a time saved in "Booking Data": 0 then opens PaymentFragment,
 * and 4 computes the total and calls bookService(). Codes 2 and 3 keep the quantity, its text and
 * totalPrice in step, and code 1 opens ServiceFragment.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belderia.smarttouch.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; ServiceBookFragment registers one instance per code.
     */
    public final int action;
    /**
     * Declared as Object, but every case casts it to ServiceBookFragment, so a target of another
     * type throws ClassCastException on click.
     */
    public final Object target;

    public ServiceClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The empty string serves both as the getString default and as the mark of a missing date
        // or time.
        String str = "";
        // Codes 0–4 match the registrations in ServiceBookFragment.onCreateView(); any other code throws.
        switch (this.action) {
            case 0:
                // With no add-on selected, "service_addon_charge" is saved explicitly as "0"
                // before the checks.
                if (((ServiceBookFragment) this.target).addOnCharge.equals("0")) {
                    ServiceBookFragment serviceBookFragment = (ServiceBookFragment) this.target;
                    serviceBookFragment.sharedPreferences = serviceBookFragment.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = ((ServiceBookFragment) this.target).getPreferences().edit();
                    edit.putString("service_addon_charge", "0");
                    edit.commit();
                }
                ServiceBookFragment serviceBookFragment2 = (ServiceBookFragment) this.target;
                // The date and time checks below read "Booking Data", so the shared field is
                // repointed first.
                serviceBookFragment2.sharedPreferences = serviceBookFragment2.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);

                // An absent or empty "date" counts as missing. A value saved on an earlier visit
                // also passes, because SharedPreferences keeps it across screens and app launches.
                if (Intrinsics.areEqual((Object) ((ServiceBookFragment) this.target).getPreferences().getString("date", str), (Object) str)) {
                    FragmentActivity activity = ((ServiceBookFragment) this.target).getActivity();

                    String str2 = " Please Select Date !  ";
                    Toast.makeText(activity, str2, Toast.LENGTH_SHORT).show();
                    return;
                } else if (Intrinsics.areEqual((Object) ((ServiceBookFragment) this.target).getPreferences().getString("time", str), (Object) str)) {
                    FragmentActivity activity2 = ((ServiceBookFragment) this.target).getActivity();

                    String str3 = " Please Select Time !  ";
                    Toast.makeText(activity2, str3, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Both values are present, so the flow moves on to payment.
                    PaymentFragment paymentFragment = new PaymentFragment();
                    FragmentActivity activity3 = ((ServiceBookFragment) this.target).getActivity();
                    if (activity3 != null) {
                        Intrinsics.checkExpressionValueIsNotNull((Object) activity3, "activity!!");
                        FragmentTransaction a2 = activity3.getSupportFragmentManager().beginTransaction();
                        // Added over maincontent with a back-stack entry, so Back returns to the
                        // booking screen.
                        a2.add(R.id.maincontent, paymentFragment, "Find New MAIn Services Fragment");
                        a2.addToBackStack((String) null);
                        a2.commit();
                        ServiceBookFragment serviceBookFragment3 = (ServiceBookFragment) this.target;
                        // FragmentTransaction.commit() only schedules the change on the main
                        // thread, while this SharedPreferences commit() writes now, so "ser_qty"
                        // (the quantity text, e.g. "3") is saved in "CART Data" before
                        // PaymentFragment is created.
                        serviceBookFragment3.sharedPreferences = serviceBookFragment3.requireContext().getSharedPreferences("CART Data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit2 = ((ServiceBookFragment) this.target).getPreferences().edit();
                        edit2.putString("ser_qty", ((ServiceBookFragment) this.target).getQty_tv().getText().toString());
                        edit2.commit();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 1:
                // Back action: opens ServiceFragment on top, with a back-stack entry.
                ServiceFragment serviceFragment = new ServiceFragment();
                FragmentActivity activity4 = ((ServiceBookFragment) this.target).getActivity();
                if (activity4 != null) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) activity4, "activity!!");
                    FragmentTransaction a3 = activity4.getSupportFragmentManager().beginTransaction();
                    a3.add(R.id.maincontent, serviceFragment, "Find New MAIn Services Fragment");
                    a3.addToBackStack((String) null);
                    a3.commit();
                    ServiceBookFragment serviceBookFragment4 = (ServiceBookFragment) this.target;
                    serviceBookFragment4.sharedPreferences = serviceBookFragment4.requireContext().getSharedPreferences("Service Data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit3 = ((ServiceBookFragment) this.target).getPreferences().edit();
                    // Writes serviceName back under "service_name" in "Service Data", the key
                    // onCreateView() read it from, so the value is there again when the service
                    // list opens.
                    edit3.putString("service_name", ((ServiceBookFragment) this.target).serviceName);
                    edit3.commit();

                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 2:
                ServiceBookFragment serviceBookFragment5 = (ServiceBookFragment) this.target;
                // Plus tap: raises the count without any upper limit and shows it.
                serviceBookFragment5.quantity++;
                serviceBookFragment5.getQty_tv().setText(String.valueOf(((ServiceBookFragment) this.target).quantity));
                ServiceBookFragment serviceBookFragment6 = (ServiceBookFragment) this.target;
                // The total is recomputed from scratch: unit price 500 at quantity 3 gives 1500,
                // shown as "₹ 1500".
                serviceBookFragment6.totalPrice = serviceBookFragment6.unitPrice * ((ServiceBookFragment) this.target).quantity;
                TextView qty_tot = ((ServiceBookFragment) this.target).qty_tot;
                if (qty_tot != null) {

                    qty_tot.setText("\u20b9 " + String.valueOf(((ServiceBookFragment) this.target).totalPrice));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("qty_tot");
                throw null;
            case 3:
                ServiceBookFragment serviceBookFragment7 = (ServiceBookFragment) this.target;
                // At quantity 1 the tap does nothing, so the count never drops below 1.
                if (serviceBookFragment7.quantity != 1) {
                    serviceBookFragment7.quantity--;
                    serviceBookFragment7.getQty_tv().setText(String.valueOf(((ServiceBookFragment) this.target).quantity));
                    ServiceBookFragment serviceBookFragment8 = (ServiceBookFragment) this.target;
                    // Subtracting one unit keeps totalPrice equal to unitPrice × quantity, so 1500
                    // at quantity 3 becomes 1000 at 2. Quantity can exceed 1 only after a plus
                    // tap, and that tap has already set totalPrice.
                    serviceBookFragment8.totalPrice -= serviceBookFragment8.unitPrice;
                    TextView qty_tot2 = ((ServiceBookFragment) this.target).qty_tot;
                    if (qty_tot2 != null) {

                        qty_tot2.setText("\u20b9 " + String.valueOf(((ServiceBookFragment) this.target).totalPrice));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("qty_tot");
                    throw null;
                }
                return;
            case 4:
                ServiceBookFragment serviceBookFragment9 = (ServiceBookFragment) this.target;
                // Add-to-cart path: the same date and time checks as code 0, shown as toasts with
                // nothing sent when they fail.
                serviceBookFragment9.sharedPreferences = serviceBookFragment9.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);
                if (Intrinsics.areEqual((Object) ((ServiceBookFragment) this.target).getPreferences().getString("date", str), (Object) str)) {
                    FragmentActivity activity5 = ((ServiceBookFragment) this.target).getActivity();
                    String str4 = " Please Select Date !  ";
                    Toast.makeText(activity5, str4, Toast.LENGTH_SHORT).show();
                } else if (Intrinsics.areEqual((Object) ((ServiceBookFragment) this.target).getPreferences().getString("time", str), (Object) str)) {
                    FragmentActivity activity6 = ((ServiceBookFragment) this.target).getActivity();
                    String str5 = " Please Select Time !  ";
                    Toast.makeText(activity6, str5, Toast.LENGTH_SHORT).show();
                } else {
                    String string = ((ServiceBookFragment) this.target).getPreferences().getString("date", str);
                    Intrinsics.checkExpressionValueIsNotNull((Object) string, "sharedPreferences.getString(\"date\", \"\")");
                    String string2 = ((ServiceBookFragment) this.target).getPreferences().getString("time", str);
                    Intrinsics.checkExpressionValueIsNotNull((Object) string2, "sharedPreferences.getString(\"time\", \"\")");
                    // Date text and time joined by one space form the date-time field sent to the
                    // server.
                    String str6 = string + " " + string2;
                    ServiceBookFragment serviceBookFragment10 = (ServiceBookFragment) this.target;
                    // Totals come from the displayed texts: quantity "2", price "500" and add-on
                    // charge "150" give qty 1000 and grandTotal 1150. Each parseInt throws
                    // NumberFormatException on text that isn't an integer, before anything is
                    // sent.
                    int unitCharge = Integer.parseInt(serviceBookFragment10.getSprice());
                    serviceBookFragment10.qty = Integer.parseInt(((ServiceBookFragment) this.target).getQty_tv().getText().toString()) * unitCharge;
                    ServiceBookFragment serviceBookFragment12 = (ServiceBookFragment) this.target;
                    int grandTotal = Integer.parseInt(serviceBookFragment12.addOnCharge) + serviceBookFragment12.qty;
                    TextView serviceNameView = ((ServiceBookFragment) this.target).serviceNameView;
                    if (serviceNameView != null) {
                        Log.v("Service Name", serviceNameView.getText().toString());
                        TextView bhkNameView = ((ServiceBookFragment) this.target).bhkNameView;
                        if (bhkNameView != null) {
                            Log.v("SER TYPE Name", bhkNameView.getText().toString());
                            Log.v("addOn", ((ServiceBookFragment) this.target).addOnName);
                            Log.v("sprice", ((ServiceBookFragment) this.target).getSprice());
                            Log.v("addOnCHARGE", ((ServiceBookFragment) this.target).addOnCharge);
                            Log.v("GRANT TOTAL", String.valueOf(grandTotal));
                            Log.v("QTY", ((ServiceBookFragment) this.target).getQty_tv().getText().toString());
                            Log.v("DATE TIME", str6);
                            Log.v("MOBILE", ((ServiceBookFragment) this.target).mob);
                            // mob was set from "User Data" in onCreateView(), so it is non-null once the view
                            // exists.
                            ServiceBookFragment serviceBookFragment13 = (ServiceBookFragment) this.target;
                            String str7 = serviceBookFragment13.mob;
                            if (str7 != null) {
                                TextView serviceNameView2 = serviceBookFragment13.serviceNameView;
                                if (serviceNameView2 != null) {
                                    String obj = serviceNameView2.getText().toString();

                                    TextView bhkNameView2 = ((ServiceBookFragment) this.target).bhkNameView;
                                    if (bhkNameView2 != null) {
                                        String obj2 = bhkNameView2.getText().toString();

                                        // bookService() only enqueues the request, so the
                                        // HomeFragment below is added at once, before any answer
                                        // from the server arrives.
                                        serviceBookFragment13.bookService(str7, obj, obj2, ((ServiceBookFragment) this.target).addOnName, str6, ((ServiceBookFragment) this.target).getSprice(), ((ServiceBookFragment) this.target).addOnCharge, String.valueOf(grandTotal), ((ServiceBookFragment) this.target).getQty_tv().getText().toString());
                                        HomeFragment homeFragment = new HomeFragment();
                                        FragmentActivity activity7 = ((ServiceBookFragment) this.target).getActivity();
                                        if (activity7 != null) {
                                            Intrinsics.checkExpressionValueIsNotNull((Object) activity7, "activity!!");
                                            FragmentTransaction a4 = activity7.getSupportFragmentManager().beginTransaction();
                                            // Added over maincontent with a back-stack entry, like
                                            // the other navigations in this listener.
                                            a4.add(R.id.maincontent, homeFragment, "Find New MAIn Services Fragment");
                                            a4.addToBackStack((String) null);
                                            a4.commit();
                                            return;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("bhk_name");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mob");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bhk_name");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                    throw null;
                }
                return;
            default:
                throw null;
        }
    }
}
