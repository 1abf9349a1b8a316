/*
 * Drives live chat and group chat from a signed-in home screen. Each message sent must appear
 * together with a reply, both in the message list and in the views the adapter builds.
 */
package com.ixvevex.remittance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.TextView;

import com.ixvevex.remittance.activities.group_chat.GroupActivity;
import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;
import com.ixvevex.remittance.models.Chats;
import com.ixvevex.remittance.models.GroupChat;

import org.junit.Test;

public class ChatTest extends AppTest {

    /**
     * expected is the list size after this send. Each send adds the own message and then the
     * reply, so they sit at expected - 2 and expected - 1, and the input must be empty afterwards.
     */
    private static void send(LiveChatActivity chat, String text, int expected) {
        type(chat.messageInput, text);
        chat.findViewById(R.id.send_button).performClick();
        waitFor(() -> chat.messages.size() == expected);
        assertEquals("", chat.messageInput.getText().toString());
        Chats own = (Chats) chat.messages.get(expected - 2);
        Chats reply = (Chats) chat.messages.get(expected - 1);
        assertEquals(text, own.message);
        assertEquals(1, own.userId);
        assertEquals(0, reply.userId);
        assertTrue(reply.message, reply.message.contains(text));
        // Masking with Gravity.END or Gravity.START ignores the vertical gravity bits. It checks
        // only that own messages align to the end and replies to the start.
        assertEquals(Gravity.END, ((TextView) chat.adapter.getView(expected - 2, null, null)).getGravity() & Gravity.END);
        assertEquals(Gravity.START, ((TextView) chat.adapter.getView(expected - 1, null, null)).getGravity() & Gravity.START);
    }

    @Test
    public void liveChatShowsEachMessageAndItsReply() {
        MainActivity home = signIn();
        home.findViewById(R.id.live_chat_button).performClick();
        LiveChatActivity chat = next(home, LiveChatActivity.class);
        // Sending with an empty input must add nothing.
        chat.findViewById(R.id.send_button).performClick();
        assertEquals(0, chat.messages.size());
        send(chat, "hello there", 2);
        send(chat, "how much is a pack", 4);
    }

    @Test
    public void groupChatShowsTheSendersName() {
        MainActivity home = signIn();
        home.findViewById(R.id.group_chat_button).performClick();
        GroupActivity group = next(home, GroupActivity.class);
        send(group, "hi all", 2);
        send(group, "anyone here", 4);
        // Index 2 is the own message of the second send, and its adapter text puts the sender's
        // name and a colon in front.
        assertEquals("Demo User", ((GroupChat) group.messages.get(2)).userName);
        assertEquals("Demo User: anyone here", ((TextView) group.adapter.getView(2, null, null)).getText().toString());
    }
}
