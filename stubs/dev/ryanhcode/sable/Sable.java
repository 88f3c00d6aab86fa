// Stand-in for the Sable mod's entry point: its helper finds the loaded sub-level holding a plot position.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {
        public SubLevel getContaining(Level level, Vec3 plotPosition) {
            SubLevelContainer container = SubLevelContainer.getContainer(level);
            return container == null ? null : container.getContaining(plotPosition);
        }
    }
}
