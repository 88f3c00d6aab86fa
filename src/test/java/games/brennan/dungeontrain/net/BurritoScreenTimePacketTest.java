/*
 * Sends BurritoScreenTimePacket reports from a placed player through NetworkRegistry, then checks
 * the ticks BurritoClock records and the file it writes when the player leaves.
 */
package games.brennan.dungeontrain.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.advancement.BurritoClock;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

class BurritoScreenTimePacketTest {
    @Test
    void screenTimeAddsWholeClampedTicksForLiveCleanPlayersAndIsSavedOnLeaving() throws Exception {
        Boot.boot();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "p");
        UUID uuid = player.getUUID();
        server.getPlayerList().placeNewPlayer(player);
        NetworkRegistry.receiveFromClient(player, new BurritoScreenTimePacket(1249));
        // 1249 ms gives 24 whole ticks: 24.98 at 50 ms a tick, rounded down.
        assertEquals(24, BurritoClock.playTicks(uuid));
        NetworkRegistry.receiveFromClient(player, new BurritoScreenTimePacket(BurritoScreenTimePacket.MAX_MS + 5000));
        NetworkRegistry.receiveFromClient(player, new BurritoScreenTimePacket(-500));
        // A report above MAX_MS is clamped and adds 1,728,000 ticks, and a negative report adds
        // nothing.
        assertEquals(24 + 1_728_000, BurritoClock.playTicks(uuid));

        // A spectator and then a player at zero health each send 1000 ms, yet the total does not
        // change.
        player.setGameMode(GameType.SPECTATOR);
        NetworkRegistry.receiveFromClient(player, new BurritoScreenTimePacket(1000));
        player.setGameMode(GameType.SURVIVAL);
        player.setHealth(0);
        NetworkRegistry.receiveFromClient(player, new BurritoScreenTimePacket(1000));
        assertEquals(24 + 1_728_000, BurritoClock.playTicks(uuid));
        server.getPlayerList().remove(player);
        // Removing the player writes the total of 1,728,024 ticks into the file that
        // BurritoClock.file names.
        assertTrue(Files.readString(BurritoClock.file(uuid)).contains("\"playTicks\":1728024"));
    }
}
