package games.brennan.dungeontrain.editor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * One pick of a variant palette: the block state to stamp, whether the cell stands for a
 * mob rather than a block, and the block-entity data to load into the placed block, if any.
 */
public record VariantState(BlockState state, boolean isMob, @Nullable CompoundTag blockEntityNbt) {

    /** Whether the pick carries block-entity data to load after placing. */
    public boolean hasBlockEntityData() {
        // Only null counts as no data. An empty compound still counts as data to load.
        return blockEntityNbt != null;
    }
}
