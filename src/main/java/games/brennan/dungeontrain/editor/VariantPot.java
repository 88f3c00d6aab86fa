package games.brennan.dungeontrain.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A flower-pot variant: which plant a cell's potted block stamps.
 *
 * <p>{@link #NONE} keeps the stamped plant, {@link #RANDOM} rolls among the whole palette
 * ({@link FlowerPots#allPlants}), and any list of specific {@link ResourceLocation plants} rolls only
 * among those. A single entry is just that plant deterministically; duplicates collapse and
 * {@link #MAX_PLANTS} caps the list.
 *
 * <p>The list is kept in the order given (duplicates removed), so order is part of the variant's
 * identity and of its serialised {@code |} token.
 */
public record VariantPot(boolean on, List<ResourceLocation> plants) {

    /** Most plants one cell can roll among. */
    public static final int MAX_PLANTS = 12;

    /** Keep the stamped potted plant unchanged. */
    public static final VariantPot NONE = new VariantPot(false, List.of());

    /** Roll among the whole plant palette. */
    public static final VariantPot RANDOM = new VariantPot(true, List.of());

    /** An ON variant over the given plants, in the order given. */
    public static VariantPot of(List<ResourceLocation> plants) {
        // A list that is empty or only holds nulls still gives an ON variant with no plants, which
        // means the whole palette.
        return new VariantPot(true, plants);
    }

    public VariantPot {
        List<ResourceLocation> clean = new ArrayList<>();
        // When the variant is OFF, any given plants are dropped, so every OFF value equals NONE.
        if (on && plants != null) {
            for (ResourceLocation id : plants) {            // given order, dedup, capped
                // Entries past the twelfth distinct one are silently dropped rather than rejected.
                if (id != null && !clean.contains(id) && clean.size() < MAX_PLANTS) {
                    clean.add(id);
                }
            }
        }
        // List.copyOf makes the stored list immutable, so later changes to the caller's list
        // cannot reach the record.
        plants = List.copyOf(clean);                         // an empty list while ON means "the whole palette"
    }

    public boolean isDefault() {
        return !on;
    }

    /** Empty list while ON = roll among the whole palette. */
    public boolean isRandom() {
        return on && plants.isEmpty();
    }

    /** This variant with one more plant appended (capped). ON, keeping order. */
    public VariantPot withPlant(ResourceLocation plant) {
        List<ResourceLocation> next = new ArrayList<>(plants);
        // If the list is already full, the appended plant is lost by the cap in the constructor.
        next.add(plant);
        return VariantPot.of(next);
    }

    /** This variant with a plant removed. Emptying the list means the whole palette. */
    public VariantPot withoutPlant(ResourceLocation plant) {
        List<ResourceLocation> next = new ArrayList<>(plants);
        // Removing the last plant leaves an empty list, which turns the variant into whole-palette
        // random, not NONE.
        next.remove(plant);
        return VariantPot.of(next);
    }

    /**
     * The stamped state with the variant applied: ON replaces a potted cell with the chosen plant's
     * potted block (a plant with no potted block, or an empty pool, passes through). The plant is the
     * {@code hash(posOrLockKey, worldSeed, carriageIndex)}-th of this cell's {@link #plants}, or — for
     * an empty list — of the whole palette ({@link FlowerPots#allPlants}): deterministic per position
     * and carriage, varying across the train.
     */
    public BlockState apply(BlockState state, long posOrLockKey,
                            long worldSeed, int carriageIndex) {
        return apply(state, posOrLockKey, worldSeed, carriageIndex,
            FlowerPots.allPlants(), FlowerPots::pottedFor);
    }

    /** {@link #apply} with the palette and the potted-block lookup passed in. */
    BlockState apply(BlockState state, long posOrLockKey, long worldSeed, int carriageIndex,
                     List<ResourceLocation> allPlants, Function<ResourceLocation, BlockState> potted) {
        if (isDefault() || !FlowerPots.isPot(state)) return state;
        List<ResourceLocation> pool = plants.isEmpty() ? allPlants : plants;
        // An ON variant with an empty palette leaves the stamped plant in place.
        if (pool.isEmpty()) return state;                    // nothing to plant — keep the stamped plant
        // The index is always below pool.size(), because pool is not empty at this point.
        BlockState planted = potted.apply(pool.get(roll(posOrLockKey, worldSeed, carriageIndex, pool.size())));
        // If the lookup gives null, the stamped state is returned rather than a null block.
        return planted == null ? state : planted;
    }

    /** Mixes {@code (posOrLockKey, worldSeed, carriageIndex)} into a 64-bit hash, mod {@code size} —
     *  the position of the cell's chosen plant. Murmur-style mixer on its own salted stream. */
    static int roll(long posOrLockKey, long worldSeed, int carriageIndex, int size) {
        long h = worldSeed
            ^ (carriageIndex * -7046029254386353131L)
            ^ posOrLockKey
            ^ POT_SEED_SALT;
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        // floorMod keeps the index in 0..size-1 for negative hashes. With size 3, a hash of -7
        // maps to 2.
        return Math.floorMod(h, size);
    }

    /** Mixed into the roll hash so the plant draws from its own stream. */
    private static final long POT_SEED_SALT = 0x5a17c0de2b4f6e91L;

    /** Compact identity for the {@code |} field: {@code ""} NONE, {@code "random"} the whole palette,
     *  else the comma-joined plants in order ({@code "mod:a,mod:b,…"}). */
    public String id() {
        if (!on) return "";
        // "random" can never clash with a plant id, because parse checks for it before reading any
        // plant list.
        if (plants.isEmpty()) return "random";
        StringBuilder sb = new StringBuilder();
        for (ResourceLocation id : plants) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Parses a {@link #id compact identity}, or {@code null} for an unrecognised one (any entry that
     * is not a valid {@link ResourceLocation}). A blank token is {@link #NONE}; {@code "random"} is
     * {@link #RANDOM}; anything else is a comma-joined plant list in that order.
     */
    @Nullable
    public static VariantPot parse(@Nullable String token) {
        if (token == null || token.isBlank()) return NONE;
        // Input is lowercased first, so "Minecraft:Poppy" parses the same as "minecraft:poppy".
        String t = token.trim().toLowerCase(Locale.ROOT);
        if (t.equals("random")) return RANDOM;
        List<ResourceLocation> ids = new ArrayList<>();
        // An empty part, as in "a,,b", must get past tryParse, or the whole token is rejected.
        for (String part : t.split(",")) {
            ResourceLocation id = ResourceLocation.tryParse(part.trim());
            if (id == null) return null;                     // a garbage token isn't a variant
            ids.add(id);
        }
        // Duplicates and entries past the cap are dropped by the constructor, so parse then id can
        // return a shorter token.
        return VariantPot.of(ids);
    }
}
