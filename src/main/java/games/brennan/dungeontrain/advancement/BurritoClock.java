package games.brennan.dungeontrain.advancement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import games.brennan.dungeonbackup.api.Located;
import games.brennan.dungeontrain.cheat.RunIntegrity;
import games.brennan.dungeontrain.client.VersionInfo;
import games.brennan.dungeontrain.data.PlayerDataPaths;
import games.brennan.dungeontrain.player.DifficultyPartition;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.slf4j.Logger;

/**
 * Per-player play-time stopwatch for the Everything Burrito speedrun chase.
 * {@code playTicks} is one cumulative clock per player that only grows through
 * {@link #addPlayTicks}; each attempt is measured as the stopwatch value at the finish
 * minus the value it held when that attempt started.
 *
 * <p><strong>One clock, many profiles.</strong> Restarting just records the current
 * stopwatch as the new attempt's baseline, and each profile key carries its own attempt
 * state and completion history inside one file (see {@link Profile}).</p>
 *
 * <p>Backing is a per-player JSON ({@code <uuid>-burrito.json}), written to a
 * {@code .tmp} sibling and then renamed over the target.</p>
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class BurritoClock {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Legacy directory name passed to {@link PlayerDataPaths#locate}. */
    private static final String LEGACY_DIR_NAME = "dungeontrain-stats";

    private static final String FILE_SUFFIX = "-burrito.json";

    /** Sentinel: the clock hasn't seeded from {@link GlobalPlayerStats} yet. */
    static final long UNSEEDED = -1L;

    /**
     * One finished speedrun walk. {@code ticks} is the stopwatch time elapsed since the
     * attempt started; {@code earnedAt} is the wall-clock epoch-millis stamp of the finish;
     * {@code attempt} is which attempt (within its profile) this walk was; {@code difficulty}
     * and {@code modVersion} record the conditions it was earned under.
     */
    public record Completion(long ticks, long earnedAt, int attempt,
                             String difficulty, String modVersion) {
        /**
         * Absent optional fields decode to defaults, so a file without earnedAt, attempt,
         * difficulty or modVersion still loads, as earnedAt 0, attempt 1 and empty strings.
         */
        static final Codec<Completion> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("ticks").forGetter(Completion::ticks),
                Codec.LONG.optionalFieldOf("earnedAt", 0L).forGetter(Completion::earnedAt),
                Codec.INT.optionalFieldOf("attempt", 1).forGetter(Completion::attempt),
                Codec.STRING.optionalFieldOf("difficulty", "").forGetter(Completion::difficulty),
                Codec.STRING.optionalFieldOf("modVersion", "").forGetter(Completion::modVersion)
        ).apply(instance, Completion::new));
    }

    /**
     * The persisted state of one profile's attempt line: a restart ({@link #reset}) bumps
     * {@code attempt} and re-bases {@code baseline}, leaving {@code completions} untouched;
     * a finish ({@link #recordEarn}) appends to {@code completions}.
     *
     * <ul>
     *   <li>{@code baseline} — the cumulative {@link #playTicks} value this attempt
     *       started at.</li>
     *   <li>{@code attempt} — a counter starting at 1 and bumped on every restart.</li>
     *   <li>{@code completions} — every finished walk, most recent last.</li>
     * </ul>
     */
    record Profile(long baseline, int attempt, List<Completion> completions) {
        /**
         * A missing profile block decodes to baseline 0, attempt 1 and no completions, which
         * matches Profile.FRESH.
         */
        static final Codec<Profile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.optionalFieldOf("baseline", 0L).forGetter(Profile::baseline),
                Codec.INT.optionalFieldOf("attempt", 1).forGetter(Profile::attempt),
                Completion.CODEC.listOf().optionalFieldOf("completions", List.of())
                        .forGetter(Profile::completions)
        ).apply(instance, Profile::new));

        /** A profile that has never been chased: attempt 1, baseline 0, no finishes. */
        static final Profile FRESH = new Profile(0L, 1, List.of());

        /**
         * The state after restarting at {@code playTicksNow}: baseline re-based to the
         * current cumulative value and the attempt counter bumped. Prior completions carry
         * over untouched.
         */
        Profile reset(long playTicksNow) {
            // A negative stopwatch reading is clamped to 0 so the baseline is never negative; for
            // example reset(-1) on attempt 3 gives baseline 0 and attempt 4.
            return new Profile(Math.max(0L, playTicksNow), attempt + 1, completions);
        }

        /**
         * The {@link Completion} stamp for this profile's current attempt finishing at
         * {@code playTicksNow}; {@code ticks} is the elapsed time (see {@link #elapsed}).
         */
        Completion completionAt(long playTicksNow, long earnedAt, String difficulty, String modVersion) {
            // The attempt number is taken from this profile at the moment of finishing, so a
            // completion always carries the attempt it was earned in.
            return new Completion(elapsed(playTicksNow, baseline), earnedAt, attempt, difficulty, modVersion);
        }

        /** This profile with one more finished walk appended (most recent last). */
        Profile with(Completion completion) {
            // Copying into a fresh list and freezing it with List.copyOf leaves this record's list
            // unchanged and keeps the stored history immutable.
            List<Completion> next = new ArrayList<>(completions);
            next.add(completion);
            return new Profile(baseline, attempt, List.copyOf(next));
        }
    }

    /**
     * The player's stopwatch file. {@code playTicks} is the one cumulative clock all
     * attempt measurements are taken against; {@code profiles} keeps each profile's
     * attempt state and completion history separate.
     *
     * <p>{@code playTicks} is {@link #UNSEEDED} until the first touch seeds it from
     * {@link GlobalPlayerStats#trainTicks}.</p>
     */
    record Data(long playTicks, Map<String, Profile> profiles) {
        /**
         * A missing playTicks field decodes to UNSEEDED, so an older file without it is seeded on
         * first load.
         */
        static final Codec<Data> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.optionalFieldOf("playTicks", UNSEEDED).forGetter(Data::playTicks),
                Codec.unboundedMap(Codec.STRING, Profile.CODEC).optionalFieldOf("profiles", Map.of())
                        .forGetter(Data::profiles)
        ).apply(instance, Data::new));

        static final Data EMPTY = new Data(UNSEEDED, Map.of());

        /** Seed the clock from {@code trainTicks} if it hasn't been seeded yet. */
        Data seeded(long trainTicks) {
            // Seeding happens once only: any playTicks of 0 or more is kept as it is. A negative
            // trainTicks seeds 0.
            return playTicks >= 0L ? this : new Data(Math.max(0L, trainTicks), profiles);
        }

        /** Add play ticks to the one shared cumulative stopwatch. */
        Data plusPlayTicks(long delta) {
            // An UNSEEDED clock counts as 0 before adding, so -1 plus 5 gives 5 and not 4.
            return new Data(Math.max(0L, playTicks) + delta, profiles);
        }

        /** The state of one profile, or {@link Profile#FRESH} when it's never been chased. */
        Profile profile(String profileKey) {
            return profiles.getOrDefault(profileKey, Profile.FRESH);
        }

        /** This state with {@code profileKey}'s slot replaced by {@code profile}. */
        Data with(String profileKey, Profile profile) {
            // Copied into a HashMap first because the stored map comes from Map.copyOf or the
            // codec and may be immutable.
            Map<String, Profile> next = new HashMap<>(profiles);
            next.put(profileKey, profile);
            return new Data(playTicks, Map.copyOf(next));
        }

        /** Every known profile restarted at {@code playTicksNow} (see {@link Profile#reset}). */
        Data resetAll(long playTicksNow) {
            // Only profiles already in the map are restarted; a key that has never been chased
            // stays absent and keeps reading as FRESH.
            Map<String, Profile> next = new HashMap<>();
            profiles.forEach((key, profile) -> next.put(key, profile.reset(playTicksNow)));
            return new Data(playTicks, Map.copyOf(next));
        }
    }

    /**
     * Cache entries are immutable Data values, replaced whole on each change, so readers never see
     * a half-updated entry.
     */
    private static final Map<UUID, Data> CACHE = new ConcurrentHashMap<>();
    /**
     * Holds only changes made by addPlayTicks. store() writes straight away, so it clears the flag
     * for that player.
     */
    private static final Set<UUID> DIRTY = ConcurrentHashMap.newKeySet();

    private BurritoClock() {}

    /**
     * Ticks elapsed on a clock that has reached {@code playTicksNow} since an attempt
     * started at {@code baseline}. A {@code baseline} ahead of the clock is treated as 0,
     * so elapsed never goes negative.
     */
    static long elapsed(long playTicksNow, long baseline) {
        long now = Math.max(0L, playTicksNow);
        // If the baseline is ahead of the clock, the whole clock value is returned instead of a
        // negative number; for example now 50 and baseline 80 gives 50.
        return now >= baseline ? now - baseline : now;
    }

    public static Path file(UUID playerUuid) {
        // Loading reads from the path returned by read(), while saving writes to preferred(). The
        // two may be different copies of the file.
        return located(playerUuid).read();
    }

    /** The located {@code <uuid>-burrito.json} for {@code playerUuid}. */
    static Located located(UUID playerUuid) {
        return PlayerDataPaths.locate("stats", LEGACY_DIR_NAME, playerUuid + FILE_SUFFIX);
    }

    // -----------------------------------------------------------------------------
    // Read / accumulate
    // -----------------------------------------------------------------------------

    private static Data current(UUID uuid) {
        // Seeding runs inside computeIfAbsent, so a new or unreadable file starts from the
        // player's trainTicks rather than from UNSEEDED.
        return CACHE.computeIfAbsent(uuid,
                k -> loadFromDisk(k).seeded(GlobalPlayerStats.trainTicks(k)));
    }

    /** Current accumulated ticks (cached if loaded, else lazy-loaded). */
    public static long playTicks(UUID uuid) {
        return current(uuid).playTicks();
    }

    /**
     * Add elapsed play ticks to the running stopwatch. In-memory only; {@link #flush}
     * persists it.
     */
    public static void addPlayTicks(UUID uuid, long delta) {
        // A zero or negative delta is ignored, so the stopwatch only ever grows through this
        // method.
        if (delta <= 0) {
            return;
        }
        // Load, seed and add all happen inside one compute call for this key, so concurrent adds
        // for the same player are not lost.
        CACHE.compute(uuid, (k, e) -> (e != null ? e : loadFromDisk(k)
                .seeded(GlobalPlayerStats.trainTicks(k))).plusPlayTicks(delta));
        DIRTY.add(uuid);
    }

    /** Persist {@code uuid}'s stopwatch if it changed since the last write. */
    public static void flush(UUID uuid) {
        Data data = CACHE.get(uuid);
        // The entry is written only when it is cached and removing the dirty flag succeeds, so two
        // concurrent flushes cannot both save the same change.
        if (data != null && DIRTY.remove(uuid)) {
            saveToDisk(uuid, data);
        }
    }

    /** Persist every stopwatch with unsaved changes. */
    public static void flushAll() {
        // Iterates over a snapshot because flush removes entries from DIRTY during the loop.
        for (UUID uuid : List.copyOf(DIRTY)) {
            flush(uuid);
        }
    }

    /** Persist {@code uuid}'s stopwatch if needed, then drop it from the cache. */
    public static void evict(UUID uuid) {
        // The flush has to come before the remove; removing first would make flush find no cached
        // data and drop the unsaved ticks.
        flush(uuid);
        CACHE.remove(uuid);
    }

    /** A player leaving saves and drops their stopwatch. */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        evict(event.getEntity().getUUID());
    }

    /** The server stopping saves every stopwatch still unsaved. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        flushAll();
    }

    // -----------------------------------------------------------------------------
    // Profiles + completion history
    // -----------------------------------------------------------------------------

    /** A player's recorded completions, most recent last, for one profile. Empty when none. */
    public static List<Completion> completions(UUID uuid, String profileKey) {
        return current(uuid).profile(profileKey).completions();
    }

    /**
     * Restart {@code player}'s current profile: re-base its clock to the current
     * stopwatch and advance its attempt counter, leaving its completion history and all
     * other profiles untouched. The cumulative stopwatch itself never rewinds.
     */
    public static synchronized void reset(ServerPlayer player) {
        UUID uuid = player.getUUID();
        String profileKey = AdvancementProfiles.currentKey(player);
        Data data = current(uuid);
        // The baseline is the current cumulative playTicks and is never reset to zero, so time
        // already spent on other profiles does not count toward this attempt.
        store(uuid, data.with(profileKey, data.profile(profileKey).reset(data.playTicks())));
    }

    /** Restart every known profile (each re-based to the current stopwatch, attempt counters advanced). */
    public static synchronized void resetAll(UUID uuid) {
        Data data = current(uuid);
        store(uuid, data.resetAll(data.playTicks()));
    }

    /**
     * Record a finished walk for {@code player}'s current profile: duration is the
     * stopwatch time elapsed since that profile's attempt started, stamped with the
     * wall-clock time, difficulty and mod version.
     *
     * <p><strong>Cheats don't count.</strong> A {@linkplain RunIntegrity#isCheated
     * cheated} run returns {@code null} without recording.</p>
     *
     * @return the recorded completion, or {@code null} if the run was cheated and nothing
     *         was recorded
     */
    public static synchronized Completion recordEarn(ServerPlayer player) {
        // The check happens before any state is read, so a cheated run leaves both the cache and
        // the file untouched.
        if (RunIntegrity.isCheated(player)) {
            return null; // cheats don't count as speedruns
        }
        UUID uuid = player.getUUID();
        String profileKey = AdvancementProfiles.currentKey(player);
        Data data = current(uuid);
        Profile profile = data.profile(profileKey);
        Completion completion = profile.completionAt(
                data.playTicks(), System.currentTimeMillis(),
                DifficultyPartition.keyFor(player.level()), VersionInfo.VERSION);
        // Each earn appends to the history without bumping the attempt, so finishing twice without
        // a restart records two completions under the same attempt number.
        store(uuid, data.with(profileKey, profile.with(completion)));
        LOGGER.info("[DungeonTrain] {} earned Everything Burrito in {} ticks of play (attempt {}, profile {})",
                player.getName().getString(), completion.ticks(), completion.attempt(), profileKey);
        return completion;
    }

    /**
     * Drop {@code uuid}'s cached state and delete every located copy of its file. Returns
     * whether any file was actually removed.
     */
    public static synchronized boolean deleteFor(UUID uuid) throws IOException {
        // Clearing the dirty flag stops a later flushAll from writing the deleted data back to
        // disk.
        CACHE.remove(uuid);
        DIRTY.remove(uuid);
        boolean removed = false;
        for (Path path : located(uuid).all()) {
            // Keeps deleting the remaining copies even after one succeeds. The result is true if
            // any single copy was removed.
            removed |= Files.deleteIfExists(path);
        }
        return removed;
    }

    // -----------------------------------------------------------------------------
    // Storage
    // -----------------------------------------------------------------------------

    private static void store(UUID uuid, Data data) {
        CACHE.put(uuid, data);
        DIRTY.remove(uuid);
        saveToDisk(uuid, data);
    }

    private static Data loadFromDisk(UUID uuid) {
        Path path = file(uuid);
        // A missing file gives EMPTY, which current() then seeds from trainTicks.
        if (!Files.isRegularFile(path)) {
            return Data.EMPTY;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement element = JsonParser.parseReader(reader);
            DataResult<Data> result = Data.CODEC.parse(JsonOps.INSTANCE, element);
            // Any parse or read failure falls back to EMPTY. The bad file is left on disk and is
            // overwritten by the next save.
            if (result.error().isPresent()) {
                LOGGER.warn("[DungeonTrain] BurritoClock: parse failed for {}: {}",
                        path, result.error().get().message());
                return Data.EMPTY;
            }
            return result.result().orElse(Data.EMPTY);
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("[DungeonTrain] BurritoClock: error reading {}: {}", path, e.getMessage());
            return Data.EMPTY;
        }
    }

    private static void saveToDisk(UUID uuid, Data data) {
        Path path = located(uuid).preferred();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] BurritoClock: failed to create dir {}: {}",
                    path.getParent(), e.getMessage());
            return;
        }
        // Writing to .tmp first means a failed write leaves the previous file whole.
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        DataResult<JsonElement> result = Data.CODEC.encodeStart(JsonOps.INSTANCE, data);
        if (result.error().isPresent()) {
            LOGGER.error("[DungeonTrain] BurritoClock: encode failed: {}", result.error().get().message());
            return;
        }
        JsonElement element = result.result().orElseThrow();
        try (Writer writer = Files.newBufferedWriter(tmp)) {
            writer.write(element.toString());
        } catch (IOException e) {
            LOGGER.error("[DungeonTrain] BurritoClock: write tmp {} failed: {}", tmp, e.getMessage());
            return;
        }
        // Prefer an atomic replace; fall back to a plain replace when the move can't be atomic.
        try {
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            try {
                // The non-atomic fallback still replaces the target. If it also fails, the .tmp
                // file stays behind and this save is lost, with only a log line.
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e2) {
                LOGGER.error("[DungeonTrain] BurritoClock: rename {} -> {} failed: {}", tmp, path, e2.getMessage());
            }
        }
    }
}
