// Stand-in for Minecraft 1.21.1's VaultBlock: the vault with its ominous property and block entity.
// Mixins don't run here, so its states also carry the "green" property the applied VaultBlockMixin adds, default false as the mixin sets.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class VaultBlock extends BaseEntityBlock {
    public static final BooleanProperty OMINOUS = BlockStateProperties.OMINOUS;
    /** Stands for VaultBlockMixin's VaultGreen.GREEN (properties are equal by name and values). */
    private static final BooleanProperty GREEN = BooleanProperty.create("green");

    public VaultBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(OMINOUS, false).setValue(GREEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // No facing or vault state here, unlike the game's vault.
        builder.add(OMINOUS, GREEN);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VaultBlockEntity(pos, state);
    }
}
