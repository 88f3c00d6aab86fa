package games.brennan.dungeontrain.client.chat;

import java.util.List;

/** Messages that arrived for a chat thread after its history was fetched. */
public record ChatInbox(String threadId, List<ChatHistory.Message> messages) {}
