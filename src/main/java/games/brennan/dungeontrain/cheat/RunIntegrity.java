package games.brennan.dungeontrain.cheat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Whether a player's run still counts. A run marked cheated becomes Free Play for good; the mark
 * is kept in the player's persistent data, saved with the player in that world.
 */
public final class RunIntegrity {

    /** Persistent-data flag set once the run is marked cheated. */
    private static final String CHEATED_KEY = "dungeontrain.cheated";

    private RunIntegrity() {}

    /** Marks {@code player}'s run cheated for good and tells them it is now Free Play, naming {@code cause}. */
    public static void markCheated(ServerPlayer player, Component cause) {
        // The flag is never cleared in this class.
        player.getPersistentData().putBoolean(CHEATED_KEY, true);
        // cause is passed as the translation's argument.
        player.sendSystemMessage(Component.translatable("chat.dungeontrain.free_play", cause));
    }

    /** True once {@link #markCheated} has marked the run. */
    public static boolean isPermanentlyCheated(ServerPlayer player) {
        return player.getPersistentData().getBoolean(CHEATED_KEY);
    }

    /** True for a marked run, or while the player is in Creative or Spectator. */
    public static boolean isCheated(ServerPlayer player) {
        // Creative or Spectator counts as cheated only while the player is in that mode; no mark
        // is set.
        return isPermanentlyCheated(player) || player.isCreative() || player.isSpectator();
    }
}
