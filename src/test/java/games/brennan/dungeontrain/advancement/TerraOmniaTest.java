/*
 * Exercises TerraOmnia's static helpers on small biome id sets: progress and completion over a
 * population, the ordering of grouped ids, and the top-up pick of missing ids. The helpers share
 * no state, so each assertion stands on its own inputs.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;

class TerraOmniaTest {
    private static final ResourceLocation PLAINS = id("minecraft:plains"), DESERT = id("minecraft:desert");
    private static final ResourceLocation ORIGIN = id("biomesoplenty:origin_valley"), TROPICS = id("biomesoplenty:tropics");

    private static ResourceLocation id(String s) {
        return ResourceLocation.parse(s);
    }

    @Test
    void progressCapsRaresAndNeedsAPopulation() {
        List<ResourceLocation> all = new ArrayList<>(TerraOmnia.RARE);
        all.addAll(List.of(PLAINS, DESERT));
        Set<ResourceLocation> everyRare = Set.copyOf(TerraOmnia.RARE);
        // With every rare seen and neither common seen, rares count for at most two. The total is
        // 2 commons + 2 rares = 4, and found is 2.
        assertEquals(new TerraOmnia.Progress(2, 4), TerraOmnia.progress(everyRare, all));
        assertFalse(TerraOmnia.isComplete(everyRare, all));
        assertTrue(TerraOmnia.isComplete(Set.of(PLAINS, DESERT, ORIGIN, TROPICS), all));
        // One common and one rare give a total of 1 + min(1, 2) = 2, and seeing only the rare
        // gives 1.
        assertEquals(new TerraOmnia.Progress(1, 2), TerraOmnia.progress(Set.of(ORIGIN), List.of(PLAINS, ORIGIN)));
        // An empty population is never complete, even though nothing in it is missing.
        assertFalse(TerraOmnia.isComplete(Set.of(), List.of()));
    }

    @Test
    void orderedGroupsThenIdsWithoutExclusions() {
        Map<ResourceLocation, Integer> groups = new LinkedHashMap<>();
        groups.put(id("zmod:x"), TerraOmnia.groupOf("zmod", false, false));
        groups.put(id("deeperdarker:otherside"), TerraOmnia.groupOf("deeperdarker", false, false));
        groups.put(ORIGIN, TerraOmnia.groupOf("biomesoplenty", false, false));
        groups.put(id("minecraft:the_void"), TerraOmnia.groupOf("minecraft", false, false));
        groups.put(id("minecraft:end_highlands"), TerraOmnia.groupOf("minecraft", false, true));
        groups.put(id("minecraft:nether_wastes"), TerraOmnia.groupOf("minecraft", true, true));
        groups.put(PLAINS, TerraOmnia.groupOf("minecraft", false, false));
        groups.put(DESERT, TerraOmnia.groupOf("minecraft", false, false));
        // First come the plain minecraft ids sorted by path, then the (true, true) entry, then the
        // (false, true) one, then the namespaces biomesoplenty, deeperdarker and zmod.
        // minecraft:the_void is dropped even though its group equals that of plains.
        assertEquals(List.of(DESERT, PLAINS, id("minecraft:nether_wastes"), id("minecraft:end_highlands"), ORIGIN,
                id("deeperdarker:otherside"), id("zmod:x")), List.copyOf(TerraOmnia.ordered(groups).keySet()));
    }

    @Test
    void topUpTakesTheEarliestMissing() {
        List<ResourceLocation> order = List.of(PLAINS, DESERT, ORIGIN, TROPICS);
        // The last argument acts as a target total. One seen with target 3 adds the two earliest
        // missing, two seen with target 2 adds none, and target 9 adds only what is left.
        assertEquals(List.of(PLAINS, ORIGIN), TerraOmnia.topUp(Set.of(DESERT), order, 3));
        assertEquals(List.of(), TerraOmnia.topUp(Set.of(PLAINS, DESERT), order, 2));
        assertEquals(List.of(TROPICS), TerraOmnia.topUp(Set.of(PLAINS, DESERT, ORIGIN), order, 9));
    }
}
