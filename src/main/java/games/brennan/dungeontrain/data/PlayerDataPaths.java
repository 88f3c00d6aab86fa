package games.brennan.dungeontrain.data;

import games.brennan.dungeonbackup.api.Located;
import games.brennan.dungeontrain.DungeonTrain;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Where the mod's per-player files live. They belong to the player across worlds, so they sit under
 * the game directory in {@code dungeontrain/<dir>/}.
 */
public final class PlayerDataPaths {

    private PlayerDataPaths() {}

    /** The folder {@code <game dir>/dungeontrain/<dir>/}. */
    public static Path dir(String dir) {
        // dir("stats") gives <game dir>/dungeontrain/stats. The folder is not created here.
        return FMLPaths.GAMEDIR.get().resolve(DungeonTrain.MOD_ID).resolve(dir);
    }

    /** {@code fileName} in {@link #dir}, with its older copy in {@code <game dir>/<legacyDirName>/}. */
    public static Located locate(String dir, String legacyDirName, String fileName) {
        // The first path is under the mod's folder, the second directly under the game directory.
        return Located.of(dir(dir).resolve(fileName), FMLPaths.GAMEDIR.get().resolve(legacyDirName).resolve(fileName));
    }
}
