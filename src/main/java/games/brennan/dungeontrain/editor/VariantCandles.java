package games.brennan.dungeontrain.editor;

import java.util.Locale;

import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * A candle count variant: which {@link BlockStateProperties#CANDLES} stage {@code 1..4} a candle
 * cell stamps. The variant is {@link #AS_PLACED} (keep the stamped count), {@link #RANDOM} (rolled
 * per position and carriage) or {@link #fixed a fixed count}, with its own seed salt for the
 * {@code random} roll.
 *
 * <p>Serialised as a compact token: {@code ""}, {@code "random"} or a digit {@code "1"}–{@code "4"}.
 */
public record VariantCandles(int count) {

    /** The top {@link BlockStateProperties#CANDLES} stage. */
    public static final int MAX = 4;

    /** Sentinel count meaning {@link #RANDOM re-rolled per carriage}, never a real stage. */
    private static final int RANDOM_COUNT = -1;

    /** Use the count stamped in the blueprint ({@code CANDLES} 1–4) unchanged. */
    public static final VariantCandles AS_PLACED = new VariantCandles(0);

    /** Re-roll the candle count per position and carriage. */
    public static final VariantCandles RANDOM = new VariantCandles(RANDOM_COUNT);

    /** Pins the candle count (a {@code CANDLES} stage) to this value regardless of the stamp. */
    public static VariantCandles fixed(int count) {
        // Values outside 1..MAX are pulled to the nearest stage, so fixed(0) gives 1 and fixed(9)
        // gives 4; this factory never yields AS_PLACED or RANDOM.
        return new VariantCandles(Math.max(1, Math.min(MAX, count)));
    }

    public VariantCandles {
        // Any count below -1 or above MAX falls back to 0, so a bad value decodes as AS_PLACED
        // rather than failing.
        if (count < RANDOM_COUNT || count > MAX) count = 0;
    }

    /** Whether {@code state} is a candle (any colour) carrying the {@code candles} property. */
    public static boolean isCandle(@Nullable BlockState state) {
        return state != null
            && state.getBlock() instanceof CandleBlock
            && state.hasProperty(BlockStateProperties.CANDLES);
    }

    public boolean isDefault() {
        return count == 0;
    }

    public boolean isRandom() {
        return count == RANDOM_COUNT;
    }

    /**
     * The stamped state with the variant applied: {@link #RANDOM} re-rolls the candle count from a
     * hash of {@code (posOrLockKey, worldSeed, carriageIndex)} so it is deterministic per position
     * and carriage but varies across the length of the train. A fixed variant pins {@code CANDLES};
     * {@link #AS_PLACED} passes the state through untouched, and a non-candle state is never modified.
     */
    public BlockState apply(BlockState state, long posOrLockKey,
                            long worldSeed, int carriageIndex) {
        // The default case and non-candle blocks return the same instance, so setValue is only
        // reached for states that carry CANDLES.
        if (isDefault() || !isCandle(state)) return state;
        // A fixed count is already within 1..MAX, which keeps setValue from being given a value
        // CANDLES does not allow.
        int n = isRandom() ? roll(posOrLockKey, worldSeed, carriageIndex) : count;
        return state.setValue(BlockStateProperties.CANDLES, n);
    }

    /** Mixes {@code (posOrLockKey, worldSeed, carriageIndex)} and maps the hash into {@code 1..MAX}. */
    static int roll(long posOrLockKey, long worldSeed, int carriageIndex) {
        // The candle roll adds CANDLE_SEED_SALT before mixing, so the same position and carriage
        // gives an outcome unrelated to the pot roll.
        long h = worldSeed
            ^ (carriageIndex * -7046029254386353131L)
            ^ posOrLockKey
            ^ CANDLE_SEED_SALT;
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        // floorMod keeps the remainder in 0..3 even when h is negative, so the result is always
        // 1..4.
        return 1 + Math.floorMod(h, MAX);
    }

    /** Mixed into the roll hash so the candle count draws from its own stream. */
    private static final long CANDLE_SEED_SALT = 0x3d4e5f60718293a4L;

    /** Compact identity for the {@code |} field: {@code ""} AS_PLACED, {@code "1"}–{@code "4"} a
     *  fixed {@code CANDLES} stage, {@code "random"} per-carriage. */
    public String id() {
        // The empty id is only produced for AS_PLACED, and parse reads it back as AS_PLACED.
        if (isDefault()) return "";
        return isRandom() ? "random" : Integer.toString(count);
    }

    /**
     * Parses a {@link #id compact identity}, or {@code null} for an unrecognised one. A blank token
     * is {@link #AS_PLACED}; {@code "random"} is {@link #RANDOM}; a digit {@code "1"}–{@code "4"}
     * pins {@code CANDLES}.
     */
    @Nullable
    public static VariantCandles parse(@Nullable String token) {
        // Null, empty and whitespace-only input all give AS_PLACED, never null.
        if (token == null || token.isBlank()) return AS_PLACED;
        String t = token.trim().toLowerCase(Locale.ROOT);
        if (t.equals("random")) return RANDOM;
        try {
            int n = Integer.parseInt(t);
            // "0" and "-1" are rejected here, so neither can be used to request AS_PLACED or
            // RANDOM by number.
            return (n < 1 || n > MAX) ? null : new VariantCandles(n);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
