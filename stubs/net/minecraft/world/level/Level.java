// Stand-in for Minecraft 1.21.1's Level: blocks and block entities kept in maps, air where nothing was set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final boolean isClientSide;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(RegistryAccess registryAccess, boolean isClientSide) {
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public boolean isClientSide() { return isClientSide; }

    public Difficulty getDifficulty() { return difficulty; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public LevelChunk getChunkAt(BlockPos pos) {
        // Makes a new chunk object on each call, while the game returns the chunk that is loaded
        // there.
        return new LevelChunk(this);
    }

    /** Sets the block; a block entity is kept while the block stays the same, else replaced or dropped. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags do nothing in this stub, while in the game they decide neighbour and client
        // updates.
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (state.isAir()) blocks.remove(at);
        else blocks.put(at, state);
        BlockEntity be = blockEntities.get(at);
        if (be != null && state.is(old.getBlock()) && state.hasBlockEntity()) {
            be.setBlockState(state);
        } else {
            blockEntities.remove(at);
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntity created = block.newBlockEntity(at, state);
                created.setLevel(this);
                blockEntities.put(at, created);
            }
        }
        // Always true, unlike the game, which returns false when the state is unchanged or the
        // position is outside the world.
        return true;
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
