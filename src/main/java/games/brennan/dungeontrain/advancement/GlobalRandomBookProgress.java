package games.brennan.dungeontrain.advancement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import games.brennan.dungeontrain.data.PlayerDataPaths;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;

import org.slf4j.Logger;

/**
 * Per-player "which random books has this player opened" ledger, keyed by
 * {@code basename -> set of variant indices seen of that title}.
 *
 * <p>File layout: {@code stats/<uuid>-random-books.json}. The ledger only ever grows:
 * writes merge with what is already on disk.</p>
 */
public final class GlobalRandomBookProgress {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Per-player ledger filename suffix. */
    private static final String FILE_NAME_SUFFIX = "-random-books.json";

    /** On-disk shape: {@code basename -> list of variant indices seen of that title}. */
    record Data(Map<String, List<Integer>> seen) {
        static final Codec<Data> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.unboundedMap(Codec.STRING, Codec.INT.listOf())
                        .optionalFieldOf("seen", Map.of()).forGetter(Data::seen)
        ).apply(inst, Data::new));
    }

    /** In-memory cache, lazy-loaded from {@link #file} on first touch. */
    private static final Map<UUID, Map<String, Set<Integer>>> CACHE = new ConcurrentHashMap<>();

    private GlobalRandomBookProgress() {}

    static Path file(UUID uuid) {
        // Unlike BurritoClock, there is no legacy-directory lookup here; only the stats directory
        // is used.
        return PlayerDataPaths.dir("stats").resolve(uuid + FILE_NAME_SUFFIX);
    }

    /** Every {@code basename -> variant indices this player has opened}. Read-only view of the cache. */
    public static Map<String, Set<Integer>> seen(UUID uuid) {
        // The file is read synchronously only on a cold cache.
        return CACHE.computeIfAbsent(uuid, k -> load(file(k)));
    }

    /**
     * Returns false for an unknown basename, since that reads as an empty set.
     */
    public static boolean hasSeen(UUID uuid, String basename, int variantIndex) {
        // Reads the cache, which already holds additions whose disk write is still pending.
        return seen(uuid).getOrDefault(basename, Set.of()).contains(variantIndex);
    }

    /**
     * Records one variant as opened. Returns {@code true} only when this
     * variant was actually newly added.
     */
    public static boolean add(UUID uuid, String basename, int variantIndex) {
        return addAll(uuid, Map.of(basename, Set.of(variantIndex)));
    }

    /**
     * Merge a batch of newly-opened variants into the cache and schedule one disk write for
     * the whole batch on {@code Util.ioPool}. Returns {@code false} without writing when every
     * variant was already recorded.
     */
    public static boolean addAll(UUID uuid, Map<String, ? extends Set<Integer>> variants) {
        // Checking first avoids both a cache rewrite and a scheduled disk write when the batch
        // adds nothing new.
        if (containsAll(seen(uuid), variants)) return false;   // dirty-check before scheduling
        // Merging inside compute means two concurrent batches for the same player are both kept in
        // the cache.
        Map<String, Set<Integer>> merged = CACHE.compute(uuid, (k, old) ->
                merged(old != null ? old : load(file(k)), variants));
        // The saved snapshot is merged with whatever is on disk at write time. Because of this,
        // async saves that run out of order cannot shrink the file.
        Util.ioPool().execute(() -> save(file(uuid), merged));
        return true;
    }

    /** Drops {@code uuid}'s in-memory cache entry so the next {@link #seen} call re-reads the ledger from disk. */
    public static void evict(UUID uuid) {
        CACHE.remove(uuid);
    }

    /** {@code true} when {@code have} already contains every {@code add} entry. */
    static boolean containsAll(Map<String, Set<Integer>> have, Map<String, ? extends Set<Integer>> add) {
        for (Map.Entry<String, ? extends Set<Integer>> e : add.entrySet()) {
            // An empty set for a key always counts as contained, so a batch made only of empty
            // sets is reported as nothing new.
            if (!have.getOrDefault(e.getKey(), Set.of()).containsAll(e.getValue())) return false;
        }
        return true;
    }

    /** Union of {@code a} and {@code b}, dropping empty entries. Grow-only. */
    static Map<String, Set<Integer>> merged(Map<String, ? extends Set<Integer>> a,
                                            Map<String, ? extends Set<Integer>> b) {
        Map<String, Set<Integer>> out = new TreeMap<>();
        for (Map<String, ? extends Set<Integer>> m : List.of(a, b)) {
            m.forEach((basename, variants) -> {
                // Empty variant sets are skipped, so a basename with no indices is never stored.
                if (!variants.isEmpty()) out.computeIfAbsent(basename, k -> new TreeSet<>()).addAll(variants);
            });
        }
        Map<String, Set<Integer>> frozen = new TreeMap<>();
        out.forEach((basename, variants) -> frozen.put(basename, Set.copyOf(variants)));
        // The result is immutable. Map.copyOf does not keep the TreeMap's order, so sorting is
        // applied again at save time.
        return Map.copyOf(frozen);
    }

    private static Map<String, Set<Integer>> load(Path path) {
        Map<String, Set<Integer>> read = read(path);
        return read != null ? read : Map.of();
    }

    /**
     * One file read + parse; {@code null} when present but unreadable/invalid (distinguishing
     * "exists but broken" from "genuinely empty" so {@link #save} can move it aside).
     */
    static Map<String, Set<Integer>> read(Path path) {
        // Returns an empty map, not null, for a missing file. Only a file that exists but is
        // broken gives null.
        if (!Files.isRegularFile(path)) return Map.of();
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement element = JsonParser.parseReader(reader);
            DataResult<Data> result = Data.CODEC.parse(JsonOps.INSTANCE, element);
            if (result.error().isPresent()) {
                LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: parse failed for {}: {}",
                        path, result.error().get().message());
                return null;
            }
            // Runs the lists through merged, so duplicate indices and empty entries in the file
            // are cleaned up on load.
            return result.result().map(d -> merged(Map.of(), toSets(d.seen()))).orElse(Map.of());
        } catch (IOException | RuntimeException e) {
            LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: couldn't read {}: {}", path, e.toString());
            return null;
        }
    }

    private static Map<String, Set<Integer>> toSets(Map<String, List<Integer>> lists) {
        Map<String, Set<Integer>> out = new TreeMap<>();
        lists.forEach((basename, variants) -> out.put(basename, Set.copyOf(variants)));
        return out;
    }

    private static void keepUnreadable(Path path) {
        // The timestamp suffix keeps each unreadable copy separately instead of overwriting an
        // earlier one.
        Path aside = path.resolveSibling(path.getFileName() + ".unreadable-" + System.currentTimeMillis());
        try {
            Files.move(path, aside);
            LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: kept unreadable {} as {}", path, aside);
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: couldn't move unreadable {} aside: {}",
                    path, e.toString());
        }
    }

    /**
     * Merge {@code variants} into what's currently on disk, then write.
     * Synchronized so concurrent async saves can't interleave a read-merge-write.
     */
    static synchronized void save(Path path, Map<String, Set<Integer>> variants) {
        // Reading the file again here, instead of trusting the cache, keeps entries that another
        // writer saved meanwhile.
        Map<String, Set<Integer>> onDisk = read(path);
        if (onDisk == null) {
            // An unreadable file is moved aside before the rewrite, so its contents stay on disk
            // for recovery and are not overwritten.
            keepUnreadable(path);   // unreadable -> move aside; rebuild from this session alone
            onDisk = Map.of();
        }
        Map<String, List<Integer>> lists = new TreeMap<>();
        // Indices are written sorted and without duplicates, for example {3,1} is saved as [1,3].
        merged(onDisk, variants).forEach((basename, v) -> lists.put(basename, List.copyOf(new TreeSet<>(v))));
        DataResult<JsonElement> result = Data.CODEC.encodeStart(JsonOps.INSTANCE, new Data(lists));
        if (result.error().isPresent()) {
            LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: encode failed: {}",
                    result.error().get().message());
            return;
        }
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(tmp)) {
                writer.write(result.result().orElseThrow().toString());
            }
            try {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicFailed) {
                // If this plain move also throws, the outer catch logs it and the .tmp file is
                // left behind.
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);   // fall back when the move can't be atomic
            }
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] GlobalRandomBookProgress: couldn't write {}: {}", path, e.toString());
        }
    }
}
