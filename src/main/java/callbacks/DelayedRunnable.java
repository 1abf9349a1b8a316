/*
 * Runnable that appends a reply to a chat screen's message list, tells the adapter about the one
 * new row, then posts a scroll to it. The kind picks both the message type and the ScrollRunnable
 * kind.
 */
package callbacks;

import actions.ScrollRunnable;

import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;
import com.ixvevex.remittance.models.Chats;
import com.ixvevex.remittance.models.GroupChat;

/**
 * Adds the server's reply as an incoming message (user id 0) and scrolls to it: kind 13 the group
 * chat, 14 the live chat.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String reply;

    public DelayedRunnable(int kind, Object target, String reply) {
        this.kind = kind;
        this.target = target;
        this.reply = reply;
    }

    @Override
    public final void run() {
        // The group chat is a live chat on another route, so one cast serves both kinds.
        LiveChatActivity activity = (LiveChatActivity) target;
        // userId is left at its default 0, which marks it as a reply; a group reply's userName
        // stays null, so no name prefix is shown.
        Chats chat = kind == 13 ? new GroupChat() : new Chats();
        chat.message = reply;
        activity.messages.add(chat);
        // The new row's position is read after the add, so it is the last index.
        activity.adapter.notifyItemInserted(activity.messages.size() - 1);
        // The scroll is posted rather than run now, so it follows the list's layout of the new
        // row; 13 maps to 16 and any other kind to 18.
        activity.recyclerView.post(new ScrollRunnable(kind == 13 ? 16 : 18, activity));
    }
}
