// Stand-in for Minecraft 1.21.1's CriteriaTriggers: the vanilla trigger types the stand-ins register.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ImpossibleTrigger;

public final class CriteriaTriggers {
    public static final ImpossibleTrigger IMPOSSIBLE = new ImpossibleTrigger();

    private CriteriaTriggers() {}
}
