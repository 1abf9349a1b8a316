/*
 * Renders each message as a plain TextView built in code, choosing side and colour by comparing
 * the message's userId with the own id given at construction. It reads the list the chat screen
 * owns, so rows appear only after the screen adds to that list and notifies.
 */
package com.ixvevex.remittance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevex.remittance.models.Chats;
import com.ixvevex.remittance.models.GroupChat;

import java.util.ArrayList;


/**
 * Shows chat messages: the user's own on the right in green, replies on the left in grey, and a
 * group message's sender name before its text.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList messages;
    /**
     * Fixed at construction; messages with this userId are drawn as own.
     */
    public final int ownUserId;

    public ChatAdapter(Context context, ArrayList messages, int ownUserId) {
        this.context = context;
        this.messages = messages;
        this.ownUserId = ownUserId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every property below is set on each call, or an
        // old row's side or colour would carry over.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        Chats chat = (Chats) messages.get(position);
        // Only a GroupChat with a non-null userName gets the prefix: userName "N" and message "hi"
        // show "N: hi"; other messages show the text alone.
        String name = chat instanceof GroupChat ? ((GroupChat) chat).userName : null;
        boolean own = chat.userId == ownUserId;
        view.setText(name != null ? name + ": " + chat.message : chat.message);
        view.setGravity(own ? Gravity.END : Gravity.START);
        view.setBackgroundColor(own ? Color.rgb(200, 230, 201) : Color.rgb(224, 224, 224));
        view.setTextColor(Color.BLACK);
        // These values are pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        return view;
    }
}
