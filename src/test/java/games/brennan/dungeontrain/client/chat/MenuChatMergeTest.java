/*
 * Checks how menu chat merges saved history with an inbox: history first, then each inbox message
 * not already present, added once.
 */
package games.brennan.dungeontrain.client.chat;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.client.chat.ChatHistory.Message;

import java.util.List;

import org.junit.jupiter.api.Test;

class MenuChatMergeTest {
    @Test
    void historyFirstThenNewInboxMessagesOnce() {
        Message a = new Message("a");
        Message anon = new Message(null);
        ChatHistory history = new ChatHistory("t1", List.of(a, anon), true);
        Message b = new Message("b");
        // The inbox copy of "a" equals a and the null-text message is already present, so only b
        // is added, once, even though it appears twice. The history token t1 is kept.
        ChatHistory merged = MenuChatMerge.merge(history, new ChatInbox("t2", List.of(new Message("a"), b, anon, b)));
        assertEquals(new ChatHistory("t1", List.of(a, anon, b), true), merged);
        // The kept entry is the original history instance, not the equal inbox copy.
        assertSame(a, merged.messages().get(0));

        assertEquals(new ChatHistory("t2", List.of(b), true),
                MenuChatMerge.merge(new ChatHistory(null, List.of(), true), new ChatInbox("t2", List.of(b))));
        // With no history, the inbox token is used and the flag comes out false.
        assertEquals(new ChatHistory("t2", List.of(b), false), MenuChatMerge.merge(null, new ChatInbox("t2", List.of(b))));

        ChatHistory empty = new ChatHistory("t1", List.of(), true);
        // A null inbox list returns the history object itself.
        assertSame(empty, MenuChatMerge.merge(empty, new ChatInbox("t2", null)));
    }
}
