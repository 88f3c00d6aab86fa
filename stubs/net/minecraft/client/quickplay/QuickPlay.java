// Stand-in for Minecraft 1.21.1's QuickPlay: carries joinSingleplayerWorld, the method QuickPlaySingleplayerMixin names; no world is loaded here.
package net.minecraft.client.quickplay;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuickPlay {
    private static final Logger LOGGER = LoggerFactory.getLogger(QuickPlay.class);

    private QuickPlay() {}

    public static void joinSingleplayerWorld(Minecraft mc, String worldName) {
        LOGGER.info("Quick Play into singleplayer world '{}'", worldName);
    }
}
