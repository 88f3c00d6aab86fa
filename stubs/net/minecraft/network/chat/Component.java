// Stand-in for Minecraft 1.21.1's Component: text, literal or translated through Language.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: translations resolved through {@link net.minecraft.locale.Language}. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
