package games.brennan.dungeontrain;

import java.nio.file.Files;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

/** Boots the mod once per test run as the loader does, with the game directory in a temporary folder. */
public final class Boot {
    /**
     * Read and written only inside the synchronized boot, so concurrent test threads boot once.
     */
    private static boolean booted;

    private Boot() {}

    public static synchronized void boot() {
        if (booted) return;
        try {
            // Paths are set before loading so the mod's files land in the temporary game
            // directory.
            FMLPaths.loadAbsolutePaths(Files.createTempDirectory("dungeontrain-game"));
            ModLoader.load(DungeonTrain.class, Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set only after success. A failed boot throws wrapped and is tried again on the next
        // call.
        booted = true;
    }
}
