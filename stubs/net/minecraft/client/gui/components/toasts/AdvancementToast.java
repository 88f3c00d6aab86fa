// Stand-in for Minecraft 1.21.1's AdvancementToast: the toast of an earned advancement (its field is what AdvancementToastAccessor reads).
package net.minecraft.client.gui.components.toasts;

import net.minecraft.advancements.AdvancementHolder;

public class AdvancementToast implements Toast {
    private final AdvancementHolder advancement;

    public AdvancementToast(AdvancementHolder advancement) {
        this.advancement = advancement;
    }
}
