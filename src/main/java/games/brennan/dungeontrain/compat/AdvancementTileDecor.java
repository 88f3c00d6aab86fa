package games.brennan.dungeontrain.compat;

import games.brennan.dungeontrain.advancement.CompletionistAdvancement;
import games.brennan.dungeontrain.advancement.StartAgainAdvancement;
import games.brennan.dungeontrain.advancement.TabGateways;

import net.minecraft.resources.ResourceLocation;

/** How the mod's advancements are framed on their tiles. */
public final class AdvancementTileDecor {

    private AdvancementTileDecor() {}

    /** True for the tab gateways and the two run-wide capstones, which wear the star frame. */
    public static boolean hasStarFrame(TabGateways.Layout layout, ResourceLocation advancementId) {
        // Checks the map's values, the gateways, so tab roots keep the normal frame.
        return layout.gateways().containsValue(advancementId)
                || CompletionistAdvancement.ID.equals(advancementId)
                || StartAgainAdvancement.ID.equals(advancementId);
    }
}
