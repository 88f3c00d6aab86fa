package games.brennan.dungeontrain.advancement;

import games.brennan.dungeontrain.player.DifficultyPartition;

import net.minecraft.server.level.ServerPlayer;

/** The profile a player's progress is kept under; profiles are told apart by difficulty. */
public final class AdvancementProfiles {

    private AdvancementProfiles() {}

    /** The key of the profile {@code player} plays under: their level's difficulty partition. */
    public static String currentKey(ServerPlayer player) {
        // Players whose levels share a difficulty partition share one profile.
        return DifficultyPartition.keyFor(player.level());
    }
}
