package games.brennan.dungeontrain.mixin;

import games.brennan.dungeontrain.block.VaultGreen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultSharedData;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Swaps a green vault's particles to {@link VaultGreen#FLAME}:
 *
 * <ul>
 *   <li>idle particles — checked by the block at {@code pos};</li>
 *   <li>activation particles — checked by the passed {@code state};</li>
 *   <li>deactivation particles — checked by the block at {@code pos}.</li>
 * </ul>
 *
 * Non-green vaults keep their original particles.
 */
@Mixin(VaultBlockEntity.Client.class)
public abstract class VaultClientParticlesMixin {

    @ModifyVariable(
        method = "emitIdleParticles",
        at = @At("HEAD"),
        argsOnly = true)
    private static ParticleOptions dungeontrain$greenIdle(
        ParticleOptions particle, Level level, BlockPos pos,
        VaultSharedData sharedData, ParticleOptions original) {
        // Idle particles read the block currently at pos, because this method is not given a
        // state.
        return VaultGreen.isGreenAt(level, pos) ? VaultGreen.FLAME : particle;
    }

    @ModifyVariable(
        method = "emitActivationParticles",
        at = @At("HEAD"),
        argsOnly = true)
    private static ParticleOptions dungeontrain$greenActivation(
        ParticleOptions particle, Level level, BlockPos pos,
        BlockState state, VaultSharedData sharedData, ParticleOptions original) {
        // Activation uses the passed state rather than the world, so it follows the state being
        // activated even before it is in the level.
        return VaultGreen.isGreen(state) ? VaultGreen.FLAME : particle;
    }

    @ModifyVariable(
        method = "emitDeactivationParticles",
        at = @At("HEAD"),
        argsOnly = true)
    private static ParticleOptions dungeontrain$greenDeactivation(
        ParticleOptions particle, Level level, BlockPos pos, ParticleOptions original) {
        // Deactivation, like idle, has no state argument and checks the block at pos; a block that
        // is no longer green keeps the original particles.
        return VaultGreen.isGreenAt(level, pos) ? VaultGreen.FLAME : particle;
    }
}
