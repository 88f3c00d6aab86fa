package games.brennan.dungeontrain.advancement;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

/** The run-wide capstone, granted once the player holds the gateway of every tab. */
public final class CompletionistAdvancement {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "dungeontrain", "dungeon_train/completionist");

    private CompletionistAdvancement() {}

    /** Grants the capstone to {@code player} if every tab's gateway is done. */
    public static void checkAndGrant(ServerPlayer player) {
        ServerAdvancementManager manager = player.getServer().getAdvancements();
        // A gateway missing from the loaded advancements counts as not done, so the capstone waits
        // on it. With no tabs, allMatch is true.
        boolean everyTab = TabGateways.layout().gateways().values().stream().allMatch(id -> {
            AdvancementHolder gateway = manager.get(id);
            return gateway != null && player.getAdvancements().getOrStartProgress(gateway).isDone();
        });
        // grant only awards missing criteria, so repeating this call changes nothing.
        if (everyTab) TabCompleteAdvancements.grant(player, ID);
    }
}
