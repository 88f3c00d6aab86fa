// Stand-in for the Sable mod's EntityStickExtension: the plot position Sable's mixin gives every entity.
package dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels;

import net.minecraft.world.phys.Vec3;

public interface EntityStickExtension {
    Vec3 sable$getPlotPosition();

    void sable$setPlotPosition(Vec3 plotPosition);
}
