package games.brennan.dungeontrain.mixin.client;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;

import games.brennan.dungeontrain.client.PlotLerpRecovery;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards client-side living entities against pending position interpolation involving the sublevel
 * plot. When {@link PlotLerpRecovery#shouldHold} accepts the pending target, the interpolation is
 * cleared and the entity is handed to {@link PlotLerpRecovery#hold}.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityPlotLerpGuardMixin {

    /**
     * Pending interpolation state: lerpSteps counts the remaining steps, and lerpX/Y/Z hold the
     * target position.
     */
    @Shadow protected int lerpSteps;
    @Shadow protected double lerpX;
    @Shadow protected double lerpY;
    @Shadow protected double lerpZ;

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void dungeontrain$holdPlotLerp(CallbackInfo ci) {
        // Nothing is pending, so there is nothing to guard.
        if (this.lerpSteps <= 0) return;
        LivingEntity self = (LivingEntity) (Object) this;
        // Runs only on the client; server-side entities pass through untouched.
        if (!(self.level() instanceof ClientLevel level)) return;
        // Without a sublevel container on this level, plot bounds cannot be checked, so
        // interpolation proceeds normally.
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return;
        Vec3 target = new Vec3(this.lerpX, this.lerpY, this.lerpZ);
        // The entity counts as followed when the stick extension reports a plot position.
        boolean followed = ((EntityStickExtension) self).sable$getPlotPosition() != null;
        // The decision uses three facts: whether the entity is followed, whether the target lies
        // in plot bounds, and whether the current position does.
        if (!PlotLerpRecovery.shouldHold(
            followed,
            container.inBounds(BlockPos.containing(target)),
            container.inBounds(BlockPos.containing(self.position()))
        )) return;
        // Clear the pending interpolation and let PlotLerpRecovery take over.
        this.lerpSteps = 0;
        // The target is handed over before it is lost, because zeroing lerpSteps means the vanilla
        // step no longer moves toward it.
        PlotLerpRecovery.hold(self, target);
    }
}
