// Stand-in for Minecraft 1.21.1's Difficulty.
package net.minecraft.world;

import java.util.Locale;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String getKey() { return name().toLowerCase(Locale.ROOT); }
}
