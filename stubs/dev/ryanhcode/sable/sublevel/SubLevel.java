// Stand-in for the Sable mod's SubLevel: a moving structure whose blocks live in a plot box; its pose maps plot to world positions.
package dev.ryanhcode.sable.sublevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SubLevel {
    /** A translation from plot space to the world. */
    public record Pose(Vec3 offset) {
        public Vec3 transformPosition(Vec3 plotPosition) { return plotPosition.add(offset); }
    }

    private final BlockPos plotMin;
    private final BlockPos plotMax;
    private final Pose pose;

    public SubLevel(BlockPos plotMin, BlockPos plotMax, Pose pose) {
        this.plotMin = plotMin;
        this.plotMax = plotMax;
        this.pose = pose;
    }

    public Pose logicalPose() { return pose; }

    public boolean contains(Vec3 plotPosition) {
        return plotPosition.x >= plotMin.getX() && plotPosition.x < plotMax.getX() + 1
                && plotPosition.y >= plotMin.getY() && plotPosition.y < plotMax.getY() + 1
                && plotPosition.z >= plotMin.getZ() && plotPosition.z < plotMax.getZ() + 1;
    }
}
