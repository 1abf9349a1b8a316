/*
 * Reuses LiveChatActivity's screen and send flow but swaps two hooks: address gives the group
 * route's native value, and listener gives the EventTask built for group messages.
 */
package com.ixvevex.remittance.activities.group_chat;

import app.remittance.events.EventTask;

import com.android.volley.Response;
import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;

import org.json.JSONObject;

/**
 * Group chat: the live chat's screen on the group route, each own message carrying the user's
 * name.
 */
public class GroupActivity extends LiveChatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private native String groupChat();

    @Override
    public String address() {
        // Must have the same "part:key:path" form as the chat value, as LiveChatActivity.onCreate
        // splits it on colons.
        return groupChat();
    }

    @Override
    public Response.Listener<JSONObject> listener(String text) {
        return new EventTask(3, this, text);
    }
}
