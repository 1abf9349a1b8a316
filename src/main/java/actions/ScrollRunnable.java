package actions;

import com.ixvevex.remittance.activities.group_chat.GroupActivity;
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
        if (kind == 16) {
            GroupActivity activity = (GroupActivity) target;
            activity.recyclerView.d0(activity.messages.size() - 1);
        } else {
            LiveChatActivity activity = (LiveChatActivity) target;
            activity.recyclerView.d0(activity.messages.size() - 1);
        }
    }
}
