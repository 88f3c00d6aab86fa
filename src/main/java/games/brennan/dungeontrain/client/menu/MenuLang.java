package games.brennan.dungeontrain.client.menu;

import net.minecraft.locale.Language;

/** The menu's text, translated through the game's language. */
public final class MenuLang {

    private static final String PREFIX = "menu.dungeontrain.";

    private MenuLang() {}

    /** The translation of the menu key {@code key}, or the full key when none exists. */
    public static String t(String key) {
        // Keys come without the prefix: t("title") looks up menu.dungeontrain.title.
        return Language.getInstance().getOrDefault(PREFIX + key);
    }
}
