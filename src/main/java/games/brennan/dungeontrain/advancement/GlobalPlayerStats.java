package games.brennan.dungeontrain.advancement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.data.PlayerDataPaths;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.slf4j.Logger;

/** A player's stats file, {@code stats/<uuid>.json}, kept across worlds. */
public final class GlobalPlayerStats {

    private static final Logger LOGGER = LogUtils.getLogger();

    private GlobalPlayerStats() {}

    /** The player's cumulative ticks on the train; 0 when the file or the value is missing or unreadable. */
    public static long trainTicks(UUID uuid) {
        // For example, <game dir>/dungeontrain/stats/<uuid>.json.
        Path path = PlayerDataPaths.dir("stats").resolve(uuid + ".json");
        if (!Files.isRegularFile(path)) return 0L;
        try (Reader reader = Files.newBufferedReader(path)) {
            // getAsJsonObject throws when the file is not a JSON object. The catch below turns
            // that into 0.
            JsonElement ticks = JsonParser.parseReader(reader).getAsJsonObject().get("trainTicks");
            // {"trainTicks": 1200} gives 1200. A non-numeric value throws and is caught.
            return ticks != null ? ticks.getAsLong() : 0L;
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("[DungeonTrain] GlobalPlayerStats: error reading {}: {}", path, e.getMessage());
            return 0L;
        }
    }
}
