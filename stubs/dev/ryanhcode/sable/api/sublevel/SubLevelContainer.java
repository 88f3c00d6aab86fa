// Stand-in for the Sable mod's SubLevelContainer: a level's plot area and the sub-levels loaded in it.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    private final int plotMinX;
    private final int plotMaxX;
    private final List<SubLevel> loaded = new ArrayList<>();

    /** Plots occupy the x range {@code [plotMinX, plotMaxX]}. */
    public SubLevelContainer(int plotMinX, int plotMaxX) {
        this.plotMinX = plotMinX;
        this.plotMaxX = plotMaxX;
    }

    public static SubLevelContainer getContainer(Level level) { return CONTAINERS.get(level); }

    public static void attach(Level level, SubLevelContainer container) { CONTAINERS.put(level, container); }

    public boolean inBounds(BlockPos pos) { return pos.getX() >= plotMinX && pos.getX() <= plotMaxX; }

    public List<SubLevel> loaded() { return loaded; }

    public SubLevel getContaining(Vec3 plotPosition) {
        return loaded.stream().filter(s -> s.contains(plotPosition)).findFirst().orElse(null);
    }
}
