package games.brennan.dungeontrain.editor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Loot prefabs: named loot pools made for a block, shipped as JSON under {@value #DIR}. A vault
 * stores its pool as the same JSON text ({@link #poolText}, {@link #poolFromText}).
 */
public final class LootPrefabStore {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The leading slash resolves from the classpath root, not this class's package.
     */
    private static final String DIR = "/data/dungeontrain/loot_prefabs/";
    /**
     * Java field names map to snake_case JSON keys, so a field fooBar reads and writes as foo_bar.
     */
    private static final Gson GSON = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private LootPrefabStore() {}

    /** A prefab: the id of the block it was made for, and its pool. */
    public record Data(String block, ContainerContentsPool pool) {}

    /** The shipped prefab {@code prefabId}; empty when there is none or it can't be read. */
    public static Optional<Data> load(String prefabId) {
        // A missing resource gives null and an empty result without logging. Read errors are
        // logged.
        try (InputStream in = LootPrefabStore.class.getResourceAsStream(DIR + prefabId + ".json")) {
            return in == null ? Optional.empty() : parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOGGER.warn("[DungeonTrain] LootPrefabStore: error reading {}: {}", prefabId, e.getMessage());
            return Optional.empty();
        }
    }

    /** {@code pool} as prefab JSON text for the block {@code blockId}. */
    public static String poolText(ContainerContentsPool pool, ResourceLocation blockId) {
        // The block id is written as its namespace:path text.
        return GSON.toJson(new Data(blockId.toString(), pool));
    }

    /** The pool of prefab JSON {@code text}; empty when it can't be parsed. */
    public static Optional<ContainerContentsPool> poolFromText(String text) {
        return parse(text).map(Data::pool);
    }

    private static Optional<Data> parse(String text) {
        try {
            // Gson returns null for empty text and leaves absent fields null. Both are caught by
            // the checks below.
            Data data = GSON.fromJson(text, Data.class);
            // Every returned pool has a non-null entries list whose entries and item ids are all
            // non-null.
            if (data == null || data.pool() == null || data.pool().entries() == null
                    || data.pool().entries().stream().anyMatch(e -> e == null || e.itemId() == null)) {
                // Thrown so bad content shares the catch's logging and empty result.
                throw new JsonParseException("pool, entries or an item id is missing");
            }
            return Optional.of(data);
        } catch (JsonParseException e) {
            LOGGER.warn("[DungeonTrain] LootPrefabStore: parse failed: {}", e.getMessage());
            return Optional.empty();
        }
    }
}
