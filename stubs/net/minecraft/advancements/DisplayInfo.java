// Stand-in for Minecraft 1.21.1's DisplayInfo: how an advancement shows.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
    private final Component title;
    private final Component description;
    private final AdvancementType type;
    private final boolean hidden;

    public DisplayInfo(Component title, Component description, AdvancementType type, boolean hidden) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.hidden = hidden;
    }

    public Component getTitle() { return title; }

    public Component getDescription() { return description; }

    public AdvancementType getType() { return type; }

    public boolean isHidden() { return hidden; }
}
