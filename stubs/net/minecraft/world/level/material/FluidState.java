// Stand-in for Minecraft 1.21.1's FluidState: empty, or a fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean present) {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState SOURCE = new FluidState(true);

    public boolean isEmpty() { return !present; }
}
