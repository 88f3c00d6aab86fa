package games.brennan.dungeontrain.portal;

import games.brennan.dungeontrain.editor.CarriageVariantBlocks;
import games.brennan.dungeontrain.editor.GrowthPass;
import games.brennan.dungeontrain.editor.RotationApplier;
import games.brennan.dungeontrain.editor.VariantState;
import games.brennan.dungeontrain.worldgen.SilentBlockOps;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Floor and roof plane fill for a portal room, driven by the per-plane
 * {@link PortalRoomCopiesVariant}.
 *
 * <p>Each column of the chamber gets a {@code floorHeight}-tall floor band and a
 * single roof row. Cells covered by the {@link PortalCorridorMask} are left untouched.
 * With {@code relight} the writes go through normal block updates; otherwise they
 * stay section-local.
 */
public final class PortalRoomSinglePlanes {

    private PortalRoomSinglePlanes() {}

    /** Placed under a liquid floor where the block below is air or fluid. */
    private static final BlockState LIQUID_BED =
        Blocks.DEEPSLATE.defaultBlockState();

    /**
     * Resolves a palette block id to its default {@link BlockState}; empty when blank,
     * malformed, unregistered, or pointing at {@code minecraft:air}.
     */
    public static Optional<BlockState> stateFor(String blockId) {
        if (blockId == null || blockId.isBlank()) return Optional.empty();
        // The id is trimmed so surrounding whitespace in the palette still parses.
        ResourceLocation id = ResourceLocation.tryParse(blockId.trim());
        if (id == null) return Optional.empty();
        // The id is checked first so an unregistered id yields empty instead of whatever get
        // returns for a missing key.
        if (!BuiltInRegistries.BLOCK.containsKey(id)) return Optional.empty();
        Block block = BuiltInRegistries.BLOCK.get(id);
        if (block == null || block == Blocks.AIR) return Optional.empty();
        return Optional.of(block.defaultBlockState());
    }

