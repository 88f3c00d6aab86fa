package games.brennan.dungeontrain.mixin;

import games.brennan.dungeontrain.block.VaultGreen;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the {@link VaultGreen#GREEN} property to {@link VaultBlock}'s
 * blockstate, defaulting to {@code false}, so {@code setValue(GREEN, ...)}
 * works on vaults.
 */
@Mixin(VaultBlock.class)
public abstract class VaultBlockMixin extends BaseEntityBlock {

    private VaultBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Inject(method = "createBlockStateDefinition",
        at = @At("TAIL"))
    private void dungeontrain$addGreen(
        StateDefinition.Builder<Block, BlockState> builder, CallbackInfo ci) {
        // Runs after vanilla has added its own properties, so GREEN joins the vault's state
        // definition.
        builder.add(VaultGreen.GREEN);
    }

    @Inject(method = "<init>",
        at = @At("TAIL"))
    private void dungeontrain$defaultNotGreen(
        BlockBehaviour.Properties properties, CallbackInfo ci) {
        // register a default WITH green=false so a fresh block reads as vanilla
        registerDefaultState(defaultBlockState().setValue(VaultGreen.GREEN, false));
    }
}
