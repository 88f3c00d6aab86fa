package games.brennan.dungeontrain.advancement;

import games.brennan.dungeontrain.compat.AdvancementTileDecor;

import net.minecraft.resources.ResourceLocation;

/** Which advancements are outside the check that an AFK player earns nothing. */
public final class AfkAdvancementGate {

    private AfkAdvancementGate() {}

    /**
     * True for the advancements the mod grants by its own code, the tab gateways and the two
     * run-wide capstones.
     */
    public static boolean isExempt(ResourceLocation advancementId) {
        // Reuses the star-frame set, so exactly the star-framed advancements are exempt. Adding a
        // gateway or capstone changes both.
        return AdvancementTileDecor.hasStarFrame(TabGateways.layout(), advancementId);
    }
}
