// Stand-in for Minecraft 1.21.1's AdvancementType: the frame of an advancement.
package net.minecraft.advancements;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL;

    public Component getDisplayName() {
        return Component.translatable("advancements.toast." + name().toLowerCase(Locale.ROOT));
    }
}
