package games.brennan.dungeontrain.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.joml.Vector3f;

/**
 * The shared "green" blockstate property and flame particle of the vault parts.
 *
 * <p>A block without the property just passes through the helpers via a {@code hasProperty} guard.
 */
public final class VaultGreen {

    /** The {@code green} blockstate property. */
    public static final BooleanProperty GREEN = BooleanProperty.create("green");

    /** A green dust particle used as the flame. */
    public static final ParticleOptions FLAME =
        new DustParticleOptions(new Vector3f(0.35f, 0.95f, 0.35f), 1.0f);

    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private VaultGreen() {}

    /** Whether {@code state} carries the {@link #GREEN} property and has it set. */
    public static boolean isGreen(BlockState state) {
        // The hasProperty check comes first because getValue throws on a state that lacks the
        // property; states without it read as not green.
        return state.hasProperty(GREEN) && state.getValue(GREEN);
    }

    /** Whether the block at {@code pos} carries the {@link #GREEN} property and has it set. */
    public static boolean isGreenAt(BlockGetter level, BlockPos pos) {
        return isGreen(level.getBlockState(pos));
    }

    /** {@code state} with {@link #GREEN} set to {@code green}, or {@code state} unchanged if it declares no such property. */
    public static BlockState withGreen(BlockState state, boolean green) {
        // setValue also throws for an undeclared property, so the guard lets callers pass any
        // block's state.
        return state.hasProperty(GREEN) ? state.setValue(GREEN, green) : state;
    }
}
