/*
 * A non-cancelable popup dialog that shows the user's balance, greeting and photo, the price of a
 * chosen DriveModel in BDT, and that price converted into the user's currency. onCreate builds
 * three endpoint URLs from native strings, binds the views, and then starts the profile request
 * and the exchange-rate request. The rate response fills the rates table and calls
 * updateConverted. selectDrive sets baseAmount and selectedId and also calls updateConverted, so
 * the shown conversion reflects whichever of the two ran last. The purchase button is handled by
 * DrivePurchaseClickListener in mode 0.
 */
package com.ixvevex.remittance.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.ixvevex.remittance.MainActivity;
import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.DashboardActivity;
import com.ixvevex.remittance.activities.InsetsListener;
import com.ixvevex.remittance.adapters.CurrencyAdapter;
import com.ixvevex.remittance.models.DriveModel;
import com.ixvevex.remittance.utils.Base;
import com.ixvevex.remittance.utils.SafeAmountField;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class DrivePurchase extends Dialog {

    static {
        // The native library is loaded once, when the class is first initialised, before any of
        // the three native methods below can run.
        System.loadLibrary( "native-lib" );
    }

    private native String data();

    private native String drivePurchase();

    private native String currency();

    public SharedPreferenceManager preferences;
    public TextView titleView, nameView, balanceView, amountView;
    public CircleImageView avatarView;
    public Loading loadingDialog;
    /**
     * Holds the id of the DriveModel last passed to selectDrive.
     */
    public int selectedId;
    /**
     * baseAmount is the BDT price after discount. convertedAmount is that price in toCurrency, or
     * 0 when no rate is known.
     */
    public double baseAmount, convertedAmount;

    public String dataUrl, drivePurchaseUrl, currencyUrl;

    public DrivePurchase(Context context) {
        super( context );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.drive_buy );

        // Each native value is "part:key:path"; the first two parts are decoded into the base URL
        String[] arrData = data().split( ":" );
        // A value that does not split into exactly three parts leaves dataUrl null.
        if (arrData.length == 3) {
            String header = arrData[0];
            String value = arrData[1];
            dataUrl = Base.decode( header, value ) + arrData[2];
        }

        String[] arrPurchaseDrive = drivePurchase().split( ":" );
        if (arrPurchaseDrive.length == 3) {
            String header = arrPurchaseDrive[0];
            String value = arrPurchaseDrive[1];
            drivePurchaseUrl = Base.decode( header, value ) + arrPurchaseDrive[2];
        }

        String[] arrCurrency = currency().split( ":" );
        if (arrCurrency.length == 3) {
            String header = arrCurrency[0];
            String value = arrCurrency[1];
            currencyUrl = Base.decode( header, value ) + arrCurrency[2];
        }

        // Must exist before any request is sent, because the request headers read the token from
        // it.
        preferences = new SharedPreferenceManager( getContext() );

        View activity_back_btn = findViewById( R.id.activity_back_btn );
        activity_back_btn.setOnClickListener( v -> {
            this.dismiss();
        } );

        amountView = findViewById( R.id.amount_view );

        titleView = findViewById( R.id.title_view );
        balanceView = findViewById( R.id.balanced );
        nameView = findViewById( R.id.name );
        avatarView = findViewById( R.id.avatar );
        loadingDialog = new Loading( getContext() );
        // Sent before the amount views are bound. The response only touches the balance, name and
        // avatar views bound above.
        requestData();

        amountInput = findViewById( R.id.amount_input );
        convertedAmountField = findViewById( R.id.fixedAmount );
        purchaseButton = findViewById( R.id.apply_button );
        SafeAmountField.attach( amountInput );
        purchaseButton.setOnClickListener( new DrivePurchaseClickListener( this, 0 ) );

        // The target currency comes from DashboardActivity, or from MainActivity when that is
        // null. Prices always start in BDT.
        String baseCurrency = (DashboardActivity.currencyCode != null) ? DashboardActivity.currencyCode : MainActivity.currencyCode;
        toCurrency = baseCurrency;
        fromCurrency = "BDT";

        // Drives
        drives = new ArrayList<>();

        // Adapter Setup
        adapter = new CurrencyAdapter( getContext(), 0, drives );

        // The hint joins please_wait, the target currency code and use_details, and it stays until
        // updateConverted writes a value.
        convertedAmountField.setHint(getContext().getString(R.string.please_wait)+" "+toCurrency+getContext().getString(R.string.use_details));
        //  hit currency
        requestCurrency();

        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull( window ).setBackgroundDrawable( new ColorDrawable( getContext().getResources().getColor( android.R.color.transparent ) ) );

        // Set dialog width to popup style
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a dialog 972 px wide; the height follows the
        // content.
        int width = (int) (displayMetrics.widthPixels * 0.9); // 90% of screen width
        getWindow().setLayout( width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With cancel off, Back and outside taps do not close the dialog; only the back button
        // view does.
        setCancelable( false );

    }

    /**
     * Fetches the profile and fills the balance, greeting and avatar. Nothing changes when success
     * is false.
     */
    private void requestData() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                dataUrl,
                null,
                response -> {
                    try {
                        if (response.getBoolean( "success" )) {
                            JSONObject data = response.getJSONObject( "data" );

                            String balance = data.getString( "balance" );
                            String symbol = data.getString( "currency_code" );
                            SafeAmountField.setAmount( balanceView, balance, symbol, false );
                            String name = data.getString( "name" );
                            nameView.setText( getContext().getString( R.string.hello_text ) + " " + name );
                            String photo = data.getString( "profile" );
                            // Glide shows the avatar drawable until the photo URL has loaded.
                            Glide.with( getContext() ).load( photo ).placeholder( R.drawable.avatar ).into( avatarView );
                        }
                    } catch (JSONException e) {
                        // A missing key in a successful response is rethrown as an unchecked
                        // exception from the listener.
                        throw new RuntimeException( e );
                    }
                },
                error -> loadingDialog.dismiss()
        ) {
            @Override
            public HashMap getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // Headers are built when Volley sends the request, so the token stored at that
                // moment is the one used.
                headers.put( "Authorization", "Bearer " + preferences.getToken() );
                headers.put( "code-key", getContext().getPackageName() );
                return headers;
            }
        };
        // Caching is off, and the shared queue's cache is cleared after queuing, so each call
        // reaches the server again.
        jsonObjectRequest.setShouldCache( false );
        RequestQueue queue = AppRequestQueue.get( getContext() );
        queue.add( jsonObjectRequest );
        queue.getCache().clear();
    }



    public CurrencyAdapter adapter;
    public ArrayList drives;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Exchange table keyed first by source currency, then by target currency, filled from the rate
     * response.
     */
    public final HashMap<String, Map<String, Double>> rates = new HashMap<>();


    public EditText amountInput, convertedAmountField;
    public Button purchaseButton;
    public String fromCurrency, toCurrency;

    /**
     * Fetches the rate list. In each entry array, index 2 is the source code, index 3 the rate and
     * index 4 the target code.
     */
    private void requestCurrency() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest( Request.Method.GET, currencyUrl, null,
                    response -> {
                        try {
                            if(response.getBoolean( "success" )){
                            JSONArray dataArr = response.getJSONArray( "data" );

                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONArray pair = dataArr.getJSONArray( i );

                                String from = pair.getString( 2 );
                                String to = pair.getString( 4 );
                                double rate = pair.getDouble( 3 );

                                // A later entry for the same pair overwrites the earlier rate.
                                if (!rates.containsKey( from )) {
                                    rates.put( from, new HashMap<>() );
                                }
                                rates.get( from ).put( to, rate );
                            }

                            // The selected drive is converted again with the rates now known
                            updateConverted();
                        }
                        } catch (Exception e) {
                            // a malformed rate list leaves the current conversion as it is
                        }
                    },
                    new InsetsListener( 9 ) ) {
            @Override
            public HashMap getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put( "Authorization", "Bearer " + preferences.getToken() );
                params.put( "code-key", getContext().getPackageName() );
                return params;
            }
        };


        // Sets a ten-second timeout with Volley's default retry count and backoff.
        jsonObjectRequest.setRetryPolicy( new DefaultRetryPolicy( 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );

        AppRequestQueue.get( getContext() ).add( jsonObjectRequest );
    }


    public final HashMap<String, Map<String, Double>> reverseRates = new HashMap<>();

    /**
     * Converts baseAmount from fromCurrency to toCurrency. It tries the direct rate first, then
     * the inverse of the opposite rate. With neither, it shows no_conversion and sets
     * convertedAmount to 0.
     */
    public final void updateConverted() {
        try {
            // Codes that match in any case skip the lookup, but the map lookups below are
            // case-sensitive.
            if (fromCurrency.equalsIgnoreCase( toCurrency )) {
                convertedAmount = baseAmount;
                convertedAmountField.setText( String.format( "%.2f %s", convertedAmount, toCurrency ) );
                return;
            }

            Double rate = null;

            // From → To
            if (rates.containsKey( fromCurrency ) && rates.get( fromCurrency ).containsKey( toCurrency )) {
                rate = rates.get( fromCurrency ).get( toCurrency );
            }
            // Reverse
            else if (rates.containsKey( toCurrency ) && rates.get( toCurrency ).containsKey( fromCurrency )) {
                // For example, with only SAR to BDT at 32 stored, the BDT to SAR rate is 1/32 =
                // 0.03125, which turns 960 BDT into 30.00 SAR.
                double reverse = rates.get( toCurrency ).get( fromCurrency );
                // A stored reverse rate of 0 leaves no rate, instead of producing an infinite one.
                if (reverse != 0.0) {
                    rate = 1.0 / reverse;
                }
            }

            if (rate != null) {
                // For example, a baseAmount of 450 with a direct rate of 0.03 shows "13.50 SAR".
                convertedAmount = baseAmount * rate;
                convertedAmountField.setText( String.format( "%.2f %s", convertedAmount, toCurrency ) );
            } else {
                convertedAmount = DEFAULT_FLAG;
                convertedAmountField.setText( R.string.no_conversion );
            }

        } catch (Exception e) {
            // Any runtime failure sets the amount to 0 and shows "Error" in the field.
            convertedAmount = DEFAULT_FLAG;
            convertedAmountField.setText( "Error" );
        }
    }



    /**
     * position must lie inside drives, or get throws IndexOutOfBoundsException.
     */
    public final void selectDrive(ArrayList<DriveModel> drives, int position) {
        DriveModel selected = drives.get( position );
        selectedId = selected.id;

        // A nonzero discount is subtracted from the price. For example, price 500 with discount 50
        // gives a baseAmount of 450.0, shown as "450.0" in BDT.
        if (selected.discount != 0) {
            baseAmount = (double) (selected.price) - selected.discount;
            SafeAmountField.setAmount( amountView, String.valueOf( baseAmount ), "BDT", false );
        } else {
            baseAmount = (double) selected.price;
            SafeAmountField.setAmount( amountView, String.valueOf( baseAmount ), "BDT", false );
        }

        // Uses whatever rates have arrived so far. Before the rate request returns, a pair with
        // different currencies finds no rate until the rate answer converts it again.
        updateConverted();
        titleView.setText( selected.title + " " + selected.subtitle );
    }

}
