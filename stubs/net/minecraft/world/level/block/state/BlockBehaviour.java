// Stand-in for Minecraft 1.21.1's BlockBehaviour: the block base with its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public FluidState getFluidState(BlockState state) {
        // The game's base always returns an empty fluid; liquid blocks override it.
        return properties.fluid ? FluidState.SOURCE : FluidState.EMPTY;
    }

    /** Blocks without an orientation stay as they are. */
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    public static class Properties {
        boolean fluid;

        public static Properties of() { return new Properties(); }

        /** Marks a liquid block: its states carry a fluid. */
        public Properties liquid() {
            fluid = true;
            return this;
        }
    }
}
