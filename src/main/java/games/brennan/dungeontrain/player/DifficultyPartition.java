package games.brennan.dungeontrain.player;

import net.minecraft.world.level.Level;

/** Splits players' records by the difficulty they were played at. */
public final class DifficultyPartition {

    private DifficultyPartition() {}

    /** The key of the difficulty {@code level} is played at, e.g. {@code "normal"}. */
    public static String keyFor(Level level) {
        // The difficulty's lowercase name: peaceful, easy, normal or hard. Records played at one
        // difficulty never mix with another's.
        return level.getDifficulty().getKey();
    }
}
