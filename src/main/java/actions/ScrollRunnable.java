/*
 * Runnable posted to a chat's list after a message is added, so the scroll runs after the list has
 * taken the insert.
 */
package actions;

import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;

/**
 * Scrolls a chat list to its last message: kind 16 the group chat, 18 the live chat.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The group chat is a live chat on another route, so one cast serves both kinds.
        LiveChatActivity activity = (LiveChatActivity) target;
        // The target is the last index, size minus one; DelayedRunnable posts this only after
        // adding a message, so the list then holds at least one.
        activity.recyclerView.d0(activity.messages.size() - 1);
    }
}
