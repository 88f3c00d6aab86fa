package games.brennan.dungeontrain.advancement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Defers the checks for the two capstone advancements —
 * {@link TabCompleteAdvancements} and {@link CompletionistAdvancement} — to a few
 * server ticks after they are scheduled, running them from the server tick event
 * instead of the caller's stack.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class DeferredCapstoneGrants {

    /** How many ticks to wait before running the capstone checks. */
    public static final int DELAY_TICKS = 10;

    /**
     * Plain HashMap with no locking, so schedule is only safe when called on the server thread
     * that runs the tick handler.
     */
    private static final Due PENDING = new Due();

    private DeferredCapstoneGrants() {}

    /**
     * Queue a {@link TabCompleteAdvancements}/{@link CompletionistAdvancement} check
     * for {@code player}, {@link #DELAY_TICKS} ticks from now. Rescheduling a player who
     * is already pending keeps the later due tick — see {@link Due#schedule}.
     */
    public static void schedule(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        // The due tick comes from the server's tick counter; for example a call at tick 1000 runs
        // at the first Post tick where the count is 1010 or more.
        PENDING.schedule(player.getUUID(), server.getTickCount() + DELAY_TICKS);
    }

    /** Each advancement a player earns queues a check. */
    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) schedule(player);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (PENDING.isEmpty()) return;
        MinecraftServer server = event.getServer();
        for (UUID uuid : PENDING.drainDue(server.getTickCount())) {
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            // Players who are offline or disconnecting are dropped. They are not put back in the
            // queue.
            if (player == null || player.hasDisconnected()) continue;
            // The completionist check only runs when the tab-complete check granted nothing.
            if (!TabCompleteAdvancements.checkAndGrant(player)) {
                CompletionistAdvancement.checkAndGrant(player);
            }
        }
    }

    /** Drop anything still pending when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PENDING.clear();
    }

    /**
     * The pending due-tick map, kept free of server types. Players who are no longer
     * online when their tick comes are skipped by {@link #onServerTick}.
     */
    static final class Due {
        private final Map<UUID, Long> dueAt = new HashMap<>();

        /** Keeps the later of the already-pending and the new due tick. */
        void schedule(UUID player, long dueTick) {
            // Scheduling again pushes the check later but never earlier; for example pending 1010
            // and a new 1005 keeps 1010, so a run of triggers causes one check.
            dueAt.merge(player, dueTick, Math::max);
        }

        boolean isEmpty() {
            return dueAt.isEmpty();
        }

        /** Remove and return every UUID due at or before {@code currentTick}. */
        List<UUID> drainDue(long currentTick) {
            List<UUID> due = new ArrayList<>();
            dueAt.forEach((uuid, dueTick) -> {
                // Uses <= so a tick that was missed still fires on the next one.
                if (dueTick <= currentTick) due.add(uuid);
            });
            // Removal happens after forEach finishes, because removing inside forEach on a HashMap
            // would throw ConcurrentModificationException.
            due.forEach(dueAt::remove);
            return due;
        }

        void clear() {
            dueAt.clear();
        }
    }
}
