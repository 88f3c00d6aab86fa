// Stand-in for Minecraft 1.21.1's DisplayInfo: how an advancement shows.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public record DisplayInfo(Component title, Component description, AdvancementType type, boolean hidden) {}
