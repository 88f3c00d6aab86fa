package games.brennan.dungeontrain.client.analytics;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** UI events of the mod's screens, written to the game's log. */
public final class UiAnalytics {

    private static final Logger LOGGER = LogUtils.getLogger();

    private UiAnalytics() {}

    /** {@code screen} was shown for {@code target}. */
    public static void shown(String screen, String target) {
        // Logged at info level, one line per event.
        LOGGER.info("[DungeonTrain] UI shown: {} {}", screen, target);
    }

    /** {@code target} was clicked on {@code screen}. */
    public static void click(String screen, String target) {
        LOGGER.info("[DungeonTrain] UI click: {} {}", screen, target);
    }

    /** The player answered a confirm for {@code target} on {@code screen}. */
    public static void confirm(String screen, String target, boolean yes) {
        // The answer is logged as yes or no.
        LOGGER.info("[DungeonTrain] UI confirm: {} {} {}", screen, target, yes ? "yes" : "no");
    }
}
