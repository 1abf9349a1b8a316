/*
 * Chat screen for support and, through subclasses, the group chat. onCreate gets the route from
 * the overridable address, builds the URL and sets up the adapter with the saved user id. The send
 * button trims the text, and send posts it as a message field; the listener from the overridable
 * listener hook handles the answer, and a failed request shows a short toast. messages, adapter
 * and recyclerView are public because DelayedRunnable and ScrollRunnable update them from outside.
 */
package com.ixvevex.remittance.activities.live_chat;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.remittance.events.EventTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.InsetsListener;
import com.ixvevex.remittance.adapters.ChatAdapter;
import com.ixvevex.remittance.extras.AppRequestQueue;
import com.ixvevex.remittance.extras.BearerRequest;
import com.ixvevex.remittance.extras.SharedPreferenceManager;
import com.ixvevex.remittance.utils.Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live chat with support: a sent message is posted to the chat route, and on success it and the
 * server's reply are added to the list (EventTask).
 */
public class LiveChatActivity extends AppCompatActivity {

    static {
        // Loads the library behind chat(); GroupActivity loads the same library for its own
        // method.
        System.loadLibrary("native-lib");
    }

    private native String chat();

    public SharedPreferenceManager prefManager;
    /**
     * A raw list of Chats or GroupChat items shared with ChatAdapter, so every add must be
     * followed by a notify call.
     */
    public final ArrayList messages = new ArrayList();
    public ChatAdapter adapter;
    public RecyclerView recyclerView;
    public TextInputEditText messageInput;
    /**
     * Stays null when the address does not split into exactly three parts.
     */
    public String chatUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.layout_chat);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(4));

        // The native value is "part:key:path"; the first two parts are decoded into the base URL
        String[] parts = address().split(":");
        if (parts.length == 3) {
            chatUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }

        prefManager = new SharedPreferenceManager(this);
        // The own id is read once, at creation; a user_id saved later is seen only by a chat
        // opened after it. With no saved id it is 0.
        adapter = new ChatAdapter(this, messages, prefManager.preferences.getInt("user_id", 0));
        recyclerView = findViewById(R.id.message_list);
        recyclerView.setAdapter(adapter);
        messageInput = findViewById(R.id.message_input);
        findViewById(R.id.send_button).setOnClickListener(v -> {
            // Trimmed first, so a message of spaces counts as empty.
            String text = messageInput.getText().toString().trim();
            // An empty message is not sent.
            if (!text.isEmpty()) {
                send(text);
            }
        });
    }

    /** This chat's native address. */
    public String address() {
        return chat();
    }

    /** The listener that adds a sent message and its reply to this chat. */
    public Response.Listener<JSONObject> listener(String text) {
        // Overridden by GroupActivity; send asks for a listener per message, so each one carries
        // the text it posted.
        return new EventTask(this, 0, text);
    }

    public final void send(String text) {
        JSONObject body = new JSONObject();
        try {
            body.put("message", text);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, neither possible here, so the
            // checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
        // Sent with the bearer and code-key headers through the shared queue; the text goes both
        // in the body and to the listener.
        AppRequestQueue.get(this).add(new BearerRequest(this, prefManager, Request.Method.POST, chatUrl, body, listener(text),
                error -> Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()));
    }
}
