package games.brennan.dungeontrain.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

/**
 * Block writes for generation that skip what {@code level.setBlock(pos, state, Block.UPDATE_ALL)} sets off:
 * neighbour notifications and, where asked, the shape-update cascade into the neighbours.
 */
public final class SilentBlockOps {

    /** {@code Block.UPDATE_CLIENTS}: send the change to clients only. */
    private static final int SILENT = 2;
    /** {@code Block.UPDATE_KNOWN_SHAPE}: neighbours keep their shapes. */
    private static final int NO_CASCADE = SILENT | 16;
    /** {@code Block.UPDATE_INVISIBLE | UPDATE_KNOWN_SHAPE}: only the section's own cell changes. */
    private static final int SECTION_LOCAL = 4 | 16;

    private SilentBlockOps() {}

    /** Writes {@code state} into its chunk section alone: no updates, no shape cascade, no re-render. */
    public static void setBlockSectionLocal(Level level, BlockPos pos, BlockState state) {
        // No data is passed here, so a block entity in the new state is left unloaded.
        write(level, pos, state, null, SECTION_LOCAL);
    }

    /** Drops the block entity at {@code pos}, so the next write there starts a fresh one. */
    public static void evictBlockEntity(LevelChunk chunk, BlockPos pos) {
        // The removal goes through the chunk's own level.
        chunk.getLevel().removeBlockEntity(pos);
    }

    /** Writes {@code state} without neighbour notifications, then loads {@code nbt} (when given) into its block entity. */
    public static void setBlockSilent(Level level, BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
        write(level, pos, state, nbt, SILENT);
    }

    /** As {@link #setBlockSilent}, also leaving the neighbours' shapes untouched. */
    public static void setBlockSilentNoCascade(Level level, BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
        write(level, pos, state, nbt, NO_CASCADE);
    }

    private static void write(Level level, BlockPos pos, BlockState state, @Nullable CompoundTag nbt, int flags) {
        // Flags are bit sums: SILENT is 2, NO_CASCADE is 2 | 16 = 18, and SECTION_LOCAL is 4 | 16
        // = 20.
        level.setBlock(pos, state, flags);
        // The lookup follows the write, so data loads into the entity of the new state. A state
        // without an entity ignores nbt.
        BlockEntity be = nbt == null ? null : level.getBlockEntity(pos);
        if (be != null) be.loadWithComponents(nbt, level.registryAccess());
    }
}
