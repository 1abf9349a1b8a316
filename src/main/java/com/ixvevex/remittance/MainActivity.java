/*
 * Home screen after sign-in. onCreate decodes two native values into the user and drives URLs,
 * wires the offer list and chat buttons, then starts both GETs through the private get helper. The
 * user answer fills the name, the balance and the static currencyCode and saves user_id, which the
 * chat screens read to mark own messages. The drives answer refills the offers list that the
 * adapter shows. Each purchase dialog reloads the user when it closes.
 */
package com.ixvevex.remittance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ixvevex.remittance.activities.DashboardActivity;
import com.ixvevex.remittance.activities.InsetsListener;
import com.ixvevex.remittance.activities.group_chat.GroupActivity;
import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;
import com.ixvevex.remittance.adapters.CurrencyAdapter;
import com.ixvevex.remittance.extras.AppRequestQueue;
import com.ixvevex.remittance.extras.BearerRequest;
import com.ixvevex.remittance.extras.DrivePurchase;
import com.ixvevex.remittance.extras.SharedPreferenceManager;
import com.ixvevex.remittance.models.DriveModel;
import com.ixvevex.remittance.utils.Base;
import com.ixvevex.remittance.utils.SafeAmountField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home after sign-in: loads the user and the drive offers; a tap on an offer opens the purchase
 * dialog on it, and two buttons open the live and group chats.
 */
public class MainActivity extends AppCompatActivity {

    static {
        // Loads the library behind data() and drives(); the static block runs once, when the class
        // is first used and before any native call.
        System.loadLibrary("native-lib");
    }

    private native String data();

    private native String drives();

    /**
     * Static, so other screens can read the last code after loadUser succeeds; null until then.
     */
    public static String currencyCode;

    public SharedPreferenceManager prefManager;
    public TextView nameView, balanceView;
    /**
     * The one list the adapter holds; the drives answer clears and refills it in place, so the
     * adapter keeps seeing it.
     */
    public final ArrayList<DriveModel> offers = new ArrayList<>();
    public CurrencyAdapter adapter;
    public String dataUrl, drivesUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.layout_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(4));

        // Each native value is "part:key:path"; the first two parts are decoded into the base URL
        String[] dataParts = data().split(":");
        // For example "a:b:/x" splits into three and gives decode(a, b) + "/x"; a value with no
        // colon or an extra one leaves the URL null.
        if (dataParts.length == 3) {
            dataUrl = Base.decode(dataParts[0], dataParts[1]) + dataParts[2];
        }
        String[] drivesParts = drives().split(":");
        if (drivesParts.length == 3) {
            drivesUrl = Base.decode(drivesParts[0], drivesParts[1]) + drivesParts[2];
        }

        prefManager = new SharedPreferenceManager(this);
        nameView = findViewById(R.id.home_name);
        balanceView = findViewById(R.id.home_balance);
        adapter = new CurrencyAdapter(this, 0, offers);
        ListView offersList = findViewById(R.id.offers_list);
        offersList.setAdapter(adapter);
        // position indexes offers directly, since the adapter rows are that list in the same
        // order.
        offersList.setOnItemClickListener((parent, view, position, id) -> {
            DrivePurchase purchase = new DrivePurchase(this);
            // The balance is read again once the dialog closes, after a purchase or not.
            purchase.setOnDismissListener(dialog -> loadUser());
            purchase.show();
            purchase.selectDrive(offers, position);
        });
        findViewById(R.id.live_chat_button).setOnClickListener(v -> startActivity(new Intent(this, LiveChatActivity.class)));
        findViewById(R.id.group_chat_button).setOnClickListener(v -> startActivity(new Intent(this, GroupActivity.class)));

        // Both requests are only queued here; their handlers run later, in whichever order the
        // answers arrive.
        loadUser();
        get(drivesUrl, response -> {
            // An answer without success true leaves the current offers; a missing key throws
            // JSONException, which get swallows.
            if (response.getBoolean("success")) {
                JSONArray list = response.getJSONArray("data");
                offers.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    DriveModel drive = new DriveModel();
                    // Every key is required; a missing or non-integer value throws and ends the
                    // loop and the handler.
                    drive.id = item.getInt("id");
                    drive.price = item.getInt("price");
                    drive.discount = item.getInt("discount");
                    drive.title = item.getString("title");
                    drive.subtitle = item.getString("subtitle");
                    offers.add(drive);
                }
                // Needed because offers was changed in place; without it the list keeps showing
                // the old rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Loads the user: name, balance and currency, and the id that tells own chat messages apart. */
    public final void loadUser() {
        get(dataUrl, response -> {
            if (response.getBoolean("success")) {
                JSONObject data = response.getJSONObject("data");
                currencyCode = data.getString("currency_code");
                DashboardActivity.userName = data.getString("name");
                // ChatAdapter compares each message's userId with this value; apply writes in the
                // background.
                prefManager.editor.putInt("user_id", data.getInt("user_id"));
                prefManager.editor.apply();
                // The greeting is the hello_text string, a space, then the name.
                nameView.setText(getString(R.string.hello_text) + " " + DashboardActivity.userName);
                // Not masked; a balance that is not a number is shown as it came.
                SafeAmountField.setAmount(balanceView, data.getString("balance"), currencyCode, false);
            }
        });
    }

    /**
     * Lets the response lambdas call JSON getters that throw the checked JSONException, which
     * Volley's listener type does not allow.
     */
    interface JsonHandler {
        void handle(JSONObject response) throws JSONException;
    }

    /** A GET with the bearer and code-key headers; a malformed answer or an error changes nothing. */
    private void get(String url, JsonHandler handler) {
        // Wraps the handler so a JSONException ends only that handler, and the screen keeps what
        // it already showed.
        Response.Listener<JSONObject> listener = response -> {
            try {
                handler.handle(response);
            } catch (JSONException e) {
                // a malformed answer leaves the screen as it is
            }
        };
        // The error listener is empty, so a failed request shows nothing and changes nothing.
        BearerRequest request = new BearerRequest(this, prefManager, Request.Method.GET, url, null, listener, error -> {});
        // Caching is off so every load, including the reload after a purchase, asks the server
        // afresh instead of reusing an old balance.
        request.setShouldCache(false);
        AppRequestQueue.get(this).add(request);
    }
}
