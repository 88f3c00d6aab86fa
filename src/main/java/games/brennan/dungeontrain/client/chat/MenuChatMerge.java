package games.brennan.dungeontrain.client.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pure helper that merges a chat history with the messages of an inbox.
 * History messages come first, followed by inbox messages whose id is not
 * already present; inbox messages without an id are skipped.
 */
final class MenuChatMerge {

    private MenuChatMerge() {}

    /**
     * Snapshot the merged transcript. Does not mutate either input.
     *
     * @return the merged transcript; {@code history} is returned as-is
     *     when both lists are null/empty, so callers may compare
     *     by identity to detect "nothing to do".
     */
    static ChatHistory merge(ChatHistory history, ChatInbox inbox) {
        List<ChatHistory.Message> base = history == null || history.messages() == null
                ? List.of() : history.messages();
        List<ChatHistory.Message> extra = inbox == null || inbox.messages() == null
                ? List.of() : inbox.messages();

        if (base.isEmpty() && extra.isEmpty()) {
            return history;
        }

        Set<String> known = new HashSet<>();
        List<ChatHistory.Message> out = new ArrayList<>(base.size() + extra.size());
        for (ChatHistory.Message m : base) {
            if (m == null) continue;
            out.add(m);
            // History messages without an id are still kept; they just cannot suppress inbox
            // messages.
            if (m.id() != null) known.add(m.id());
        }
        for (ChatHistory.Message m : extra) {
            if (m == null) continue;
            // Adding to the set rejects inbox ids already seen in the history or earlier in the
            // inbox, so duplicates within the inbox also collapse to their first occurrence.
            if (m.id() == null || !known.add(m.id())) continue; // no id, or already present
            out.add(m);
        }

        // The history's thread id wins; the inbox's is used only when the history has none.
        String threadId = history != null && history.threadId() != null ? history.threadId()
                : inbox != null ? inbox.threadId() : null;
        // Paging state comes only from the history; inbox messages never imply older pages.
        boolean hasMore = history != null && history.hasMore();
        return new ChatHistory(threadId, List.copyOf(out), hasMore);
    }
}
