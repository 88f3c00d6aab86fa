/*
 * Checks the delayed capstone grants: a player holding the root advancement gets the tab-complete
 * gateway on the tenth server tick and the completionist advancement ten ticks after that. Players
 * who lack the root, who were removed from the player list, or who are on a stopped server get
 * nothing. A further case checks that scheduling a player twice keeps the later due tick.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import games.brennan.dungeontrain.Boot;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

class DeferredCapstoneGrantsTest {
    private static final ResourceLocation ROOT = ResourceLocation.parse("dungeontrain:dungeon_train/root");
    private static final ResourceLocation GATEWAY = ResourceLocation.parse("dungeontrain:dungeon_train/tab_complete");
    private MinecraftServer server;

    @BeforeEach
    void start() {
        Boot.boot();
        server = new MinecraftServer();
    }

    /** Joins a player who then earns {@code earned}, as /advancement grant would award it. */
    private ServerPlayer join(ResourceLocation earned) {
        ServerPlayer p = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "p");
        server.getPlayerList().placeNewPlayer(p);
        p.getAdvancements().award(server.getAdvancements().get(earned), "granted");
        return p;
    }

    private boolean done(ServerPlayer p, ResourceLocation id) {
        return p.getAdvancements().getOrStartProgress(server.getAdvancements().get(id)).isDone();
    }

    /**
     * Each call runs one server tick; the supplier always reports time left, so every tick does
     * its full work.
     */
    private void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer(() -> true);
    }

    @Test
    void completedTabGetsItsGatewayThenTheCompletionist() {
        ServerPlayer p = join(ROOT);
        // Nine ticks are not enough; the gateway is granted on the tenth.
        tick(9);
        assertFalse(done(p, GATEWAY));
        tick(1);
        assertTrue(done(p, GATEWAY));
        assertFalse(done(p, CompletionistAdvancement.ID));
        // The completionist advancement follows ten ticks after the gateway, and
        // StartAgainAdvancement.ID stays ungranted throughout.
        tick(10);
        assertTrue(done(p, CompletionistAdvancement.ID));
        assertFalse(done(p, StartAgainAdvancement.ID));
    }

    @Test
    void incompleteDepartedAndStoppedGetNothing() {
        // This player holds only StartAgainAdvancement.ID and not the root, so they must get
        // neither grant.
        ServerPlayer incomplete = join(StartAgainAdvancement.ID);
        ServerPlayer departed = join(ROOT);
        // Removed before any tick runs, this player must not receive the gateway.
        server.getPlayerList().remove(departed);
        tick(10);
        assertFalse(done(incomplete, GATEWAY) || done(incomplete, CompletionistAdvancement.ID));
        assertFalse(done(departed, GATEWAY));
        ServerPlayer stopped = join(ROOT);
        // After the stopped event, twenty ticks pass and the player who joined before it still
        // lacks the gateway.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        tick(20);
        assertFalse(done(stopped, GATEWAY));
    }

    @Test
    void rescheduleKeepsTheLaterTick() {
        DeferredCapstoneGrants.Due due = new DeferredCapstoneGrants.Due();
        UUID player = UUID.randomUUID();
        // Scheduling 1010 and then 1005 keeps 1010: nothing drains at 1009, the player drains
        // exactly at 1010, and the queue is then empty.
        due.schedule(player, 1010);
        due.schedule(player, 1005);
        assertEquals(List.of(), due.drainDue(1009));
        assertEquals(List.of(player), due.drainDue(1010));
        assertTrue(due.isEmpty());
    }
}
