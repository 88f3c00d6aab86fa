package games.brennan.dungeontrain.advancement;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants each tab's gateway once the player has done the tab's other advancements; the gateways and
 * capstones the mod grants itself ({@link AfkAdvancementGate#isExempt}) are not among them.
 */
public final class TabCompleteAdvancements {

    private TabCompleteAdvancements() {}

    /** Grants the gateway of every tab {@code player} has completed; true if any was newly granted. */
    public static boolean checkAndGrant(ServerPlayer player) {
        ServerAdvancementManager manager = player.getServer().getAdvancements();
        PlayerAdvancements progress = player.getAdvancements();
        boolean granted = false;
        for (Map.Entry<ResourceLocation, ResourceLocation> tab : TabGateways.layout().gateways().entrySet()) {
            // Counts advancements whose topmost parent is this tab's root, leaving out the exempt
            // ones. Otherwise the gateway, sitting in its own tab, would wait on itself. A tab
            // with nothing left counts as complete.
            boolean complete = manager.getAllAdvancements().stream()
                    .filter(h -> !AfkAdvancementGate.isExempt(h.id()) && tab.getKey().equals(root(manager, h)))
                    .allMatch(h -> progress.getOrStartProgress(h).isDone());
            if (complete && grant(player, tab.getValue())) granted = true;
        }
        return granted;
    }

    /** Awards every criterion of the advancement {@code id}; true if any was newly granted. */
    static boolean grant(ServerPlayer player, ResourceLocation id) {
        AdvancementHolder holder = player.getServer().getAdvancements().get(id);
        // An id that is not loaded grants nothing.
        if (holder == null) return false;
        boolean granted = false;
        for (String criterion : holder.value().criteria().keySet()) {
            // award returns false for a criterion already done, so granted is true only for new
            // progress.
            if (player.getAdvancements().award(holder, criterion)) granted = true;
        }
        return granted;
    }

    /** The root advancement of the tab {@code holder} sits in. */
    private static ResourceLocation root(ServerAdvancementManager manager, AdvancementHolder holder) {
        // Walks up the parents. A root is its own root, and a child of dungeon_train/root maps to
        // dungeon_train/root.
        return holder.value().parent().map(parent -> root(manager, manager.get(parent))).orElse(holder.id());
    }
}
