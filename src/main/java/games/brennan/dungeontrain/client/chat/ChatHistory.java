package games.brennan.dungeontrain.client.chat;

import java.util.List;

/**
 * One chat thread's transcript: its id, its messages oldest first, and whether older pages exist.
 */
public record ChatHistory(String threadId, List<Message> messages, boolean hasMore) {

    /** A chat message; {@code id} may be null for one the server has not numbered. */
    public record Message(String id) {}
}
