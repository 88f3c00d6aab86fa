package games.brennan.dungeontrain.advancement;

import net.minecraft.resources.ResourceLocation;

/** The run-wide capstone for starting again once everything is complete. */
public final class StartAgainAdvancement {

    /**
     * Listed among the star-framed ids, so this capstone is exempt from the AFK check and from tab
     * completion.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "dungeontrain", "dungeon_train/start_again");

    private StartAgainAdvancement() {}
}
