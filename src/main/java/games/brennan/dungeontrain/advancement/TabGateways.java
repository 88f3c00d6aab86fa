package games.brennan.dungeontrain.advancement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * The mod's advancement tabs and the gateway of each: the capstone granted once the rest of its tab
 * is done. Fixed in code, so the client and the server agree on it without asking each other.
 */
public final class TabGateways {

    /**
     * Keys must be root ids, since tab completion compares them with each advancement's topmost
     * parent.
     */
    private static final Layout LAYOUT = new Layout(Map.of(
            ResourceLocation.fromNamespaceAndPath("dungeontrain", "dungeon_train/root"),
            ResourceLocation.fromNamespaceAndPath("dungeontrain", "dungeon_train/tab_complete")));

    private TabGateways() {}

    /** The tabs and their gateways. */
    public static Layout layout() {
        return LAYOUT;
    }

    /** Each tab, named by its root advancement, mapped to its gateway advancement. */
    public record Layout(Map<ResourceLocation, ResourceLocation> gateways) {}
}
