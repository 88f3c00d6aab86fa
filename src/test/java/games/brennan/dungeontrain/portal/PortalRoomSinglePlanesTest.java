/*
 * Checks PortalRoomSinglePlanes.write on a 3 by 5 by 3 room at O. Floor picks fill the bottom rows
 * up to the floor height, roof picks fill the top row, and positions in the corridor mask are left
 * alone. stateFor parses block ids and floorHeightFor bounds the floor height. JUnit makes a new
 * instance for each test, so each test gets a fresh level.
 */
package games.brennan.dungeontrain.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.editor.VariantState;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class PortalRoomSinglePlanesTest {
    private static final BlockPos O = new BlockPos(10, 64, 20);
    private static final PortalCorridorMask NO_MASK = new PortalCorridorMask(Set.of());

    private final ServerLevel level = new ServerLevel(new MinecraftServer(), new RegistryAccess());

    /**
     * Picks built with false and null count as plain blocks; the mob test below passes true
     * instead.
     */
    private static List<VariantState> picks(Block... blocks) {
        return List.of(blocks).stream().map(b -> new VariantState(b.defaultBlockState(), false, null)).toList();
    }

    private void write(PortalRoomCopiesVariant palette, PortalCorridorMask mask, boolean relight) {
        // Every write uses the same room size and the fixed arguments 42L and 7, so only the
        // palette, mask and relight flag vary.
        PortalRoomSinglePlanes.write(level, O, new Vec3i(3, 5, 3), palette, mask, relight, 42L, 7);
    }

    private Block at(int x, int y, int z) {
        return level.getBlockState(O.offset(x, y, z)).getBlock();
    }

    @Test
    void roomGetsFloorBandAndRoofRowFromPaletteAroundTheMask() {
        BlockPos masked = O.offset(1, 0, 1);
        level.setBlock(masked, Blocks.POPPY.defaultBlockState(), 3);
        // With floor height 2, y 0 and 1 become stone and y 4, the top of the 5-high room, becomes
        // deepslate, while y 2 and 3 stay air. The masked column keeps its poppy at y 0 and stays
        // air above it.
        write(new PortalRoomCopiesVariant(picks(Blocks.STONE), picks(Blocks.DEEPSLATE), 2),
            new PortalCorridorMask(Set.of(masked, O.offset(1, 1, 1), O.offset(1, 4, 1))), true);
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                boolean m = x == 1 && z == 1;
                assertEquals(m ? Blocks.POPPY : Blocks.STONE, at(x, 0, z));
                assertEquals(m ? Blocks.AIR : Blocks.STONE, at(x, 1, z));
                assertEquals(Blocks.AIR, at(x, 2, z));
                assertEquals(Blocks.AIR, at(x, 3, z));
                assertEquals(m ? Blocks.AIR : Blocks.DEEPSLATE, at(x, 4, z));
            }
        }
    }

    @Test
    void liquidFloorGetsDeepslateBeneathOnlyOverAirOrFluid() {
        level.setBlock(O.offset(0, -1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(O.offset(1, -1, 0), Blocks.WATER.defaultBlockState(), 3);
        // Under a one-high water floor, y -1 turns to deepslate where it was air or water, but the
        // stone already at (0, -1, 0) stays.
        write(new PortalRoomCopiesVariant(picks(Blocks.WATER), List.of(), 1), NO_MASK, false);
        assertEquals(Blocks.STONE, at(0, -1, 0));
        assertEquals(Blocks.DEEPSLATE, at(1, -1, 0));
        assertEquals(Blocks.DEEPSLATE, at(2, -1, 2));
        assertEquals(Blocks.WATER, at(2, 0, 2));
    }

    @Test
    void mobAndPlaceholderPicksClearNullPicksLeave() {
        for (int x = 0; x < 3; x++) {
            level.setBlock(O.offset(x, 0, 0), Blocks.STONE.defaultBlockState(), 3);
            level.setBlock(O.offset(x, 4, 0), Blocks.STONE.defaultBlockState(), 3);
        }
        VariantState mob = new VariantState(Blocks.STONE.defaultBlockState(), true, null);
        // A pick whose second argument is true clears the floor cell to air, and an empty roof
        // list leaves the stone at y 4. A structure void roof pick also clears its cell to air.
        write(new PortalRoomCopiesVariant(List.of(mob), List.of(), 1), NO_MASK, false);
        assertEquals(Blocks.AIR, at(0, 0, 0));
        assertEquals(Blocks.STONE, at(0, 4, 0));
        write(new PortalRoomCopiesVariant(List.of(), picks(Blocks.STRUCTURE_VOID), 1), NO_MASK, false);
        assertEquals(Blocks.AIR, at(2, 4, 0));
    }

    @Test
    void emptyPaletteWritesNothing() {
        write(new PortalRoomCopiesVariant(List.of(), List.of(), 1), NO_MASK, true);
        write(null, NO_MASK, true);
        assertEquals(Blocks.AIR, at(0, 0, 0));
        assertEquals(Blocks.AIR, at(0, 4, 0));
    }

    @Test
    void floorHeightClampsToTheRoom() {
        // The floor height is held between 1 and the room height minus 2, with 1 winning. So 0
        // becomes 1, 9 in a 5-high room becomes 3, and 9 in a 2-high room becomes 1, since 2 - 2 =
        // 0.
        assertEquals(1, PortalRoomSinglePlanes.floorHeightFor(new PortalRoomCopiesVariant(List.of(), List.of(), 0), new Vec3i(3, 5, 3)));
        assertEquals(3, PortalRoomSinglePlanes.floorHeightFor(new PortalRoomCopiesVariant(List.of(), List.of(), 9), new Vec3i(3, 5, 3)));
        assertEquals(1, PortalRoomSinglePlanes.floorHeightFor(new PortalRoomCopiesVariant(List.of(), List.of(), 9), new Vec3i(3, 2, 3)));
    }

    @Test
    void stateForRejectsBlankMalformedUnknownAndAir() {
        // Null, blank, malformed, unknown and air ids all give empty, and surrounding spaces are
        // trimmed before the lookup.
        for (String id : new String[] {null, " ", "Bad Id!", "minecraft:no_such_block", "minecraft:air"}) {
            assertEquals(Optional.empty(), PortalRoomSinglePlanes.stateFor(id));
        }
        assertTrue(PortalRoomSinglePlanes.stateFor(" minecraft:stone ").get().is(Blocks.STONE));
    }
}
