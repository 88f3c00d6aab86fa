// Stand-in for Minecraft 1.21.1's VaultBlockEntity: keeps its config compound; Client carries the particle methods VaultClientParticlesMixin names.
package net.minecraft.world.level.block.entity.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VaultBlockEntity extends BlockEntity {
    private CompoundTag config = new CompoundTag();

    public VaultBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Only the config is saved here; the game's vault also saves its server and shared data.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("config", config.copy());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        config = tag.getCompound("config").copy();
    }

    public static final class Client {
        private Client() {}

        /**
         * Each emitter here adds one motionless particle at the block's center; the game's
         * emitters scatter particles at random spots around the vault.
         */
        public static void emitIdleParticles(Level level, BlockPos pos, VaultSharedData sharedData, ParticleOptions particle) {
            level.addParticle(particle, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0, 0, 0);
        }

        public static void emitActivationParticles(Level level, BlockPos pos, BlockState state, VaultSharedData sharedData,
                                                   ParticleOptions particle) {
            level.addParticle(particle, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0, 0, 0);
        }

        public static void emitDeactivationParticles(Level level, BlockPos pos, ParticleOptions particle) {
            level.addParticle(particle, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0, 0, 0);
        }
    }
}
