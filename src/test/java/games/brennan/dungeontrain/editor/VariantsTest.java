/*
 * Checks parsing, applying and rolling of the pot and candle variants against a potted poppy and a
 * one-candle state.
 */
package games.brennan.dungeontrain.editor;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class VariantsTest {
    private static final BlockState POT = Blocks.POTTED_POPPY.defaultBlockState();
    private static final BlockState CANDLE = Blocks.CANDLE.defaultBlockState().setValue(BlockStateProperties.CANDLES, 1);

    @Test
    void potParsesAppliesAndRolls() {
        // Parsing trims, lowercases, drops duplicates and sorts, so "
        // minecraft:fern,Minecraft:Poppy,minecraft:fern " becomes
        // "minecraft:fern,minecraft:poppy".
        assertEquals("minecraft:fern,minecraft:poppy", VariantPot.parse(" minecraft:fern,Minecraft:Poppy,minecraft:fern ").id());
        assertSame(VariantPot.RANDOM, VariantPot.parse(VariantPot.RANDOM.id()));
        assertSame(VariantPot.NONE, VariantPot.parse(""));
        // One invalid entry rejects the whole list.
        assertNull(VariantPot.parse("minecraft:fern,not a plant"));

        VariantPot dandelion = VariantPot.parse("minecraft:dandelion");
        assertSame(Blocks.POTTED_DANDELION, dandelion.apply(POT, 7, 1, 2).getBlock());
        assertSame(POT, VariantPot.NONE.apply(POT, 7, 1, 2));
        // A pot variant leaves a state of another kind, such as the candle, untouched.
        assertSame(CANDLE, dandelion.apply(CANDLE, 7, 1, 2));
        // An id with no potted form still parses but leaves the pot as it is.
        assertSame(POT, VariantPot.parse("minecraft:stone").apply(POT, 7, 1, 2));
        // Random with an empty candidate list keeps the pot unchanged.
        assertSame(POT, VariantPot.RANDOM.apply(POT, 7, 1, 2, List.of(), FlowerPots::pottedFor));
        assertTrue(FlowerPots.isPot(VariantPot.RANDOM.apply(POT, 7, 1, 2)));
        // Over k from -50 to 49 the roll reaches every index below 3 and nothing else.
        assertEquals(Set.of(0, 1, 2), IntStream.range(-50, 50).mapToObj(k -> VariantPot.roll(k, 5, k, 3)).collect(toSet()));
    }

    @Test
    void candlesParseApplyAndRoll() {
        assertEquals(VariantCandles.fixed(3), VariantCandles.parse(VariantCandles.fixed(3).id()));
        assertSame(VariantCandles.RANDOM, VariantCandles.parse(" RANDOM"));
        assertSame(VariantCandles.AS_PLACED, VariantCandles.parse(VariantCandles.AS_PLACED.id()));
        // Only counts 1 to 4 parse; zero, five, negatives and words give null.
        for (String bad : new String[]{"0", "5", "-1", "three"}) assertNull(VariantCandles.parse(bad));

        // A fixed count above 4 is clamped to 4 on apply.
        assertEquals(4, VariantCandles.fixed(9).apply(CANDLE, 7, 1, 2).getValue(BlockStateProperties.CANDLES));
        assertSame(CANDLE, VariantCandles.AS_PLACED.apply(CANDLE, 7, 1, 2));
        assertSame(POT, VariantCandles.fixed(2).apply(POT, 7, 1, 2));
        // Random candles reach every count from 1 to 4 over the same k range.
        assertEquals(Set.of(1, 2, 3, 4), IntStream.range(-50, 50).mapToObj(k -> VariantCandles.RANDOM.apply(CANDLE, k, 5, k)
                .getValue(BlockStateProperties.CANDLES)).collect(toSet()));
    }
}
