// Stand-in for FML's FMLEnvironment: the side and whether this is a production (not development) run.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static boolean production = true;
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
