package games.brennan.dungeontrain.editor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/** Turns a picked variant state to the orientation it is stamped in. */
public final class RotationApplier {

    private RotationApplier() {}

    /**
     * {@code state} (the state of {@code picked} at {@code local}, for {@code worldSeed} and
     * {@code variantIndex}) turned clockwise by {@code quarterTurns} quarter turns; zero leaves
     * it as picked.
     */
    public static BlockState apply(BlockState state, VariantState picked, BlockPos local,
        long worldSeed, int variantIndex, int quarterTurns) {
        // floorMod makes any count land on 0..3, e.g. -1 gives 3 and 5 gives 1. Rotation's order
        // is none, 90, 180 and 270 degrees clockwise.
        return state.rotate(Rotation.values()[Math.floorMod(quarterTurns, 4)]);
    }
}
