// Stand-in for Minecraft 1.21.1's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_RESONATE =
            new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.resonate"));

    private SoundEvents() {}
}
