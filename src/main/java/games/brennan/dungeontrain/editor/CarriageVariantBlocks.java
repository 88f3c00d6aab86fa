package games.brennan.dungeontrain.editor;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Marker blocks of the carriage variant palettes. */
public final class CarriageVariantBlocks {

    private CarriageVariantBlocks() {}

    /**
     * Whether {@code state} is the palette's empty entry: a structure void, standing for a
     * cell with nothing in it.
     */
    public static boolean isEmptyPlaceholder(BlockState state) {
        // Only a structure void counts; air does not.
        return state.is(Blocks.STRUCTURE_VOID);
    }
}
