/*
 * Shows the booking screen for one service, filling it from values saved in the "BHK Data",
 * "Service Data" and "User Data" SharedPreferences files and requesting that service's add-ons
 * over the API. onCreateView() binds the views and installs the date and time pickers, the add-on
 * row toggle, and ServiceClickListener instances for booking, back, quantity up and down, and
 * add-to-cart. Those listeners read and write this fragment's public fields directly. Date, time
 * and add-on choices are saved to "Booking Data" as they change, then read back to validate and to
 * build the request that bookService() sends. The single sharedPreferences field is repointed at a
 * different file before each read or write, so getPreferences() returns whichever file was
 * assigned last.
 */
package app.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.AddOnAdapter;
import app.api.RetrofitClient;
import app.booking.model.AddOnItem;

import com.belderia.smarttouch.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceBookFragment extends Fragment {
    public HashMap _$_findViewCache;
    /**
     * Built by loadAddOns() over addOnItems; every call replaces it with a new instance.
     */
    public AddOnAdapter addOnAdapter;
    /**
     * Backing list for the add-on ListView. onCreateView() creates it empty, and loadAddOns()
     * binds whatever it holds when it runs.
     */
    public ArrayList<AddOnItem> addOnItems;
    public ListView addOnListView;
    /**
     * Stays empty until an add-on row is tapped. Each tap overwrites it with that row's name, and a
     * tap that unselects the row empties it again.
     */
    public String addOnName = "";
    /**
     * Price text of the add-on tapped last, or "0" when none is selected. Case 0 of
     * ServiceClickListener compares it with "0", and case 4 adds Integer.parseInt of it to the
     * grand total, so it must stay a plain integer string or the booking throws
     * NumberFormatException.
     */
    public String addOnCharge = "0";
    public Button addToCartButton;
    /**
     * Shows "service_type" from "BHK Data"; its text is sent to bookService() as the service type.
     */
    public TextView bhkNameView;
    public Button bookButton;
    public ImageView backButton;
    public Button dateButton;
    public TextView descView;
    /**
     * Shows "Rs." followed by the raw "ser_price" text.
     */
    public TextView price;
    public ImageView incbtn;
    public ImageView decbtn;
    /**
     * This field and id_addon_price point at text views inside the add-on row tapped last; each
     * tap reassigns both.
     */
    public TextView id_addon;
    public TextView id_addon_price;
    /**
     * This marker and img_Nonselected belong to the row tapped last; which one is visible tells
     * whether that row is selected.
     */
    public ImageView img_Selected;
    public ImageView img_Nonselected;
    /**
     * Mobile number read from "User Data", or the empty string when absent; it is the first
     * argument to bookService().
     */
    public String mob;
    /**
     * Count set by the plus and minus buttons. It starts at 1, and case 3 of ServiceClickListener
     * never lowers it below 1.
     */
    public int quantity = 1;
    /**
     * Not a count: case 4 of ServiceClickListener stores the displayed quantity times the service
     * price here, so quantity 3 at price 200 stores 600.
     */
    public int qty;
    /**
     * Shows the running total: first the bare unit price, then "₹ " plus totalPrice after each
     * plus or minus tap.
     */
    public TextView qty_tot;
    /**
     * Its text, not the quantity field, is what gets saved as "ser_qty", multiplied into the grand
     * total and sent as the qty field.
     */
    public TextView qty_tv;
    public TextView serviceNameView;
    /**
     * The "service_name" loaded from "Service Data"; the back action writes it back to the same
     * key.
     */
    public String serviceName;

    /**
     * Same text as the date button, day then month then year, so day 5 of month index 0 reads "5/
     * 1 / " followed by the year. It stays null until a date is picked.
     */
    public String selectedDate;
    /**
     * Time as two-digit hour and minute; null until a time is picked.
     */
    public String selectedTime;
    /**
     * This field and the other selected* Integers hold today's calendar fields, captured when a
     * picker opens. They only seed the dialog's starting value and never hold the user's choice.
     */
    public Integer selectedHour;
    public Integer selectedYear;
    public Integer selectedMonth;
    public Integer selectedDay;
    public Integer selectedMinute;
    public TextView sub_head;
    /**
     * Raw "ser_price" text, read back through getSprice().
     */
    public String servicePrice;
    public Button timeButton;
    /**
     * Equals unitPrice × quantity after a plus tap; a minus tap subtracts one unitPrice, which
     * keeps the same product.
     */
    public int totalPrice;
    /**
     * Integer value of "ser_price", fixed once in onCreateView().
     */
    public int unitPrice;
    public LinearLayout addOnLayout;
    /**
     * One handle repointed at "Booking Data", "User Data", "BHK Data", "Service Data" or "CART
     * Data" just before each use. getPreferences() returns the file set last, so an editor must be
     * opened only after its file has been assigned.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Empties the view cache after super.onDestroyView(). The cache may never have been created, hence the
     * null check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Builds the view tree and wires every listener; all later handlers rely on fields set here.
     * Besides the layout ids, it needs "ser_price" in "BHK Data" to be a plain integer string, or
     * view creation fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater goes to checkParameterIsNotNull, which throws before anything is
        // inflated.
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false: the view is returned, and the fragment manager adds it to the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_fragment_service_book, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "inflater.inflate(R.layou…ice_book,container,false)");
        // Each lookup passes through checkExpressionValueIsNotNull, which throws
        // IllegalStateException if the id is absent from the layout, so every view field assigned
        // in this block is non-null.
        View findViewById = inflate.findViewById(R.id.tv_service_name_book);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "rootview.findViewById(R.id.tv_service_name_book)");

        serviceNameView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.tv_bhk_name_book);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "rootview.findViewById(R.id.tv_bhk_name_book)");
        bhkNameView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_service_price);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "rootview.findViewById(R.id.tv_service_price)");
        price = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.add_qty);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "rootview.findViewById(R.id.add_qty)");
        incbtn = (ImageView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.dec_qty);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "rootview.findViewById(R.id.dec_qty)");
        decbtn = (ImageView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.tv_qty);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById6, "rootview.findViewById(R.id.tv_qty)");
        qty_tv = (TextView) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.tv_qty_tot);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById7, "rootview.findViewById(R.id.tv_qty_tot)");
        qty_tot = (TextView) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.tv_service_subheading);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById8, "rootview.findViewById(R.id.tv_service_subheading)");
        sub_head = (TextView) findViewById8;
        View findViewById9 = inflate.findViewById(R.id.addonLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById9, "rootview.findViewById(R.id.addonLayout)");
        addOnLayout = (LinearLayout) findViewById9;

        View findViewById10 = inflate.findViewById(R.id.tv_service_desc);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById10, "rootview.findViewById(R.id.tv_service_desc)");
        descView = (TextView) findViewById10;

        View findViewById11 = inflate.findViewById(R.id.btn_bookService);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById11, "rootview.findViewById(R.id.btn_bookService)");
        bookButton = (Button) findViewById11;
        View findViewById12 = inflate.findViewById(R.id.back_service);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById12, "rootview.findViewById(R.id.back_service)");
        backButton = (ImageView) findViewById12;
        View findViewById13 = inflate.findViewById(R.id.btn_addToCart);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById13, "rootview.findViewById(R.id.btn_addToCart)");
        addToCartButton = (Button) findViewById13;
        View findViewById14 = inflate.findViewById(R.id.btn_date);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById14, "rootview.findViewById(R.id.btn_date)");
        dateButton = (Button) findViewById14;
        View findViewById15 = inflate.findViewById(R.id.btn_time);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById15, "rootview.findViewById(R.id.btn_time)");
        timeButton = (Button) findViewById15;

        // Because of those checks, the nested null branches that end this method with
        // throwUninitializedPropertyAccessException are not taken when the layout holds every id.
        TextView textView = this.descView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ser_desc");
            throw null;
        }
        // Lets a long description scroll inside its own TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        Button button = this.dateButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The picker opens on today on every click.
                    Calendar instance = Calendar.getInstance();

                    // Stored only to seed the dialog; the chosen date comes back through
                    // onDateSet.
                    ServiceBookFragment.this.selectedYear = Integer.valueOf(instance.get(Calendar.YEAR));
                    ServiceBookFragment.this.selectedMonth = Integer.valueOf(instance.get(Calendar.MONTH));
                    ServiceBookFragment.this.selectedDay = Integer.valueOf(instance.get(Calendar.DAY_OF_MONTH));

                    // selectedMonth was set one line earlier, so the throwNpe branch at the end of
                    // this handler is not taken.
                    Integer num = ServiceBookFragment.this.selectedMonth;
                    if (num != null) {
                        int intValue = num.intValue();
                        DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceBookFragment.this.getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                                // The dialog passes its own non-null picker; a null one would go
                                // to checkParameterIsNotNull and throw.
                                if (datePicker != null) {
                                    // DatePicker months are zero-based, so month index 0 is shown
                                    // and saved as 1.
                                    int shownMonth = 1 + month;

                                    Button button = dateButton;
                                    if (button == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("btn_date");
                                        throw null;
                                    }
                                    button.setText(dayOfMonth + "/ " + shownMonth + " / " + year);
                                    // Saved under "date" below. ServiceClickListener treats an
                                    // empty or absent "date" as no date picked, and case 4 joins
                                    // it with "time" to form the booking's date-time field.
                                    selectedDate = dayOfMonth + "/ " + shownMonth + " / " + year;

                                    // Repointing must come first: other handlers leave the shared
                                    // field on other files, and getPreferences() reads whichever
                                    // file was assigned last.
                                    ServiceBookFragment.this.sharedPreferences = ServiceBookFragment.this.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = ServiceBookFragment.this.getPreferences().edit();
                                    edit.putString("date", selectedDate);
                                    // commit() writes synchronously, so the saved date is visible
                                    // to the booking buttons as soon as this returns.
                                    edit.commit();
                                    return;
                                }
                                Intrinsics.checkParameterIsNotNull(datePicker, "view");
                                throw null;
                            }
                        }, ServiceBookFragment.this.selectedYear.intValue(), intValue, ServiceBookFragment.this.selectedDay.intValue());
                        // The minimum is one second before now, so only today and later days can
                        // be chosen.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            });

            Button button2 = this.timeButton;
            if (button2 != null) {
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Each open starts again from the current time, not from the last pick.
                        Calendar instance = Calendar.getInstance();

                        // The dialog opens on the current time in 24-hour mode, the true argument
                        // below.
                        ServiceBookFragment.this.selectedHour = Integer.valueOf(instance.get(Calendar.HOUR_OF_DAY));
                        ServiceBookFragment.this.selectedMinute = Integer.valueOf(instance.get(Calendar.MINUTE));
                        (new TimePickerDialog(ServiceBookFragment.this.getActivity(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                if (timePicker != null) {
                                    Button button = timeButton;
                                    if (button == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("btn_time");
                                        throw null;
                                    }
                                    Object[] objArr = {Integer.valueOf(hourOfDay), Integer.valueOf(minute)};
                                    // %02d pads both fields: hour 9 and minute 5 become "09:05".
                                    button.setText(String.format("%02d:%02d", Arrays.copyOf(objArr, objArr.length)));
                                    Object[] objArr2 = {Integer.valueOf(hourOfDay), Integer.valueOf(minute)};

                                    // Saved under "time" in "Booking Data", the key the booking
                                    // buttons check.
                                    selectedTime = String.format("%02d:%02d", Arrays.copyOf(objArr2, objArr2.length));
                                    ServiceBookFragment.this.sharedPreferences = ServiceBookFragment.this.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = ServiceBookFragment.this.getPreferences().edit();
                                    edit.putString("time", selectedTime);
                                    edit.commit();
                                    return;
                                }
                                Intrinsics.checkParameterIsNotNull(timePicker, "view");
                                throw null;
                            }
                        }, ServiceBookFragment.this.selectedHour.intValue(), ServiceBookFragment.this.selectedMinute.intValue(), true)).show();
                    }
                });

                View findViewById16 = inflate.findViewById(R.id.add_on_listview);
                Intrinsics.checkExpressionValueIsNotNull((Object) findViewById16, "rootview.findViewById(R.id.add_on_listview)");
                this.addOnListView = (ListView) findViewById16;
                // Created empty here and bound to the list by loadAddOns().
                this.addOnItems = new ArrayList<>();
                new ArrayList<AddOnItem>();

                // The mobile number comes from "User Data"; a missing key yields the empty string,
                // not null.
                this.sharedPreferences = requireContext().getSharedPreferences("User Data", Context.MODE_PRIVATE);
                String string = this.sharedPreferences.getString("mobile", "");
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "sharedPreferences.getString(\"mobile\",\"\")");
                this.mob = string;

                Button button3 = this.bookButton;
                if (button3 != null) {
                    // The code picks the behaviour inside ServiceClickListener: 0 validates and
                    // opens PaymentFragment, 1 opens ServiceFragment, 2 and 3 change the quantity,
                    // and 4 validates and sends the booking.
                    button3.setOnClickListener(new ServiceClickListener(0, this));
                    ImageView imageView = this.backButton;
                    if (imageView != null) {
                        imageView.setOnClickListener(new ServiceClickListener(1, this));
                        // "BHK Data" supplies the type, sub-heading, price and description shown
                        // on this screen.
                        this.sharedPreferences = requireContext().getSharedPreferences("BHK Data", Context.MODE_PRIVATE);
                        TextView textView2 = this.bhkNameView;
                        if (textView2 != null) {
                            textView2.setText(this.sharedPreferences.getString("service_type", ""));

                            TextView textView3 = this.sub_head;
                            if (textView3 != null) {
                                textView3.setText(this.sharedPreferences.getString("service_sub_head", ""));
                                TextView textView4 = this.price;
                                if (textView4 != null) {
                                    StringBuilder a2 = new StringBuilder("Rs.");
                                    a2.append(this.sharedPreferences.getString("ser_price", ""));
                                    textView4.setText(a2.toString());
                                    String string2 = this.sharedPreferences.getString("ser_price", "");

                                    Intrinsics.checkExpressionValueIsNotNull((Object) string2, "sharedPreferences.getString(\"ser_price\",\"\")");
                                    this.servicePrice = string2;

                                    String string3 = this.sharedPreferences.getString("ser_price", "");

                                    Intrinsics.checkExpressionValueIsNotNull((Object) string3, "sharedPreferences.getString(\"ser_price\",\"\")");
                                    // Integer.parseInt accepts only an optional sign followed by
                                    // digits, so "450" gives 450. An empty or missing "ser_price",
                                    // which yields the empty-string default, throws
                                    // NumberFormatException out of onCreateView().
                                    this.unitPrice = Integer.parseInt(string3);

                                    TextView textView5 = this.qty_tot;
                                    if (textView5 != null) {
                                        // Shows the total for quantity 1, without the "₹ " prefix
                                        // that the quantity buttons later add.
                                        textView5.setText(String.valueOf(this.unitPrice));
                                        TextView textView6 = this.descView;
                                        if (textView6 != null) {
                                            textView6.setText(this.sharedPreferences.getString("ser_desc", ""));
                                            TextView textView7 = this.serviceNameView;
                                            if (textView7 != null) {
                                                Log.v("Service Name", textView7.getText().toString());
                                                TextView textView8 = this.bhkNameView;
                                                if (textView8 != null) {
                                                    Log.v("SER TYPE Name", textView8.getText().toString());
                                                    TextView textView9 = this.sub_head;
                                                    if (textView9 != null) {
                                                        Log.v("sub Head", textView9.getText().toString());
                                                        TextView textView10 = this.price;
                                                        if (textView10 != null) {
                                                            Log.v("price", textView10.getText().toString());
                                                            TextView textView11 = this.descView;
                                                            if (textView11 != null) {
                                                                Log.v("desc", textView11.getText().toString());
                                                                // "Service Data" supplies "service_name"; case 1 of
                                                                // ServiceClickListener writes the same key back.
                                                                this.sharedPreferences = requireContext().getSharedPreferences("Service Data", Context.MODE_PRIVATE);
                                                                TextView textView12 = this.serviceNameView;
                                                                if (textView12 != null) {
                                                                    textView12.setText(this.sharedPreferences.getString("service_name", ""));

                                                                    String string4 = this.sharedPreferences.getString("service_name", "");
                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) string4, "sharedPreferences.getString(\"service_name\",\"\")");
                                                                    this.serviceName = string4;
                                                                    TextView textView13 = this.serviceNameView;
                                                                    if (textView13 != null) {
                                                                        Log.v("Service Name", textView13.getText().toString());
                                                                        TextView textView14 = this.serviceNameView;
                                                                        if (textView14 != null) {
                                                                            // The add-on request uses the name now on screen,
                                                                            // which is the "service_name" just loaded.
                                                                            String obj = textView14.getText().toString();

                                                                            // Add-ons are requested by the displayed service
                                                                            // name, and ServiceInfoCallback receives this fragment.
                                                                            RetrofitClient.Companion.getOrCreateInstance().getApi().getAddOns(obj).enqueue(new ServiceInfoCallback(this));
                                                                            ImageView imageView2 = this.incbtn;
                                                                            if (imageView2 != null) {
                                                                                imageView2.setOnClickListener(new ServiceClickListener(2, this));
                                                                                ImageView imageView3 = this.decbtn;
                                                                                if (imageView3 != null) {
                                                                                    imageView3.setOnClickListener(new ServiceClickListener(3, this));
                                                                                    ListView listView = this.addOnListView;
                                                                                    if (listView != null) {
                                                                                        // Tapping an add-on row toggles its selection and
                                                                                        // saves the outcome to "Booking Data".
                                                                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                            @Override
                                                                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                                                                                                if (adapterView == null) {
                                                                                                    Intrinsics.checkParameterIsNotNull(adapterView, "parent");
                                                                                                    throw null;
                                                                                                } else if (view != null) {
                                                                                                    // Views are looked up inside the tapped row, so the
                                                                                                    // fields set below always describe the row tapped
                                                                                                    // last, and the next tap replaces them.
                                                                                                    View findViewById = view.findViewById(R.id.tv_add_on);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.tv_add_on)");
                                                                                                    id_addon = (TextView) findViewById;

                                                                                                    View findViewById2 = view.findViewById(R.id.tv_addOn_price);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.tv_addOn_price)");
                                                                                                    id_addon_price = (TextView) findViewById2;

                                                                                                    View findViewById3 = view.findViewById(R.id.addon_price);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.addon_price)");
                                                                                                    ServiceBookFragment.this.setAddOnPrice((TextView) findViewById3);

                                                                                                    View findViewById4 = view.findViewById(R.id.img_Select);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "view.findViewById(R.id.img_Select)");
                                                                                                    ServiceBookFragment.this.img_Selected = (ImageView) findViewById4;


                                                                                                    View findViewById5 = view.findViewById(R.id.img_nonSelect);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "view.findViewById(R.id.img_nonSelect)");
                                                                                                    ServiceBookFragment.this.img_Nonselected = (ImageView) findViewById5;

                                                                                                    TextView addOnPriceView = ServiceBookFragment.this.id_addon_price;
                                                                                                    if (addOnPriceView != null) {
                                                                                                        // Name and price are taken from the row before the
                                                                                                        // toggle; if this tap unselects the row, they are
                                                                                                        // reset to "" and "0" below.
                                                                                                        ServiceBookFragment.this.addOnCharge = addOnPriceView.getText().toString();
                                                                                                        TextView addOnView = ServiceBookFragment.this.id_addon;
                                                                                                        if (addOnView != null) {
                                                                                                            ServiceBookFragment.this.addOnName = addOnView.getText().toString();
                                                                                                            // Toggle between the selected and the unselected marker
                                                                                                            if (ServiceBookFragment.this.getImg_Nonselected().getVisibility() == View.VISIBLE) {
                                                                                                                ServiceBookFragment.this.getImg_Selected().setVisibility(View.VISIBLE);
                                                                                                                ServiceBookFragment.this.getImg_Nonselected().setVisibility(View.GONE);
                                                                                                            } else if (ServiceBookFragment.this.getImg_Nonselected().getVisibility() == View.GONE) {
                                                                                                                ServiceBookFragment.this.getImg_Selected().setVisibility(View.GONE);
                                                                                                                ServiceBookFragment.this.getImg_Nonselected().setVisibility(View.VISIBLE);
                                                                                                                // Unselected: no add-on is booked or charged.
                                                                                                                ServiceBookFragment.this.addOnName = "";
                                                                                                                ServiceBookFragment.this.addOnCharge = "0";
                                                                                                            }

                                                                                                            // The selected marker gets its drawable on every
                                                                                                            // tap, whichever state it ends in.
                                                                                                            ServiceBookFragment.this.getImg_Selected().setImageResource(R.drawable.ic_selected);
                                                                                                            Log.v("TRUE OR FALSE", "kotlin.Unit");
                                                                                                            // Every tap saves the add-on, its charge, and the
                                                                                                            // date and time fields to "Booking Data". Android's
                                                                                                            // putString with a null value removes the key, so a
                                                                                                            // tap made before a date or time is picked clears
                                                                                                            // any "date" or "time" saved earlier, and the
                                                                                                            // booking buttons then ask for them again.
                                                                                                            ServiceBookFragment.this.sharedPreferences = ServiceBookFragment.this.requireContext().getSharedPreferences("Booking Data", Context.MODE_PRIVATE);
                                                                                                            SharedPreferences.Editor edit = ServiceBookFragment.this.getPreferences().edit();
                                                                                                            edit.putString("service_addon", ServiceBookFragment.this.addOnName);
                                                                                                            edit.putString("service_addon_charge", ServiceBookFragment.this.addOnCharge);
                                                                                                            edit.putString("date", ServiceBookFragment.this.selectedDate);
                                                                                                            edit.putString("time", ServiceBookFragment.this.selectedTime);
                                                                                                            edit.commit();
                                                                                                            return;
                                                                                                        }
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("add_on");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("price");
                                                                                                    throw null;
                                                                                                } else {
                                                                                                    Intrinsics.checkParameterIsNotNull(view, "view");
                                                                                                    throw null;
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                        Button button4 = this.addToCartButton;
                                                                                        if (button4 != null) {
                                                                                            button4.setOnClickListener(new ServiceClickListener(4, this));
                                                                                            // Returned to the framework only after every
                                                                                            // listener is in place.
                                                                                            return inflate;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("add_cart");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("add_on_listview");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("dec_btn");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("inc_btn");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("ser_desc");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("ser_price");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("sub_head");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("bhk_name");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("ser_name");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("ser_desc");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("qty_tot");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("ser_price");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("sub_head");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bhk_name");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btn_back");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("book_ser");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btn_time");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btn_date");
        throw null;
    }

    /**
     * Sends a booking through the API with nine strings in this order: mobile, service name,
     * service type, add-on name, date-time text, service charge, add-on charge, total and
     * quantity. Each is checked for null in that order, and the first null throws before any
     * request is made. The call is enqueued, so this returns at once; the outcome appears only as
     * a toast and, on success, a HomeFragment added over the screen.
     */
    public final void bookService(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "mob");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkParameterIsNotNull(str2, "serName");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkParameterIsNotNull(str3, "serType");
            throw null;
        } else if (str4 == null) {
            Intrinsics.checkParameterIsNotNull(str4, "addonSer");
            throw null;
        } else if (str5 == null) {
            Intrinsics.checkParameterIsNotNull(str5, "serDateTime");
            throw null;
        } else if (str6 == null) {
            Intrinsics.checkParameterIsNotNull(str6, "serCharge");
            throw null;
        } else if (str7 == null) {
            Intrinsics.checkParameterIsNotNull(str7, "addonCharge");
            throw null;
        } else if (str8 == null) {
            Intrinsics.checkParameterIsNotNull(str8, "total");
            throw null;
        } else if (str9 != null) {
            // On Android, Retrofit delivers these callbacks on the main thread, so they may show
            // toasts and start fragment transactions directly.
            RetrofitClient.Companion.getOrCreateInstance().getApi().bookService(str, str2, str3, str4, str5, str6, str7, str8, str9).enqueue(new Callback<ResponseBody>() {
                // Failure handler: tells the user while this screen is still attached.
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
                    // The answer can arrive after the fragment has left its activity; without an
                    // activity, the toast is skipped.
                    if (ServiceBookFragment.this.getActivity() != null) {
                        Toast.makeText(ServiceBookFragment.this.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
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
                        // A null body, as for an error status, is told to the user; with no
                        // activity left the toast throws into the NullPointerException catch.
                        ResponseBody body = response.body();
                        if (body == null) {
                            Toast.makeText(ServiceBookFragment.this.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // string() reads the whole body at once and can throw IOException, which
                        // the catch below only prints.
                        String json = body.string();
                        if (json == null) {
                            return;
                        }
                        // The body must be a JSON object with a boolean "status" and a string
                        // "message". Non-JSON text or a missing key throws JSONException, which is
                        // only printed, so the user then sees nothing.
                        JSONObject object = new JSONObject(json);
                        // On status true, the server's message is shown and HomeFragment is added
                        // on top of maincontent, with a back-stack entry.
                        if (object.getBoolean("status")) {
                            Toast.makeText(ServiceBookFragment.this.getActivity(), "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                            HomeFragment homeFragment = new HomeFragment();
                            FragmentActivity activity = ServiceBookFragment.this.getActivity();
                            // A missing activity goes to throwNpe, and the NullPointerException
                            // catch below ends the callback silently.
                            if (activity == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                            // add() keeps this screen underneath, so Back returns to it.
                            transaction.add(R.id.maincontent, homeFragment, "Find New MAIn Services Fragment");
                            transaction.addToBackStack((String) null);
                            transaction.commit();
                            return;
                        }
                        // On status false, only the server's message is shown, and the screen
                        // stays as it is.
                        Toast.makeText(ServiceBookFragment.this.getActivity(), "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (NullPointerException e) {
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Intrinsics.checkParameterIsNotNull(str9, "qty");
            throw null;
        }
    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public ServiceBookFragment() {

    }

    public final void setAddOnPrice(TextView textView) {
        if (textView != null) {

            return;
        }
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        throw null;
    }

    /**
     * Holds the marker of the row tapped last. Before any row tap, the field is unset and this
     * throws UninitializedPropertyAccessException.
     */
    public final ImageView getImg_Nonselected() {
        ImageView imageView = this.img_Nonselected;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("img_Nonselect");
        throw null;
    }

    /**
     * Same rule as getImg_Nonselected(): it works only after a row tap has assigned the field.
     */
    public final ImageView getImg_Selected() {
        ImageView imageView = this.img_Selected;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("img_select");
        throw null;
    }

    /**
     * Set in onCreateView(); the listener's booking, cart and quantity actions all read the
     * quantity through this view's text.
     */
    public final TextView getQty_tv() {
        TextView textView = this.qty_tv;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("qty_tv");
        throw null;
    }

    /**
     * Returns the file most recently assigned to the shared field and throws if none has been
     * assigned yet. onCreateView() assigns one before any listener can fire.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final void setSelectedHour(Integer num) {

    }

    /**
     * Returns the "ser_price" text loaded in onCreateView(). Case 4 of ServiceClickListener parses
     * it as the unit charge and also sends it unchanged as the service charge.
     */
    public final String getSprice() {
        String str = this.servicePrice;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sprice");
        throw null;
    }

    /**
     * Binds a fresh AddOnAdapter over addOnItems. It must run after onCreateView() has set addOnItems and
     * addOnListView: otherwise an UninitializedPropertyAccessException escapes, since only
     * NullPointerException is caught.
     */
    public final void loadAddOns() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "activity!!.applicationContext");
                ArrayList<AddOnItem> arrayList = this.addOnItems;
                if (arrayList != null) {
                    // A fresh adapter is built on each call, using the application context and the
                    // add_on_layout row.
                    this.addOnAdapter = new AddOnAdapter(applicationContext, R.layout.add_on_layout, arrayList);
                    ListView listView = this.addOnListView;
                    if (listView != null) {
                        AddOnAdapter addOnAdapter2 = this.addOnAdapter;
                        if (addOnAdapter2 != null) {
                            // Setting the adapter replaces any previous one on the list.
                            listView.setAdapter(addOnAdapter2);
                            AddOnAdapter addOnAdapter3 = this.addOnAdapter;
                            if (addOnAdapter3 != null) {
                                // Makes the list redraw its rows from the list's current contents.
                                addOnAdapter3.notifyDataSetChanged();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("addOnAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("addOnAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("add_on_listview");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("addOnModel");
                throw null;
            }
            // A null from getActivity() ends here. The catch below swallows it, so the list simply stays
            // empty.
            Intrinsics.throwNpe();
            throw null;
        } catch (NullPointerException unused) {
        }
    }
}
