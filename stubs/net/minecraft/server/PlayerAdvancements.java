// Stand-in for Minecraft 1.21.1's PlayerAdvancements: one player's progress; open criteria listen on their triggers;
// an advancement that becomes done fires NeoForge's AdvancementEarnEvent.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private final ServerPlayer player;

    public PlayerAdvancements(ServerAdvancementManager manager, ServerPlayer player) {
        this.player = player;
        // Every criterion of every advancement starts listening, and no saved progress is read,
        // whereas the game loads the player's file first and skips finished advancements.
        manager.getAllAdvancements().forEach(holder -> holder.value().criteria().forEach((name, criterion) ->
                listen(holder, name, criterion, true)));
    }

    private <T extends CriterionTriggerInstance> void listen(AdvancementHolder holder, String name, Criterion<T> criterion,
                                                             boolean add) {
        CriterionTrigger.Listener<T> listener = new CriterionTrigger.Listener<>(criterion.triggerInstance(), holder, name);
        if (add) criterion.trigger().addPlayerListener(this, listener);
        else criterion.trigger().removePlayerListener(this, listener);
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value().criteria().keySet()));
    }

    /** Grants one criterion; once the advancement is done its criteria stop listening and the player has earned it. */
    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress p = getOrStartProgress(holder);
        boolean granted = p.grantProgress(criterion);
        if (granted && p.isDone()) {
            holder.value().criteria().forEach((name, c) -> listen(holder, name, c, false));
            // No rewards, chat announcement or toast follow here, unlike in the game, and only the
            // earn event is posted.
            NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, holder));
        }
        return granted;
    }
}