    /**
     * Fills the floor band and roof row within the {@code size} box at world
     * {@code origin}, leaving {@code clearMask} cells untouched. A {@code null} or
     * empty palette is a no-op.
     */
    public static void write(ServerLevel level, BlockPos origin, Vec3i size,
        PortalRoomCopiesVariant palette, PortalCorridorMask clearMask,
        boolean relight, long worldSeed, int variantIndex) {
        if (palette == null || palette.isEmpty()) return;

        int x0 = origin.getX();
        int x1 = x0 + size.getX() - 1;
        int z0 = origin.getZ();
        int z1 = z0 + size.getZ() - 1;
        int floorY = origin.getY();
        int ceilingY = floorY + size.getY() - 1;
        // For example, floorY 64 with a band height of 3 gives floorTop 66, and the loop is
        // inclusive.
        int floorTop = floorY + floorHeightFor(palette, size) - 1;

        boolean liquidFloor = palette.hasLiquid(PortalRoomCopiesVariant.Plane.FLOOR);

        // Growth is limited to the room box, excluding the corridor mask cells.
        Predicate<BlockPos> within = GrowthPass
            .inside(origin, size.getX(), size.getY(), size.getZ())
            .and(p -> !clearMask.covers(p));
        GrowthTarget growth = new GrowthTarget(
            relight ? GrowthPass.runtime(level) : GrowthPass.sectionLocal(level), within);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The growth scope is closed only after every cell in the box has been written and noted.
        try (GrowthPass.Scope grown = GrowthPass.open()) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    if (liquidFloor) {
                        // This runs before the floor band is written, one block below floorY, so a
                        // liquid floor has a solid bed under it.
                        bedUnder(level, pos.set(x, floorY - 1, z), clearMask, relight);
                    }
                    for (int y = floorY; y <= floorTop; y++) {
                        setPlaneBlock(level, pos.set(x, y, z), origin,
                            PortalRoomCopiesVariant.Plane.FLOOR, palette, clearMask, relight,
                            worldSeed, variantIndex, growth);
                    }
                    // In a one-block-tall room the roof row is the floor row, so the roof is
                    // skipped and the floor is not overwritten.
                    if (ceilingY != floorY) {
                        setPlaneBlock(level, pos.set(x, ceilingY, z), origin,
                            PortalRoomCopiesVariant.Plane.ROOF, palette, clearMask, relight,
                            worldSeed, variantIndex, growth);
                    }
                }
            }
        }
    }

    /** Growth-pass target plus the predicate limiting where growth may apply. */
    private record GrowthTarget(GrowthPass.Target target, Predicate<BlockPos> within) {}

    /** Places deepslate one block under the floor band where that cell is air or fluid. */
    private static void bedUnder(ServerLevel level, BlockPos pos, PortalCorridorMask clearMask,
        boolean relight) {
        if (clearMask.covers(pos)) return;
        BlockState below = level.getBlockState(pos);
        // Only air or fluid is replaced; any other existing block below is kept as the bed.
        if (!below.isAir() && below.getFluidState().isEmpty()) return;
        if (relight) {
            level.setBlock(pos, LIQUID_BED, Block.UPDATE_ALL);
        } else {
            SilentBlockOps.setBlockSectionLocal(level, pos, LIQUID_BED);
        }
    }

    /**
     * The floor band height: the configured block count clamped to
     * {@code [1, max(1, sizeY - 2)]}.
     */
    public static int floorHeightFor(PortalRoomCopiesVariant palette, Vec3i size) {
        int roomHeight = size.getY();
        // With sizeY 5 the band is at most 3 blocks, which leaves room for the roof. With sizeY 2
        // or less the limit is 1, and a configured 0 or a negative value also gives 1.
        int max = Math.max(1, roomHeight - 2);
        return Math.max(1, Math.min(max, palette.floorHeight()));
    }

    /**
     * Places one plane cell unless the corridor mask covers it. Mob or empty-placeholder
     * resolutions clear the cell to air; a {@code null} resolution leaves it untouched.
     */
    private static void setPlaneBlock(ServerLevel level, BlockPos pos, BlockPos origin,
        PortalRoomCopiesVariant.Plane plane, PortalRoomCopiesVariant palette,
        PortalCorridorMask clearMask, boolean relight, long worldSeed, int variantIndex,
        GrowthTarget growth) {
        if (clearMask.covers(pos)) return;
        // Palette resolution and rotation use room-local coordinates, so the same layout comes out
        // wherever the room sits.
        BlockPos local = pos.subtract(origin);
        VariantState picked = palette.resolve(plane, local, worldSeed, variantIndex);
        if (picked == null) return;
        if (!picked.isMob() && !CarriageVariantBlocks.isEmptyPlaceholder(picked.state())) {
            BlockState state = RotationApplier.apply(picked.state(), picked, local, worldSeed, variantIndex, 0);
            // If either the new state or the existing cell has a block entity, the old one is
            // evicted first so it is not kept under the new state.
            if (state.hasBlockEntity() || level.getBlockState(pos).hasBlockEntity()) {
                SilentBlockOps.evictBlockEntity(level.getChunkAt(pos), pos);
            }
            // Blocks carrying stored NBT always go through the silent path, even when relight is
            // set.
            if (picked.hasBlockEntityData()) {
                SilentBlockOps.setBlockSilent(level, pos, state, picked.blockEntityNbt());
            } else if (relight) {
                level.setBlock(pos, state, Block.UPDATE_ALL);
            } else {
                SilentBlockOps.setBlockSectionLocal(level, pos, state);
            }
            // The position is copied with immutable() because pos is the caller's mutable cursor
            // and changes on the next cell.
            GrowthPass.note(growth.target(), pos.immutable(), picked, state, local, worldSeed, variantIndex,
                growth.within());
            return;
        }
        // Mobs and empty placeholders leave the cell as air; nothing is spawned here.
        SilentBlockOps.setBlockSilentNoCascade(level, pos, Blocks.AIR.defaultBlockState(), null);
    }
}
